/*
 * Shows a list of managed regions handed in through the launching intent and reports the one the
 * user taps. getIntent packs the regions as a parcelable list under TAG. getData unpacks them into
 * mList and refreshes the adapter that initView built over that same list, so initView must run
 * before getData. A tap posts a SELECT_PERSON_REGION event carrying the chosen region, and when
 * that event reaches onEventBusListener the screen finishes itself.
 */
package com.calsalia.property.business.selectpersonregion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.calsalia.property.business.selectpersonregion.adapter.SelectPersonRegionAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分管区域
 */
public class SelectPersonRegionActivity extends QdBaseActivity{
    public final static String TAG = "SelectPersonRegionActivity";
    /**
     * Shared with the adapter as its backing list; it is filled in place rather than replaced so
     * the adapter keeps seeing it.
     */
    private List<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> mList = new ArrayList<>();
    private ListView mLv;
    private SelectPersonRegionAdapter mAdapter;
    private TextView mTextTitle;//标题
    private ImageView mBtnBack;

    public static Intent getIntent(Context context, ArrayList<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> regionWoList) {
        Intent intent = new Intent(context, SelectPersonRegionActivity.class);
        //传递一个或者多个分管区域对象
        intent.putParcelableArrayListExtra(TAG,regionWoList);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_person_region);
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("选择社区");
        mLv = (ListView) findViewById(R.id.listView);
        mAdapter = new SelectPersonRegionAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        // With no regions passed in, mList stays empty and this view is shown instead of the list.
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventAction eventAction=new EventAction(EventType.SELECT_PERSON_REGION);
                // The region object itself from mList is sent in data1, not its index.
                eventAction.data1=mList.get(position);
                EventBusManager.getInstance().post(eventAction);
            }
        });
    }

    @Override
    protected void getData() {
        List<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> regionsWo = getIntent().getParcelableArrayListExtra(TAG);
        // A missing or empty extra leaves the current list untouched, so the empty view remains.
        if (regionsWo != null && !regionsWo.isEmpty()) {
            mList.clear();
            mList.addAll(regionsWo);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Only this event type is acted on; any other event is ignored.
        switch (event.getType()){
            case SELECT_PERSON_REGION:
                this.finish();
                break;
        }
    }
}
