/*
 * Renders one picture slot as an HTML list item for a page, or as nothing when no image is set.
 */
package com.calsalia.fm.bean;

import android.text.TextUtils;

public class PicEntity {
    public String imgPath;
    public String woSubItemId;
    public String index;
    public final static String mHint = "../images/camera.jpg";//编辑前
    private String mFormat_1 = "<li><img src=\"%1s\"id=\"photo-%2s\"></li>";//编辑前
    private String mFormat_2 = "<li id= \"photo_li_%1s\"><img src=\"%2s\"id=\"%3s\" onclick=\"firm(this)\"></li>";//编辑后
    /**
     * An empty imgPath gives "". The placeholder path uses mFormat_1 with woSubItemId, and any
     * other path uses mFormat_2 with index twice.
     */
    @Override
    public String toString() {
        //如果imgPath==null,则说明用户没有选取图片或者已经删除了,这时要用空串替代
        return !TextUtils.isEmpty(imgPath) ? (mHint.equals(imgPath) ? String.format(mFormat_1, mHint, woSubItemId) : String.format(mFormat_2, index, imgPath, index)) : "";
    }
}
