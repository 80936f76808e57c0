/*
 * Gathers a required completion remark with up to two optional choices for an elevator job: agree
 * or disagree, and stuck versus normal fault. Flags given to the constructor hide or show each
 * choice group with its divider line, and initData sets the fault default to match. Clicks on the
 * option views update selection state by hand; OK validates and hands remark and both codes to
 * onElvJobFinishCallback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsalia.property.R;

public class ElvJobFinishDialog extends BaseDialog implements View.OnClickListener {

    private EditText mEditRemark;
    private LinearLayout mLayoutIsAgree;
    private LinearLayout mLayoutIsStuck;
    private RadioButton mRBtnAgree;
    private RadioButton mRBtnDisAgree;
    private RadioButton mRBtnNormal;
    private RadioButton mRBtnStuck;
    private TextView mTextCancel;
    private TextView mTextOk;
    private View mStuckLine;
    private View mAgreeLine;

    /**
     * -1 means nothing picked, 2 agree, 1 disagree; -1 is still sent when the agree group is
     * hidden.
     */
    private int mIsAgree = -1;
    /**
     * 3 means stuck, 2 normal; the default is set in initData.
     */
    private int mIsHealpfulFault;
    private boolean mIsShowRadio;
    private boolean mIsShowCheck;


    public ElvJobFinishDialog(Context context, boolean isShowRadio,boolean isShowCheck,OnDialogCallbackListener callback) {
        super(context, callback);
        this.mIsShowRadio = isShowRadio;
        this.mIsShowCheck = isShowCheck;
        // Must follow the two flag assignments, since initData reads them.
        initData();
    }

    private void initData(){
        if (!mIsShowRadio) {
            mLayoutIsAgree.setVisibility(View.GONE);
            mAgreeLine.setVisibility(View.GONE);
        }else{
            mLayoutIsAgree.setVisibility(View.VISIBLE);
            mAgreeLine.setVisibility(View.VISIBLE);
        }

        // With the stuck group shown, stuck starts selected, code 3; when hidden, the code is
        // fixed at 2 because no option can change it.
        if (mIsShowCheck){
            mLayoutIsStuck.setVisibility(View.VISIBLE);
            mIsHealpfulFault = 3;
            mRBtnStuck.setSelected(true);
            mStuckLine.setVisibility(View.VISIBLE);
        }else{
            mLayoutIsStuck.setVisibility(View.GONE);
            mIsHealpfulFault = 2;
            mStuckLine.setVisibility(View.GONE);
        }
        // Listeners are attached here, not in initView, so no click is handled before the flags
        // are stored.
        mRBtnAgree.setOnClickListener(this);
        mRBtnDisAgree.setOnClickListener(this);
        mRBtnNormal.setOnClickListener(this);
        mRBtnStuck.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_elv_finish;
    }

    @Override
    protected void initView() {
        mLayoutIsAgree = (LinearLayout) mContentView.findViewById(R.id.isAgree_dialog);
        mLayoutIsStuck = (LinearLayout) mContentView.findViewById(R.id.rgroup_stuck_fault);
        mRBtnStuck = (RadioButton) mContentView.findViewById(R.id.rbtn_stuck_falut);
        mRBtnNormal = (RadioButton) mContentView.findViewById(R.id.rbtn_normal_falut);
        mRBtnAgree = (RadioButton) mContentView.findViewById(R.id.agree_dialog);
        mRBtnDisAgree = (RadioButton) mContentView.findViewById(R.id.disagree_dialog);
        mStuckLine = mContentView.findViewById(R.id.v_elevator_stuck_line);
        mAgreeLine = mContentView.findViewById(R.id.v_elevator_agree_line);
        mEditRemark = (EditText) mContentView.findViewById(R.id.remark_dialog);
        mTextOk = (TextView) mContentView.findViewById(R.id.ok_dialog);
        mTextCancel = (TextView) mContentView.findViewById(R.id.cancel_dialog);
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard on every click, before the id is checked.
        hideInput(v);
        int mId = v.getId();
        if(mId == R.id.cancel_dialog){
            dismiss();
        }
        else if(mId == R.id.ok_dialog){
            submit();
        }
        else if(mId == R.id.agree_dialog){
            // Selection is kept with setSelected on both buttons, so each branch clears the other
            // one itself.
            mRBtnDisAgree.setSelected(false);
            mRBtnAgree.setSelected(true);
            mIsAgree = 2;
        }
        else if(mId == R.id.disagree_dialog){
            mRBtnDisAgree.setSelected(true);
            mRBtnAgree.setSelected(false);
            mIsAgree = 1;
        }else if (mId == R.id.rbtn_stuck_falut){
            mRBtnNormal.setSelected(false);
            mRBtnStuck.setSelected(true);
            mIsHealpfulFault = 3;
        }else if (mId == R.id.rbtn_normal_falut){
            mRBtnNormal.setSelected(true);
            mRBtnStuck.setSelected(false);
            mIsHealpfulFault = 2;
        }
    }

    private void submit() {
        // Not trimmed, so a remark of spaces only passes.
        String  text = mEditRemark.getText().toString();
        if(TextUtils.isEmpty(text)){
            showToast("请填写完结说明");
            return;
        }
        // The agree choice is only required when its group is shown.
        if(mIsShowRadio){
            if(mIsAgree == -1){
                showToast("请选则是否同意");
                return;
            }
        }
        dismiss();
        // Codes are sent as they stand; with the agree group hidden isAgree is -1.
        mCallbackListener.onElvJobFinishCallback(text, mIsAgree, mIsHealpfulFault);
    }
}
