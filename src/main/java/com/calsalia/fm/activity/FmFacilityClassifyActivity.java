/*
 * Shows one level of the project's facility category tree by filling in the hooks of
 * FmClassifyActivity: categories picks the facility categories out of the cached
 * equipment/facility bean, and categoryId and superiorId give each category's own id and its
 * parent's id. Clicking a category either opens another copy of this page one level down or opens
 * the facility list. Every level page watches for the facility-selected event.
 */
package com.calsalia.fm.activity;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmFacilityClassifyAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.List;

/**
 * 设施分类（逐级展开，数据为该项目的设备设施缓存）：有下级的分类打开下一级，末级分类打开该分类下的设施列表（FmFacilityActivity）；
 * 选好设施后各级分类页一起关闭
 */
public class FmFacilityClassifyActivity extends FmClassifyActivity<FmEquipFacilityBean.FacilityCategoryListBean> {

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_facility_name));
        // Reads the launch extras before the list is built; the master-data subclasses override
        // readExtras, call super and then read their own extra flags.
        readExtras(getIntent());
        initList(new FmFacilityClassifyAdapter(this, mList));
    }

    @Override
    protected List<FmEquipFacilityBean.FacilityCategoryListBean> categories(FmEquipFacilityBean bean) {
        return bean.getFacilityCategoryList();
    }

    @Override
    protected String categoryId(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        // The getter is spelled getFactilityCategoryId; the same id goes to the next level and to
        // the facility list.
        return entity.getFactilityCategoryId();
    }

    @Override
    protected String superiorId(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        return entity.getSuperiorId();
    }

    @Override
    protected void openChild(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        // Keeps the same region and group and passes the clicked category's id as the new parent,
        // so the next page lists only that category's children.
        IntentUtil.startFmFacilityClassifyActivity(mContext, regionId, groupId, entity.getFactilityCategoryId());
    }

    @Override
    protected void onLeafClick(FmEquipFacilityBean.FacilityCategoryListBean entity) {
        // Note the argument order here (category before group), which differs from openChild;
        // swapping them would filter the facility list by the wrong id.
        IntentUtil.startFmFacilityActivity(mContext, regionId, entity.getFactilityCategoryId(), groupId, null);
    }

    @Override
    protected boolean isCloseEvent(EventType type) {
        // Matching only this event type means every stacked level page closes on the same facility
        // callback, whatever level the user started from.
        return type == EventType.FMJOB_FACILITY_CALLBACK;
    }
}
