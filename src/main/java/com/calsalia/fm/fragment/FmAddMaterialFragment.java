/*
 * Lets the user enter a material description and price, checks them, and appends each valid entry
 * to a list shown in a RecyclerView. instant() passes the starting list as a parcelable Bundle
 * argument, onQdCreated copies it, initView hands that list to FmMaterialAdapter, and the host
 * reads it back through getMaterialList. Text watchers on both fields drive inline alerts through
 * AlertUtils, and the add button runs checkWuliaoData, which validates, appends and refreshes the
 * adapter.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmMaintainDeviceActivity;
import com.calsalia.fm.adapter.FmMaterialAdapter;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.InputFilter10Million2Dec;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FmAddMaterialFragment extends QdBaseFragment implements View.OnClickListener, FmMaterialAdapter.MaterialDeleteListener {

    private EditText mEtDesc;
    private EditText mEtPrice;
    private TextView mTextNum;
    private TextView mTextAdd;
    private TextView mTextAlertDesc;
    private TextView mTextAlertPrice;
    private RelativeLayout mLayoutAlert;
    /**
     * Holds the list area; it is shown whenever entries exist or one is added, and hidden by
     * doDeleteRefresh.
     */
    public LinearLayout mLayoutContent;
    /**
     * Stays null when no arguments were set; checkWuliaoData then creates it on the first add.
     */
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;
    private RecyclerView mRecyclerView;
    private FmMaterialAdapter mAdapter;
    /**
     * initView casts the host to this activity type, so any other host activity throws
     * ClassCastException.
     */
    private FmMaintainDeviceActivity mActivity;
    private NestedScrollView mScrollView;

    /**
     * Copies the input into a new list, so a null or empty input still stores an empty list under
     * "materiallist", and later changes to the caller's list do not reach the arguments.
     */
    public static FmAddMaterialFragment instant(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> list) {
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        if (!CollectionUtils.isEmpty(list)) {
            arrayList.addAll(list);
        }
        bundle.putParcelableArrayList("materiallist", arrayList);
        FmAddMaterialFragment fragment = new FmAddMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_add_material;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // getArguments is null when the fragment was built without instant(); mMaterialList is
        // then left null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<FmFinishRequestBean.FmOrderMaterielDtoListBean> list = bundle.getParcelableArrayList("materiallist");
            // A fresh list, so additions made by this fragment never touch the list held in the
            // Bundle.
            mMaterialList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(list)) {
                mMaterialList.addAll(list);
            }
        }
    }

    @Override
    protected void initView() {
        mActivity = (FmMaintainDeviceActivity) getActivity();

        mEtDesc = (EditText)findViewById(R.id.et_add_material_desc);
        mTextNum = (TextView)findViewById(R.id.tv_add_material_num);
        mEtPrice = (EditText)findViewById(R.id.et_add_material_price);
        mTextAdd = (TextView)findViewById(R.id.tv_add_material_add);
        mTextAlertDesc = (TextView)findViewById(R.id.tv_add_material_alertDesc);
        mTextAlertPrice = (TextView)findViewById(R.id.tv_add_material_alertPrice);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_add_material_alert);
        mScrollView = (NestedScrollView) findViewById(R.id.nested_add_material_sc);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_add_material_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same list instance that checkWuliaoData appends to, so each add
        // only needs notifyDataSetChanged.
        mAdapter = new FmMaterialAdapter(getActivity(), mMaterialList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setMaterialDeleteListener(this);

        // Restored entries make the content area visible; with no entries it keeps the visibility
        // set in its layout.
        if (!CollectionUtils.isEmpty(mMaterialList)) {
            if (mLayoutContent.getVisibility() == View.GONE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setListener() {
        mTextAdd.setOnClickListener(this);
        //限制非法内容输入
        mEtPrice.setFilters(new InputFilter[]{new InputFilter10Million2Dec()});

        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtDesc.getText().toString();
                // The counter shows the current length followed by the fm_et_limit text; for
                // example, 42 characters show "42" and then that suffix.
                mTextNum.setText(content.length() + mContext.getString(R.string.fm_et_limit));
                // At 150 or more characters a toast appears and the alert update is skipped, so
                // the description alert keeps its earlier state.
                if (content.length() >= 150) {
                    showToast(mContext.getString(R.string.fm_not_equip_dialog_reply));
                    return;
                }

                AlertUtils.showHideAlertByNum(content, mTextAlertDesc, mLayoutAlert, false);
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
                String content = mEtPrice.getText().toString();
                // The price alert is updated on every change with no length check, unlike the
                // description.
                AlertUtils.showHideAlertByNum(content, mTextAlertPrice, mLayoutAlert, false);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before its id is read.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_add_material_add) {
            checkWuliaoData();
        }
    }

    @Override
    public void doDeleteRefresh() {
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Checks in order: empty description, then empty price, then the numeric range. The first
     * failure shows an alert or toast and returns without adding anything, and both fields keep
     * their text.
     */
    private void checkWuliaoData() {
        String desc = mEtDesc.getText().toString();
        String price = mEtPrice.getText().toString();

        if (TextUtils.isEmpty(desc)) {
            AlertUtils.showAlertByView(mTextAlertDesc, mLayoutAlert, mScrollView, getActivity(), true);
            return;
        }

        if (TextUtils.isEmpty(price)) {
            AlertUtils.showAlertByView(mTextAlertPrice, mLayoutAlert, mScrollView, getActivity(), true);
            return;
        }

        // The price must lie strictly between 0 and 1000000: "0" and "1000000" are rejected, while
        // "999999.99" is accepted. Unparsable text such as "." throws NumberFormatException and
        // gets the same toast.
        try {
            double num = Double.valueOf(price);
            if (num <= 0 || num >= 1000000) {
                showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                return;
            }
        } catch (NumberFormatException e) {
            showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
            return;
        }

        if (mMaterialList == null) {
            mMaterialList = new ArrayList<>();
        }
        FmFinishRequestBean.FmOrderMaterielDtoListBean fmMaterialBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
        fmMaterialBean.setMaterielMemo(desc);
        // The entered string is stored as typed, not the parsed number, so "5.0" stays "5.0".
        fmMaterialBean.setMaterielPrice(price);
        // Clearing the fields fires both watchers with empty text, which resets the counter to 0
        // before the entry is added.
        mEtPrice.setText("");
        mEtDesc.setText("");
        mMaterialList.add(fmMaterialBean);

        if (mLayoutContent.getVisibility() == View.GONE) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, so the host sees every entry added here; it is null if no
     * arguments were set and nothing has been added.
     */
    public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getMaterialList() {
        return mMaterialList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
