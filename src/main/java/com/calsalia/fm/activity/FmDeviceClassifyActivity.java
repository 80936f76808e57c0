/*
 * Equipment-category version of the drill-down picker: it reads equipment categories and their
 * parent ids from the project data. A category with children opens a deeper level of this same
 * screen. A leaf category opens FmDeviceActivity with that category, the current group and no
 * search key. Every level finishes on FMJOB_DEVICE_CALLBACK, the event FmDeviceActivity posts when
 * an item is chosen.
 */
package com.calsalia.fm.activity;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmDeviceClassifyAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.List;

/**
 * 设备分类（逐级展开，数据为该项目的设备设施缓存）：有下级的分类打开下一级，末级分类打开该分类下的设备列表（FmDeviceActivity）；
 * 选好设备后各级分类页一起关闭
 */
public class FmDeviceClassifyActivity extends FmClassifyActivity<FmEquipFacilityBean.EquipmentCategoryListBean> {

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_equip_name));
        readExtras(getIntent());
        initList(new FmDeviceClassifyAdapter(this, mList));
    }

    @Override
    protected List<FmEquipFacilityBean.EquipmentCategoryListBean> categories(FmEquipFacilityBean bean) {
        return bean.getEquipmentCategoryList();
    }

    @Override
    protected String categoryId(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        return entity.getEquipmentCategoryId();
    }

    @Override
    protected String superiorId(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        return entity.getSuperiorId();
    }

    @Override
    protected void openChild(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        // Passes on the project and group unchanged, together with the tapped category's id.
        IntentUtil.startFmDeviceClassifyActivity(mContext, regionId, groupId, entity.getEquipmentCategoryId());
    }

    @Override
    protected void onLeafClick(FmEquipFacilityBean.EquipmentCategoryListBean entity) {
        // The null last argument starts the equipment list with no search key, so only category
        // and group filter it.
        IntentUtil.startFmDeviceActivity(mContext, regionId, entity.getEquipmentCategoryId(), groupId, null);
    }

    @Override
    protected boolean isCloseEvent(EventType type) {
        return type == EventType.FMJOB_DEVICE_CALLBACK;
    }
}
