/*
 * Shows a titleless dialog anchored at the bottom and stretched to full width, with two action
 * buttons and a cancel button. Every button dismisses the dialog. The two action buttons then
 * report their view id to the listener, while cancel reports nothing. Callers can relabel the
 * action buttons through the getters.
 */
package com.pelrovo.im.sdk.eim.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelrovo.im.sdk.R;

/**
 * 底部操作框：两个操作按钮和取消，点击按钮回调其 id 后关闭
 */
public class IMSendDongTaiDialog extends Dialog implements View.OnClickListener {

    public interface DialogClickListener {
        void onClick(int btnID);
    }

    private final Button btn1;
    private final Button btn2;
    private DialogClickListener mDialogClickListener;

    public IMSendDongTaiDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.im_dialog_send_dongtai);
        btn1 = findViewById(R.id.btn_take_photo);
        btn2 = findViewById(R.id.btn_pick_photo);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // getWindow can return null, so gravity and width are set only when a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public Button getBtn1() {
        return btn1;
    }

    public Button getBtn2() {
        return btn2;
    }

    public void setmDialogClickListener(DialogClickListener listener) {
        mDialogClickListener = listener;
    }

    /**
     * The dialog is dismissed even when no listener is set. The id passed on is
     * R.id.btn_take_photo or R.id.btn_pick_photo, which the caller compares against.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.btn_cancel && mDialogClickListener != null) {
            mDialogClickListener.onClick(v.getId());
        }
    }
}
