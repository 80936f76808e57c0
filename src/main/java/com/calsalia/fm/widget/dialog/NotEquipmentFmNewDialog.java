/*
 * Bottom sliding panel, built on BaseTransDialog, for choosing a reason and writing a remark.
 * Tapping the reason row opens a separate activity through IntentUtil, and the chosen reason comes
 * back only when the caller invokes setReason. setReason fills the reason label and hides its
 * alert. The remark field has a live character counter and an inline alert. Confirm requires both
 * a reason and a remark, then dismisses and passes the remark to onFmNewJobNoneEquipJobCallBack.
 * Each dismiss clears the remark, the reason and both alerts, so the reason has to be set again
 * after reopening.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * @description 选择原因并填写备注的弹窗
 */

public class NotEquipmentFmNewDialog extends BaseTransDialog implements View.OnClickListener {

    private EditText mEditRemark;
    private TextView mTextOk;
    private TextView mTextAlertRemark;
    private TextView mTextAlertReason;
    private TextView mTextReason;
    private TextView mTextNum;
    private LinearLayout mLayoutClose;
    private LinearLayout mLayoutReason;
    private Context mContext;
    /**
     * Stays false until the first confirm tap and then stays true for the life of the object;
     * dismiss does not reset it.
     */
    private boolean isShowAlert = false;

    OnDialogCallbackListener mCallbackListener;

    public NotEquipmentFmNewDialog(Context context, OnDialogCallbackListener onDialogCallbackListener) {
        super(context);
        this.mContext = context;
        this.mCallbackListener = onDialogCallbackListener;
        setCustomDialog();
    }

    private void setCustomDialog() {

        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_notequipment_fmjob_new, null);
        mEditRemark = (EditText) contentView.findViewById(R.id.et_dialog_notequipment_remark);
        mTextOk = (TextView) contentView.findViewById(R.id.tv_dialog_notequipment_confirm);
        mTextNum = (TextView) contentView.findViewById(R.id.tv_dialog_notequipment_num);
        mLayoutClose = (LinearLayout) contentView.findViewById(R.id.ll_dialog_notequipment_close);
        mLayoutReason = (LinearLayout) contentView.findViewById(R.id.ll_dialog_notequipment_reason);
        mTextReason = (TextView) contentView.findViewById(R.id.tv_dialog_notequipment_reason);
        mTextAlertReason = (TextView) contentView.findViewById(R.id.tv_dialog_notequipment_alertReason);
        mTextAlertRemark = (TextView) contentView.findViewById(R.id.tv_dialog_notequipment_alertRemark);
        mTextOk.setOnClickListener(this);
        mLayoutClose.setOnClickListener(this);
        mLayoutReason.setOnClickListener(this);
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = mEditRemark.getText().toString();
                // Shows the length followed by the fm_et_limit string; for example, 40 characters
                // give "40" plus that suffix.
                mTextNum.setText(remark.length() +mContext.getString(R.string.fm_et_limit));
                // From 150 characters on, a toast replaces the alert update for that edit; nothing
                // here stops further typing.
                if (remark.length() >= 150) {
                    ToastUtil.show(mContext,mContext.getString(R.string.fm_not_equip_dialog_reply));
                    return;
                }
                AlertUtils.showHideAlertByNum(remark, mTextAlertRemark, null, isShowAlert);
            }
        });
        setCanceledOnTouchOutside(false);
        // Uses BaseTransDialog's setContentView(View) so the panel view is recorded for the slide
        // animations.
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        hideInput(v);
        int id = v.getId();
        if (id == R.id.tv_dialog_notequipment_confirm) {
            // Turned on before submit, so later remark edits pass true to the alert helper.
            isShowAlert = true;
            submit();
        } else if (id == R.id.ll_dialog_notequipment_close) {
            dismiss();
        } else if (id == R.id.ll_dialog_notequipment_reason) {
            // Only starts the picker activity; the dialog stays open and waits for setReason.
            IntentUtil.startFmReasonNotEquipActivity(mContext);
        }
    }

    private void submit() {
        String remark = mEditRemark.getText().toString();
        String reason = mTextReason.getText().toString();
        // The reason is checked before the remark, so when both are missing only the reason alert
        // is shown.
        if (TextUtils.isEmpty(reason)) {
            AlertUtils.showAlertByView(mTextAlertReason);
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            AlertUtils.showAlertByView(mTextAlertRemark);
            return;
        }
        dismiss();
        // The listener receives the remark alone. It was read into a local before dismiss cleared
        // the field.
        mCallbackListener.onFmNewJobNoneEquipJobCallBack(remark);
    }

    public void setReason(String reason) {
        mTextReason.setText(reason);
        AlertUtils.hideAlertByView(mTextAlertReason, null);
    }

    protected void hideInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        // The fields are cleared right after the slide-out starts, while the panel is still
        // visible.
        super.dismiss();
        mEditRemark.setText("");
        mTextReason.setText("");
        AlertUtils.hideAlertByView(mTextAlertReason, null);
        AlertUtils.hideAlertByView(mTextAlertRemark, null);
    }
}
