/*
 * Builds a full-width popup in code: a bar with cancel and confirm labels sits above a DatePicker
 * and, when showTime is true, a 24-hour TimePicker. The two labels only call the Listener; neither
 * dismisses the popup, so the listener must call dismiss on the object it receives. Confirm reads
 * the pickers at the moment of the tap and formats the date, adding the time when enabled.
 */
package com.calsalia.quality.framwork.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 日期时间选择弹窗：选好后把 "yyyy-MM-dd HH:mm"（不选时间时 "yyyy-MM-dd"）交给 Listener.finish
 */
public class ShowTimePopuwindow extends PopupWindow {

    public interface Listener {
        void finish(ShowTimePopuwindow obj, String time);

        void cancle(ShowTimePopuwindow obj);
    }

    /**
     * @param showTime 是否同时选时分
     */
    public ShowTimePopuwindow(Activity activity, final Listener listener, final boolean showTime) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancle = new TextView(activity);
        cancle.setText("取消");
        cancle.setPadding(40, 30, 40, 30);
        TextView finish = new TextView(activity);
        finish.setText("确定");
        finish.setGravity(Gravity.END);
        finish.setPadding(40, 30, 40, 30);
        // Both labels get equal weight on zero width, so each takes half the bar. Gravity END
        // pushes the confirm text to the right edge.
        bar.addView(cancle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(finish, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        final DatePicker datePicker = new DatePicker(activity);
        root.addView(datePicker);
        // The TimePicker is always created so the confirm handler can reference it. It is only
        // added to the layout when showTime is true.
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        if (showTime) {
            root.addView(timePicker);
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancle(ShowTimePopuwindow.this);
                }
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // DatePicker months are zero-based, hence the +1. Year 2024, month 0, day 5 gives
                // 2024-01-05.
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                if (showTime) {
                    // Because of the 24-hour view the hour runs from 0 to 23. A time of 9:05
                    // appends " 09:05".
                    time += String.format(Locale.CHINA, " %02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                listener.finish(ShowTimePopuwindow.this, time);
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null, fully transparent background lets the outside-touch setting dismiss the
        // popup on a tap outside it. Neither listener method is called in that case.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
