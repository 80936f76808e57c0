/*
 * Shows the candidate workers handed over in a CrmJobIntentBean as a letter-sorted list with a
 * side letter bar, and lets the user tick exactly one of them and confirm. startActivity packs the
 * bean into the intent under TAG. getData unpacks it, copies and sorts the workers into mList and
 * refreshes the adapter that initView created, so getData must run after initView. A row tap
 * records mWorkerPosition and enables the confirm button. Confirming either sends a dispatch
 * request through CrmGetWorkerRequest or posts a SELECT_WORKER event carrying the chosen worker,
 * depending on the bean's reason type.
 */
package com.calsalia.property.business.searchworker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.getworker.webrequest.CrmGetWorkerRequest;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.searchworker.adapter.SearchWorkerAdapter;
import com.calsalia.property.framwork.utils.StringUtils;
import com.calsalia.property.framwork.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * SearchWorkerActivity.java:搜索类似人员
 */
public class SearchWorkerActivity extends QdBaseActivity {
    /**
     * Job id, reason id and version number are copied out of the intent bean in getData and passed
     * unchanged to the dispatch request in paidan.
     */
    private String mJobid;
    /**
     * 修改原因的id
     */
    private String mReasonId;
    private String mVersionNum;
    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private ListView mLvWorkers;
    private SearchWorkerAdapter mAdapter;
    /**
     * Worker rows shown by the list; getData refills it sorted by letter, and each entry's select
     * flag marks the single chosen row.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mList = new ArrayList<>();
    private TextView mBtnPaidan;
    public static final String TAG = "SearchWorkerActivity";
    /**跳转搜索周边页面的实体类*/
    private CrmJobIntentBean mCrmJobIntentBean;
    /**
     * Index into mList of the chosen worker, or -1 while none is chosen; both confirm paths do
     * nothing at -1.
     */
    private int mWorkerPosition = -1;

    /**
     * Opens the screen only when the bean carries a job id, a first-level reason id, a version
     * number and a non-empty worker list; otherwise it returns without any feedback. A
     * second-level reason id is not required because getData falls back to the first-level one.
     */
    public static void startActivity(Context context, CrmJobIntentBean crmJobIntentBean) {
        if (crmJobIntentBean == null || crmJobIntentBean.getJobId() == null ||
                crmJobIntentBean.getReason1Id() == null || crmJobIntentBean.getVersionNum() == null
                || crmJobIntentBean.getSearchWorkerList() == null || crmJobIntentBean.getSearchWorkerList().isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, SearchWorkerActivity.class);
        // The bean travels under TAG, the same key getData reads it back with.
        intent.putExtra(TAG, crmJobIntentBean);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_worker);

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Both event types close this screen; SELECT_WORKER is the same type that whetherFenpai
        // posts when confirming a transfer.
        switch (eventAction.getType()) {
            case GET_SEASON:
                finish();
                break;
            case SELECT_WORKER:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView("选择人员");
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_searchWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_searchWorker);
        mLvWorkers = (ListView) findViewById(R.id.listView);
        //开启滑动条
        mSideBar.setTextView(mTextLetterDialog);

        mBtnPaidan = (TextView) findViewById(R.id.bottomBtns_button1);
        mBtnPaidan.setText("确定");
        // Confirm stays disabled until nofityWorkerData runs on the first row tap.
        mBtnPaidan.setEnabled(false);
        initLv();
    }

    private void initLv() {
        mAdapter = new SearchWorkerAdapter(this, mList);
        mLvWorkers.setAdapter(mAdapter);
        mLvWorkers.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is upper-cased and its char code is used as the section, e.g.
                // "b" becomes 'B' (66), matching getSectionForPosition in the adapter; -1 means no
                // worker starts with that letter, and the list is left where it is.
                int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1 && !mList.isEmpty()) {
                    mLvWorkers.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvWorkers.setSelection(position);
                        }
                    });
                }
            }
        });

        mLvWorkers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                nofityWorkerData(i);

            }
        });
        mBtnPaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whetherFenpai();
            }
        });

    }

    /**
     * 确认所选人员：分派时派单，转单时通知所选人员
     */
    private void whetherFenpai() {
        // Only FENPAI and JOB_TRANSLATE do anything; for any other reason type the confirm button
        // has no effect.
        CrmJobIntentBean.ReasonType reasonType = mCrmJobIntentBean.getReasonType();
        if (reasonType == CrmJobIntentBean.ReasonType.FENPAI){
            paidan();
        }else if(reasonType == CrmJobIntentBean.ReasonType.JOB_TRANSLATE){
            // Nothing is sent without a selection, or when the chosen row lacks a name or an id.
            if(mWorkerPosition == -1||mWorkerPosition>mList.size()){
                return;
            }
            CrmGetWorkerBean.DataEntity.ListEntity listEntity = mList.get(mWorkerPosition);
            if(listEntity==null||listEntity.getPersonName()==null||listEntity.getPersonId()==null){
                return;
            }
            // For a transfer the worker is handed over as data1 of the event instead of through a
            // request.
            EventAction<CrmGetWorkerBean.DataEntity.ListEntity> action = new EventAction(EventType.SELECT_WORKER);
            action.data1 = listEntity;
            EventBusManager.getInstance().post(action);

        }
    }

    /**
     * 派单
     */
    private void paidan() {
        if (mWorkerPosition == -1) {
            return;
        }
        // Person id and name come from the selected row; the reason id is the second-level id when
        // present, else the first-level one, as set in getData.
        String personId = mList.get(mWorkerPosition).getPersonId();
        String personName = mList.get(mWorkerPosition).getPersonName();
        new CrmGetWorkerRequest(mContext, mJobid, mReasonId, personId, personName, mVersionNum,
                mCrmJobIntentBean.getReasonType(),false).setjobtodo();
    }

    private void nofityWorkerData(int position) {
        mBtnPaidan.setEnabled(true);
        // Re-tapping the selected row changes nothing, but the confirm button has already been
        // enabled either way.
        if (mList.get(position).isSelect()) {
            return;
        }
        mWorkerPosition = position;
        // Clearing every flag and setting only the tapped one keeps at most one row selected, e.g.
        // tapping row 3 after row 1 leaves only row 3 ticked.
        for (int i = 0; i < mList.size();i++){
            mList.get(i).setIsSelect(false);
            if (i == position) {
                mList.get(i).setIsSelect(true);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        // The bean is read under TAG, the key startActivity wrote after checking the bean and its
        // worker list for null.
        mCrmJobIntentBean =  getIntent().getParcelableExtra(TAG);
        List<CrmGetWorkerBean.DataEntity.ListEntity> list = mCrmJobIntentBean.getSearchWorkerList();
        mReasonId = mCrmJobIntentBean.getReason2Id();
        //如果第二级类型id没传过来,就使用第一级类型id
        if(StringUtils.isNull(mReasonId)){
            mReasonId = mCrmJobIntentBean.getReason1Id();
        }
        mJobid = mCrmJobIntentBean.getJobId();
        mVersionNum = mCrmJobIntentBean.getVersionNum();
        // Clearing before adding keeps repeated getData calls from duplicating rows.
        mList.clear();
        mList.addAll(list);
        // Sorting by letter groups workers with the same letter together, which the adapter relies
        // on to show one header per group and to find the side bar's first row.
        Collections.sort(mList, new Comparator<CrmGetWorkerBean.DataEntity.ListEntity>() {
            @Override
            public int compare(CrmGetWorkerBean.DataEntity.ListEntity listEntity, CrmGetWorkerBean.DataEntity.ListEntity t1) {
                return listEntity.getLetter().compareTo(t1.getLetter());
            }
        });
        // Relies on initLv having created mAdapter during initView.
        mAdapter.notifyDataSetChanged();

    }

}
