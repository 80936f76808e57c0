/*
 * Lets the user search materials by name, choose some of the results, and send the chosen ones to
 * a confirmation screen. Past search texts are loaded from CrmMaterialSearchTagDao and shown as
 * tags that can be tapped. Each search saves its text as a tag first, then sends the region id and
 * the text through CrmRequest, and rebuilds the tag list from the DAO whether the request succeeds
 * or fails. Results fill the list adapter, and its selection callback keeps selectedResult and the
 * confirm button's label in step. setView depends on the adapters built in onQdCreate and on the
 * views found just before it in initView.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.cache.dao.CrmMaterialSearchTagDao;
import com.calsalia.property.crm.adapter.CrmSearchMaterialAdapter;
import com.calsalia.property.crm.adapter.CrmSearchMaterialTagAdapter;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.calsalia.property.crm.bean.CrmSearchMaterialResponse;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.crm.util.IntentUtil;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class CrmSearchMaterialActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Request code for the confirmation screen; onActivityResult closes this screen only when that
     * screen returns RESULT_OK for this code.
     */
    private static final int REQUEST_CODE_CONFIRM_MATERIAL = 0;
    private RefreshableListView mRlvMaterial;
    private TagFlowLayout mTflLabel;
    private ImageView mIvSearch;
    private ImageView mIvSearchClear;
    private EditText mEtSearchInput;
    private LinearLayout mLlLastSearch;
    private LinearLayout mLlResultEmpty;

    private CrmSearchMaterialTagAdapter historyTagAdapter;
    private CrmSearchMaterialAdapter searchResultAdapter;
    /**
     * Search history shown as tags; reloadTagHistory replaces this reference, and the tag click
     * handler reads the field at click time, so it always indexes the current list.
     */
    private List<CrmMaterialTagBean> historySearchData;
    /**
     * Set only by the adapter's selection callback and null until the first selection; it is the
     * list handed to the confirmation screen.
     */
    private List<CrmMaterialBean> selectedResult;
    private TextView mTvConfirm;
    /**
     * Sent as the org id on every search; stays null if the intent lacks the extra.
     */
    private String regionId;
    /**
     * Passed through unchanged to the confirmation screen.
     */
    private String jobId;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_search_material);
        if (getIntent() != null) {
            regionId = getIntent().getStringExtra("crmRegionId");
            jobId = getIntent().getStringExtra("crmOrderId");
        }
        // The null fallback gives setView's emptiness check and the tag adapter a real list.
        historySearchData = CrmMaterialSearchTagDao.getHistoryData();
        if (historySearchData == null) {
            historySearchData = new ArrayList<CrmMaterialTagBean>();
        }

        historyTagAdapter = new CrmSearchMaterialTagAdapter(historySearchData);
        searchResultAdapter = new CrmSearchMaterialAdapter(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_title_search_material));
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearchInput = (EditText) findViewById(R.id.et_search_input);
        mIvSearchClear = (ImageView) findViewById(R.id.iv_search_material_clear);
        mLlLastSearch = (LinearLayout) findViewById(R.id.ll_last_search);
        mTflLabel = (TagFlowLayout) findViewById(R.id.tfl_label);
        mRlvMaterial = (RefreshableListView) findViewById(R.id.rlv_material);
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        setView();
    }

    private void setView() {
        // The history section and its click handler are set up only if history existed when the
        // screen was built.
        if (!CollectionUtils.isEmpty(historySearchData)) {
            mLlLastSearch.setVisibility(View.VISIBLE);
            mTflLabel.setAdapter(historyTagAdapter);
            mTflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The bounds check guards against a position that is no longer valid after
                    // reloadTagHistory swapped in a shorter list.
                    if (!CollectionUtils.isEmpty(historySearchData) && position < historySearchData.size()) {
                        CrmMaterialTagBean crmMaterialTagBean = historySearchData.get(position);
                        if (crmMaterialTagBean != null && !TextUtils.isEmpty(crmMaterialTagBean.getName())) {
                            // Setting the text fires afterTextChanged, which shows the clear icon;
                            // the cursor is then moved to the end before the search runs.
                            mEtSearchInput.setText(crmMaterialTagBean.getName());
                            mEtSearchInput.setSelection(crmMaterialTagBean.getName().length());
                            searchMaterial();
                        }
                    }
                    return false;
                }
            });
        } else {
            mLlLastSearch.setVisibility(View.GONE);
        }
        mRlvMaterial.setEmptyView(mLlResultEmpty);
        // Both pull directions end the refresh at once, so pulling never loads more data and the
        // list only changes through a new search.
        mRlvMaterial.setMode(PullToRefreshBase.Mode.BOTH);
        mRlvMaterial.getRefreshableView().setDivider(null);
        mRlvMaterial.setAdapter(searchResultAdapter);
        mRlvMaterial.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRlvMaterial.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRlvMaterial.onRefreshComplete();
            }
        });
        searchResultAdapter.setOnSelectChangeListener(new CrmSearchMaterialAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(List<CrmMaterialBean> crmMaterialBeans) {
                // The confirm label shows the sum of the selected delivery amounts; for example,
                // amounts 3 and 5 give the button_ok text followed by "(8)".
                selectedResult = crmMaterialBeans;
                if (CollectionUtils.isEmpty(crmMaterialBeans)) {
                    mTvConfirm.setVisibility(View.GONE);
                } else {
                    mTvConfirm.setVisibility(View.VISIBLE);
                    int deliveryAmount = 0;
                    for (CrmMaterialBean crmMaterialBean : crmMaterialBeans) {
                        deliveryAmount += crmMaterialBean.getDeliveryAmount();
                    }
                    mTvConfirm.setText(getString(R.string.button_ok) + "(" + deliveryAmount + ")");
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field resets the screen to its history state: it clears the
                // results, hides the list, shows the history, and resets and hides the confirm
                // button.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvSearchClear.setVisibility(View.INVISIBLE);
                    searchResultAdapter.clearAll();
                    mRlvMaterial.setVisibility(View.GONE);
                    mLlLastSearch.setVisibility(View.VISIBLE);
                    mTvConfirm.setText(getString(R.string.button_ok));
                    mTvConfirm.setVisibility(View.GONE);
                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action starts a search, and returning true consumes the
                // event; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMaterial();
                    return true;
                }
                return false;
            }
        });
        mIvSearch.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search) {
            searchMaterial();
        } else if (id == R.id.iv_search_material_clear) {
            // Clearing the text triggers the TextWatcher reset above rather than resetting views
            // here.
            mEtSearchInput.setText("");
        } else if (id == R.id.tv_confirm) {
            // Hands the current selection and jobId to the confirmation screen, with the result
            // coming back to onActivityResult.
            IntentUtil.startToConfirmApplyForMaterial(this,selectedResult, jobId, REQUEST_CODE_CONFIRM_MATERIAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, so the user stays on the search screen and can keep
        // selecting.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CONFIRM_MATERIAL:
                finish();
                break;
        }
    }

    /**
     * 搜索材料
     */
    private void searchMaterial() {
        // Empty input shows the hint toast and returns before any tag is saved or request is sent.
        String searchInput = mEtSearchInput.getText().toString();
        if (TextUtils.isEmpty(searchInput)) {
            ToastUtil.show(this, R.string.crm_hint_material_name);
            return;
        }
        KeyBoardUtil.hideKeyBoard(this, mEtSearchInput);
        CrmMaterialTagBean crmMaterialTagBean = new CrmMaterialTagBean();
        crmMaterialTagBean.setName(searchInput);
        // The tag is stored before the request, so it appears in the history even if the request
        // fails, because both callbacks reload the tags.
        CrmMaterialSearchTagDao.saveMaterialTag(crmMaterialTagBean);
        CrmMaterialBean crmMaterialBean = new CrmMaterialBean();
        crmMaterialBean.setOrgId(regionId);
        crmMaterialBean.setMaterialName(searchInput);
        CrmRequest.getSearchMaterialData(crmMaterialBean,new HttpRequestAbstractCallBack(){
            @Override
            public void onLoadingCallBack(long loadLen, long totalLen, boolean reload) {
                super.onLoadingCallBack(loadLen, totalLen, reload);
                // The loading dialog opens on the loading callback and is closed in both the
                // success and the failure callback.
                CrmSearchMaterialActivity.this.dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                dialogOff();
                // The response is applied to the list before the tag history is rebuilt.
                dealWithResponse(response);
                reloadTagHistory();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                reloadTagHistory();
            }
        });
    }

    private void dealWithResponse(String response) {
        // An empty response, or one that parses to null or has no data, leaves the current list
        // and buttons as they are.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        CrmSearchMaterialResponse crmSearchMaterialResponse = JSONObject.parseObject(response, CrmSearchMaterialResponse.class);
        if (crmSearchMaterialResponse == null || crmSearchMaterialResponse.getData() == null) {
            return;
        }
        List<CrmMaterialBean> materialBeans = crmSearchMaterialResponse.getData().getMaterialResponsesList();
        // A non-empty result replaces the adapter's contents and hides the history; the selection
        // label is updated through the adapter's callback.
        if (!CollectionUtils.isEmpty(materialBeans)) {
            searchResultAdapter.setList(materialBeans);
            mRlvMaterial.setVisibility(View.VISIBLE);
            mLlLastSearch.setVisibility(View.GONE);
        } else {
            // An empty result still makes the list visible, so its empty view ll_result_empty is
            // displayed, and the confirm button is reset and hidden.
            mRlvMaterial.setVisibility(View.VISIBLE);
            mLlLastSearch.setVisibility(View.GONE);
            searchResultAdapter.clearAll();
            mTvConfirm.setText(getString(R.string.button_ok));
            mTvConfirm.setVisibility(View.GONE);

        }
    }

    private void reloadTagHistory() {
        // Re-reads the history from the DAO and builds a new adapter, so the tags include the
        // search that was just saved.
        historySearchData = CrmMaterialSearchTagDao.getHistoryData();
        historyTagAdapter = new CrmSearchMaterialTagAdapter(historySearchData);
        mTflLabel.setAdapter(historyTagAdapter);
    }
}
