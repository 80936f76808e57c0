/*
 * Shows a dialog with one message and one button. A caller gets an instance from newInstance with
 * the hosting activity, sets the text, gravity, button label, cancelability and listener through
 * the chained setters, then calls show(). onCreateView reads those fields when the view is built,
 * so the setters must run before show. Pressing the button dismisses the dialog first and then
 * passes the pressed view to the listener.
 */
package com.employee.ygf.nView.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.employee.ygf.R;

/**
 * 通用提示框：一段文字和一个按钮，点按钮回调后关闭
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Kept so show() can reach the support fragment manager without taking any arguments.
     */
    private FragmentActivity mActivity;
    private String mContent;
    private int mContentGravity = Gravity.CENTER;
    private String mBtn = "确定";
    /**
     * Handed to setCancelable when the view is created; false stops both back presses and outside
     * taps from closing the dialog.
     */
    private boolean mCancel = true;
    private OnCommonDialogListener mListener;

    public interface OnCommonDialogListener {
        void pressBtnCallBack(View v);
    }

    public static CommonDialogFragment newInstance(Activity activity) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        // The cast means newInstance throws ClassCastException unless the activity is a
        // FragmentActivity.
        fragment.mActivity = (FragmentActivity) activity;
        return fragment;
    }

    public CommonDialogFragment setContent(String content) {
        mContent = content;
        return this;
    }

    public CommonDialogFragment setContentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public CommonDialogFragment setBtn(String btn) {
        mBtn = btn;
        return this;
    }

    public CommonDialogFragment setCancel(boolean cancel) {
        mCancel = cancel;
        return this;
    }

    public CommonDialogFragment setmListener(OnCommonDialogListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // A null or finishing activity skips the show, so no fragment is added to an activity that
        // is going away.
        if (mActivity != null && !mActivity.isFinishing()) {
            show(mActivity.getSupportFragmentManager(), "CommonDialogFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(mCancel);
        View view = inflater.inflate(R.layout.dialog_common_fragment, container, false);
        TextView tvContent = view.findViewById(R.id.tv_common_dialog_content);
        TextView tvBtn = view.findViewById(R.id.tv_common_dialog_btn);
        tvContent.setText(mContent);
        tvContent.setGravity(mContentGravity);
        tvBtn.setText(mBtn);
        tvBtn.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets the tap close the dialog even after the activity has
            // saved its state; the listener runs after the dismiss is requested.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.pressBtnCallBack(v);
            }
        });
        return view;
    }
}
