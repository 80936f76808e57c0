package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmDeviceClassifyAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分类（逐级展开，数据为该项目的设备设施缓存）：有下级的分类打开下一级，末级分类打开该分类下的设备列表（FmDeviceActivity）；
 * 选好设备后各级分类页一起关闭
 */
public class FmDeviceClassifyActivity extends QdBaseActivity {

    protected ListView mListView;
    protected FmDeviceClassifyAdapter mAdapter;
    protected List<FmEquipFacilityBean.EquipmentCategoryListBean> mList = new ArrayList<>();
    protected List<FmEquipFacilityBean.EquipmentCategoryListBean> mAllList = new ArrayList<>();
    protected String regionId;
    protected String superiorId;
    protected String groupId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_equip_name));
        readExtras(getIntent());
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new FmDeviceClassifyAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                FmEquipFacilityBean.EquipmentCategoryListBean entity = mList.get(index);
                if (hasChild(entity.getEquipmentCategoryId())) {
                    openChild(entity);
                } else {
                    onLeafClick(entity);
                }
            }
        });
    }

    protected void readExtras(Intent intent) {
        regionId = intent.getStringExtra("regionId");
        superiorId = intent.getStringExtra("superiorId");
        groupId = intent.getStringExtra("groupId");
    }

    protected void openChild(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        IntentUtil.startFmDeviceClassifyActivity(mContext, regionId, groupId, entity.getEquipmentCategoryId());
    }

    protected void onLeafClick(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        IntentUtil.startFmDeviceActivity(mContext, regionId, entity.getEquipmentCategoryId(), groupId, null);
    }

    protected boolean isCloseEvent(EventType type) {
        return type == EventType.FMJOB_DEVICE_CALLBACK;
    }

    @Override
    protected void getData() {
        FmRequest.getEquipFacility(regionId, new HttpRequestAbstractCallBack() {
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
        if (bean == null || CollectionUtils.isEmpty(bean.getEquipmentCategoryList())) {
            return;
        }
        mAllList.clear();
        mAllList.addAll(bean.getEquipmentCategoryList());
        mList.clear();
        for (FmEquipFacilityBean.EquipmentCategoryListBean entity : mAllList) {
            if (TextUtils.isEmpty(superiorId) ? isTopLevel(entity.getSuperiorId()) : superiorId.equals(entity.getSuperiorId())) {
                mList.add(entity);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean hasChild(String categoryId) {
        for (FmEquipFacilityBean.EquipmentCategoryListBean entity : mAllList) {
            if (!TextUtils.isEmpty(categoryId) && categoryId.equals(entity.getSuperiorId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上级为空、为 "0"，或上级不在列表里的分类算第一级
     */
    private boolean isTopLevel(String parentId) {
        if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
            return true;
        }
        for (FmEquipFacilityBean.EquipmentCategoryListBean entity : mAllList) {
            if (parentId.equals(entity.getEquipmentCategoryId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 选好后各级分类页一起关闭
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        if (isCloseEvent(eventAction.getType())) {
            finish();
        }
    }
}
