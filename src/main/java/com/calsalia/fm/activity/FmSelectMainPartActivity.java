/*
 * Lists the main parts defined for one device category and returns the one the user taps. Part
 * data come from a local cache entry when present, and otherwise from a network request. Either
 * text goes through initResponse, which keeps only parts of categories whose id matches the
 * category id extra. A tap posts FMJOB_MAIN_PART_CALLBACK carrying the chosen part and closes the
 * screen, and FmSelectDeviceBreakActivity picks that event up.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmSelectMainPartAdapter;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FmSelectMainPartActivity
 * @Description: 选择设备部位名称活动类
 */
public class FmSelectMainPartActivity extends QdBaseActivity
        implements View.OnClickListener {
    private ListView mListView; // 部件列表
    private FmSelectMainPartAdapter mAdapter; // 适配器
    /**
     * Filtered parts. The list is shared with mAdapter and filled in place.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList; // 结果集合

    @Override
    protected void onQdCreate(Bundle mSavedInstanceState) {
        setContentView(R.layout.activity_fm_reason);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_main_part));

        mListView = (ListView) findViewById(R.id.listView);

        // 适配器使用
        mList = new ArrayList<>();
        mAdapter = new FmSelectMainPartAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view stays visible while mList is empty, including while a request is still
        // pending.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // item点击跳转抛出获取到的部位名称
                EventAction eventAction
                        = new EventAction(EventType.FMJOB_MAIN_PART_CALLBACK);
                // The position indexes mList directly because mAdapter is built on it. The posted
                // object is the parsed bean itself, so the receiver changes this same instance.
                eventAction.data1 = mList.get(position);

                EventBusManager.getInstance().post(eventAction);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        getMainPartReason();
    }

    /**
     * 获取部件缺陷原因数据
     */
    private void getMainPartReason() {
    	// 本地存了数据就不重新发送请求，只是本地数据
        String partJson = DaoUtils.getCacheData("fm/offline/mainpart", "mainpart");
        // Any non-empty cache entry is used as is, and no request is made.
        if (TextUtils.isEmpty(partJson)) {
            // Reports the request URL with a description and business type before the request
            // starts.
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_MAIN_PART_REASON, "获取主部件故障原因树",
                    ReportBusinessType.NewFM.name());
            FmRequest.getMainPartReason(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    // The loading dialog closes after parsing on success, and immediately on
                    // failure with the callback's message as a toast.
                    initResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        } else {
            initResponse(partJson);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }

    /**
     * 解析返回的数据
     * @param response 返回的json
     */
    private void initResponse(String response) {
        // Cached and network text follow the same path, so both must have the FmMainPartBean JSON
        // shape. A null parse result shows the generic failure toast.
        FmMainPartBean mainPartBean = JSON.parseObject(response, FmMainPartBean.class);
        if (mainPartBean == null) {
            showToast(R.string.http_failure);
            return;
        }

        // 筛选与当前设备类别匹配的部件
        if (mainPartBean.getPartTreeDtos() == null || mainPartBean.getPartTreeDtos().isEmpty()) {
            showToast("请在后台维护主要部件和故障原因");
            return;
        }

        // The category id is read again from this screen's intent under the key defined by
        // FmSelectDeviceBreakActivity. It is compared as a string with String.valueOf of each
        // category id, so the extra "7" matches a category id of 7.
        String categoryId = getIntent().getStringExtra(FmSelectDeviceBreakActivity.INTENT_CATEGORYID);
        int size = mainPartBean.getPartTreeDtos().size();
        // Every matching category appends its parts, so several entries with the same id are
        // merged in order. Categories with an empty part list add nothing.
        for (int i = 0; i < size; i++) {
            FmMainPartBean.MainPartCategory mainPartCategory = mainPartBean.getPartTreeDtos().get(i);

            if (categoryId.equals(String.valueOf(mainPartCategory.getCategoryId()))) {
                if (!CollectionUtils.isEmpty(mainPartCategory.getPartDtoList())) {
                    mList.addAll(mainPartCategory.getPartDtoList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // When nothing matched, a toast explains it and the empty view remains shown.
        if (CollectionUtils.isEmpty(mList)) {
            showToast("无匹配数据，请在后台维护主要部件和故障原因");
        }
    }
}
