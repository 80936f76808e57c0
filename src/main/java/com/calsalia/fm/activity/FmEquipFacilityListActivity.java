/*
 * Shared base for selection lists. It sets the list layout, binds a subclass adapter to mList with
 * an empty view, and fetches the project's equipment and facility data by regionId. Both the
 * cached and the network response go through initResponse to onEquipFacility, so a subclass's
 * extraction can run twice and has to rebuild mList rather than append. Subclasses set regionId
 * before getData runs and call initList before data arrives, since their extraction refreshes
 * mAdapter.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.request.FmRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择列表页（分类、设备、设施、参数值）共用：列表布局，和该项目的设备设施数据（缓存先到，再刷新）；各页从中取自己的行
 */
public abstract class FmEquipFacilityListActivity<T> extends QdBaseActivity {

    protected ListView mListView;
    protected BaseAdapter mAdapter;
    protected List<T> mList = new ArrayList<>();
    protected String regionId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_group);
    }

    /**
     * ListView shows the empty view whenever the adapter has no rows.
     */
    protected void initList(BaseAdapter adapter) {
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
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
                // The cached response also hides the loading dialog, so cached rows show without
                // waiting for the network.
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
        // A null parse result is skipped and the current rows stay.
        FmEquipFacilityBean bean = JSON.parseObject(result, FmEquipFacilityBean.class);
        if (bean != null) {
            onEquipFacility(bean);
        }
    }

    /**
     * 从该项目的设备设施数据里取本页的行，填进 mList 并刷新
     */
    protected abstract void onEquipFacility(FmEquipFacilityBean bean);
}
