package com.jalvilin.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择: the date confirmed and the view that was tapped.
 */
public interface ZyfOnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
