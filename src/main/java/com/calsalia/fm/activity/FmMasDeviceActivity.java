/*
 * Shows a tappable list of equipment for one region, read from the offline cache, and reports the
 * tapped item over the event bus. getData reads the launch extras and parses the cached JSON for
 * the region id. It then drops entries whose category, and group if one was given, do not match,
 * and copies the rest into mList, the list the adapter was built on in initView. Tapping a row
 * posts FM_MASTER_SELECT_DEVICE. The screen closes when it receives that event or either job
 * callback. getData needs initView to have run first, because it calls notifyDataSetChanged on the
 * adapter created there.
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
import com.calsalia.fm.adapter.FmMasDeviceAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施设备
 */
public class FmMasDeviceActivity extends QdBaseActivity implements View.OnClickListener {

    private ListView mListView;
    private FmMasDeviceAdapter mAdapter;
    /**
     * Backing list of the adapter; it is refilled in place with clear and addAll so the adapter
     * sees new rows without being rebuilt.
     */
    private List<FmEquipFacilityBean.EquipmentListBean> mList;
    /**
     * mSearchEquipmentList holds the parsed cache and is filtered in place; mOriginalEquipmentList
     * is a separate list holding the filtered result.
     */
    private ArrayList<FmEquipFacilityBean.EquipmentListBean> mSearchEquipmentList, mOriginalEquipmentList;
    /**
     * Row position handed in by the launching screen, sent back unchanged as data3 so the caller
     * knows which of its rows the pick belongs to.
     */
    private int mPosition;                             // 列表item位置

    /**
     * Extra keys the launching screen must use; category and group drive the filter, region picks
     * the cache file.
     */
    public static final String INTENT_EQUIPMENT_CATEGORY_ID = "equipmentCategoryId";// 设备分类id
    public static final String INTENT_SEARCH_KEY = "searchKey";
    public static final String INTENT_GROUPID = "groupId";
    public static final String INTENT_REGIONID = "regionId";
    public static final String INTENT_POSITION = "position";

    private String mEquipmentCategoryId;   // 设备分类id
    private String mGroupId;               // 共享分组id
    private String mSearchKey;             // 输入框内容
    private String mRegionId;              //当前区域的id

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_mas_device);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_equip_name));
        mListView = findViewById(R.id.listView);

        mList = new ArrayList<>();
        mAdapter = new FmMasDeviceAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // The empty view shows whenever nothing survives the filter or no cache could be read.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick(position);
            }
        });
    }

    /**
     * FM_MASTER_SELECT_DEVICE is also what itemClick posts, so if this screen receives its own
     * selection event it closes after a pick.
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null){
            return;
        }
        switch (action.getType()) {
            case FMJOB_FACILITY_CALLBACK:
                finish();
                break;
            case FMJOB_DEVICE_CALLBACK:
                finish();
                break;
            case FM_MASTER_SELECT_DEVICE:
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
            mEquipmentCategoryId = intent.getStringExtra(INTENT_EQUIPMENT_CATEGORY_ID);
            mGroupId = intent.getStringExtra(INTENT_GROUPID);
            mSearchKey = intent.getStringExtra(INTENT_SEARCH_KEY);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            mRegionId = intent.getStringExtra(INTENT_REGIONID);
            mPosition = intent.getIntExtra(INTENT_POSITION, 0);
        }

        // Without a region id no cache is read, the list field stays null and the check below
        // returns, leaving the screen empty.
        if (!TextUtils.isEmpty(mRegionId)) {
            // The region id names the file inside the offline equipment folder; the parsed bean
            // carries both equipment and facility lists.
            String contentEquip = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")},
                    mRegionId);
            FmEquipFacilityBean fmEquipmentBean = JSON.parseObject(contentEquip, FmEquipFacilityBean.class);
            // Missing or unparsable content gives a null bean, and the screen stays on its empty
            // view.
            if (fmEquipmentBean == null) {
                return;
            }
            mSearchEquipmentList = fmEquipmentBean.getEquipmentList();
        }

        if (CollectionUtils.isEmpty(mSearchEquipmentList)){
            return;
        }

        // 拷贝原生数据
        mOriginalEquipmentList = new ArrayList<>();

        // Items to drop are collected first and removed after the loop, so the indexed loop never
        // sees the list shrink beneath it.
        List<FmEquipFacilityBean.EquipmentListBean> removeList = new ArrayList<>();

        // 根据分类和分组过滤掉离线缓存的数据
        if (!TextUtils.isEmpty(mEquipmentCategoryId)) {
            int size = mSearchEquipmentList.size();
            for (int i = 0; i < size; i++) {

                FmEquipFacilityBean.EquipmentListBean invitiItem = mSearchEquipmentList.get(i);
                if(invitiItem != null){
                    // Example with category "A" and group "G1": (A,G1) stays, (A,G2) and (B,G1)
                    // go; with no group id (A,G2) stays. Without a category id nothing is
                    // filtered, even if a group is set, and null items are never removed.
                    if(!mEquipmentCategoryId.equals(invitiItem.getEquipmentCategoryId())){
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
            // removeAll matches by the bean's equals, so every entry equal to a collected one is
            // dropped.
            mSearchEquipmentList.removeAll(removeList);
        }

        mOriginalEquipmentList.addAll(mSearchEquipmentList);

        if (mList != null) {
            mList.clear();
            mList.addAll(mOriginalEquipmentList);
        }
        // Redraws the list from the refilled mList.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    /**
     * The adapter was built on mList, so the clicked row index is also the index into mList.
     */
    private void itemClick(int position) {
        FmEquipFacilityBean.EquipmentListBean equipmentListBean = mList.get(position);

        // 返回编码+名称、设备id、列表item的位置
        EventAction action = new EventAction(EventType.FM_MASTER_SELECT_DEVICE);
        // data1 joins code and name with two spaces for display; data2 carries the id the caller
        // stores.
        action.data1 = equipmentListBean.getEquipmentCode() + "  " + equipmentListBean.getEquipmentName();
        action.data2 = equipmentListBean.getEquipmentId();
        action.data3 = mPosition;
        EventBusManager.getInstance().post(action);
    }
}
