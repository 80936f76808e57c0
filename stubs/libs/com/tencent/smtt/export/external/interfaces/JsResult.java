/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): the answer to a page's alert or confirm box. */
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
