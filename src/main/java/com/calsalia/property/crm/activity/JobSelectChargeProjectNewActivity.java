/*
 * Loads the charge projects for one community through JobSelectChargeService and lists them as
 * groups in a RecyclerView backed by CrmSelectChargeParentAdapter. getData reads the preselected
 * ids from the intent and starts the request. initResponse parses the JSON and, if it is valid,
 * passes the price list to handleMessage through the SafeHandler as message 1. handleMessage
 * appends the entries and switches between the list and the empty view. It then marks the costs
 * named by the intent ids as selected, opens and scrolls to the matching parent group, and finally
 * gives the charge type to the adapter.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.business.jobcharge.webrequest.JobSelectChargeService;
import com.calsalia.property.crm.adapter.CrmSelectChargeParentAdapter;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SafeHandler;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JobSelectChargeProjectNewActivity extends QdBaseActivity implements View.OnClickListener, SafeHandler.IHandlerHost {
    public static final String TAG = "JobSelectChargeProjectActivity";
    private TextView mTextTitle;
    private ImageView mImageBack;
    private RelativeLayout mLayoutEmptyView;
    private RecyclerView mRecyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Given to the adapter in initView and filled in place later by handleMessage, so the adapter
     * needs no new list when data arrives.
     */
    private List<JobSelectCharge.DataEntity.PriceListEntity> mPriceList = new ArrayList<>();
    private Handler handler = new SafeHandler(this);
    /**
     * Taken from the response, then passed to the adapter and sent as data3 by commitData.
     */
    private int mChargeType;
    private CrmSelectChargeParentAdapter mAdapter;
    private String mCommunityId;
    public static final String INTENT_PARENTLIST = "parentList";
    public static final String INTENT_SONLIST = "sonList";
    public static final String INTENT_PARENTID = "parentId";
    public static final String INTENT_SONID = "sonId";
    public static final String INTENT_COMMUNITYID = "communityid";
    /**
     * Read together with sonList by index: for each parentList index i whose cost id matches an
     * entry, sonList.get(i) is read, so sonList must be at least as long as parentList.
     */
    private List<String> parentList = new ArrayList<>();
    private List<String> sonList = new ArrayList<>();
    private String parentId, sonId;
    /**
     * Index of the last group whose costId equals parentId; the delayed smooth scroll reads it.
     */
    private int position = 0;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_select_charge_project_new);
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mImageBack = (ImageView) findViewById(R.id.back_title);
        mLayoutEmptyView = (RelativeLayout) findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_job_select_charge_exPandlistview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CrmSelectChargeParentAdapter(this, mPriceList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mTextTitle.setText(getString(R.string.crm_chargeproj_title));
        // getStringArrayListExtra returns null when an extra is absent, which replaces the empty
        // lists set at declaration.
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra(INTENT_PARENTID); //获取当前的父费用id
            sonId = getIntent().getStringExtra(INTENT_SONID); //获取当前的费用id
            parentList = getIntent().getStringArrayListExtra(INTENT_PARENTLIST);
            sonList = getIntent().getStringArrayListExtra(INTENT_SONLIST);
            mCommunityId = getIntent().getStringExtra(INTENT_COMMUNITYID);
        }
        //设置页点击次数
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_CHARGE, getString(R.string.crm_chargeproj_title), ReportBusinessType.CRM.name());
        // The callbacks show the loading dialog on start and close it on success or failure; a
        // failure only toasts the message.
        JobSelectChargeService.getInstance().getJobSelcetChargeService(mCommunityId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() { //开始回调
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                initResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
                showToast(msg);
            }
        });
    }

    private void initResponse(String response) {
        JobSelectCharge jobSelectCharge = JSON.parseObject(response, JobSelectCharge.class);
        // If any one of the four checks fails, nothing reaches the handler: a failure toast is
        // shown and the empty view replaces the list.
        if ((jobSelectCharge == null) || (jobSelectCharge.getCode() != 0) || (jobSelectCharge.getData() == null) || (jobSelectCharge.getData().getPriceList() == null)) {
            showToast(R.string.http_failure);
            mLayoutEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            BeanUtils beanUtils = new BeanUtils(this);
            beanUtils.handleQdpCode(jobSelectCharge.getData());
            JobSelectCharge.DataEntity dataEntity = jobSelectCharge.getData();
            mChargeType = dataEntity.getChargeType();
            // The price list is not put into the views here but passed on as message 1, which
            // handleMessage casts back to a collection of PriceListEntity.
            Message msg = Message.obtain();
            msg.obj = dataEntity.getPriceList();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts GET_JOB_CHARGE_DETAILS with data1 set to the child index, data2 to the whole parent
     * entry and data3 to the charge type; selectedFatherPosotion must be a valid index into
     * mPriceList.
     */
    private void commitData(int selectedFatherPosotion, int seletedChildPositon) {
        EventAction ea = new EventAction<>(EventType.GET_JOB_CHARGE_DETAILS);
        ea.data1 = seletedChildPositon;
        JobSelectCharge.DataEntity.PriceListEntity priceListEntity = mPriceList.get(selectedFatherPosotion);
        ea.data2 = priceListEntity;
        ea.data3 = mChargeType;
        EventBusManager.getInstance().post(ea);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //调用服务后返回数据
                // addAll appends to whatever the list already holds.
                mPriceList.addAll((Collection<? extends JobSelectCharge.DataEntity.PriceListEntity>) msg.obj);
                if (CollectionUtils.isEmpty(mPriceList)) {
                    mRecyclerView.setVisibility(View.GONE);
                    mLayoutEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLayoutEmptyView.setVisibility(View.GONE);
                }
                if (!CollectionUtils.isEmpty(parentList)) {
                    // Example: with parentList ["A","B"] and sonList ["a2","b1"], the entry whose
                    // costId is "A" gets its cost with stanID "a2" marked, and likewise for "B"
                    // and "b1".
                    for (int i = 0; i < parentList.size(); i++) {
                        // stop scanning the price list once the matching child has been selected
                        priceLoop:
                        for (int j = 0; j < mPriceList.size(); j++) {
                            if (parentList.get(i).equals(mPriceList.get(j).getCostId())) {
                                for (int k = 0; k < mPriceList.get(j).getCostList().size(); k++) {
                                    if (sonList.get(i).equals(mPriceList.get(j).getCostList().get(k).getStanID())) {
                                        mPriceList.get(j).getCostList().get(k).setSelected(true);
                                        break priceLoop;
                                    }
                                }
                            }
                        }
                    }
                }
                // The loop does not break, so if several entries share parentId, the last one sets
                // the open group and the scroll position, and sonId is also checked inside each of
                // them.
                if (!TextUtils.isEmpty(parentId)) {
                    for (int i = 0; i < mPriceList.size(); i++) {
                        Log.d("compare", "列表中costId只====" + mPriceList.get(i).getCostId() + "===父ID===" + parentId);
                        if (mPriceList.get(i).getCostId().equals(parentId)) {
                            mAdapter.mOpenPosition = i;
                            position = i;
                            if (!TextUtils.isEmpty(sonId)) {
                                for (int j = 0; j < mPriceList.get(i).getCostList().size(); j++) {
                                    if (mPriceList.get(i).getCostList().get(j).getStanID().equals(sonId)) {
                                        mPriceList.get(i).getCostList().get(j).setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The scroll waits 400 ms, and position is read when the runnable runs, not
                    // when it is posted.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.smoothScrollToPosition(position);
                        }
                    }, 400);
                }
                // Called last, after every selection flag and mOpenPosition are set, so the
                // adapter gets the final state together with the charge type.
                mAdapter.setmTypeAndNotify(mChargeType);
                break;
        }
    }

}
