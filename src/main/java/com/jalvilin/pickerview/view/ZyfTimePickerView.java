/*
 * Builds a bottom picker panel from a ZyfTimePickerBuilder and adds it to the decor view on show.
 * firstValue records each wheel's minimum, so a wheel's value is firstValue[i] plus its index.
 * setTime refills the wheels from year down to second. A wheel's range is narrowed to a bound only
 * while every wheel above it sits on that bound. A change on any of the first five wheels rebuilds
 * all wheels from selected(). The buttons, and outside taps when allowed, close the panel.
 */
package com.jalvilin.pickerview.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilin.R;
import com.jalvilin.pickerview.adapter.ZyfNumericWheelAdapter;
import com.jalvilin.pickerview.builder.ZyfTimePickerBuilder;
import com.jalvilin.wheelview.listener.ZyfOnItemSelectedListener;
import com.jalvilin.wheelview.view.ZyfWheelView;

import java.util.Calendar;

/**
 * 时间选择器: a panel at the bottom of the activity's content with a 取消/确定 bar and the
 * year..second wheels the builder's type shows, kept within its date range.
 */
public class ZyfTimePickerView implements View.OnClickListener {

    private final ZyfTimePickerBuilder builder;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final View timePickerView;
    private final ZyfWheelView[] wheels = new ZyfWheelView[6];
    private final int[] firstValue = new int[6];
    private final Calendar start;
    private final Calendar end;
    private boolean showing;

    public ZyfTimePickerView(ZyfTimePickerBuilder builder) {
        this.builder = builder;
        ViewGroup decor = builder.decorView;
        // Without a decor view or an Activity context, decorView stays null and show does nothing.
        if (decor == null && builder.context instanceof Activity) {
            decor = ((Activity) builder.context).findViewById(android.R.id.content);
        }
        decorView = decor;
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Inflating against the decor view without attaching gives the root that parent's layout
        // params; show attaches it later.
        rootView = (ViewGroup) inflater.inflate(R.layout.zyf_layout_basepickerview, decorView, false);
        ViewGroup contentContainer = rootView.findViewById(R.id.content_container);
        inflater.inflate(R.layout.zyf_pickerview_time, contentContainer, true);
        rootView.findViewById(R.id.outmost_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZyfTimePickerView.this.builder.outSideCancelable) {
                    dismiss();
                }
            }
        });
        // A clickable panel takes the taps inside it, so only taps on the surrounding area reach
        // the outside-dismiss listener.
        contentContainer.setClickable(true);

        Button btnCancel = rootView.findViewById(R.id.btnCancel);
        Button btnSubmit = rootView.findViewById(R.id.btnSubmit);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setTextColor(builder.cancelColor);
        btnSubmit.setTextColor(builder.submitColor);
        tvTitle.setText(builder.titleText);
        tvTitle.setTextColor(builder.titleColor);
        tvTitle.setTextSize(builder.titleSize);
        rootView.findViewById(R.id.rv_topbar).setBackgroundColor(builder.titleBgColor);

        timePickerView = rootView.findViewById(R.id.timepicker);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        // The builder's type and labels arrays are read at indexes 0 to 5.
        for (int i = 0; i < 6; i++) {
            wheels[i] = rootView.findViewById(ids[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setCyclic(builder.cyclic);
            wheels[i].setAlphaGradient(builder.alphaGradient);
            wheels[i].setTextColorOut(builder.textColorOut);
            wheels[i].setTextColorCenter(builder.textColorCenter);
            wheels[i].setDividerColor(builder.dividerColor);
            wheels[i].setDividerType(builder.dividerType);
            wheels[i].setLabel(builder.labels[i]);
        }

        start = builder.startDate != null ? builder.startDate : yearsFromNow(-100);
        end = builder.endDate != null ? builder.endDate : yearsFromNow(100);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        // Clamps the opening date into the range, e.g. a date before start opens at start.
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        setTime(date);
        // The seconds wheel gets no listener, since no other wheel's range depends on it. setTime
        // only calls setAdapter and setCurrentItem, which don't fire these listeners, so
        // rebuilding doesn't loop.
        for (int i = 0; i < 5; i++) {
            wheels[i].setOnItemSelectedListener(new ZyfOnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    setTime(selected());
                }
            });
        }
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    /**
     * Clamps value into min..max and records min so an index can be turned back into a value.
     * Replacing the adapter also resets the wheel's scroll offset.
     */
    private void setWheel(int i, int min, int max, int value) {
        value = Math.max(min, Math.min(max, value));
        firstValue[i] = min;
        wheels[i].setAdapter(new ZyfNumericWheelAdapter(min, max));
        wheels[i].setCurrentItem(value - min);
    }

    private boolean sameYear(Calendar a, int year) {
        return a.get(Calendar.YEAR) == year;
    }

    /**
     * Fills each wheel with the values the range allows for the date above it.
     */
    private void setTime(Calendar date) {
        int year = date.get(Calendar.YEAR);
        setWheel(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year);
        // Read back from the wheel because setWheel may have clamped the value; the month range
        // depends on the year actually shown.
        year = firstValue[0] + wheels[0].getCurrentItem();
        // Months are 1-based on the wheel and 0-based in Calendar, hence the + 1. E.g. with start
        // 2020-03-15 10:30:00 and year 2020, the months run 3..12; month 3 gives days 15..31, day
        // 15 gives hours 10..23, and hour 10 gives minutes 30..59.
        int minMonth = sameYear(start, year) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = sameYear(end, year) ? end.get(Calendar.MONTH) + 1 : 12;
        setWheel(1, minMonth, maxMonth, date.get(Calendar.MONTH) + 1);
        int month = firstValue[1] + wheels[1].getCurrentItem();
        // A cleared calendar set to the first of the shown month yields that month's length, e.g.
        // February 2024 gives 29.
        Calendar monthCal = Calendar.getInstance();
        monthCal.clear();
        monthCal.set(year, month - 1, 1);
        int minDay = sameYear(start, year) && start.get(Calendar.MONTH) + 1 == month ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = sameYear(end, year) && end.get(Calendar.MONTH) + 1 == month
                ? end.get(Calendar.DAY_OF_MONTH) : monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, minDay, maxDay, date.get(Calendar.DAY_OF_MONTH));
        int day = firstValue[2] + wheels[2].getCurrentItem();
        // atStart and atEnd stay true only while every wheel so far equals its bound, so lower
        // wheels are narrowed only then.
        boolean atStart = sameYear(start, year) && start.get(Calendar.MONTH) + 1 == month && start.get(Calendar.DAY_OF_MONTH) == day;
        boolean atEnd = sameYear(end, year) && end.get(Calendar.MONTH) + 1 == month && end.get(Calendar.DAY_OF_MONTH) == day;
        setWheel(3, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, date.get(Calendar.HOUR_OF_DAY));
        int hour = firstValue[3] + wheels[3].getCurrentItem();
        atStart = atStart && start.get(Calendar.HOUR_OF_DAY) == hour;
        atEnd = atEnd && end.get(Calendar.HOUR_OF_DAY) == hour;
        setWheel(4, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59, date.get(Calendar.MINUTE));
        int minute = firstValue[4] + wheels[4].getCurrentItem();
        atStart = atStart && start.get(Calendar.MINUTE) == minute;
        atEnd = atEnd && end.get(Calendar.MINUTE) == minute;
        setWheel(5, atStart ? start.get(Calendar.SECOND) : 0, atEnd ? end.get(Calendar.SECOND) : 59, date.get(Calendar.SECOND));
    }

    /**
     * The day is set to 1 first and clamped once the month is known, so a day the month lacks is
     * pulled back, e.g. 31 with February 2023 gives the 28th.
     */
    private Calendar selected() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = firstValue[i] + wheels[i].getCurrentItem();
        }
        calendar.set(v[0], v[1] - 1, 1, v[3], v[4], v[5]);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(v[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    public View getTimePickerView() {
        return timePickerView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // The flag keeps the root from being added twice, which addView would reject because the
        // root would already have a parent.
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        decorView.addView(rootView);
        // aapt (v1) keeps attr as the first type, so anim and attr ids can't keep the values com.jalvilin.R names:
        // the generated R holds the real ones.
        rootView.findViewById(R.id.content_container).startAnimation(AnimationUtils.loadAnimation(builder.context,
                com.selvevio.plugin.common.library.R.anim.zyf_pickerview_slide_in_bottom));
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Removed at once, without an exit animation.
        decorView.removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the picker; only 确定 reports, and only when a listener is set.
        if (v.getId() == R.id.btnSubmit && builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(selected().getTime(), v);
        }
        dismiss();
    }
}
