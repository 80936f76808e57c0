/*
 * Lists the allowed values of one parameter slot (paramValue1, 2 or 3) for one equipment category
 * and posts the tapped value back. initView reads the region, the category id, the field name and
 * the caller's row position. getData skips the load when there is no region, and otherwise defers
 * to FmEquipFacilityListActivity. onEquipFacility receives the loaded bean and fills mList from
 * the matching category. A tap posts the value and row position under the event type for that
 * field, then closes the page.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmParamValueAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.List;

/**
 * 主数据：选择设备分类的参数值（paramValue1/2/3 各自的可选值），选中后回传 FM_MASTER_PARAMVALUE1/2/3
 */
public class FmParamValueActivity extends FmEquipFacilityListActivity<String> {

    private String equipmentCategoryId;
    private String field;
    private int mPosition;

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_param_value_select));
        Intent intent = getIntent();
        // The region comes from the "brandRegionId" extra; getData checks it before loading
        // anything.
        regionId = intent.getStringExtra("brandRegionId");
        // The extra's key says facility, but the value is matched against equipment category ids
        // in onEquipFacility.
        equipmentCategoryId = intent.getStringExtra("FmParamValueFacilityCategoryId");
        field = intent.getStringExtra("FIELD");
        // Echoed back as data2 so the caller knows which row the value belongs to.
        mPosition = intent.getIntExtra("POSITION", 0);
        initList(new FmParamValueAdapter(this, mList));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventType type;
                // Any field other than "paramValue2" or "paramValue3", null included, falls back
                // to PARAMVALUE1. This mapping must stay in step with the one in onEquipFacility.
                if ("paramValue2".equals(field)) {
                    type = EventType.FM_MASTER_PARAMVALUE2;
                } else if ("paramValue3".equals(field)) {
                    type = EventType.FM_MASTER_PARAMVALUE3;
                } else {
                    type = EventType.FM_MASTER_PARAMVALUE1;
                }
                EventAction eventAction = new EventAction<>(type);
                // position indexes mList directly, which holds plain value strings, so data1 is
                // the chosen text itself.
                eventAction.data1 = mList.get(position);
                eventAction.data2 = mPosition;
                EventBusManager.getInstance().post(eventAction);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        // An empty or null region makes no request, and the list stays empty.
        if (TextUtils.isEmpty(regionId)) {
            return;
        }
        super.getData();
    }

    /**
     * 取该设备分类下与 field 对应的可选值
     */
    @Override
    protected void onEquipFacility(FmEquipFacilityBean bean) {
        // Returns before the clear, so an empty or missing category list leaves whatever mList
        // already held.
        if (CollectionUtils.isEmpty(bean.getEquipmentCategoryList())) {
            return;
        }
        mList.clear();
        for (FmEquipFacilityBean.EquipmentCategoryListBean category : bean.getEquipmentCategoryList()) {
            // Stops at the first category whose id matches. If none matches, mList ends up empty
            // and the adapter is still refreshed.
            if (category.getEquipmentCategoryId() != null && category.getEquipmentCategoryId().equals(equipmentCategoryId)) {
                List<String> values;
                if ("paramValue2".equals(field)) {
                    values = category.getParamValue2List();
                } else if ("paramValue3".equals(field)) {
                    values = category.getParamValue3List();
                } else {
                    values = category.getParamValue1List();
                }
                // A null or empty value list for the field leaves mList empty rather than failing.
                if (!CollectionUtils.isEmpty(values)) {
                    mList.addAll(values);
                }
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
