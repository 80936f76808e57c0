/*
 * Lists the buildings of one region, whose id is passed as the "regionId" extra, and lets the user
 * reach elevator selection in two ways. Tapping a building stamps the region id and name onto that
 * building entry and opens EvFromCrmSelectElevatorActivity with it. Typing a code and searching
 * opens the same screen with the region id and the raw code. The region name is taken from the
 * first building in the reply. When an EV_SELECT_ELEVATOR event arrives on the event bus, this
 * screen finishes, so it closes once an elevator has been chosen further on.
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

public class EvFromCrmSelectBuildActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "EvFromCrmSelectBuildActivity";

    private TextView mTextRemind;
    private ListView mListView;
    private EvSelectBuildAdapter mAdapter;
    private List<RegionBuildBean.DataEntity.ListEntity> mList;
    /**
     * Read from the launch Intent in getData and passed to every later request and navigation.
     */
    private String mRegionId;
    /**
     * Null until a reply with at least one building arrives; building taps copy it onto the entry.
     */
    private String mRegionName;

    /**
     * Returns null for a null or empty regionId, so callers must null-check the result.
     */
    public static Intent getIntent(Context context, String regionId) {
        if (TextUtils.isEmpty(regionId)) {
            return null;
        }
        Intent intent = new Intent(context, EvFromCrmSelectBuildActivity.class);
        intent.putExtra("regionId", regionId);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_buid);
    }

    @Override
    protected void initView() {
        // A null title is passed, and the search bar from the base layout is shown in its place.
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);

        mTextRemind = findViewById(R.id.remind_evselectbuid);
        mListView = findViewById(R.id.listView);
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
                // Only the IME search action starts a search, yet returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchElevator();
                }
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
            // Finishes this screen when an elevator has been chosen, so it leaves the back stack
            // along with the selection flow.
            case EV_SELECT_ELEVATOR: 
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void getData() {
        mRegionId = getIntent().getStringExtra("regionId");

        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST,
                "电梯设施设备数据", ReportBusinessType.ELEV.name());

        EvSelectCommunityService.getInstance().getElevData(
                mRegionId, 0, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        initElevResponse(result);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String strMsg) {
                        // Failure only closes the dialog; unlike the parse-error path, no toast is
                        // shown.
                        dialogOff();
                    }
                }
        );
    }

    private void initElevResponse(String result) {
        RegionBuildBean bean = JSON.parseObject(result, RegionBuildBean.class);
        // An empty building list fails this check too, so it shows the same failure toast as a bad
        // reply.
        if (bean != null && bean.code == 0 && bean.data != null && bean.data.list != null && !bean.data.list.isEmpty()) {
            // The name is taken from the first entry, on the assumption that every building in the
            // reply shares one region.
            mRegionName = bean.data.list.get(0).regionName;
            mList.clear();
            mList.addAll(bean.data.list);
            mAdapter.notifyDataSetChanged();
            if (!mList.isEmpty()) {
                mTextRemind.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(R.string.http_failure);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mBtnSearch) {
            searchElevator();
        }
    }

    private void searchElevator() {
        // The test below uses the trimmed text, but the code is passed on untrimmed, so
        // surrounding spaces reach the elevator screen.
        String code = mEditSearch.getText().toString();
        if (TextUtils.isEmpty(code.trim())) {
            showToast("查询条件不能为空");
            return;
        }
        Intent intent = EvFromCrmSelectElevatorActivity.getIntent(this, mRegionId, code);
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void itemClick(int position) {
        RegionBuildBean.DataEntity.ListEntity listEntity = mList.get(position);
        // The list entry itself is changed so that the elevator screen gets the region id and name
        // along with the building.
        listEntity.regionId = mRegionId;
        listEntity.regionName = mRegionName;
        Intent intent = EvFromCrmSelectElevatorActivity.getIntent(this, listEntity);
        if (intent != null) {
            startActivity(intent);
        }
    }

}
