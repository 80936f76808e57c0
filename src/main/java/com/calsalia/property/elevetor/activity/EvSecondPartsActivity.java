/*
 * Lets the user choose one secondary fault part under a main part passed in by the caller, and
 * returns it over the event bus. initView creates an empty list and adapter with OK hidden, and
 * getData fills the list from the main part's secondaryPartList. A row tap makes that row the only
 * selected one and reveals OK. OK posts EV_SELECT_FAULT_DEVICE with the chosen entry, and the
 * screen finishes when an event of that type arrives.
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
import com.calsalia.property.elevetor.adapter.EvSecondPartsAdapter;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择次故障件
 */
public class EvSecondPartsActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvSecondPartsActivity";

    private ListView mListView;
    private TextView mTextOk;

    private EvSecondPartsAdapter mAdapter;
    private List<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> mList;
    private LiftPartListEntity.DataEntity.MainPartListEntity mIntentMainParts;
    private int mSelectPosition;


    /**
     * Returns null when the main part or its secondary list is missing, so callers must check the
     * result before starting.
     */
    public static Intent getIntent(Context context, LiftPartListEntity.DataEntity.MainPartListEntity mainPartList) {
        if (mainPartList == null || mainPartList.secondaryPartList == null) {
            return null;
        }

        Intent intent = new Intent(context, EvSecondPartsActivity.class);
        intent.putExtra(TAG, mainPartList);
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_second_parts);
    }

    @Override
    protected void initView() {
        initTitleView("选择次故障件");
        mListView = (ListView) findViewById(R.id.listView);
        mTextOk = (TextView) findViewById(R.id.ok_evsecondparts);

        // OK stays hidden until a row is picked, so mSelectPosition (0 by default) is only acted
        // on after a real choice.
        mTextOk.setVisibility(View.GONE);
        mList = new ArrayList<>();
        mAdapter = new EvSecondPartsAdapter(this, mList);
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
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // This is the type that callbackParts posts.
            case EV_SELECT_FAULT_DEVICE:         //已选故障件，关闭当前页
                finish();
                break;
        }
    }


    @Override
    protected void getData() {
        mIntentMainParts = (LiftPartListEntity.DataEntity.MainPartListEntity) getIntent().getParcelableExtra(TAG);
        // mList is created in initView, so initView must run before this method.
        mList.addAll(mIntentMainParts.secondaryPartList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTextOk) {
            callbackParts();
        }
    }

    private void itemClick(int position) {
        if (mList == null || mList.isEmpty() || mList.size() <= position) {
            return;
        }

        // Tapping the row that is already selected changes nothing.
        if (mList.get(position).isSelected) {
            return;
        }

        mSelectPosition = position;
        mTextOk.setVisibility(View.VISIBLE);
        // Clearing all flags and then setting one keeps exactly one row selected. Tapping row 2 of
        // four leaves only index 2 true and sets mSelectPosition to 2.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelected = false;
        }
        mList.get(position).isSelected = true;
        mAdapter.notifyDataSetChanged();
    }

    private void callbackParts() {
        if (mList == null || mList.isEmpty() || mList.size() <= mSelectPosition) {
            return;
        }

        LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity secondaryPartList = mList.get(mSelectPosition);
        // The main part's id and name are written onto the chosen secondary entry, so the receiver
        // gets both levels in one object. This changes the entry held in mList itself.
        secondaryPartList.mainPartId = mIntentMainParts.mainPartId;
        secondaryPartList.mainPartName = mIntentMainParts.mainPartName;

        EventAction action = new EventAction<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity>(EventType.EV_SELECT_FAULT_DEVICE);
        action.data1 = secondaryPartList;
        EventBusManager.getInstance().post(action);
    }
}
