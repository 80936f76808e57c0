/*
 * Interpolator that overshoots its end: with t = input - 1 it returns t²((f+1)t + f) + 1, mapping
 * 0 to 0 and 1 to 1.
 */
package com.employee.ygf.nView.widget;

import android.view.animation.LinearInterpolator;

public class OverShootInterpolator extends LinearInterpolator {

    private float factor;

    public OverShootInterpolator() {
        factor = 2.0f;
    }

    public OverShootInterpolator(float factor) {
        super();
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        float t = (float) (input - 1.0);
        return (float) ((t) * t * ((factor + 1) * t + factor) + 1.0);
    }
}
