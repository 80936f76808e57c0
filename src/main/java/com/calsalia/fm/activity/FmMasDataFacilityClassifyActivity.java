/*
 * Reuses the facility category drill-down of FmFacilityClassifyActivity for master-data entry and
 * adds two launch values, isSelectFacility and position, read after the parent's extras. openChild
 * passes both on to the next level, so every page in the chain works in the same mode and keeps
 * the caller's row position. At a leaf it either opens the facility list or posts the chosen
 * category.
 */
package com.calsalia.fm.activity;

import android.content.Intent;

import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.fragment.FmMasterDataEntryFragment;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * 主数据：设施分类（逐级展开）。选分类时末级分类回传 FM_MASTER_FACILITY_CLASSIFY；
 * 选设施（isSelectFacility）时末级分类打开该分类下的设施列表（FmMasFacilityActivity）
 */
public class FmMasDataFacilityClassifyActivity extends FmFacilityClassifyActivity {

    private boolean isSelectFacility;
    /**
     * Row index from the caller, 0 when absent; it is only forwarded, never read here.
     */
    private int position;

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);
        isSelectFacility = intent.getBooleanExtra("isSelectFacility", false);
        position = intent.getIntExtra("position", 0);
    }

    @Override
    protected void openChild(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        IntentUtil.startMasDataFmFacilityClassifyActivity(mContext, regionId, groupId, entity.getFactilityCategoryId(), isSelectFacility, position);
    }

    @Override
    protected void onLeafClick(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        if (isSelectFacility) {
            IntentUtil.startFmMasFacilityActivity(mContext, regionId, entity.getFactilityCategoryId(), groupId, null, position);
        } else {
            EventAction eventAction = new EventAction(EventType.FM_MASTER_FACILITY_CLASSIFY);
            eventAction.data1 = entity;
            // data2 carries FmMasterDataEntryFragment.DIVICE, where the device variant sends
            // EQUIPMENT.
            eventAction.data2 = FmMasterDataEntryFragment.DIVICE;
            EventBusManager.getInstance().post(eventAction);
        }
    }

    @Override
    protected boolean isCloseEvent(EventType type) {
        // FMJOB_FACILITY_CALLBACK is kept from the parent, so choosing a facility in the list
        // still closes every level, while the classify event covers picking a category directly.
        return type == EventType.FM_MASTER_FACILITY_CLASSIFY || type == EventType.FMJOB_FACILITY_CALLBACK;
    }
}
