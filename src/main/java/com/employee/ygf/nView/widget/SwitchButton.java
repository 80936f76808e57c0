/*
 * A switch that can change its checked state without firing its listener, by detaching the
 * listener around the change.
 */
package com.employee.ygf.nView.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关；setChecked(checked, false) 改状态但不回调监听
 */
public class SwitchButton extends SwitchCompat {
    /**
     * Copy of the listener last given, kept so it can be put back after a silent change.
     */
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
        } else {
            // Calls super so that mListener keeps the caller's listener; going through this
            // class's override with null would erase it.
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(mListener);
        }
    }
}
