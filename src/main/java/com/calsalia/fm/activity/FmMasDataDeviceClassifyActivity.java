/*
 * Reuses the device category drill-down of FmDeviceClassifyActivity for master-data entry and adds
 * two launch values, isDevice and position, read in readExtras. openChild passes both on to the
 * next level, so the mode and the row position carry down the whole chain of level pages. At a
 * leaf it either opens the device list or posts the chosen category. Each level page closes on
 * either of two events.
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
 * 主数据：设备分类（逐级展开）。选分类时末级分类回传 FM_MASTER_DEVICE_CLASSIFY；
 * 选上级设备（isDevice）时末级分类打开该分类下的设备列表（FmMasDeviceActivity）
 */
public class FmMasDataDeviceClassifyActivity extends FmDeviceClassifyActivity {

    private boolean isDevice;
    /**
     * Row index from the caller, 0 when the extra is absent. It is never used here except to pass
     * it on.
     */
    private int position;

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);
        isDevice = intent.getBooleanExtra("isDevice", false);
        position = intent.getIntExtra("position", 0);
    }

    @Override
    protected void openChild(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        IntentUtil.startMsDataFmDeviceClassifyActivity(mContext, regionId, entity.getEquipmentCategoryId(), groupId, isDevice, position);
    }

    @Override
    protected void onLeafClick(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        if (isDevice) {
            // The device list receives the same position, so the row index survives into the final
            // device pick.
            IntentUtil.startFmMasDeviceActivity(mContext, regionId, entity.getEquipmentCategoryId(), groupId, null, position);
        } else {
            EventAction eventAction = new EventAction(EventType.FM_MASTER_DEVICE_CLASSIFY);
            eventAction.data1 = entity;
            // data2 carries FmMasterDataEntryFragment.EQUIPMENT; the facility variant sends a
            // different constant here.
            eventAction.data2 = FmMasterDataEntryFragment.EQUIPMENT;
            EventBusManager.getInstance().post(eventAction);
        }
    }

    @Override
    protected boolean isCloseEvent(EventType type) {
        // Listening for both events closes every level whether the user picked a category here or
        // a device further on.
        return type == EventType.FM_MASTER_DEVICE_CLASSIFY || type == EventType.FM_MASTER_SELECT_DEVICE;
    }
}
