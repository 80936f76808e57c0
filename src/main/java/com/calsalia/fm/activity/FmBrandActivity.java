/*
 * Lets the user pick a brand for one equipment category in one region and sends the choice back
 * over the event bus. getData reads the region id, category id and position from the intent. It
 * then loads that region's equipment data from an offline file and makes a network request only
 * when the file gives nothing. initResponse appends the matching category's brands to the list
 * that initView shared with the adapter. Tapping a row posts an FM_MASTER_BRAND event and closes
 * the screen.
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
import com.calsalia.fm.adapter.FmBrandAdapter;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmBrandActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. Callers put the region id, the category id, an int position and a field
     * string under these names.
     */
    public static final String BRANDREGIONID = "brandRegionId";
    public static final String BRANDFACILITYCATEGORYID = "brandFacilityCategoryId";
    public static final String POSITIONN = "POSITION";
    public static final String FIELD = "FIELD";

    private FmBrandAdapter mAdapter;
    private ListView mLv;
    private String regionId;
    private String equipmentCategoryId;

    /**
     * The same list object the adapter was built with. Brands are added to it in place and
     * notifyDataSetChanged redraws the view, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean> fmBrandVoList;
    /**
     * Row position supplied by the caller. It is sent back unchanged as data3, so the receiver can
     * tell which of its rows the chosen brand belongs to.
     */
    private int mPosition;
    private String field;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_brand);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_fix_brand_select));

        fmBrandVoList = new ArrayList<>();

        mLv = (ListView) findViewById(R.id.listView);

        mAdapter = new FmBrandAdapter(this, fmBrandVoList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with no loaded data is ignored, so get(position) is never called on an
                // empty list.
                if (CollectionUtils.isEmpty(fmBrandVoList)) {
                    return;
                }
                FmEquipFacilityBean.EquipmentCategoryListBean.FmBrandVoListBean brandVoListBean = fmBrandVoList.get(position);

                if (brandVoListBean != null) {
                    // Receivers read the brand name from data1, the brand id from data2 and the
                    // caller's position from data3. finish follows, so each opening of the screen
                    // delivers at most one choice.
                    EventAction eventAction = new EventAction<>(EventType.FM_MASTER_BRAND);
                    eventAction.data1 = brandVoListBean.getFmBrandName();
                    eventAction.data2 = brandVoListBean.getFmBrandId();
                    eventAction.data3 = mPosition;
                    EventBusManager.getInstance().post(eventAction);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(FmBrandActivity.BRANDREGIONID);
            equipmentCategoryId = intent.getStringExtra(FmBrandActivity.BRANDFACILITYCATEGORYID);
            // A caller that passes no position gets 0 back in the event.
            mPosition = intent.getIntExtra(FmBrandActivity.POSITIONN, 0);
            field = intent.getStringExtra(FmBrandActivity.FIELD);
        }

        // With no region id nothing is loaded, the list stays empty and the empty view shows.
        if (!TextUtils.isEmpty(regionId)) {
            // The cache file is looked up by region id in the equipment offline folder. Only an
            // empty result goes on to the network.
            String response = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, regionId);
            if (TextUtils.isEmpty(response)) {
                // Reports the request for tracking before it is sent.
                LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_EQUIP_FACILITY, "获取设施设备分类&设施设备数据",ReportBusinessType.NewFM.name());
                FmRequest.getEquipFacility(regionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        initResponse(response);
                        // The dialog is dismissed after parsing, so it covers the list update.
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
            } else {
                initResponse(response);
            }
        }
    }

    /**
     * Finds the category whose id equals equipmentCategoryId and appends its brands. For example,
     * with categories A and B and equipmentCategoryId B, B's brands are added and the loop stops.
     * A failed parse or an empty category list only shows the failure toast.
     */
    private void initResponse(String response) {
        FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(response, FmEquipFacilityBean.class);
        if (fmEquipFacilityBean == null || CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList())) {
            showToast(R.string.http_failure);
            return;
        }

        for (int i = 0; i < fmEquipFacilityBean.getEquipmentCategoryList().size(); i++) {
            if (equipmentCategoryId.equals(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getEquipmentCategoryId())) {
                // A matching category with no brands returns before the notify, so the list stays
                // empty.
                if (CollectionUtils.isEmpty(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getFmBrandVoList())) {
                    return;
                }
                fmBrandVoList.addAll(fmEquipFacilityBean.getEquipmentCategoryList().get(i).getFmBrandVoList());
                break;
            }
        }
        // Also reached when no category matched, in which case the list is unchanged and only the
        // empty view shows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                //返回键
                finish();
                break;
        }
    }


}
