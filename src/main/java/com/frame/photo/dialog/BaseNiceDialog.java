/*
 * Base for dialogs built from a layout id. onCreateView inflates intLayoutId and hands a
 * ViewHolder over the root to convertView, where subclasses fill it in. onStart then applies the
 * option fields to the dialog window, so setters called before the dialog starts take effect. show
 * adds the fragment under a timestamp tag, removing it first if it is already added.
 */
package com.frame.photo.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment over a layout: full width, at the bottom when showBottom, with the given
 * window animation; the layout's views are handed to convertView.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    /**
     * Controls both outside-touch cancel and back-press cancel, applied in onStart.
     */
    private boolean outCancel = true;
    private boolean showBottom;
    private int animStyle;
    /**
     * How dark the content behind the window becomes, from 0 (none) to 1 (black).
     */
    private float dimAmount = 0.5f;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 as the theme keeps the default dialog theme and removes only the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then no window
        // settings apply.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and corners show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            // The dialog spans the full screen width, and its height wraps the layout.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
            }
            // An animStyle of 0 keeps the theme's default window animation.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            window.setAttributes(lp);
        }
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // A fragment that is already added is removed and the removal executed at once, so the add
        // below does not hit an added fragment.
        if (isAdded()) {
            manager.beginTransaction().remove(this).commit();
            manager.executePendingTransactions();
        }
        // The tag comes from the current time in milliseconds, so each show uses a distinct tag.
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        // commitAllowingStateLoss lets show run after the activity has saved its state, though the
        // add can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        return this;
    }
}
