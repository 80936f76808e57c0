/*
 * Collects a repair material description and its price from two text fields and reports them to
 * the hosting activity through OnNotifyListener. After each edit of either field, the listener
 * first receives an empty pair, and then, only if both fields hold text, a (description, price)
 * pair. As a result, the host's latest value is empty whenever either field is blank.
 * setContentNotify fills the fields from JobChargeActivity's static material map, and those
 * setText calls fire the same watchers.
 */
package com.calsalia.property.crm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.widget.EditText;

import com.calsalia.property.R;
import com.calsalia.property.crm.activity.JobChargeActivity;
import com.calsalia.property.crm.activity.OnNotifyListener;
import com.selvevio.plugin.common.library.base.QdBaseFragment;

public class RepairMaterialFeeFragment extends QdBaseFragment {

    private EditText mEtContent, mEtPrice;

    private OnNotifyListener mOnNotifyListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the host only if it implements OnNotifyListener; otherwise
        // edits are never reported.
        if (context instanceof OnNotifyListener) {
            mOnNotifyListener = (OnNotifyListener) context;
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_repair_material_fee;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        mEtContent = (EditText) findViewById(R.id.et_material_content);
        mEtPrice = (EditText) findViewById(R.id.et_material_price);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //当文字改变时先清空通知
                if (mOnNotifyListener != null) {
                    mOnNotifyListener.onMaterialNotify(Pair.create("", ""));
                }

                //两个输入框都有内容时才通知
                if (s != null && s.length() > 0 && !TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    if (mOnNotifyListener != null) {
                        // For example, typing "pipe" while the price holds "30" sends ("", "") and
                        // then ("pipe", "30"); clearing the price afterwards sends only ("", "").
                        mOnNotifyListener.onMaterialNotify(Pair.create("" + s.toString(), "" + mEtPrice.getText().toString()));
                    }
                }
            }
        });

        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //当文字改变时先清空通知
                if (mOnNotifyListener != null) {
                    mOnNotifyListener.onMaterialNotify(Pair.create("", ""));
                }

                //两个输入框都有内容时才通知
                if (s != null && s.length() > 0 && !TextUtils.isEmpty(mEtContent.getText().toString())) {
                    if (mOnNotifyListener != null) {
                        // Mirrors the content watcher, keeping the pair order as (content, price);
                        // here s is the price text.
                        mOnNotifyListener.onMaterialNotify(Pair.create("" + mEtContent.getText().toString(), "" + s.toString()));
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    public void setContentNotify() {
        // Restores the fields only when the map has entries and both views exist, which means
        // after initView; the values are read under the keys describe and materialTotalAmount.
        if (JobChargeActivity.mMaterialMap.keySet().size() > 0 && null != mEtContent && null != mEtPrice) {
            // Each setText triggers the watchers, so restoring also re-sends the pair to the
            // listener. Between the two calls the price may still hold its old text, which
            // produces an intermediate pair.
            mEtContent.setText(JobChargeActivity.mMaterialMap.get("describe").toString());
            mEtPrice.setText(JobChargeActivity.mMaterialMap.get("materialTotalAmount").toString());
        } else if(null != mEtContent && null != mEtPrice){
            mEtContent.setText("");
            mEtPrice.setText("");
        }
    }
}
