/*
 * Static helpers that look up strings, arrays, colours and drawables through the context
 * ApplicationProxy returns. They also convert dp to pixels, count pages and colour keyword matches
 * in text. The private constructor keeps the class from being instantiated.
 */
package com.selvevio.plugin.common.library.widget.jazzyviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.util.Locale;

/**
 * 资源与尺寸工具: reads resources of the plugin's application context.
 */
public class Util {

    private Util() {
    }

    private static Context context() {
        // Every resource helper goes through here, so each call reads the context from
        // ApplicationProxy at that moment.
        return ApplicationProxy.getSingleInstance().getContext();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return context().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static void setImageDrawable(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageDrawable(getDrawable(resId));
        }
    }

    public static int dip2px(float dpValue) {
        final float scale = context().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 总页数 for a total count and a page size.
     */
    public static int getPageTotal(int totalCount, int pageSize) {
        // A zero or negative page size returns 0 instead of dividing by zero.
        if (pageSize <= 0) {
            return 0;
        }
        // Ceiling division: 25 items at 10 per page gives 34 / 10 = 3, and 0 items gives 0.
        return (totalCount + pageSize - 1) / pageSize;
    }

    /**
     * Colours every occurrence of keyword in text.
     */
    public static SpannableString highlightKeyWords(String text, String keyword, int color, boolean ignoreCase) {
        // A null text yields an empty span, and the caller still gets a non-null result.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        // Matching runs on lowercased copies, but the spans are placed on the original text at the
        // same indices.
        String source = ignoreCase ? text.toLowerCase(Locale.getDefault()) : text;
        String key = ignoreCase ? keyword.toLowerCase(Locale.getDefault()) : keyword;
        int start = source.indexOf(key);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap: in "aaa"
            // with key "aa", only characters 0 to 2 are coloured.
            start = source.indexOf(key, start + key.length());
        }
        return span;
    }
}
