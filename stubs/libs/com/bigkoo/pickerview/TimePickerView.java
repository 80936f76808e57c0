/* Stand-in for Android-PickerView 2.x (com.bigkoo:pickerview 2.1.1, not served): a bottom sheet with year / month /
   day wheels (and hour / minute wheels for Type.ALL), set to now; "确定" reports the chosen time to the listener. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog set to the current time, and this stub has no way to preset
     * another time or year range, which the library offers through setTime and setRange.
     */
    public void show() {
        final Calendar calendar = Calendar.getInstance();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (14 * density);
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button("取消", padding);
        TextView spacer = new TextView(context);
        TextView confirm = button("确定", padding);
        bar.addView(cancel);
        bar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker year = wheel(wheels, 1900, 2100, calendar.get(Calendar.YEAR));
        final NumberPicker month = wheel(wheels, 1, 12, calendar.get(Calendar.MONTH) + 1);
        final NumberPicker day = wheel(wheels, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = type == Type.ALL ? wheel(wheels, 0, 23, calendar.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minute = type == Type.ALL ? wheel(wheels, 0, 59, calendar.get(Calendar.MINUTE)) : null;
        NumberPicker.OnValueChangeListener dayRange = (picker, oldValue, newValue) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(dayRange);
        month.setOnValueChangedListener(dayRange);
        root.addView(wheels);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year.getValue(), month.getValue() - 1, day.getValue(),
                    hour != null ? hour.getValue() : 0, minute != null ? minute.getValue() : 0, 0);
            dialog.dismiss();
            if (listener != null) listener.onTimeSelect(chosen.getTime());
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF057DFF);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
