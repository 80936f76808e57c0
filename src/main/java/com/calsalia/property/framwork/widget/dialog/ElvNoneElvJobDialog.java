/*
 * Asks for a remark and one label chosen from a grouped label list for a job with no elevator. The
 * grouped list goes to NoneLiftLabelAdapter with this dialog as its selection listener; a pick
 * clears every isSelected flag, marks the chosen entry and refreshes the list. OK requires both a
 * remark and a selected label, then sends them to onElvNoneElvJobCallBack.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.NoneLiftLabelAdapter;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.taldabex.image.widget.noscrollview.MyListView;

import java.util.List;

public class ElvNoneElvJobDialog extends BaseDialog implements View.OnClickListener, NoneLiftLabelAdapter.OnSelectLableListener {

    private EditText mEditRemark;
    private MyListView mListLabel;
    private TextView mTextCancel;
    private TextView mTextOk;

    private NoneLiftLabelAdapter mLabelAdapter;
    /**
     * The one entry picked; null until the first pick.
     */
    private NoneLiftLabelListEntity.DataEntity.ListEntity mSelectLabel;
    /**
     * Outer list holds groups, inner lists hold labels; a pick is addressed as group index and
     * position.
     */
    private List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> mLabelList;

    public ElvNoneElvJobDialog(Context context, List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> lableList, OnDialogCallbackListener callback) {
        super(context, callback);
        this.mLabelList = lableList;
        // Runs after super, when mListLabel exists from initView and mLabelList holds the
        // constructor argument.
        initLabelView();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_elv_noneelvjob;
    }

    @Override
    protected void initView() {
        mListLabel = (MyListView) mContentView.findViewById(R.id.lables_dialog);
        mEditRemark = (EditText) mContentView.findViewById(R.id.remark_dialog);
        mTextOk = (TextView) mContentView.findViewById(R.id.ok_dialog);
        mTextCancel = (TextView) mContentView.findViewById(R.id.cancel_dialog);
        mTextOk.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
    }

    private void initLabelView(){
        mLabelAdapter = new NoneLiftLabelAdapter(mContext,mLabelList,this);
        mListLabel.setAdapter(mLabelAdapter);
    }

    @Override
    public void onClick(View v) {
        hideInput(v);
        if(v == mTextCancel){
            dismiss();
        }
        else if(v == mTextOk){
            submit();
        }
    }

    private void submit() {
        // Not trimmed, so spaces alone count as a remark.
        String  text = mEditRemark.getText().toString();
        if(TextUtils.isEmpty(text)){
            showToast("请输入备注");
            return;
        }
        // Needs a picked label with a non-empty name and a non-empty id string.
        if(mSelectLabel == null || (TextUtils.isEmpty(mSelectLabel.labelName) || TextUtils.isEmpty(String.valueOf(mSelectLabel.labelId)))){
            showToast("请选择标签");
            return;
        }

        dismiss();
        mCallbackListener.onElvNoneElvJobCallBack(text, mSelectLabel);
    }

    @Override
    public void onSelectLableClick(int parent, int pos) {
        // Out-of-range or missing group indexes are ignored and the earlier pick stays.
        if(mLabelList == null || parent >= mLabelList.size() || mLabelList.get(parent) == null
                || pos >= mLabelList.get(parent).size()){
            return;
        }
        // Clears every flag in every group first, so only one label is marked: picking group 1
        // position 0 unmarks any label in group 0.
        for(int i = 0; i < mLabelList.size(); i++){
            for(int j = 0; j < mLabelList.get(i).size(); j++){
                mLabelList.get(i).get(j).isSelected = false;
            }
        }
        mSelectLabel = mLabelList.get(parent).get(pos);
        mSelectLabel.isSelected = true;
        // Redraws so the adapter shows the new flags on the entries it was given.
        mLabelAdapter.notifyDataSetChanged();
    }
}
