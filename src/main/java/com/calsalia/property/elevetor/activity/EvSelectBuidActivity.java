/*
 * Shows the buildings of one community and leads on to the elevator picker, either for a tapped
 * building or for a free-text search. getIntent carries the community id. getData reads that id
 * plus the optional "from" and "supplierId" extras, logs the request and fetches the list, sending
 * both cached and live responses to initElevResponse. Item taps and searches open
 * EvSelectElevatorActivity with the region id and the from value passed on, and the screen
 * finishes on EV_SELECT_ELEVATOR events.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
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
import com.calsalia.property.elevetor.adapter.EvSelectBuildAdapter;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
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
 * 选楼栋
 */
public class EvSelectBuidActivity extends QdBaseActivity implements View.OnClickListener{

    public static final String TAG = "EvSelectBuidActivity";

    private ListView mListView;
    private TextView mTextRemind;

    /**
     * Read from the intent extra and passed on by both item taps and searches.
     */
    private String mRegionId;               //社区Id
    private String mSupplierId;
    /**
     * Read from the first building in the latest response and copied onto whichever entry is
     * tapped.
     */
    private String mRegionName;
    /**
     * Value of the "from" extra, or -1 when it is absent. It is forwarded unchanged to the
     * elevator picker.
     */
    private int mFrom;

    private List<RegionBuildBean.DataEntity.ListEntity> mList;
    private EvSelectBuildAdapter mAdapter;


    /**
     * Returns null for a null or empty region id, so callers must check the result.
     */
    public static Intent getIntent(Context context, String regionId) {
        if (TextUtils.isEmpty(regionId)) {
            return null;
        }

        Intent intent = new Intent(context, EvSelectBuidActivity.class);
        intent.putExtra(TAG, regionId);
        return intent;
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_buid);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);
        mTextRemind = (TextView) findViewById(R.id.remind_evselectbuid);
        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new EvSelectBuildAdapter(this, mList);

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
                // Returning true consumes every editor action, not only search.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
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
        mFrom = getIntent().getIntExtra("from", -1);
        mRegionId = getIntent().getStringExtra(TAG);
        mSupplierId = getIntent().getStringExtra("supplierId");

        // 接口请求埋点
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST,
                "电梯设施设备数据", ReportBusinessType.ELEV.name());

        EvSelectCommunityService.getInstance().getElevData(mRegionId, 0, new HttpRequestAbstractCallBack(){
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                initElevResponse(json);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A failed request only closes the dialog, so any list already shown from cache
                // stays.
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String json) {
                initElevResponse(json);
                dialogOff();
            }
        });
    }

    private void initElevResponse(String json){
        RegionBuildBean bean = JSON.parseObject(json, RegionBuildBean.class);
        // A null parse, a non-zero code, missing data or an empty list all count as failure. In
        // each case the toast shows and the current list is left unchanged.
        if(bean == null || bean.code != 0 ||
                bean.data == null || bean.data.list == null || bean.data.list.isEmpty()) {
            showToast(R.string.http_failure);
            return;
        }

        // The region name comes from the first entry only.
        mRegionName = bean.data.list.get(0).regionName;
        // Clearing first means that a cached response followed by a live one replaces the list
        // instead of doubling it.
        mList.clear();
        mList.addAll(bean.data.list);
        mAdapter.notifyDataSetChanged();

        if (!mList.isEmpty()) {     //底部显示一条提示语
            mTextRemind.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if(v == mBtnSearch) {
            searchElevator();
        }
    }

    /**
     * 搜索电梯
     */
    private void searchElevator(){
        String searchContent = mEditSearch.getText().toString();
        // The text is trimmed only for the emptiness check, and the untrimmed text is what gets
        // forwarded. For example, "  3 " passes the check and is sent on as "  3 ".
        if (TextUtils.isEmpty(searchContent.trim())) {
            showToast("查询条件不能为空");
            return;
        }

        Intent intent = EvSelectElevatorActivity.getIntent(this, mRegionId, searchContent, mFrom);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 列表项点击
     */
    private void itemClick(int position) {
        // The tapped entry receives the region id and name before it is handed on, so the next
        // screen gets them together with the building. This changes the entry inside mList.
        RegionBuildBean.DataEntity.ListEntity entity = mList.get(position);
        entity.regionId = mRegionId;
        entity.regionName = mRegionName;

        Intent intent = EvSelectElevatorActivity.getIntent(this, entity, mFrom);
        if (intent != null) {
            startActivity(intent);
        }
    }
}
