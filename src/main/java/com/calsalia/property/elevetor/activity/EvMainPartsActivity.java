/*
 * Shows the main elevator fault parts, fetched from the server, in a list; tapping a part opens
 * EvSecondPartsActivity for that part's second-level choices. getData records a tracking point and
 * then requests the list. Cached and fresh responses both go through initPartsResponse, which
 * replaces the contents of the list the adapter holds. When a child screen posts
 * EV_SELECT_FAULT_DEVICE, this screen closes too, so the whole selection chain closes together.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvMainPartsAdapter;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.calsalia.property.elevetor.webrequest.EvMainPartsService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主故障部件
 */

public class EvMainPartsActivity extends QdBaseActivity {

    public final static String TAG = "EvSelectMainFaultActivity";
    private ListView mListView;
    private EvMainPartsAdapter mAdapter;
    /**
     * The adapter holds this same list instance; initPartsResponse clears and refills it in place.
     */
    private List<LiftPartListEntity.DataEntity.MainPartListEntity> mList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_main_fault);
    }

    @Override
    protected void initView() {
        initTitleView("选择主故障件");

        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new EvMainPartsAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view shows while the list has no items, including when a response was
        // rejected.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到二级分类
                Intent mIntent = EvSecondPartsActivity.getIntent(EvMainPartsActivity.this, mList.get(position));
                if (mIntent != null) {
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // EV_SELECT_FAULT_DEVICE is the only event handled; all other events are ignored.
            case EV_SELECT_FAULT_DEVICE:
                // 子层级返回 关闭本页面
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_LIFT_PART_LIST, "电梯故障配件列表", ReportBusinessType.ELEV.name());
        EvMainPartsService service = new EvMainPartsService();
        // The cache callback and the success callback both parse and fill the list, and each call
        // replaces what the list already held.
        service.getEvFaultList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initPartsResponse(response);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String response) {
                initPartsResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    /**
     * @param response 响应
     */
    private void initPartsResponse(String response) {
        LiftPartListEntity partListEntity = JSON.parseObject(response, LiftPartListEntity.class);
        // A missing body, a non-zero code, or missing data or part list shows a failure toast and
        // leaves the current list unchanged; an empty but present list is accepted and shows the
        // empty view.
        if (partListEntity == null || partListEntity.data == null
                || partListEntity.code != 0 || partListEntity.data.mainPartList == null) {
            showToast(R.string.http_failure);
            return;
        }
        mList.clear();
        mList.addAll(partListEntity.data.mainPartList);
        mAdapter.notifyDataSetChanged();
    }
}
