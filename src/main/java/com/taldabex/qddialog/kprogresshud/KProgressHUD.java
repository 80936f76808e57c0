/*
 * Shows a loading box as a Dialog: a spinner with an optional label and details line on a rounded
 * dark panel, centred over a dimmed screen. Instances come from create and are set up with chained
 * setters that each return the same instance. show and dismiss each check isShowing first, so
 * repeated calls have no further effect.
 */
package com.taldabex.qddialog.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.qddialog.util.DisplayUtil;

/**
 * 加载中提示框：转圈 + 文字，背景变暗
 */
public class KProgressHUD {
    private final Dialog mDialog;
    private final TextView mLabel;
    private final TextView mDetailsLabel;

    /**
     * Private, so instances are made only through create.
     */
    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DisplayUtil.dp2px(context, 16);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#B0000000"));
        bg.setCornerRadius(DisplayUtil.dp2px(context, 10));
        container.setBackground(bg);
        // The panel is at least 100 dp wide even when both labels are hidden.
        container.setMinimumWidth(DisplayUtil.dp2px(context, 100));
        container.addView(new ProgressBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setVisibility(View.GONE);
        container.addView(mLabel);
        mDetailsLabel = new TextView(context);
        mDetailsLabel.setTextColor(Color.WHITE);
        mDetailsLabel.setVisibility(View.GONE);
        container.addView(mDetailsLabel);
        mDialog.setContentView(container);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This flag turns on dimming behind the dialog; setDimAmount decides how dark it gets.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setLabel(String label) {
        mLabel.setText(label);
        mLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        mDetailsLabel.setText(detailsLabel);
        mDetailsLabel.setVisibility(TextUtils.isEmpty(detailsLabel) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Android reads dimAmount from 0 for no dimming to 1 for fully dark; the helpers in
            // this package pass 0.5.
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        // Outside touches never close the box whatever the argument is; cancellable only decides
        // whether the back key closes it.
        mDialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
