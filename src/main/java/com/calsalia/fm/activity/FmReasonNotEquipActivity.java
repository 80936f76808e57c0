/*
 * Lets the user choose why an item is not a facility or device, then posts the choice as
 * FMJOB_NOTEQUIP_REASON_CALLBACK and closes. Reasons come from the offline cache whenever it holds
 * text. Only when the cache is empty does it record a tracking point and request them from the
 * server. Both sources pass through initResponse. That method fills the list, shows a toast when
 * the data cannot be parsed, or shows an alert that closes the screen when the reason list is
 * empty.
 */
package com.calsalia.fm.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmReasonNotEquipAdapter;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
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
 * 选择非设施设备原因
 */
public class FmReasonNotEquipActivity extends QdBaseActivity implements View.OnClickListener {

    private List<FmReasonNotEquipBean.ReasonNotEquipItem> mList;
    private FmReasonNotEquipAdapter mAdapter;
    private ListView mListView;
    /**
     * Holds the reason tapped most recently; it is assigned only in the item click handler.
     */
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_reason);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_reason));
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new FmReasonNotEquipAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly. The list and the adapter share the same list,
                // so the rows match its entries.
                reasonItem = mList.get(position);
                EventAction eventAction = new EventAction(EventType.FMJOB_NOTEQUIP_REASON_CALLBACK);
                eventAction.data1 = reasonItem;
                EventBusManager.getInstance().post(eventAction);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The back button is matched by its view id rather than by reference to mBtnBack.
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }

    @Override
    protected void getData() {
        // Cached reasons take priority. The network is asked only when the cache returns empty
        // text, and that cache is never refreshed here.
        String cacheData = DaoUtils.getCacheData("fm/offline/notequip", "notequip");
        if (TextUtils.isEmpty(cacheData)) {
            // Records a tracking point with the reason API URL, a label and the NewFM business
            // type before the request is made.
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_NOTEQUIP_REASON, "获取非设施设备原因类型", ReportBusinessType.NewFM.name());
            FmRequest.getNotEquipReason(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    FmReasonNotEquipActivity.this.dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    FmReasonNotEquipActivity.this.initResponse(result);
                    FmReasonNotEquipActivity.this.dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    // There is no cache fallback on failure, because this path is reached only
                    // when the cache was empty; the user just sees msg.
                    FmReasonNotEquipActivity.this.dialogOff();
                    FmReasonNotEquipActivity.this.showToast(msg);
                }
            });
        } else {
            initResponse(cacheData);
        }

    }

    /**
     * The server response and the cached text go through the same parsing path, so unparsable
     * cache data also ends in the http_failure toast.
     */
    private void initResponse(String result) {
        FmReasonNotEquipBean fmReasonBean = JSON.parseObject(result, FmReasonNotEquipBean.class);
        if (fmReasonBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (CollectionUtils.isEmpty(fmReasonBean.getNotFmShowDtoList())) {
            DialogUtil.showAlert(this, "请联系管理员维护非设施设备原因", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    // finish is attached as a dismiss listener before dismissing, so the activity
                    // closes only after the dialog is gone.
                    colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            FmReasonNotEquipActivity.this.finish();
                        }
                    });
                    colorDialog.dismiss();
                }
            });
            return;
        }
        // Appends to the shared list and refreshes the adapter; the empty view hides once rows
        // exist.
        mList.addAll(fmReasonBean.getNotFmShowDtoList());
        mAdapter.notifyDataSetChanged();
    }
}
