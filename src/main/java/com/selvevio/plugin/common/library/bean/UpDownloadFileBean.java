package com.selvevio.plugin.common.library.bean;

import java.io.Serializable;

/**
 * 已上传文件记录: a local file and the url it was uploaded to.
 */
public class UpDownloadFileBean implements Serializable {

    public String path;

    public String url;
}
