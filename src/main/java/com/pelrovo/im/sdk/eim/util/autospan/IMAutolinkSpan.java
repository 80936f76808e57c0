/*
 * Click handler for links placed by IMAutoLinkify. A tel: link opens a dialog built from the
 * number through IMCommonUtils, and an http, https or rtsp link opens IMWebVActivity with the full
 * URL; any other scheme does nothing.
 */
package com.pelrovo.im.sdk.eim.util.autospan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrovo.im.sdk.eim.activity.im.IMWebVActivity;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;

public class IMAutolinkSpan extends ClickableSpan {

    private String mContent;

    public IMAutolinkSpan(String content) {
        mContent = content;
    }

    @Override
    public void onClick(View widget) {
        // A tag stored under the view's own id makes this one click be ignored; the tag is cleared
        // so the next click is handled.
        if (widget.getTag(widget.getId()) != null) {
            widget.setTag(widget.getId(), null);
        } else {
            if (mContent.startsWith("tel:")) {
                IMCommonUtils.createDialog(widget.getContext(), mContent.replace("tel:", ""));
            } else if (mContent.startsWith("http:") || mContent.startsWith("https:") || mContent.startsWith("rtsp:")) {
                IMWebVActivity.jumpIMWebVActivity(widget.getContext(), mContent);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the paint's current colour, i.e. the TextView's text colour, and turns off the
        // default link underline.
        ds.setColor(ds.getColor());//设置文字颜色
        ds.setUnderlineText(false);//设置下划线
    }
}
