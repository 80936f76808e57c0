/*
 * Lists communities for the new quality task flow and opens the responsible-person picker for the
 * tapped one. getData fetches the region list, and both the cached and the network reply pass
 * through initCommunityData, which refills the shared list and refreshes the adapter. A
 * QUALITY_DOPERSON_CALLBACK event closes this screen, so finishing the picker flow also leaves the
 * list.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityCommunityAdapter;
import com.calsalia.quality.newquality.bean.QualityCommunityBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 新质量任务-社区
 */
public class QualityCommunityActivity extends QdBaseActivity {
    public static String INTENT_REGION_ID = "regionId";
    public static String INTENT_REGION_NAME = "regionName";

    private ListView mListView;
    private QualityCommunityAdapter mAdapter;
    /**
     * The same list instance the adapter was built with; it is changed only in place, so the
     * adapter keeps seeing its contents.
     */
    private List<QualityCommunityBean.DataBean.ListBean> mList;

    private TextView mTextView;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_community);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_select_region));

        mTextView = (TextView) findViewById(R.id.community_search_textview);
        // The search text starts hidden and appears once a non-empty list arrives.
        mTextView.setVisibility(View.GONE);

        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new QualityCommunityAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList directly; no header views are added, so rows and list
                // entries line up.
                String regionId = mList.get(i).getRegionId();

                Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                intent.putExtra(QualitySelectResponsiblePersonActivity.REGION_ID, regionId);
                // The picker is opened with INTENT_SHOW_ASSIGN set to false from this entry point.
                intent.putExtra(QualitySelectResponsiblePersonActivity.INTENT_SHOW_ASSIGN, false);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getData() {
        QualityRequest.queryRegionList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String jsonObject) {
                // When both a cached and a network reply arrive, each one replaces the list, so
                // the later one is shown.
                initCommunityData(jsonObject);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String jsonObject) {
                initCommunityData(jsonObject);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException he, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    // 社区数据处理
    private void initCommunityData(String jsonObject) {
        QualityCommunityBean projectBean = JSON.parseObject(jsonObject, QualityCommunityBean.class);
        // A null parse result or missing data or lists keeps any list already shown; the failure
        // toast appears only when nothing is displayed yet.
        if (projectBean == null || projectBean.getData() == null || projectBean.getData().getLists() == null) {
            if (mList.isEmpty()) {
                showToast(R.string.qm_http_failure);
            }
            return;
        }

        // Clearing and refilling keeps the list reference the adapter holds.
        mList.clear();
        mList.addAll(projectBean.getData().getLists());
        if (mList.isEmpty()) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QUALITY_DOPERSON_CALLBACK:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
