/*
 * Shows the failure entries of one lift subsystem passed in the Intent and lets the user choose
 * exactly one. A tap marks one entry and reveals the OK button; OK posts an EV_SELECT_SUB_SYSTEM
 * event with the choice and finishes. When the "isFromFm" extra is set, the event carries the
 * parent and failure ids and names as four separate values instead of the entity.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvSelectFaultPhenomenaAdapter;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * function:选择故障现象
 */
public class EvSelectFaultPhenomenaActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = EvSelectFaultPhenomenaActivity.class.getSimpleName();
    private EvSelectFaultPhenomenaAdapter mAdapter;
    private List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> mList;
    private EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity mIntentSubSysBean;
    /**
     * Index of the chosen entry; it only becomes meaningful once itemClick has run, which is also
     * what makes the OK button visible.
     */
    private int mSelectPosition;
    private ListView mListView;
    private TextView mTextOk;
    private boolean isFromFm ;

    /**
     * Refuses a null context, a null bean or a bean without failures, so getData can add the
     * failures without a null check; returns null in those cases.
     */
    public static Intent getIntent(Context aty, EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity bean) {
        if (aty == null || bean == null || bean.failures == null) {
            return null;
        }
        Intent it = new Intent(aty, EvSelectFaultPhenomenaActivity.class);
        it.putExtra(TAG, bean);
        return it;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_fault_phenomena);
        isFromFm = getIntent().getBooleanExtra("isFromFm",false);
    }

    @Override
    protected void initView() {
        initTitleView("选择故障现象");
        mListView = findViewById(R.id.listView);
        mTextOk = findViewById(R.id.ok_evfaultphenomena);
        // Hidden until something is chosen, so callBackData cannot run with the default index 0
        // before a real selection.
        mTextOk.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mAdapter = new EvSelectFaultPhenomenaAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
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
       mIntentSubSysBean = getIntent().getParcelableExtra(TAG);
       // Relies on the Intent built by getIntent; mList is the adapter's own list and must exist
       // from initView first.
       mList.addAll(mIntentSubSysBean.failures);
       mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {// 返回
            finish();
        } else if (v == mTextOk) {// 确定
            callBackData();
        }
    }

    private void callBackData() {
        // The size check rejects an index that no longer fits the list.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        if (mList.size() <= mSelectPosition) {
            return;
        }
        EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity failuresEntity = mList.get(mSelectPosition);
        EventAction action = new EventAction(EventType.EV_SELECT_SUB_SYSTEM);
        // The subsystem's type id and name are stamped onto the failure as its parent before
        // posting, in both modes.
        failuresEntity.parentId = mIntentSubSysBean.orderTypeId;
        failuresEntity.parentTypeName = mIntentSubSysBean.orderTypeName;
        // The FM caller receives plain values in data1 to data4 (parent id, parent name, failure
        // id, failure name); other callers receive the whole entity in data1.
        if (isFromFm){
            action.data1 = failuresEntity.parentId;
            action.data2 = failuresEntity.parentTypeName;
            action.data3 = failuresEntity.orderTypeId;
            action.data4 = failuresEntity.orderTypeName;
        }else {
            action.data1 = failuresEntity;
        }
        EventBusManager.getInstance().post(action);
        finish();
    }

    private void itemClick(int position) {
        if (mList == null || mList.isEmpty() || mList.size() <= position) {
            return;
        }
        boolean select = mList.get(position).select;
        // Tapping the entry that is already selected changes nothing.
        if (select) {
            return;
        }
        mSelectPosition = position;
        mTextOk.setVisibility(View.VISIBLE);
        // Clears every flag first so that at most one entry is selected; the adapter reads the
        // select flag when it redraws.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).select = false;
        }
        mList.get(position).select = true;
        mAdapter.notifyDataSetChanged();
    }

}
