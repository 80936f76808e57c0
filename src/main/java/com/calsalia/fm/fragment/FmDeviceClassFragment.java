/*
 * Shows the facility categories (type 1) or equipment categories (type 2) of the chosen region and
 * group. initView picks the first region. getGroupData loads that region's groups from an offline
 * file or the network and picks the first group, and getChildData then loads the region's
 * categories and items the same way. initResponse screens that data down to the current group and
 * lists the children of one root category. Region and group choices posted on the event bus rerun
 * the matching load step, and the public filter methods read the screened fields.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmComActivity;
import com.calsalia.fm.adapter.FmDeviceClassAdapter;
import com.calsalia.fm.adapter.FmFacilityClassNewAdapter;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmGroupBean;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FmDeviceClassFragment extends QdBaseFragment {
    /**
     * Values other than 1 or 2 create no adapter, so initResponse and the empty-group branch then
     * change nothing.
     */
    private int mType;//1设施 2设备
    private TextView mTvCommunity;//当前小区
    /**
     * Read from the arguments; its first entry becomes the default region.
     */
    private ArrayList<NewFmCommunityBean.RegionlistBean> mRegionList;

    private TextView mTvGroup;//当前分组
    /**
     * Set from the first group of a load or from an FM_GROUP_INFO event, and set to empty when the
     * region has no groups. Screening keeps only items whose group id equals it.
     */
    private String mGroupId;//当前分组Id
    private String mRegionId;//当前小区Id

    private RecyclerView mRecyclerView;

    private FmFacilityClassNewAdapter mFacilityAdapter;
    private FmDeviceClassAdapter mDeviceClassAdapter;

    /**
     * These four hold the lists from the response until screeningFacilityData or
     * screeningDeviceData replaces them with screened copies; the public filter methods read the
     * screened versions.
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> facilityCategoryList;//设施类型
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> equipmentCategoryList;//设备类型
    private List<FmEquipFacilityBean.EquipmentListBean> equipmentList;//设备列表
    private List<FacilityListBean> facilityList;//设施列表
    /**
     * These two back the adapters; the same instances are cleared and refilled in place, so the
     * adapters keep pointing at them.
     */
    private List<FmEquipFacilityBean.FacilityCategoryListBean> mFacilityList;
    private List<FmEquipFacilityBean.EquipmentCategoryListBean> mDeviceList;

    /**
     * When empty, initResponse lists the children of the first root category; otherwise it lists
     * the children of this id.
     */
    private String mSuperiorId;//上级Id

    /**
     * Type and region list travel in the arguments bundle and are read back in onQdCreated.
     */
    public static FmDeviceClassFragment newInstance(int type, ArrayList<NewFmCommunityBean.RegionlistBean> regionList) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("regionData", regionList);
        FmDeviceClassFragment fragment = new FmDeviceClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fm_device_class;
    }

    @Override
    protected void onQdCreated(Bundle qdBundle) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mRegionList = bundle.getParcelableArrayList("regionData");
        }
    }

    @Override
    protected void initView() {
        // Without regions the views, adapters and click listeners are never set up, which is why
        // the event handler checks the labels for null.
        if (CollectionUtils.isEmpty(mRegionList)) {
            showToast("暂未获取到小区数据");
            return;
        }
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mTvGroup = (TextView) findViewById(R.id.tv_group);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mType == 1) {
            mFacilityList = new ArrayList<>();
            mFacilityAdapter = new FmFacilityClassNewAdapter(this, mFacilityList);
            mRecyclerView.setAdapter(mFacilityAdapter);
        } else if (mType == 2) {
            mDeviceList = new ArrayList<>();
            mDeviceClassAdapter = new FmDeviceClassAdapter(this, mDeviceList);
            mRecyclerView.setAdapter(mDeviceClassAdapter);
        }

        mTvCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmComActivity.getInstance(mContext, mType, mRegionList);
            }
        });

        mTvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Groups are loaded per region, so the group picker needs a region id first.
                if (TextUtils.isEmpty(mRegionId)) {
                    showToast("请先选择小区");
                    return;
                }
                IntentUtil.startFmGroupActivity(mContext, mType, mRegionId);
            }
        });
        // The first region is the default, and its label stays clickable only when there is more
        // than one region to pick from.
        mTvCommunity.setText(mRegionList.get(0).getRegionName());
        mRegionId = mRegionList.get(0).getRegionId();
        getGroupData();
        mTvCommunity.setEnabled(mRegionList.size() == 1 ? false : true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    private void getGroupData() {
        if (!TextUtils.isEmpty(mRegionId)) {
            // The offline cache is keyed by region id. Non-empty content found there replaces the
            // network request and is parsed by dealGroupData just like a server response.
            String filePath = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")}, mRegionId);
            if (!TextUtils.isEmpty(filePath)) {
                dealGroupData(filePath);
            } else {
                LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_GROUPLIST, "获取分组数据", ReportBusinessType.NewFM.name());
                FmRequest.getGroupList(mRegionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {

                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dealGroupData(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        showToast(msg);
                    }
                });
            }

        }
    }

    /**
     * Selects the first group of the parsed list and loads its data, or clears the shown list when
     * the region has no groups.
     */
    private void dealGroupData(String result) {//返回数据处理

        try {
            // A parse failure or a missing bean ends in the catch below, which shows the generic
            // failure message and refreshes the list so it matches its current contents.
            FmGroupBean groupBean = JSON.parseObject(result, FmGroupBean.class);
            List<FmGroupBean.GrouplistBean> groupList = groupBean.getGrouplist();
            if (!CollectionUtils.isEmpty(groupList)) {
                mTvGroup.setText(groupList.get(0).getGroupName());
                mGroupId = groupList.get(0).getGroupId();
                getChildData();
                // The group label stays clickable only when there are several groups to choose
                // between.
                mTvGroup.setEnabled(groupList.size() == 1 ? false : true);
            } else {
                // With no groups, the rows left over from an earlier region are cleared so they do
                // not appear under the new one.
                showToast("暂无分组数据");
                mTvGroup.setText("请选择分组");
                mGroupId = "";
                mTvGroup.setEnabled(false);

                if (mType == 1) {
                    mFacilityList.clear();
                    mFacilityAdapter.notifyDataSetChanged();
                } else if (mType == 2) {
                    mDeviceList.clear();
                    mDeviceClassAdapter.notifyDataSetChanged();
                }
            }


        } catch (Exception e) {
            // Exceptions from getChildData also land here when it reads cached data, because
            // initResponse then runs synchronously inside this try. Network callbacks run later
            // and are not covered.
            e.printStackTrace();
            showToast(R.string.http_failure);
            if (mFacilityAdapter != null) {
                mFacilityAdapter.notifyDataSetChanged();
            }
            if (mDeviceClassAdapter != null) {
                mDeviceClassAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Region and group choices posted on the event bus arrive here. data3 carries the type, so a
     * facility fragment and an equipment fragment listening at the same time each act only on
     * their own choices.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case FM_COMMUNITY_INFO:
                // A new region makes the current group meaningless, so the group list is reloaded,
                // and that reload in turn reloads the categories.
                if (mTvCommunity != null && mType == ((Integer) event.data3)) {
                    mTvCommunity.setText((String) event.data1);
                    mRegionId = (String) event.data2;
                    //重新获取分组数据
                    getGroupData();
                }
                break;
            case FM_GROUP_INFO:
                // A new group only changes which items pass screening, so only the category data
                // is reloaded.
                if (mTvGroup != null && mType == ((Integer) event.data3)) {
                    mTvGroup.setText((String) event.data1);
                    mGroupId = (String) event.data2;
                    //更新分组的相关数据
                    getChildData();
                }
                break;
            case FMJOB_DEVICE_CALLBACK:
            case FMJOB_FACILITY_CALLBACK:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    //获取设施设备分类及设施设备数据
    private void getChildData() {
        // Both the cache and the request are keyed by region id only. Narrowing to mGroupId
        // happens later, during screening, so each call reloads and rescreens the whole region.
        if (!TextUtils.isEmpty(mRegionId)) {
            String filePath = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")}, mRegionId);
            if (!TextUtils.isEmpty(filePath)) {
                initResponse(filePath);
            } else {
                LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_EQUIP_FACILITY, "获取设施设备分类&设施设备数据", ReportBusinessType.NewFM.name());
                FmRequest.getEquipFacility(mRegionId, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        // The progress dialog covers only the network path; cached data is handled
                        // without it.
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        initResponse(result);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
            }
        }
    }

    /**
     * Parses the category payload, screens it for the current group and refills the list for the
     * fragment's type. A null parse result only shows a failure message and keeps the current
     * rows.
     */
    private void initResponse(String result) {
        FmEquipFacilityBean equipFacilityBean = JSON.parseObject(result, FmEquipFacilityBean.class);
        if (equipFacilityBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (mType == 1) {
            mFacilityList.clear();
            facilityCategoryList = equipFacilityBean.getFacilityCategoryList();
            facilityList = equipFacilityBean.getFacilityList();
            screeningFacilityData();

            // With no superior id, the categories whose superior id is "-1" act as roots, and only
            // the first root's children are listed. Example: roots R1 and R2, with A and B under
            // R1, show A and B.
            if (TextUtils.isEmpty(mSuperiorId)) {
                List<FmEquipFacilityBean.FacilityCategoryListBean> filterFacilityResultOne;
                filterFacilityResultOne = filterFacilityData("-1");
                if (!CollectionUtils.isEmpty(filterFacilityResultOne)) {
                    mFacilityList.addAll(filterFacilityData(filterFacilityResultOne.get(0).getFactilityCategoryId()));
                }
            } else {
                mFacilityList.addAll(filterFacilityData(mSuperiorId));
            }
            mFacilityAdapter.notifyDataSetChanged();
        } else if (mType == 2) {
            mDeviceList.clear();
            equipmentCategoryList = equipFacilityBean.getEquipmentCategoryList();
            equipmentList = equipFacilityBean.getEquipmentList();
            screeningDeviceData();
            if (TextUtils.isEmpty(mSuperiorId)) {
                List<FmEquipFacilityBean.EquipmentCategoryListBean> filterResultOne;
                filterResultOne = filterDeviceData("-1");
                if (!CollectionUtils.isEmpty(filterResultOne)) {
                    mDeviceList.addAll(filterDeviceData(filterResultOne.get(0).getEquipmentCategoryId()));
                }
            } else {
                mDeviceList.addAll(filterDeviceData(mSuperiorId));
            }
            mDeviceClassAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Narrows the category tree to the current group. Facilities of other groups are dropped. A
     * category is dropped when no current-group facility uses it and, unless it sits in the
     * deepest level, none of its children in the next deeper level survived. Levels are handled
     * deepest first, so removals cascade upward, and the results replace facilityList and
     * facilityCategoryList.
     */
    private void screeningFacilityData() {

        // 用来存放按层级区分的设施分类,格式：1 : list
        Map<String, List<FmEquipFacilityBean.FacilityCategoryListBean>> facilityMap = new HashMap<>();
        // 用来存放层级
        List<String> levelList = new ArrayList<>();
        // 用来存放当前分组下有设施的设施分类Id
        List<String> jobsFacilityCategoryId = new ArrayList<>();

        // Working on copies lets the loops iterate the originals while removals are collected and
        // applied afterwards.
        List<FmEquipFacilityBean.FacilityCategoryListBean> newFacilityCategoryList = new ArrayList<>(facilityCategoryList);
        List<FacilityListBean> newFacilities = new ArrayList<>(facilityList);

        // 构造facilityMap
        for (FmEquipFacilityBean.FacilityCategoryListBean facilityCategory : facilityCategoryList) {
            String currentLevel = facilityCategory.getClassificationLevel();
            if (!levelList.contains(currentLevel)) {
                levelList.add(currentLevel);
            }
            List<FmEquipFacilityBean.FacilityCategoryListBean> temp = facilityMap.get(currentLevel);
            if (temp == null || temp.isEmpty()) {
                temp = new ArrayList<>();
                facilityMap.put(currentLevel, temp);
            }
            temp.add(facilityCategory);
        }

        // 构造jobsFacilityCategoryId
        List<FacilityListBean> removeFacilityList = new ArrayList<>();
        for (FacilityListBean facility : newFacilities) {
            String groupId = facility.getGroupId();
            String facilityCategoryId = facility.getFacilityCategoryId();
            // Items of other groups are only collected here and removed after the loop, since
            // removing from newFacilities during the for-each loop would throw
            // ConcurrentModificationException.
            if (!groupId.equals(mGroupId)) { //1.设施数据的分组ID不在我当前选择的分组
                removeFacilityList.add(facility);
                continue;
            }
            // Only categories holding at least one facility of the current group end up in this
            // list.
            if (!jobsFacilityCategoryId.contains(facilityCategoryId)) {
                jobsFacilityCategoryId.add(facilityCategoryId);
            }
        }

        // 根据level来判断
        Collections.sort(levelList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });
        // 排除层级"-1"
        levelList.remove("-1");

        List<FmEquipFacilityBean.FacilityCategoryListBean> removeFacilityCategory = new ArrayList<>();
        // Worked case: C at level 3 has no facility; its parent B at level 2 has none and no other
        // child; B's parent A at level 1 has a facility. Pass i=0 drops C. Pass i=1 finds no
        // surviving level-3 category pointing at B and drops B. Pass i=2 keeps A because A's own
        // id is in jobsFacilityCategoryId.
        for (int i = 0; i < levelList.size(); i++) {
            List<FmEquipFacilityBean.FacilityCategoryListBean> temp = facilityMap.get(levelList.get(i));
            List<FmEquipFacilityBean.FacilityCategoryListBean> categoryList = new ArrayList<>();
            for (FmEquipFacilityBean.FacilityCategoryListBean faci : temp) {
                String facilityCategoryId = faci.getFactilityCategoryId();
                if (!jobsFacilityCategoryId.contains(facilityCategoryId)) { //当前分组下没有此分类的设施
                    if (i == 0) { //最底部的层级
                        categoryList.add(faci);
                    } else { // 去下一层找是否有保留的子分类
                        // childLevel is the map's list for the next deeper level, already pruned
                        // in place by the previous pass, so only surviving children count.
                        List<FmEquipFacilityBean.FacilityCategoryListBean> childLevel = facilityMap.get(levelList.get(i - 1));
                        boolean isHasChild = false;
                        for (FmEquipFacilityBean.FacilityCategoryListBean child : childLevel) {
                            String temId = child.getSuperiorId();
                            if (temId.equals(facilityCategoryId)) {
                                isHasChild = true;
                                break;
                            }
                        }
                        if (!isHasChild) {
                            categoryList.add(faci);
                        }
                    }
                }
            }
            // Pruning the map's own list is what lets the next, shallower pass see which children
            // remain.
            temp.removeAll(categoryList);
            removeFacilityCategory.addAll(categoryList);
        }
        // The screened copies replace the fields, so the public filter methods see only data of
        // the current group.
        newFacilities.removeAll(removeFacilityList);
        newFacilityCategoryList.removeAll(removeFacilityCategory);

        this.facilityList = newFacilities;
        this.facilityCategoryList = newFacilityCategoryList;
    }

    /**
     * 筛选设施列表
     *
     * @param superiorId 上级id
     */
    public List<FmEquipFacilityBean.FacilityCategoryListBean> filterFacilityData(String superiorId) {
        List<FmEquipFacilityBean.FacilityCategoryListBean> list = new ArrayList<>();
        for (int i = 0; i < facilityCategoryList.size(); i++) {
            FmEquipFacilityBean.FacilityCategoryListBean bean = facilityCategoryList.get(i);
            if (superiorId.equals(bean.getSuperiorId())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Returns a copy of the screened facilities that belong to the given category and, when a
     * group is selected, to the current group. An empty category id skips filtering and returns
     * all screened facilities. Example: f1 (category A, group g) and f2 (category B, group g),
     * with facilCateId A and mGroupId g, mark f2, so only f1 is returned. A bean caught by both
     * checks is marked twice, which removeAll tolerates.
     */
    public List<FacilityListBean> filterFacilityLastData(String facilCateId) {
        List<FacilityListBean> temp = new ArrayList<>(facilityList);
        List<FacilityListBean> tempBean = new ArrayList<>();
        if (!TextUtils.isEmpty(facilCateId)) {
            int listSize = temp.size();
            for (int i = 0; i < listSize; i++) {
                FacilityListBean bean = temp.get(i);
                if (bean != null && !facilCateId.equals(bean.getFacilityCategoryId())) {
                    tempBean.add(bean);
                }
                if (!TextUtils.isEmpty(mGroupId) && !mGroupId.equals(bean.getGroupId())) {
                    tempBean.add(bean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(tempBean)) {
            temp.removeAll(tempBean);
        }
        return temp;
    }

    /**
     * Applies the same screening as screeningFacilityData to equipment categories and equipment.
     * Items of other groups are dropped, empty categories are pruned from the deepest level
     * upward, and the screened copies replace equipmentList and equipmentCategoryList.
     */
    private void screeningDeviceData() {
        // 用来存放按层级区分的设备分类,格式：1 : list
        Map<String, List<FmEquipFacilityBean.EquipmentCategoryListBean>> equipmentMap = new HashMap<>();
        // 用来存放层级
        List<String> levelList = new ArrayList<>();
        // 用来存放当前分组下有设备的设备分类Id
        List<String> jobsEquipmentCategoryId = new ArrayList<>();

        List<FmEquipFacilityBean.EquipmentCategoryListBean> newEquipmentCategoryList = new ArrayList<>(equipmentCategoryList);
        List<FmEquipFacilityBean.EquipmentListBean> newEquipments = new ArrayList<>(equipmentList);

        // 构造equipmentMap
        for (FmEquipFacilityBean.EquipmentCategoryListBean equipmentCategory : equipmentCategoryList) {
            String currentLevel = equipmentCategory.getClassificationLevel();
            if (!levelList.contains(currentLevel)) {
                levelList.add(currentLevel);
            }
            List<FmEquipFacilityBean.EquipmentCategoryListBean> temp = equipmentMap.get(currentLevel);
            if (temp == null || temp.isEmpty()) {
                temp = new ArrayList<>();
                equipmentMap.put(currentLevel, temp);
            }
            temp.add(equipmentCategory);
        }

        // 构造jobsEquipmentCategoryId
        List<FmEquipFacilityBean.EquipmentListBean> removeFacilityList = new ArrayList<>();
        for (FmEquipFacilityBean.EquipmentListBean equipment : newEquipments) {
            String groupId = equipment.getGroupId();
            String equipmentCategoryId = equipment.getEquipmentCategoryId();
            if (!groupId.equals(mGroupId)) { //1.设备数据的分组ID不在我当前选择的分组
                removeFacilityList.add(equipment);
                continue;
            }
            if (!jobsEquipmentCategoryId.contains(equipmentCategoryId)) {
                jobsEquipmentCategoryId.add(equipmentCategoryId);
            }
        }

        // 根据level来判断
        Collections.sort(levelList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });
        // 排除层级"-1"
        levelList.remove("-1");

        List<FmEquipFacilityBean.EquipmentCategoryListBean> removeEquipmentCategory = new ArrayList<>();
        for (int i = 0; i < levelList.size(); i++) {
            List<FmEquipFacilityBean.EquipmentCategoryListBean> temp = equipmentMap.get(levelList.get(i));
            List<FmEquipFacilityBean.EquipmentCategoryListBean> categoryList = new ArrayList<>();
            for (FmEquipFacilityBean.EquipmentCategoryListBean equip : temp) {
                String equipmentCategoryId = equip.getEquipmentCategoryId();
                if (!jobsEquipmentCategoryId.contains(equipmentCategoryId)) { //当前分组下没有此分类的设备
                    if (i == 0) { //最底部的层级
                        categoryList.add(equip);
                    } else { // 去下一层找是否有保留的子分类
                        List<FmEquipFacilityBean.EquipmentCategoryListBean> childLevel = equipmentMap.get(levelList.get(i - 1));
                        boolean isHasChild = false;
                        for (FmEquipFacilityBean.EquipmentCategoryListBean child : childLevel) {
                            String temId = child.getSuperiorId();
                            if (temId.equals(equipmentCategoryId)) {
                                isHasChild = true;
                                break;
                            }
                        }
                        if (!isHasChild) {
                            categoryList.add(equip);
                        }
                    }
                }
            }
            // As in the facility screening, pruning in place here feeds the child check of the
            // next shallower level.
            temp.removeAll(categoryList);
            removeEquipmentCategory.addAll(categoryList);
        }
        newEquipments.removeAll(removeFacilityList);
        newEquipmentCategoryList.removeAll(removeEquipmentCategory);

        this.equipmentList = newEquipments;
        this.equipmentCategoryList = newEquipmentCategoryList;
    }

    /**
     * 筛选设备列表
     *
     * @param superiorId 上级id
     */
    public List<FmEquipFacilityBean.EquipmentCategoryListBean> filterDeviceData(String superiorId) {
        List<FmEquipFacilityBean.EquipmentCategoryListBean> list = new ArrayList<>();
        for (int i = 0; i < equipmentCategoryList.size(); i++) {
            FmEquipFacilityBean.EquipmentCategoryListBean bean = equipmentCategoryList.get(i);
            if (superiorId.equals(bean.getSuperiorId())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Returns a copy of the screened equipment in the given category and, when a group is set, in
     * the current group; an empty id returns all screened equipment.
     */
    public List<FmEquipFacilityBean.EquipmentListBean> filterDeviceLastData(String devicId) {
        List<FmEquipFacilityBean.EquipmentListBean> temp = new ArrayList<>(equipmentList);
        List<FmEquipFacilityBean.EquipmentListBean> tempBean = new ArrayList<>();
        if (!TextUtils.isEmpty(devicId)) {
            int listSize = temp.size();
            for (int i = 0; i < listSize; i++) {
                FmEquipFacilityBean.EquipmentListBean bean = temp.get(i);
                if (bean != null && !devicId.equals(bean.getEquipmentCategoryId())) {
                    tempBean.add(bean);
                }
                if (!TextUtils.isEmpty(mGroupId) && !mGroupId.equals(bean.getGroupId())) {
                    tempBean.add(bean);
                }
            }
        }
        if (!CollectionUtils.isEmpty(tempBean)) {
            temp.removeAll(tempBean);
        }
        return temp;
    }
}
