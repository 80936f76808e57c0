/*
 * Shows a centered confirm dialog whose tip text and two button labels are set through chained
 * setters before the popup is built. onCreate applies each non-empty text over the layout's
 * defaults. The left button calls the cancel listener and the right one calls the confirm
 * listener, and both then close the popup.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.frame.photo.gallery.widget.RoundButton;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 公共弹窗
 */

public class CenterPopup extends CenterPopupView {

    private OnConfirmListener mOnConfirmListener;
    private OnCancelListener mOnCancelListener;
    private String leftText;
    private String rightText;
    private String tipText;

    public CenterPopup(Context context) {
        super(context);
    }

    /**
     * Either listener may be null, in which case its button just closes the popup. The popup is
     * returned typed as BasePopupView, so this call ends a setter chain.
     */
    public BasePopupView setListener(OnCancelListener cancelListener, OnConfirmListener confirmListener) {
        this.mOnConfirmListener = confirmListener;
        this.mOnCancelListener = cancelListener;
        return this;
    }

    public CenterPopup setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public CenterPopup setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public CenterPopup setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.tv_tip);
        // Empty or null texts keep whatever the layout defines, so each setter is optional.
        if (StringUtils.isNotEmpty(tipText)){
            textView.setText(tipText);
        }
        RoundButton rbLeft = findViewById(R.id.rb_left);
        if (StringUtils.isNotEmpty(leftText)){
            rbLeft.setText(leftText);
        }
        // The callback runs first and dismiss() second; ProtocolPopup reverses this order.
        rbLeft.setOnClickListener(v -> {
            if (mOnCancelListener != null){
                mOnCancelListener.onCancel();
            }
            dismiss();
        });
        RoundButton rbRight = findViewById(R.id.rb_right);
        if (StringUtils.isNotEmpty(rightText)){
            rbRight.setText(rightText);
        }
        rbRight.setOnClickListener(v -> {
            if (mOnConfirmListener != null){
                mOnConfirmListener.onConfirm();
            }
            dismiss();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_center;
    }
}
