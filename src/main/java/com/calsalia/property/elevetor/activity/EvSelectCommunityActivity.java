/*
 * Loads the list of communities for elevator work and lets the user open a community's buildings
 * or search elevators by text. getData logs the request and fetches the list. Cached and live
 * responses both go to initCommunityResponse, which replaces the shown list on success. Tapping a
 * row opens EvSelectBuidActivity with that community's id, and the search box opens
 * EvSelectElevatorActivity. Error toasts appear only while nothing is on screen, and the screen
 * finishes on EV_SELECT_ELEVATOR events.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvSelectCommuAdapter;
import com.calsalia.property.elevetor.bean.RegionInfoBean;
import com.calsalia.property.elevetor.webrequest.EvSelectCommunityService;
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
 * 选社区
 */
public class EvSelectCommunityActivity extends QdBaseActivity implements View.OnClickListener{

    public static final String TAG = "EvSelectCommunityActivity";
    private ListView mListView;
    private TextView mTextRemind;

    private List<RegionInfoBean.DataEntity.RegionListEntity> mList;
    private EvSelectCommuAdapter mAdapter;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_community);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_evselectccommunity);
        mListView = (ListView) findViewById(R.id.listView);

        initListView();
    }

    /**
     * The adapter is bound to the same list object that initCommunityResponse later clears and
     * refills, so notifyDataSetChanged is enough to refresh the view.
     */
    private void initListView() {
        mList = new ArrayList<>();
        mAdapter = new EvSelectCommuAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchElevator();
                }
                // Returns true for every editor action, so only IME_ACTION_SEARCH triggers a
                // search and all other actions are consumed without effect.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getIntent returns null for an empty community id, and the tap is then ignored.
                Intent intent = EvSelectBuidActivity.getIntent(EvSelectCommunityActivity.this, mList.get(position).id);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null) {
            return;
        }
        switch (action.getType()) {
            case EV_SELECT_ELEVATOR:        //层层回调
                finish();
                break;
        }
    }


    @Override
    protected void getData() {
        //接口请求埋点
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_REGIONTREE,
                "电梯社区列表", ReportBusinessType.ELEV.name());

        EvSelectCommunityService.getInstance().getCommunityList(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String json) {
                initCommunityResponse(json);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String json) {
                initCommunityResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // When a cached list is already showing, the failure stays silent and the old rows
                // remain usable.
                if(mList.isEmpty()){
                    showToast(msg);
                }
                dialogOff();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            searchElevator();
        }
    }

    /**
     * 初始化
     * @param json
     */
    private void initCommunityResponse(String json){
        RegionInfoBean bean = JSON.parseObject(json, RegionInfoBean.class);
        // A null parse, a non-zero code or missing data shows a failure toast only if the list is
        // still empty, and any existing list is kept. A regionList that is present but empty
        // counts as success and clears the list.
        if(bean == null || bean.code != 0 ||
                bean.data == null || bean.data.regionList == null) {
            if(mList.isEmpty()){
                showToast(R.string.http_failure);
            }
            return;
        }

        mList.clear();
        mList.addAll(bean.data.regionList);
        mAdapter.notifyDataSetChanged();

        // The bottom hint is shown once the list has rows, and nothing in this class hides it
        // again.
        if (!mList.isEmpty()) {     //底部显示一条提示语
            mTextRemind.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 搜索电梯
     */
    private void searchElevator(){
        String searchContent = mEditSearch.getText().toString();
        // Whitespace-only input is rejected, but non-blank text is passed on untrimmed.
        if (TextUtils.isEmpty(searchContent.trim())) {
            showToast("查询条件不能为空");
            return;
        }

        // Unlike the building screen, this passes no region id and a from value of -1.
        Intent intent = EvSelectElevatorActivity.getIntent(this, null, searchContent, -1);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
