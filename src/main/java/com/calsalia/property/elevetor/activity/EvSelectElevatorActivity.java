/*
 * Lets the user pick one elevator, either from the equipment list of a building passed in the
 * Intent or from a community-wide list fetched and filtered by a keyword. getData chooses the mode
 * from the extras; both modes keep every candidate in mBuildList and the entries that match the
 * current keyword in mList, which backs the adapter. searchElevator re-filters mBuildList with the
 * search box text. A tap posts an EV_SELECT_ELEVATOR event carrying the chosen entry, and this
 * class finishes when it receives that same event type.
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
 * function:选择电梯
 */
public class EvSelectElevatorActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Extra key for the parcelable building bean; the simple class name doubles as the key.
     */
    public static final String TAG = EvSelectElevatorActivity.class.getSimpleName();
    public static final String KEY_WORD = "keyWord";
    public static final String COMMUNITY_ID = "communityId";
    private EvElevatorAdapter mAdapter;
    /**
     * Every equipment entry loaded in either mode; searches filter this list, so it must stay
     * unfiltered.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mBuildList;
    /**
     * The filtered subset shown by mAdapter; the adapter holds this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> mList;
    private RegionBuildBean.DataEntity.ListEntity mIntentBuildBean;
    private String mKeyWord;
    private String mCommunityId;
    private ListView mListView;
    private TextView mTextRemind;
    /**
     * Launch source read from the "from" extra, -1 when the extra is absent.
     */
    public int mFrom;

    /**
     * Builds a building-mode Intent; returns null when no building is given, so callers must check
     * before starting it.
     */
    public static Intent getIntent(Context aty, RegionBuildBean.DataEntity.ListEntity list, int from) {
        if (list == null) {
            return null;
        }
        Intent it = new Intent(aty, EvSelectElevatorActivity.class);
        it.putExtra(TAG, list);
        it.putExtra("from", from);
        return it;
    }

    /**
     * Builds a keyword-mode Intent; returns null for an empty keyword, because getData treats a
     * missing keyword as building mode or as nothing to show.
     */
    public static Intent getIntent(Context aty, String communiyId, String keyWord, int from) {
        if (TextUtils.isEmpty(keyWord)) {
            return null;
        }
        Intent it = new Intent(aty, EvSelectElevatorActivity.class);
        it.putExtra(KEY_WORD, keyWord);
        it.putExtra(COMMUNITY_ID, communiyId);
        it.putExtra("from", from);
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
        mTextRemind = findViewById(R.id.remind_evselectelevoter);
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new EvElevatorAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view covers the case where mList has no entries, for example when the keyword
        // matches nothing.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        // Returns true for every editor action, so the keyboard event counts as handled even when
        // it is not a search.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
            // Posted by itemClick, so picking an elevator ends up closing this screen instead of
            // itemClick calling finish directly.
            case EV_SELECT_ELEVATOR:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData() {
        // A fresh list on each call; it relies on mList and mAdapter already being created in
        // initView.
        mBuildList = new ArrayList<>();

        mIntentBuildBean = getIntent().getParcelableExtra(TAG);
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        mCommunityId = getIntent().getStringExtra(COMMUNITY_ID);
        mFrom = getIntent().getIntExtra("from", -1);
        // Neither a building nor a keyword was supplied, so there is nothing to list.
        if (mIntentBuildBean == null && TextUtils.isEmpty(mKeyWord)) {
            finish();
            return;
        }
        // Building mode applies only when no keyword came with the Intent; if both extras are
        // present, the keyword path below runs and the building bean only supplies names on click.
        if (mIntentBuildBean != null && TextUtils.isEmpty(mKeyWord)) {
            mList.clear();
            mBuildList.clear();
            if (mIntentBuildBean.equipmentList != null) {
                mBuildList.addAll(mIntentBuildBean.equipmentList);
                mList.addAll(mIntentBuildBean.equipmentList);
            }
            mAdapter.notifyDataSetChanged();
            // The reminder text is shown only while at least one entry is listed.
            if (mList.isEmpty()) {
                mTextRemind.setVisibility(View.GONE);
            } else {
                mTextRemind.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Lowercased once so that the case-insensitive contains checks in initElevatorResponse and
        // searchElevator compare like with like.
        mKeyWord = mKeyWord.toLowerCase();
        getElevoatorData();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {// 返回
            finish();
        } else if (v == mBtnSearch) {// 搜索
            searchElevator();
        }
    }

    /**
     * Filters the already loaded mBuildList, with a request only when nothing is loaded in
     * keyword mode. Emptiness and matching both use the trimmed text.
     */
    private void searchElevator() {
        // An untrimmed "  " counts as empty, and the trimmed, lowercased text replaces mKeyWord
        // for every later match.
        String key = mEditSearch.getText().toString();
        if (TextUtils.isEmpty(key.trim())) {
            showToast("查询条件不能为空");
            return;
        }
        mKeyWord = key.trim().toLowerCase();

        // Nothing is loaded yet: in keyword mode the data is fetched again; otherwise the new
        // keyword is kept and the shown list stays as it is.
        if (mBuildList == null || mBuildList.isEmpty()) {
            // The check uses the original Intent keyword, not mKeyWord, to decide whether this is
            // keyword mode; a refetch then filters with the new keyword.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_WORD))) {
                getElevoatorData();
            }
            return;
        }

        mList.clear();
        for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipemntListEntity : mBuildList) {
            // Matches on name or code, so keyword "a1" keeps an entry named "Lift A1-East" even
            // though its code "EV-02" does not match.
            if (equipemntListEntity.equipmentName.toLowerCase().contains(mKeyWord) || equipemntListEntity.equipmentCode.toLowerCase().contains(mKeyWord)) {
                mList.add(equipemntListEntity);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            mTextRemind.setVisibility(View.GONE);
        } else {
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

    private void itemClick(int position) {
        // Guards against a stale position after mList was refiltered.
        if (mList == null || mList.isEmpty() || mList.size() <= position) {
            return;
        }
        RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity bean = mList.get(position);

        // In building mode the entries carry no region or building data of their own, so they are
        // filled from the passed building; in keyword mode initElevatorResponse has already set
        // these fields.
        if (mIntentBuildBean != null) {
            String regionName = mIntentBuildBean.regionName;//区域Name
            String regionId = mIntentBuildBean.regionId;//区域id
            String buildId = mIntentBuildBean.buildingId;//楼栋id
            String buildName = mIntentBuildBean.buildingName;//楼栋name

            bean.regionName = regionName;
            bean.regionId = regionId;
            bean.buildingId = buildId;
            bean.buildingName = buildName;
        }

        EventAction action = new EventAction(EventType.EV_SELECT_ELEVATOR);
        action.data1 = bean;
        EventBusManager.getInstance().post(action);
    }


    private void getElevoatorData() {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        // Requests the facility list of mCommunityId; the callback drives the progress dialog and
        // hands the body to initElevatorResponse.
        EvSelectCommunityService.getInstance().getElevData(mCommunityId, 0, new HttpRequestAbstractCallBack() {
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
            public void onFailureCallBack(HttpException ex, String content) {
                dialogOff();
                showToast(content);
            }
        });
    }

    private void initElevatorResponse(String response) {
        RegionBuildBean bean = JSON.parseObject(response, RegionBuildBean.class);
        // A non-zero code or any missing level of the payload is reported as a generic HTTP
        // failure and leaves the current lists untouched.
        if (bean == null || bean.code != 0 || bean.data == null || bean.data.list == null) {
            showToast(R.string.http_failure);
            return;
        }

        List<RegionBuildBean.DataEntity.ListEntity> listTemp = bean.data.list;// 楼栋下的各个物业类型
        // An empty result returns silently, keeping whatever was listed before.
        if (listTemp.isEmpty()) {
            return;
        }

        mList.clear();
        mBuildList.clear();
        // Flattens every building's equipment into one list, copying each building's region and
        // building fields onto its equipment so that a picked entry carries its location.
        for (RegionBuildBean.DataEntity.ListEntity listEntity : listTemp) {
            List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipemntList = listEntity.equipmentList;// 楼栋下各类企管等设备

            // 去除列表中所有物业类型，将设备列表加入
            if (equipemntList == null || equipemntList.isEmpty()) {
                continue;
            }
            for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipemntListEntity : equipemntList) {
                String lowerName = equipemntListEntity.equipmentName.toLowerCase();
                String lowerCode = equipemntListEntity.equipmentCode.toLowerCase();
                equipemntListEntity.regionName = listEntity.regionName;//区域Name
                equipemntListEntity.regionId = listEntity.regionId;//区域id
                equipemntListEntity.buildingId = listEntity.buildingId;//楼栋id
                equipemntListEntity.buildingName = listEntity.buildingName;//楼栋name
                // Every entry goes into mBuildList whether or not it matches, so later searches
                // can still find it.
                mBuildList.add(equipemntListEntity);
                if (lowerName.contains(mKeyWord) || lowerCode.contains(mKeyWord)) {
                    mList.add(equipemntListEntity);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mList.isEmpty()) {
            mTextRemind.setVisibility(View.GONE);
        } else {
            mTextRemind.setVisibility(View.VISIBLE);
        }
    }

}
