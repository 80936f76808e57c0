/*
 * Lists the failure causes for one secondary part and returns the one the user picks. The part id
 * travels in the intent under TAG. getData fetches the full cause list through
 * EvFaultReasonService, and the cache and network callbacks both hand the JSON to
 * initReasonResponse, which keeps only the causes for that part. Tapping a row marks a single
 * selection and shows the OK button. OK posts an EV_SELECT_FAULT_REASON event carrying the chosen
 * entity, which EvAddFaultPartsActivity receives, and then closes.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvFaultReasonAdapter;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
import com.calsalia.property.elevetor.webrequest.EvFaultReasonService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障原因
 */

public class EvFaultReasonActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvFaultReasonActivity";

    private ListView mListView;

    private TextView mTextOk;

    private List<FailureCauseListEntity.DataEntity.ListEntity> mList;

    private EvFaultReasonAdapter mAdapter;

    private String mSecPartsId;

    /**
     * Defaults to 0 and is meaningful only after itemClick, the only place that reveals the OK
     * button that reads it.
     */
    private int mSelectPosition;

    /**
     * An empty part id yields null instead of an intent, and the caller must handle that.
     */
    public static Intent getIntent(Context context, String systemId) {
        if (TextUtils.isEmpty(systemId)) {
            return null;
        }
        Intent intent = new Intent(context, EvFaultReasonActivity.class);
        intent.putExtra(TAG, systemId);

        return intent;

    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_fault_reason);
    }


    @Override
    protected void initView() {
        initTitleView("故障原因");

        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evfaultreason);
        // Hidden until a row is chosen so that OK cannot send a cause the user never picked.
        mTextOk.setVisibility(View.GONE);

        mList = new ArrayList<FailureCauseListEntity.DataEntity.ListEntity>();
        mAdapter = new EvFaultReasonAdapter(this, mList);

        mListView.setAdapter(mAdapter);

        View emptyView = findViewById(R.id.emptyView);
        mListView.setEmptyView(emptyView);

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                itemClick(position);
            }
        });

    }


    @Override
    protected void getData() {
        mSecPartsId = getIntent().getStringExtra(TAG);

        // 记录埋点信息
        LuacUtils.ins().doBuryPointRequest(
                GlobleConstant.Elev.URL_GET_FAILURE_CAUSE_LIST, "电梯故障原因列表", ReportBusinessType.ELEV.name());

        EvFaultReasonService.getInstance().getFaultReasonData(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onFailureCallBack(HttpException arg0, String arg1) {
                dialogOff();
                showToast(arg1);

            }

            // Cached and fresh data take the same path; each call rebuilds mList and hides OK, so
            // a later response replaces the list and the user must choose again.
            @Override
            public void onCacheCallBack(String cache) {
                initReasonResponse(cache);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String responseInfo) {
                initReasonResponse(responseInfo);
                dialogOff();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();

        } else if (v == mTextOk) {
            callBackReason();
        }
    }


    /**
     * 回调故障原因
     */
    private void callBackReason() {
        // The position is checked against the current list, since a reload may have shortened it
        // since the selection.
        if (mList == null || mList.isEmpty() || mList.size() <= mSelectPosition) {
            return;
        }

        EventAction eventAction = new EventAction(EventType.EV_SELECT_FAULT_REASON);
        eventAction.data1 = mList.get(mSelectPosition);
        EventBusManager.getInstance().post(eventAction);
        finish();

    }


    private void itemClick(int position) {
        if (mList == null || mList.isEmpty() || mList.size() <= position) {
            return;
        }

        // Tapping the row that is already selected does nothing.
        if (mList.get(position).isSelected) {
            return;
        }

        mSelectPosition = position;

        mTextOk.setVisibility(View.VISIBLE);

        // Clearing every flag before setting one keeps exactly one row marked.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = false;
        }
        mList.get(position).isSelected = true;

        mAdapter.notifyDataSetChanged();

    }


    /**
     * 故障原因请求回调
     */
    private void initReasonResponse(String responseInfo) {

        FailureCauseListEntity listEntity = JSON.parseObject(responseInfo, FailureCauseListEntity.class);
        // A failed parse or a missing data or list shows the generic HTTP failure toast and leaves
        // the current list untouched.
        if (listEntity == null || listEntity.data == null || listEntity.data.list == null) {
            showToast(R.string.http_failure);
            return;
        }

        mList.clear();
        mTextOk.setVisibility(View.GONE);

        for (FailureCauseListEntity.DataEntity.ListEntity entity :
                listEntity.data.list) {
            // The ids are compared as strings; for example, part id "7" keeps the entities whose
            // secondaryPartId is 7 and drops all others.
            if (mSecPartsId.equals(String.valueOf(entity.secondaryPartId))) {
                mList.add(entity);
            }
        }

        mAdapter.notifyDataSetChanged();

    }


}
