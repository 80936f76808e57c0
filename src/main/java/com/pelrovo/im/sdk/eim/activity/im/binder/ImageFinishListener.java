/*
 * Callback that receives an image URL and its loaded height.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

public interface ImageFinishListener {
    void imageFinish(String imgUrl, int imgHight);
}
