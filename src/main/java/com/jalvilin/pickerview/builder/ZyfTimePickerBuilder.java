/*
 * Collects the time picker's settings in public fields with chainable setters. build hands the
 * builder itself to ZyfTimePickerView, whose constructor reads most fields once. The date, range
 * and decor view may stay null, and the view then picks defaults.
 */
package com.jalvilin.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvilin.pickerview.listener.ZyfOnTimeSelectListener;
import com.jalvilin.pickerview.view.ZyfTimePickerView;
import com.jalvilin.wheelview.view.ZyfWheelView;

import java.util.Calendar;

/**
 * 时间选择器的配置: new ZyfTimePickerBuilder(context, listener).setType(..)...build().
 */
public class ZyfTimePickerBuilder {

    public final Context context;
    /**
     * Read when 确定 is tapped; when it is null the picker only closes.
     */
    public final ZyfOnTimeSelectListener timeSelectListener;
    /**
     * When null, the view uses the activity's content view if the context is an Activity.
     */
    public ViewGroup decorView;
    /**
     * One flag per wheel, in the order year, month, day, hour, minute, second. The view reads six
     * entries, so a replacement array needs at least six. Hidden wheels still hold values and
     * still feed the result.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Initial selection; null means now, and a value outside the range opens at the nearer bound.
     */
    public Calendar date;
    /**
     * Null bounds default to 100 years before and after now.
     */
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Unit text drawn after each wheel's centre item, in the same order as type; a replacement
     * needs six entries too.
     */
    public String[] labels = new String[]{"年", "月", "日", "时", "分", "秒"};
    public boolean cyclic;
    public boolean alphaGradient;
    /**
     * Read at tap time, so a change after build still takes effect.
     */
    public boolean outSideCancelable = true;
    public boolean errorShow;
    /**
     * Colours are ARGB ints.
     */
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int titleBgColor = 0xFFF5F5F5;
    /**
     * Passed to TextView.setTextSize(float), so it is in sp.
     */
    public int titleSize = 18;
    public String titleText = "";
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public ZyfWheelView.DividerType dividerType = ZyfWheelView.DividerType.FILL;

    public ZyfTimePickerBuilder(Context context, ZyfOnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * Which wheels show: year, month, day, hour, minute, second.
     */
    public ZyfTimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public ZyfTimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public ZyfTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public ZyfTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public ZyfTimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public ZyfTimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public ZyfTimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    public ZyfTimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    /**
     * Whether a date outside the range may be confirmed with a hint.
     */
    public ZyfTimePickerBuilder setErrorShow(boolean errorShow) {
        this.errorShow = errorShow;
        return this;
    }

    public ZyfTimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public ZyfTimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public ZyfTimePickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public ZyfTimePickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public ZyfTimePickerBuilder setTitleSize(int size) {
        this.titleSize = size;
        return this;
    }

    public ZyfTimePickerBuilder setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public ZyfTimePickerBuilder setTextColorOut(int color) {
        this.textColorOut = color;
        return this;
    }

    public ZyfTimePickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public ZyfTimePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public ZyfTimePickerBuilder setDividerType(ZyfWheelView.DividerType type) {
        this.dividerType = type;
        return this;
    }

    public ZyfTimePickerView build() {
        return new ZyfTimePickerView(this);
    }
}
