/*
 * Lists one project's facilities for picking, filtered by the facility category, group and search
 * key taken from the intent. Each data arrival, cached or from the network, rebuilds mList from
 * scratch. A tap posts the chosen facility as FMJOB_FACILITY_CALLBACK and closes the page.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmFacilityAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * 设备列表：该项目下某设备分类（和分组）的设备，可按关键字（编码或名称）过滤；选中后回传 FMJOB_FACILITY_CALLBACK
 */
public class FmFacilityActivity extends FmEquipFacilityListActivity<FacilityListBean> {

    private String mCategoryId;
    private String mGroupId;
    private String mSearchKey;

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_equipment));
        Intent intent = getIntent();
        regionId = intent.getStringExtra("regionId");
        mCategoryId = intent.getStringExtra("facilityCategoryId");
        mGroupId = intent.getStringExtra("groupId");
        mSearchKey = intent.getStringExtra("searchKey");
        initList(new FmFacilityAdapter(this, mList));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventAction eventAction = new EventAction(EventType.FMJOB_FACILITY_CALLBACK);
                eventAction.data1 = mList.get(position);
                EventBusManager.getInstance().post(eventAction);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        // No project id means no request, so the empty view stays.
        if (TextUtils.isEmpty(regionId)) {
            return;
        }
        super.getData();
    }

    @Override
    protected void onEquipFacility(FmEquipFacilityBean bean) {
        // An empty facility list keeps the rows already shown.
        if (CollectionUtils.isEmpty(bean.getFacilityList())) {
            return;
        }
        mList.clear();
        for (FacilityListBean item : bean.getFacilityList()) {
            // Each filter applies only when it is set. Example: group "G2" with no category or key
            // keeps every facility of group G2, whatever its category.
            if (!TextUtils.isEmpty(mCategoryId) && !mCategoryId.equals(item.getFacilityCategoryId())) {
                continue;
            }
            if (!TextUtils.isEmpty(mGroupId) && !mGroupId.equals(item.getGroupId())) {
                continue;
            }
            if (!TextUtils.isEmpty(mSearchKey) && !(contains(item.getFacilityCode(), mSearchKey) || contains(item.getFacilityName(), mSearchKey))) {
                continue;
            }
            mList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Case-sensitive substring check; a null code or name never matches.
     */
    private boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
