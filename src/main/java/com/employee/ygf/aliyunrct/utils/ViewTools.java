/*
 * Static helpers for common view work: text, colour, images, compound drawables, visibility,
 * enabled state, click listeners, dismissing dialogs and typed lookup by id. Most methods return
 * quietly on a null view, so callers can pass views that may not have been found. Every setText
 * overload ends in setText(View, CharSequence), and setVisibleOrGone delegates to VISIBLE and
 * GONE.
 */
package com.employee.ygf.aliyunrct.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewTools {

    private ViewTools() {
    }

    /**
     * Values for the direction argument of setTextDrawable; any other value matches no case and
     * leaves the TextView's drawables unchanged.
     */
    public interface Direction {
        int Left = 0;
        int Right = 1;
        int Top = 2;
        int Bottom = 3;
    }

    public static void setImageResource(ImageView iv, int res) {
        // A resource id of 0 is skipped, so the current image stays.
        if (iv == null || res == 0)
            return;

        iv.setImageResource(res);
    }

    /***
     * 设置View字色
     * */
    public static void setTextColor(View v, int textColor) {
        if (v == null)
            return;

        // Only TextView and its subclasses get the colour; any other view is ignored.
        if (v instanceof TextView)
            ((TextView) v).setTextColor(textColor);
        else if (v instanceof Button)
            ((Button) v).setTextColor(textColor);
        else if (v instanceof CheckBox)
            ((CheckBox) v).setTextColor(textColor);
        else if (v instanceof EditText)
            ((EditText) v).setTextColor(textColor);
        else if (v instanceof RadioButton)
            ((RadioButton) v).setTextColor(textColor);
    }

    /***
     * 设置View文本
     * */
    public static void setText(View v, CharSequence text) {
        if (v == null)
            return;

        // Null or empty text becomes "", so the view is cleared rather than given null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (v instanceof TextView)
            ((TextView) v).setText(text);
        else if (v instanceof Button)
            ((Button) v).setText(text);
        else if (v instanceof CheckBox)
            ((CheckBox) v).setText(text);
        else if (v instanceof EditText)
            ((EditText) v).setText(text);
        else if (v instanceof RadioButton)
            ((RadioButton) v).setText(text);
    }

    /***
     * 设置View文本
     * */
    public static void setText(View v, int resId) {
        if (v == null)
            return;

        // The string is resolved with the view's own context.
        setText(v, v.getContext().getString(resId));
    }

    /**
     * A plain setText(v, someString) call binds to the CharSequence overload, because Java picks a
     * varargs overload only when no fixed-arity one fits, so no formatting happens then. For
     * example, text "%d items" with 3 gives "3 items".
     */
    public static void setText(View v, String text, Object... as) {
        if (v == null)
            return;

        setText(v, String.format(text, as));
    }

    public static void setText(View v, int resId, Object... as) {
        if (v == null)
            return;

        // The resource string is the format pattern, filled with the arguments in order.
        setText(v, String.format(v.getContext().getString(resId), as));
    }

    /***
     * TextView 设置Drawable
     */
    public static void setTextDrawable(TextView tv, int resId, int direction) {
        if (tv == null)
            return;

        Resources res = tv.getContext().getResources();
        Drawable drawable = res.getDrawable(resId);
        setTextDrawable(tv, drawable, direction);
    }

    /***
     * TextView 设置Drawable
     */
    public static void setTextDrawable(TextView tv, Drawable drawable, int direction) {
        if (tv == null)
            return;

        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight()
        );

        switch (direction) {
            case Direction.Left:
                // Each call replaces all four compound drawables, so setting one side clears the
                // other three.
                tv.setCompoundDrawables(drawable, null, null, null);
                break;
            case Direction.Right:
                tv.setCompoundDrawables(null, null, drawable, null);
                break;
            case Direction.Top:
                tv.setCompoundDrawables(null, drawable, null, null);
                break;
            case Direction.Bottom:
                tv.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /****
     * 设置 VISIBLE or GONE
     */
    public static void setVisibleOrGone(View v, boolean isVisible) {
        // False gives GONE, not INVISIBLE, so the view gives up its layout space.
        if (isVisible) {
            VISIBLE(v);
        }
        else {
            GONE(v);
        }
    }

    /**
     * 设置View为GONE
     */
    public static void GONE(View... vs) {
        // Null entries and views already in the target state are skipped.
        if (vs == null)
            return;

        for (View v : vs) {
            if (v == null) {
                continue;
            }

            if (v.getVisibility() == View.GONE) {
                continue;
            }

            v.setVisibility(View.GONE);
        }
    }

    /**
     * 设置View为VISIBLE
     */
    public static void VISIBLE(View... vs) {
        if (vs == null)
            return;

        for (View v : vs) {
            if (v == null) {
                continue;
            }

            if (v.getVisibility() == View.VISIBLE) {
                continue;
            }

            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置View为INVISIBLE
     */
    public static void INVISIBLE(View... vs) {
        if (vs == null)
            return;

        for (View v : vs) {
            if (v == null) {
                continue;
            }

            if (v.getVisibility() == View.INVISIBLE) {
                continue;
            }

            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True for a null view and for both INVISIBLE and GONE.
     */
    public static boolean isHide(View v) {
        return !isShow(v);
    }

    public static boolean isShow(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置View的Enable
     */
    public static void enable(View v, boolean enable) {
        if (v == null)
            return;
        v.setEnabled(enable);
    }

    /**
     * 关闭dialog
     */
    public static void dismiss(Dialog... dialog) {
        // Only dialogs that are showing get dismissed; null entries are skipped.
        if (dialog == null || dialog.length <= 0)
            return;

        for (Dialog d : dialog) {
            if (d == null || !d.isShowing()) {
                continue;
            }
            d.dismiss();
        }
    }

    /**
     * 查找 View
     */
    public static <T extends View> T find(Activity activity, int viewId) {
        // The unchecked cast takes T from the caller's target type, so a view of another type
        // fails with ClassCastException where the result is assigned. Unlike most helpers here, a
        // null activity is not guarded.
        return (T) activity.findViewById(viewId);
    }

    /**
     * 查找 View
     */
    public static <T extends View> T find(View parent, int viewId) {
        return find(parent, viewId, null);
    }

    /**
     * 查找 View
     */
    public static <T extends View> T find(View parent, int viewId, View.OnClickListener listener) {
        // Returns null when no view has the id; the listener is attached only when a view is found
        // and the listener is non-null.
        T t = (T) parent.findViewById(viewId);
        if (t != null && listener != null) {
            t.setOnClickListener(listener);
        }

        return t;
    }

    public static void setOnClickListener(View v, View.OnClickListener listener) {
        if (v == null || listener == null)
            return;

        v.setOnClickListener(listener);
    }

}
