/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): a centred dialog with a title, a message and cancel /
   confirm buttons; a button runs its listener, then closes the popup. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final String title;
    private final String content;
    private final String cancelText;
    private final String confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, String title, String content, String cancelText, String confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(0xFF222222);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(tvTitle);

        TextView tvContent = new TextView(getContext());
        tvContent.setTextSize(15);
        tvContent.setTextColor(0xFF555555);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, padding / 2, 0, padding / 2);
        tvContent.setText(content);
        box.addView(tvContent);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        TextView tvCancel = button(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 0xFF666666, padding);
        tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        TextView tvConfirm = button(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 0xFF1E88E5, padding);
        tvConfirm.setOnClickListener(v -> {
            // The popup always closes after confirming here; XPopup closes it only when the
            // popup's autoDismiss option is on, which is its default.
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        box.addView(buttons);
        centerPopupContainer.addView(box);
    }

    private TextView button(String text, int color, int padding) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding(padding, padding / 2, padding / 2, padding / 2);
        return button;
    }
}
