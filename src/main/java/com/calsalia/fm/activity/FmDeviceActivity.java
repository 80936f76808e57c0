package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmDeviceAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.request.FmRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表：该项目下某设备分类（和分组）的设备，可按关键字（编码或名称）过滤；选中后回传 FMJOB_DEVICE_CALLBACK
 */
public class FmDeviceActivity extends QdBaseActivity {

    private ListView mListView;
    private FmDeviceAdapter mAdapter;
    private List<FmEquipFacilityBean.EquipmentListBean> mList = new ArrayList<>();
    private String mRegionId;
    private String mCategoryId;
    private String mGroupId;
    private String mSearchKey;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_equipment));
        Intent intent = getIntent();
        mRegionId = intent.getStringExtra("regionId");
        mCategoryId = intent.getStringExtra("equipmentCategoryId");
        mGroupId = intent.getStringExtra("groupId");
        mSearchKey = intent.getStringExtra("searchKey");
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new FmDeviceAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventAction eventAction = new EventAction(EventType.FMJOB_DEVICE_CALLBACK);
                eventAction.data1 = mList.get(position);
                EventBusManager.getInstance().post(eventAction);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        if (TextUtils.isEmpty(mRegionId)) {
            return;
        }
        FmRequest.getEquipFacility(mRegionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initResponse(result);
            }

            @Override
            public void onCacheCallBack(String cache) {
                dialogOff();
                initResponse(cache);
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }

    private void initResponse(String result) {
        FmEquipFacilityBean bean = JSON.parseObject(result, FmEquipFacilityBean.class);
        if (bean == null || CollectionUtils.isEmpty(bean.getEquipmentList())) {
            return;
        }
        mList.clear();
        for (FmEquipFacilityBean.EquipmentListBean item : bean.getEquipmentList()) {
            if (!TextUtils.isEmpty(mCategoryId) && !mCategoryId.equals(item.getEquipmentCategoryId())) {
                continue;
            }
            if (!TextUtils.isEmpty(mGroupId) && !mGroupId.equals(item.getGroupId())) {
                continue;
            }
            if (!TextUtils.isEmpty(mSearchKey) && !(contains(item.getEquipmentCode(), mSearchKey) || contains(item.getEquipmentName(), mSearchKey))) {
                continue;
            }
            mList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
