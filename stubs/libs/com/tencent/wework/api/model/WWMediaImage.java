/* Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api, vendor jar, not served): a picture file message. */
package com.tencent.wework.api.model;

public class WWMediaImage extends WWBaseMessage {
    public String filePath;
    public String fileName;
}
