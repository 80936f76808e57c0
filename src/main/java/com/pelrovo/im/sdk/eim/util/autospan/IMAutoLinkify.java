package com.pelrovo.im.sdk.eim.util.autospan;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.ImSdk;

public class IMAutoLinkify {

    public static void addLinks(TextView textView) {
        if (textView == null) {
            return;
        }
        Spannable spannable;
        if (textView.getText() instanceof Spannable) {
            spannable = (Spannable) textView.getText();
        } else {
            spannable = Spannable.Factory.getInstance().newSpannable(textView.getText());
        }

        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        String url;
        int start;
        int end;
        for (int i = 0; i < spans.length; i++) {
            url = spans[i].getURL();
            // Only the first occurrence is found, so a URL repeated in the text always maps to its
            // first position.
            start = spannable.toString().indexOf(url);
            end = start + url.length();
            if (start == -1) {
                if (url.contains("tel:")) {
                    url = url.replace("tel:", "");
                } else if (url.contains("http://")) {
                    url = url.replace("http://", "");
                } else if (url.contains("https://")) {
                    url = url.replace("https://", "");
                } else if (url.contains("rtsp://")) {
                    url = url.replace("rtsp://", "");
                }
                start = spannable.toString().indexOf(url);
                end = start + url.length();
            }
            if (start != -1) {
                spannable.removeSpan(spans[i]);
                // The new span keeps the full URL with its prefix, which IMAutolinkSpan needs to
                // choose its action.
                IMAutolinkSpan autoSpan = new IMAutolinkSpan(spans[i].getURL());
                spannable.setSpan(autoSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                int myId = textView.getId();
                // Both branches set the same colour, whatever the view id.
                if (myId == R.id.tv_right_text_msg) {
                    textView.setTextColor(ImSdk.get().getResources().getColor(R.color.im_2F69B7));
                } else {
                    textView.setTextColor(ImSdk.get().getResources().getColor(R.color.im_2F69B7));
                }
            }
        }
        // Only a newly made copy has to be set back; an existing Spannable was edited in place.
        if (spannable != textView.getText()) {
            textView.setText(spannable);
        }
    }
}
