/*
 * Shows the top-level quality standards and passes the user's pick back through a second selection
 * screen. getData uses the parcelable list passed as "data" when it is not empty; otherwise it
 * requests the standards for the intent's taskId. Both cached and network responses go through
 * parseResult into the adapter. Tapping an item opens the sub-standard screen with
 * REQUEST_CODE_SELECT, and when that returns RESULT_OK its intent is handed back unchanged and
 * this screen finishes.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualitySelectStandardAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class QualitySelectStandardActivity extends QdBaseActivity {
    private static final int REQUEST_CODE_SELECT = 0;
    private RefreshableListView mRlvStandard;
    private QualitySelectStandardAdapter mAdapter;
    private ArrayList<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> qualityItemTreeVoList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_standard);
        mAdapter = new QualitySelectStandardAdapter(this);
    }

    @Override
    protected void initView() {
        mRlvStandard = findViewById(R.id.rlv_standard);
        mRlvStandard.setEmptyView(findViewById(R.id.rl_empty));
        mRlvStandard.setAdapter(mAdapter);
        initTitleView(getString(R.string.qm_select_standard));
        mRlvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter == null) {
                    return;
                }

                // Row 0 of this list is not an adapter item, so a tap at position 1 maps to
                // adapter index 0.
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean item = mAdapter.getItem(position - 1);
                if (item != null) {
                    IntentUtil.startSelectSubStandardActivity(QualitySelectStandardActivity.this, item, REQUEST_CODE_SELECT);
                }
            }
        });

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // Stays empty when there is no intent, and the request is still made with it.
        String taskId = "";
        if (intent != null) {
            qualityItemTreeVoList = intent.getParcelableArrayListExtra("data");
            taskId = getIntent().getStringExtra("taskId");
        }
        // A null or empty passed-in list triggers the network request; otherwise the passed list
        // is shown and no request is made.
        if (CollectionUtils.isEmpty(qualityItemTreeVoList)) {
            QualityRequest.getStandardList(taskId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String t) {
                    super.onSuccessCallBack(t);
                    dialogOff();
                    parseResult(t);
                }

                @Override
                public void onFailureCallBack(HttpException error, String strMsg) {
                    super.onFailureCallBack(error, strMsg);
                    dialogOff();
                    if (!TextUtils.isEmpty(strMsg)) {
                        ToastUtil.show(mContext, strMsg);
                    }
                }

                // The cached response is parsed the same way, so stored data can appear first and
                // the network result then replaces it through setList.
                @Override
                public void onCacheCallBack(String s) {
                    super.onCacheCallBack(s);
                    parseResult(s);
                }
            });
        } else {
            mAdapter.setList(qualityItemTreeVoList);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled sub-selection leaves this screen open so the user can pick again.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == REQUEST_CODE_SELECT) {
            //将选择结果返回上一页面
            setResult(RESULT_OK, data);
            finish();
        }
    }

    //解析数据
    private void parseResult(String s) {
        // An empty response, or one without data, leaves the current adapter list unchanged.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        QualitySelectStandardBean standardBean = JSON.parseObject(s, QualitySelectStandardBean.class);
        if (standardBean != null && standardBean.getData() != null) {
            List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> data = standardBean.getData().getQualityItemTreeVoList();
            mAdapter.setList(data);
        }
    }
}
