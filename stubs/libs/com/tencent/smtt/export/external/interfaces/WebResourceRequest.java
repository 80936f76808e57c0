/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): the request a page is about to load. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
