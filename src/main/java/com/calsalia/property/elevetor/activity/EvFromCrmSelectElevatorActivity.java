/*
 * Shows a list of elevators for the user to pick one, in one of two modes set by the launch
 * intent. In the first mode a building bean is passed and its own equipment list is shown. In the
 * second mode a keyword and community id are passed, facility data is fetched from the server, and
 * the matching equipment is shown. mBuildList holds the full set and mList the shown subset that
 * the adapter reads, so searching rebuilds mList from mBuildList. Tapping an allowed item posts an
 * EV_SELECT_ELEVATOR event, and this activity closes itself when it receives that event; getData
 * uses mList and mAdapter, so initView must have run first.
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
import com.calsalia.property.elevetor.adapter.EvElevatorAdapter;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvSelectCommunityService;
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
 * 选择电梯
 * 从CRM里面找电梯 单子过来
 */
public class EvFromCrmSelectElevatorActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Besides its name, TAG is the intent extra key under which the building bean is stored and
     * read back in getData.
     */
    public static final String TAG = "EvSelectElevatorActivity";

    public static final String KEY_WORD = "keyWord";
    private String mKeyWord; //搜索关键词
    private String mCommunityId; //小区ID
    private ListView mListView;
    /**
     * This is the same list instance handed to the adapter, so it is only changed in place
     * (clear/add) and never reassigned.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mList; //该小区实际的
    private TextView mTextRemind; //提示
    private RegionBuildBean.DataEntity.ListEntity mIntentBuildBean;
    //写GET保存的list
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mBuildList;
    private EvElevatorAdapter mAdapter;

    /**
     * Building mode; returns null when the bean is null, so callers must check before starting the
     * activity.
     */
    public static Intent getIntent(Context context, RegionBuildBean.DataEntity.ListEntity buildBean) {
        if (buildBean == null)
            return null;
        Intent it = new Intent(context, EvFromCrmSelectElevatorActivity.class);
        it.putExtra(TAG, buildBean);
        return it;
    }

    public static final String COMMUNITY_ID = "communityId";

    /**
     * Keyword mode; only the keyword is checked, so an empty keyword returns null while a null
     * communityId is still passed through.
     */
    public static Intent getIntent(Context context, String communityId, String keyWord) {
        if (TextUtils.isEmpty(keyWord))
            return null;
        Intent it = new Intent(context, EvFromCrmSelectElevatorActivity.class);
        it.putExtra(KEY_WORD, keyWord);
        it.putExtra(COMMUNITY_ID, communityId);
        return it;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_select_elevator);
    }

    @Override
    protected void initView() {
        initTitleView(null);
        mLayoutSearch.setVisibility(View.VISIBLE);

        mTextRemind = (TextView) findViewById(R.id.remind_evselectelevoter);
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity>();
        mAdapter = new EvElevatorAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view appears whenever mList is empty after notifyDataSetChanged.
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
                // Returns true for every editor action, so non-search actions are also consumed
                // and do nothing.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClick(i);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null)
            return;
        switch (event.getType()) {
            // itemClick posts this same event type, so a selection made here closes this page once
            // the event comes back.
            case EV_SELECT_ELEVATOR:
                //选择电梯结束后关闭页面
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        mBuildList = new ArrayList<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity>();
        mIntentBuildBean = getIntent().getParcelableExtra(TAG);
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mCommunityId = getIntent().getStringExtra(COMMUNITY_ID);
        // Neither extra present closes the page; a bean alone shows its list; any non-empty
        // keyword takes the fetch branch even if a bean was also passed, and that bean is still
        // used later in itemClick.
        if (mIntentBuildBean == null && TextUtils.isEmpty(mKeyWord)) {
            finish();
            return;
        } else if (mIntentBuildBean != null && TextUtils.isEmpty(mKeyWord)) {
            mList.clear();
            mBuildList.clear();
            if (mIntentBuildBean.equipmentList != null) {
                mBuildList.addAll(mIntentBuildBean.equipmentList);
                mList.addAll(mIntentBuildBean.equipmentList);
            }
            mAdapter.notifyDataSetChanged();
            // The hint is hidden when nothing is listed, because the empty view takes over then.
            if (mList.isEmpty()) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
            }
        } else {
            // Lowercased once so the contains checks against lowercased names and codes match
            // regardless of case.
            mKeyWord = mKeyWord.toLowerCase();
            getElevoatorData();
        }


    }

    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            //返回按钮
            finish();
        } else if (view == mBtnSearch) {
            //搜索按钮
            searchElevator();
        }

    }

    private void searchElevator() {
        String tmpKey = mEditSearch.getText().toString();
        // The blank check and the keyword both use the trimmed text.
        if (TextUtils.isEmpty(tmpKey.trim())) {
            showToast("查询条件不能为空");
            return;
        }
        mKeyWord = tmpKey.trim().toLowerCase();
        // Filtering only runs over the kept full list; if that list is empty in keyword mode, the
        // data is fetched again.
        if (mBuildList != null && !mBuildList.isEmpty()) {
            //判断实际的有没有在buildbean里面
            mList.clear();
            for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity : mBuildList) {
                // For example, keyword "ab" matches code "XAB-01" because both sides are compared
                // in lower case; name and code are checked with OR.
                if (equipmentListEntity.equipmentName.toLowerCase().contains(mKeyWord)
                        || equipmentListEntity.equipmentCode.toLowerCase().contains(mKeyWord)) {
                    mList.add(equipmentListEntity);
                }
            }

            mAdapter.notifyDataSetChanged();
            if (mList.isEmpty()) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_WORD))) {
            getElevoatorData();
        }

    }


    private void itemClick(int position) {
        // Ignores positions beyond the current list, such as a click arriving after the list was
        // rebuilt smaller.
        if (mList == null || mList.isEmpty() || mList.size() <= position)
            return;
        String supplierId = mList.get(position).maintenanceCompany;
        // When the supplier id list is null the check is skipped and any elevator is accepted.
        if (ElevUserUtils.getSupplierIdList() != null
                && !ElevUserUtils.getSupplierIdList().contains(supplierId)) {
            showToast("非本公司电梯！");
            return;
        }
        RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity = mList
                .get(position);
        // In building mode the entity has no region or building set, so they are copied from the
        // bean; this changes the shared list object itself.
        if (mIntentBuildBean != null) {
            String regionName = mIntentBuildBean.regionName;
            String regionId = mIntentBuildBean.regionId;
            String buildingId = mIntentBuildBean.buildingId;
            String buildingName = mIntentBuildBean.buildingName;

            equipmentListEntity.regionName = regionName;
            equipmentListEntity.regionId = regionId;
            equipmentListEntity.buildingId = buildingId;
            equipmentListEntity.buildingName = buildingName;
        }
        EventAction event = new EventAction(EventType.EV_SELECT_ELEVATOR);
        event.data1 = equipmentListEntity;
        // Other subscribers read the chosen entity from data1; this activity also receives the
        // event and finishes.
        EventBusManager.getInstance().post(event);
    }

    private void getElevoatorData() {
        //上传获取电梯设备数据
        String description = "电梯设施设备数据";
        // Reports a tracking point for this request before it is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST,
                description, ReportBusinessType.ELEV.name());

        // The dialog is shown on start and hidden on success or failure; on failure the server
        // message is shown as a toast.
        EvSelectCommunityService.getInstance().getElevData(mCommunityId,
                0, new HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        initElevatorResponse(result);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
    }

    private void initElevatorResponse(String result) {
        // A parsed bean counts as success only with code 0 and a non-null data list; anything else
        // shows the generic failure toast.
        RegionBuildBean regionBuildBean = JSON.parseObject(result, RegionBuildBean.class);
        if (regionBuildBean != null && regionBuildBean.code == 0
                && regionBuildBean.data != null && regionBuildBean.data.list != null) {
            List<RegionBuildBean.DataEntity.ListEntity> blocks = regionBuildBean.data.list;
            // An empty block list returns without clearing the old lists or showing a toast.
            if (blocks.isEmpty()) {
                return;
            }
            mList.clear();
            mBuildList.clear();

            for (RegionBuildBean.DataEntity.ListEntity block : blocks) {
                // This local mList shadows the field, so the field is reached as this.mList below;
                // after the loop, mList again means the field.
                List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mList = block.equipmentList;
                if (mList == null || mList.isEmpty()) continue;
                for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity temp : mList) {
                    String equipName = temp.equipmentName.toLowerCase();
                    String equipCode = temp.equipmentCode.toLowerCase();
                    // Each entity is stamped with its block's region and building so a later
                    // selection carries them without a bean.
                    temp.regionName = block.regionName;
                    temp.regionId = block.regionId;
                    temp.buildingId = block.buildingId;
                    temp.buildingName = block.buildingName;
                    // Every entity goes into mBuildList whether or not it matches, so later
                    // searches can filter locally without fetching again.
                    mBuildList.add(temp);
                    if (equipName.contains(mKeyWord) ||
                            equipCode.contains(mKeyWord)) {
                        this.mList.add(temp);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mList.isEmpty()) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(R.string.http_failure);
        }
    }

    /**
     * Looks up the maintenance company of the equipment whose equipmentId equals equipId, across
     * every block returned for an empty community id.
     */
    public String searchEquipId(final String equipId) {
        // A one-element array lets the anonymous callback assign the result, since captured locals
        // must be effectively final.
        final String[] supplyId = {null};
        EvSelectCommunityService.getInstance().getElevData("", 0,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        super.onSuccessCallBack(result);
                        RegionBuildBean regionBuildBean = JSON.parseObject(result, RegionBuildBean.class);
                        if (regionBuildBean != null && regionBuildBean.code == 0
                                && regionBuildBean.data != null && regionBuildBean.data.list != null
                                && !regionBuildBean.data.list.isEmpty()) {
                            List<RegionBuildBean.DataEntity.ListEntity> temp = regionBuildBean.data.list;

                            for (int i = 0; i < temp.size(); i++) {
                                List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> list = temp.get(i).equipmentList;
                                // Blocks without an equipment list are skipped; equipId itself
                                // must be non-null because equals is called on it.
                                if (list == null) continue;
                                for (int j = 0; j < list.size(); j++) {
                                    if (equipId.equals(list.get(j).equipmentId)) {
                                        dialogOff();
                                        supplyId[0] = list.get(j).maintenanceCompany;
                                        // Stops at the first match; the return only leaves the
                                        // callback, not searchEquipId.
                                        return;
                                    }
                                }
                            }
                            dialogOff();
                            // Reached only when no block holds the id, after the dialog is hidden.
                            showToast("本地没有找到请去同步数据！");
                        } else {
                            dialogOff();
                            showToast(R.string.http_failure);
                        }

                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String msg) {
                        super.onFailureCallBack(e, msg);
                        // Unlike getElevoatorData, a failed request only hides the dialog and
                        // shows no message.
                        dialogOff();
                    }
                });
        // Returns whatever supplyId[0] holds when this line runs, which is null unless the
        // callback has already set it.
        return supplyId[0];
    }

}
