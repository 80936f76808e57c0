/*
 * Shows a tappable list of facilities for one region and reports the tapped facility over the
 * event bus. getData reads category, group, region and position extras. It then reads the same
 * offline equipment cache file the device screen uses, but takes its facility list. Entries are
 * filtered by category and, when given, by group, and the result is put into mList, which backs
 * the adapter from initView. A tap posts FMJOB_FACILITY_CALLBACK with the whole facility bean.
 * That same event type closes this screen, as does FMJOB_DEVICE_CALLBACK.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmMasFacilityAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施设备
 */
public class FmMasFacilityActivity extends QdBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private FmMasFacilityAdapter mAdapter;
    /**
     * Backing list of the adapter, refilled in place so the adapter built in initView keeps
     * working.
     */
    private List<FacilityListBean> mList;
    /**
     * mSearchFacilityList is filtered in place; mOriginalFacilityList keeps a separate copy of the
     * filtered result.
     */
    private ArrayList<FacilityListBean> mSearchFacilityList, mOriginalFacilityList;

    public static final String INTENT_FACILITY_CATEGORY_ID = "facilityCategoryId";// 设施分类id
    public static final String INTENT_GROUPID = "groupId";
    /**
     * Same key string, "position", as the device screen's position extra, so a caller can pass its
     * row index the same way to both.
     */
    public static final String PISITION = "position";
    public static final String INTENT_REGIONID = "regionId";

    private String mFacilityCategoryId;   // 设施分类id
    private String mGroupId;               // 共享分组id
    private String mRegionId;              //当前区域的id
    /**
     * Row position from the caller, returned untouched as data2 of the callback.
     */
    private int mPosition;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_facility);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.fm_scan_master_data_facility_name));

        mListView = findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new FmMasFacilityAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null){
            return;
        }
        // FMJOB_FACILITY_CALLBACK is what itemClick posts, so if the screen receives its own pick
        // it finishes.
        switch (action.getType()) {

            case FMJOB_FACILITY_CALLBACK:
                finish();
                break;
            case FMJOB_DEVICE_CALLBACK:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void getData() {


        Intent intent = getIntent();
        if (intent != null) {
            mFacilityCategoryId = intent.getStringExtra(INTENT_FACILITY_CATEGORY_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            mPosition = intent.getIntExtra(PISITION, 0);
        }

        // No region id means no cache read; the field stays null and the empty check below
        // returns.
        if (!TextUtils.isEmpty(mRegionId)) {
            // The facility list comes from the equipment offline folder, the same per-region file
            // that holds the equipment list.
            String contentEquip = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")},
                    mRegionId);
            FmEquipFacilityBean fmEquipmentBean = JSON.parseObject(contentEquip, FmEquipFacilityBean.class);
            if (fmEquipmentBean == null) {
                return;
            }
            mSearchFacilityList = fmEquipmentBean.getFacilityList();
        }

        if(CollectionUtils.isEmpty(mSearchFacilityList)){
            return;
        }


        // 拷贝原生数据
        mOriginalFacilityList = new ArrayList<>();

        // Removal is deferred until after the loop so indices stay valid while iterating.
        List<FacilityListBean> removeList = new ArrayList<>();

        // 根据分类和分组过滤掉离线缓存的数据
        if (!TextUtils.isEmpty(mFacilityCategoryId)) {
            int size = mSearchFacilityList.size();
            for (int i = 0; i < size; i++) {

                FacilityListBean invitiItem = mSearchFacilityList.get(i);
                if(invitiItem != null){
                    // Category must match exactly; a non-empty group id must match as well. With
                    // no category id every entry is kept, and null entries are never removed.
                    if(!mFacilityCategoryId.equals(invitiItem.getFacilityCategoryId())){
                        removeList.add(invitiItem);
                    }else {
                        if(!TextUtils.isEmpty(mGroupId) && !mGroupId.equals(invitiItem.getGroupId())){
                            removeList.add(invitiItem);
                        }
                    }
                }

            }
        }

        if(!CollectionUtils.isEmpty(removeList)){
            mSearchFacilityList.removeAll(removeList);
        }

        mOriginalFacilityList.addAll(mSearchFacilityList);

        if (mList != null) {
            mList.clear();
            // Fills from the filtered list, which at this point holds the same items as
            // mOriginalFacilityList.
            mList.addAll(mSearchFacilityList);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    private void itemClick(int position) {
        // Row index maps straight into mList, the adapter's own list.
        FacilityListBean facilityListBean = mList.get(position);

        EventAction action = new EventAction(EventType.FMJOB_FACILITY_CALLBACK);
        // Unlike the device screen, the whole bean is sent, so the receiver reads the fields it
        // needs itself.
        action.data1 = facilityListBean;
        action.data2 = mPosition;
        EventBusManager.getInstance().post(action);
    }
}
