/*
 * A text view whose background is a StateListDrawable of two rounded GradientDrawables: the
 * pressed colour while pressed, the solid colour otherwise. Each colour or corner setter rebuilds
 * that background from the current fields, so the last call wins and replaces any background set
 * in the layout. Corners start with a radius of 0.
 */
package com.frame.photo.gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆角按钮: a text view on a rounded solid background that darkens to the pressed colour while
 * pressed.
 */
public class RoundButton extends AppCompatTextView {

    private int solidColor = Color.WHITE;
    /**
     * The pressed colour is light grey by default, against a white normal colour.
     */
    private int pressedColor = Color.parseColor("#eeeeee");
    /**
     * Eight values, an x and a y radius per corner in the order top-left, top-right, bottom-right,
     * bottom-left, as setCornerRadii expects; all zeros give square corners.
     */
    private float[] radii = new float[8];

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            // Only views built in code are centred; inflated ones keep the gravity from their
            // layout.
            setGravity(Gravity.CENTER);
        }
        // A background given in the layout stays until a colour is set in code.
        if (getBackground() == null) {
            updateBackground();
        }
    }

    private void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner gets equal x and y radii, giving circular arcs: setCorner(8, 8, 0, 0) rounds
        // only the top.
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        // The pressed state goes first because StateListDrawable picks the first matching state
        // set, and the empty set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        states.addState(new int[]{}, shape(solidColor));
        setBackground(states);
    }

    public void setRbTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Corner radii in px: top left, top right, bottom right, bottom left.
     */
    public void setCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // The int pixel values are widened to float.
        setRadius(topLeft, topRight, bottomRight, bottomLeft);
        updateBackground();
    }

    public void setSolidColor(int color) {
        this.solidColor = color;
        updateBackground();
    }

    public void setPressedColor(int color) {
        this.pressedColor = color;
        updateBackground();
    }
}
