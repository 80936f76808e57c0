/*
 * Dialog with one remark field plus OK and cancel buttons: cancel only dismisses, while OK
 * requires a non-empty remark, dismisses and then hands the remark to the callback. Inflation,
 * window setup and showing all happen in BaseDialog's constructor.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.fm.R;

/**
 * @description 填写备注的弹窗
 */

public class FmNewJobNoneEquipJobDialog extends BaseDialog implements View.OnClickListener {

    private EditText mEditRemark;
    private TextView mTextOk,mTextCancle;


    public FmNewJobNoneEquipJobDialog(Context context, OnDialogCallbackListener onDialogCallbackListener) {
        super(context, onDialogCallbackListener);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_fmnewjob_noneequipjob;
    }

    @Override
    protected void initView() {
        // Runs inside BaseDialog's constructor, before this class's constructor body, and
        // mContentView is already inflated at that point.
        mEditRemark = (EditText) mContentView.findViewById(R.id.remark_dialog);
        mTextOk = (TextView) mContentView.findViewById(R.id.ok_dialog);
        mTextCancle = (TextView) mContentView.findViewById(R.id.cancel_dialog);
        mTextOk.setOnClickListener(this);
        mTextCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, cancel included.
        hideInput(v);
        if (v == mTextCancle) {
            dismiss();
        }else if(v == mTextOk){
            submit();
        }
    }

    private void submit(){
        String remark = mEditRemark.getText().toString();
        // An empty remark shows a toast and keeps the dialog open; whitespace-only text passes,
        // since TextUtils.isEmpty only checks for null or zero length.
        if(TextUtils.isEmpty(remark)){
            showToast("请输入备注");
            return;
        }
        // Dismiss comes before the callback, so the listener runs while the dialog is already
        // closing.
        dismiss();
        mCallbackListener.onFmNewJobNoneEquipJobCallBack(remark);
    }

}
