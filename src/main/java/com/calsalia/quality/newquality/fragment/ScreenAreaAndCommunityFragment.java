/*
 * A two-level region picker: a multi-choice area list built from a company node's children, and a
 * community list showing the children of the area last checked. Selection is not kept here but in
 * static collections on QualityJobScreenActivity: mSelectQmAreaChildList (and
 * mSelectQmAreaChildMap) for areas, and mSelectedQmRegionTreeChildList for nodes whose relation
 * type is 3. The company node comes from the arguments, and updateData replaces it and refills the
 * areas. Area taps feed getDataRoom, community taps arrive through callRoomBackPos, and EventBus
 * events reset or reload the lists. The "no limit" labels are highlighted while nothing narrower
 * is chosen, and their selected state steers later taps, so views and adapters from initView must
 * exist before setListener, updateData or any event handling runs.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.activity.QualityJobScreenActivity;
import com.calsalia.quality.newquality.adapter.ScreenCheckAreaAdapter;
import com.calsalia.quality.newquality.adapter.ScreenCommunityAdapter;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 屏库fragment
 */
public class ScreenAreaAndCommunityFragment extends QdBaseFragment implements View.OnClickListener, ScreenCommunityAdapter.CallBackRoomPosition {
    public static final String TAG = "SelectFloorFragment";
    private LinearLayout ll_area_list_container;
    private LinearLayout ll_community_list_container;
    private TextView tv_area_no_limit;
    private TextView tv_community_no_limit;
    private TextView tv_empty_view;
    private TextView tv_selected_community;
    private LinearLayout ll_back_community;
    /**
     * Backing list of the area adapter; it is cleared and refilled in place so the adapter keeps
     * pointing at the same list object.
     */
    private List<QmRegionTreeChildBean> mAreaList = new ArrayList<>();//site
    /**
     * Backing list of the community adapter, holding the children of the area last checked;
     * callRoomBackPos indexes into it with adapter positions, so it must match what the adapter
     * shows.
     */
    private List<QmRegionTreeChildBean> mCommunityList = new ArrayList<>();
    /**
     * Company node whose children become the areas; read from the arguments and replaced by
     * updateData.
     */
    private QmRegionTreeChildBean mCurrentCompanyRegionTreeChildBean;
    private QmRegionTreeChildBean mCurrentAreaRegionTreeChildBean;
    private Bundle mBundle;
    private ScreenCheckAreaAdapter mScreenCheckAreaAdapter;
    private ScreenCommunityAdapter mScreenCommunityAdapter;
    private ListView mAreaListView;
    private ListView mCommunityListView;
    private QmRegionTreeChildBean buildEntity;
    private List<QmRegionTreeChildBean> mCommunityListItem = new ArrayList<>();


    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mBundle = getArguments();
        // The company node travels under the argument key "TAG"; getData and the area logic depend
        // on it being set here.
        mCurrentCompanyRegionTreeChildBean = mBundle.getParcelable("TAG");
    }

    @Override
    protected void initView() {
        mAreaListView = (ListView) findViewById(R.id.fragment_screen_list_area);
        ll_area_list_container = (LinearLayout) findViewById(R.id.ll_area_list_container);
        ll_community_list_container = (LinearLayout) findViewById(R.id.ll_community_list_container);
        tv_area_no_limit = (TextView) findViewById(R.id.tv_area_no_limit);
        tv_community_no_limit = (TextView) findViewById(R.id.tv_community_no_limit);
        mCommunityListView = (ListView) findViewById(R.id.fragment_screen_list_community);
        // The area adapter is also handed the list view, unlike the community adapter, which gets
        // this fragment as its position callback.
        mScreenCheckAreaAdapter = new ScreenCheckAreaAdapter(mContext, mAreaList,mAreaListView);
        if (mAreaListView != null) {
            // Multiple choice makes the ListView track a checked flag per row, which onItemClick
            // reads through isItemChecked to tell a selecting tap from a deselecting one.
            mAreaListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mAreaListView.setAdapter(mScreenCheckAreaAdapter);
        }
        mScreenCommunityAdapter = new ScreenCommunityAdapter(mContext, mCommunityList,this);
        if (mCommunityListView != null) {
            mCommunityListView.setAdapter(mScreenCommunityAdapter);
        }
        // No community is chosen yet, so the community "no limit" label starts highlighted.
        setCommunityLimitHighlight();
    }

    @Override
    protected void getData() {
        // Only returns early when no company was passed; the area list is filled by updateData,
        // not here.
        if (mCurrentCompanyRegionTreeChildBean == null) {
            return;
        }
    }

    @Override
    protected void setListener() {
        // Both labels share onClick, which acts only on the community label's id.
        tv_community_no_limit.setOnClickListener(this);
        tv_area_no_limit.setOnClickListener(this);
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The select flag is cleared on every area first and set again below only on a
                // selecting tap, so at most one area carries it, even though the ListView may hold
                // several checked rows.
                for (int j = 0; j < mAreaList.size(); j++) {
                    mAreaList.get(j).setSelect(false);
                }
                QmRegionTreeChildBean qmRegionTreeChildBean = mAreaList.get(i);
                // In multiple-choice mode the ListView toggles the row before calling this
                // listener, so this is the state after the tap.
                if (mAreaListView.isItemChecked(i)) {
                    ll_community_list_container.setVisibility(View.VISIBLE);
                    // Showing the community container is paired with a layout event whose data1 is
                    // 1, posted to other EventBus subscribers.
                    EventAction layoutAction = new EventAction<>(EventType.CRM_SCREEN_LAYOUT);
                    layoutAction.data1 = 1;
                    EventBus.getDefault().post(layoutAction);
                    getDataRoom(qmRegionTreeChildBean);
                    QualityJobScreenActivity.mSelectQmAreaChildList.add(qmRegionTreeChildBean);
                    // Every put stores the same shared list object, so each parent id maps to the
                    // whole area selection, not to that parent's areas alone.
                    QualityJobScreenActivity.mSelectQmAreaChildMap.put(qmRegionTreeChildBean.getParentId(), QualityJobScreenActivity.mSelectQmAreaChildList);

                    // A type-3 area not yet selected is added directly; anything else falls
                    // through to the branch that looks at the area "no limit" state.
                    if (qmRegionTreeChildBean.getRelationType() == 3
                            && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmRegionTreeChildBean)) {
                        QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmRegionTreeChildBean);
                    } else {
                        List<QmRegionTreeChildBean> needRemoveList = new ArrayList<>();
                        List<QmRegionTreeChildBean> qmCompanyList = mCurrentCompanyRegionTreeChildBean.getChildList();
                        // While "no limit" is highlighted the selection holds everything, so every
                        // type-3 node in the company's first two levels is removed first. Example:
                        // areas A (type 3) and B with type-3 children B1, B2; tapping B removes A,
                        // B1 and B2, then re-adds B1 and B2 through addAll.
                        if (tv_area_no_limit.isSelected()) {
                            if (!CollectionUtils.isEmpty(qmCompanyList)) {
                                for (QmRegionTreeChildBean qmBean : qmCompanyList) {
                                    if (qmBean.getRelationType() == 3) {
                                        needRemoveList.add(qmBean);
                                    } else if (qmBean.getChildList() != null) {
                                        List<QmRegionTreeChildBean> qmSiteChildList = qmBean.getChildList();
                                        for (QmRegionTreeChildBean qmSiteBean : qmSiteChildList) {
                                            if (qmSiteBean.getRelationType() == 3)
                                                needRemoveList.add(qmSiteBean);
                                        }
                                    }
                                }
                                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.removeAll(needRemoveList);
                            }

                            if (qmRegionTreeChildBean.getRelationType() == 3) {
                                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmRegionTreeChildBean);
                            } else {
                                List<QmRegionTreeChildBean> qmCommunityRegionTreeChildList = qmRegionTreeChildBean.getChildList();
                                if (!CollectionUtils.isEmpty(qmCommunityRegionTreeChildList)) {
                                    // addAll copies all children of the area, whatever their
                                    // relation type, without a duplicate check.
                                    QualityJobScreenActivity.mSelectedQmRegionTreeChildList.addAll(qmCommunityRegionTreeChildList);
                                }
                            }
                        } else {
                            // With "no limit" already off, the area or its type-3 children are
                            // added without removing anything, so picks from several areas
                            // accumulate and existing entries are skipped.
                            if (qmRegionTreeChildBean.getRelationType() == 3 && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmRegionTreeChildBean)) {
                                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmRegionTreeChildBean);
                            } else {
                                List<QmRegionTreeChildBean> qmCommunityRegionTreeChildList = qmRegionTreeChildBean.getChildList();
                                if (!CollectionUtils.isEmpty(qmCommunityRegionTreeChildList)) {
                                    for (QmRegionTreeChildBean qmBean : qmCommunityRegionTreeChildList) {
                                        if (qmBean.getRelationType() == 3 && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmBean)) {
                                            QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmBean);
                                        }
                                    }
                                }
                            }

                        }

                    }
                    // Choosing a specific area ends the area-level "no limit" state.
                    setAreaLimitNoHighlight();
                    qmRegionTreeChildBean.setSelect(true);
                } else {
                    qmRegionTreeChildBean.setSelect(false);
                    ll_community_list_container.setVisibility(View.GONE);
                    // Subscribers learn which area was unchecked through data1 of this reset
                    // event.
                    EventAction resetAction = new EventAction<>(EventType.QM_RESET_COMMUNITY);
                    resetAction.data1 = qmRegionTreeChildBean;
                    EventBus.getDefault().post(resetAction);
                    QualityJobScreenActivity.mSelectQmAreaChildList.remove(qmRegionTreeChildBean);
                    List<QmRegionTreeChildBean> qmRegionTreeChildList = mCurrentCompanyRegionTreeChildBean.getChildList();
                    // A copy is filtered so the shared list itself is not changed; retainAll keeps
                    // only areas that are children of the current company, since the shared list
                    // can also hold others.
                    List<QmRegionTreeChildBean> mSelectQmAreaChildList = new ArrayList<>(QualityJobScreenActivity.mSelectQmAreaChildList.size());
                    mSelectQmAreaChildList.addAll(QualityJobScreenActivity.mSelectQmAreaChildList);
                    mSelectQmAreaChildList.retainAll(qmRegionTreeChildList);
                    // With no area of this company left, the screen returns to "no limit":
                    // updateData unchecks every row and re-adds each type-3 node under the
                    // company.
                    if (mSelectQmAreaChildList.isEmpty()) {
                        setAreaLimitHighlight();
                        updateData(mCurrentCompanyRegionTreeChildBean);
                    } else {
                        // Other areas are still checked, so only this area, or all of its
                        // children, leave the selection.
                        if (qmRegionTreeChildBean.getRelationType() == 3 && QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmRegionTreeChildBean)) {
                            QualityJobScreenActivity.mSelectedQmRegionTreeChildList.remove(qmRegionTreeChildBean);
                        } else {
                            List<QmRegionTreeChildBean> qmCommunityRegionTreeChildList = qmRegionTreeChildBean.getChildList();
                            if (!CollectionUtils.isEmpty(qmCommunityRegionTreeChildList)) {
                                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.removeAll(qmCommunityRegionTreeChildList);
                            }
                        }
                    }
                }

                mScreenCheckAreaAdapter.notifyDataSetChanged();
            }
        });
    }


    private void getDataRoom(QmRegionTreeChildBean qmRegionTreeChildBean) {
        // Each child below is reset to unselected, so the community level starts in its "no limit"
        // state.
        setCommunityLimitHighlight();
        mCommunityList.clear();
        mCurrentAreaRegionTreeChildBean = qmRegionTreeChildBean;
        if (!CollectionUtils.isEmpty(qmRegionTreeChildBean.getChildList())) {
            for (int i = 0; i < qmRegionTreeChildBean.getChildList().size(); i++) {
                QmRegionTreeChildBean buildBean = qmRegionTreeChildBean.getChildList().get(i);
                buildBean.setSelect(false);
                // Type-3 children join the shared selection even though none is marked selected in
                // the list; an unrestricted community level therefore means all of the area's
                // type-3 children are selected.
                if (buildBean.getRelationType() == 3 && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(buildBean)) {
                    QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(buildBean);
                }
                mCommunityList.add(buildBean);
            }
        }
        mScreenCommunityAdapter.notifyDataSetChanged();
    }

    /**
     * 重置下select为false，默认为不选
     */
    private void resetCommunityDataRoom(QmRegionTreeChildBean qmRegionTreeChildBean) {
        // Rebuilds the community list like getDataRoom but leaves the shared selection and
        // mCurrentAreaRegionTreeChildBean untouched; a null child list gives an empty list.
        setCommunityLimitHighlight();
        mCommunityList.clear();
        for (int i = 0; qmRegionTreeChildBean.getChildList() != null && i < qmRegionTreeChildBean.getChildList().size(); i++) {
            QmRegionTreeChildBean buildBean = qmRegionTreeChildBean.getChildList().get(i);
            buildBean.setSelect(false);
            mCommunityList.add(buildBean);
        }
        mScreenCommunityAdapter.notifyDataSetChanged();
    }


    public void updateData(QmRegionTreeChildBean qmRegionTreeChildBean) {
        // A null node is ignored and the previous company stays in place.
        if (qmRegionTreeChildBean == null) {
            return;
        }
        mCurrentCompanyRegionTreeChildBean = qmRegionTreeChildBean;
        List<QmRegionTreeChildBean> qmRegionTreeChildList = qmRegionTreeChildBean.getChildList();

        mAreaList.clear();
        if (!CollectionUtils.isEmpty(qmRegionTreeChildList)) {
            mAreaList.addAll(qmRegionTreeChildList);
            for (int i = 0; i < mAreaList.size(); i++) {
                // Unchecks each row index so checked states left from an earlier list do not carry
                // over to the new areas.
                mAreaListView.setItemChecked(i, false);
            }

            for (int i = 0; i < mAreaList.size(); i++) {
                QmRegionTreeChildBean qmChildBean = mAreaList.get(i);
                // Seeds the selection with every type-3 area and every type-3 child of the other
                // areas, skipping ones already present; nothing is removed, so entries added
                // earlier stay.
                if (qmChildBean.getRelationType() == 3 && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmChildBean)) {
                    QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmChildBean);
                } else {
                    List<QmRegionTreeChildBean> qmCommunityRegionTreeChildList = qmChildBean.getChildList();
                    if (!CollectionUtils.isEmpty(qmCommunityRegionTreeChildList)) {
                        for (QmRegionTreeChildBean qmBean : qmCommunityRegionTreeChildList) {
                            if (qmBean.getRelationType() == 3 && !QualityJobScreenActivity.mSelectedQmRegionTreeChildList.contains(qmBean)) {
                                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmBean);
                            }
                        }
                    }
                }
            }


        }
        // The area level is now unrestricted, matching the everything-selected state built above,
        // and the community list is hidden until an area is checked.
        setAreaLimitHighlight();
        mScreenCheckAreaAdapter.notifyDataSetChanged();
        ll_community_list_container.setVisibility(View.GONE);
    }

    private void initListData(List<QmRegionTreeChildBean> mList) {
        mAreaList.clear();
        for (int j = 0; j < mList.size(); j++) {

        }
        if (mAreaList.size() != 0 && mAreaList != null) {
            tv_empty_view.setVisibility(View.GONE);
            mAreaListView.setVisibility(View.VISIBLE);
        } else {
            tv_empty_view.setVisibility(View.VISIBLE);
            mAreaListView.setVisibility(View.GONE);
        }
        mScreenCheckAreaAdapter.notifyDataSetChanged();
        saveData();
    }

    /**
     * 判断是否为自建
     */
    private boolean isSelfCommunity(String isSale) {
        if (TextUtils.isEmpty(isSale)) return false;
        return false;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case QM_INIT_BTN://重置按钮
                // Clears the area flags and the area selection list, then the community flags and
                // the shared node selection, and refreshes both adapters before the highlight
                // checks below.
                for (int i = 0; i < mAreaList.size(); i++) {
                    mAreaList.get(i).setSelect(false);
                }
                QualityJobScreenActivity.mSelectQmAreaChildList.clear();
                mScreenCheckAreaAdapter.notifyDataSetChanged();
                for (int i = 0; i < mCommunityList.size(); i++) {
                    mCommunityList.get(i).setSelect(false);
                }
                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.clear();
                mScreenCommunityAdapter.notifyDataSetChanged();
                //场区与楼盘无限制全部设为高亮
                if (CollectionUtils.isEmpty(QualityJobScreenActivity.mSelectQmAreaChildList)) {
                    setAreaLimitHighlight();
                }
                if (CollectionUtils.isEmpty(QualityJobScreenActivity.mSelectedQmRegionTreeChildList)) {
                    setCommunityLimitHighlight();
                }
                break;
            // This case has no break and falls through, so both event types rebuild the community
            // list from the node in data1 via resetCommunityDataRoom.
            case QM_RESET_AREA_COMMUNITY_1://重置及刷新，楼盘    条件选择
                QmRegionTreeChildBean qmCommunityBean = (QmRegionTreeChildBean) event.getData1();
            case QM_RESET_COMMUNITY_1://楼盘类
                QmRegionTreeChildBean qmBean = (QmRegionTreeChildBean) event.getData1();
                if (qmBean != null) {
                    resetCommunityDataRoom(qmBean);
                }
                break;
            default:
                break;
        }
    }

    private void saveData() {

        // With nothing selected there is nothing to restore, and the area flags stay as they are.
        if (QualityJobScreenActivity.mSelectQmAreaChildList.size() == 0) {
            return;
        }
        for (int i = 0; i < mAreaList.size(); i++) {
            for (int j = 0; j < QualityJobScreenActivity.mSelectQmAreaChildList.size(); j++) {
                // Areas are matched to the shared selection by getId equality rather than by
                // object identity, so equal ids in fresh objects still get marked.
                if (mAreaList.get(i).getId().equals(QualityJobScreenActivity.mSelectQmAreaChildList.get(j).getId())) {
                    mAreaList.get(i).setSelect(true);
                }
            }
        }
        mScreenCheckAreaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_community_no_limit) {
            // Only the label highlight and adapter refresh happen; community flags and the shared
            // selection are left as they were.
            setCommunityLimitHighlight();
            mScreenCommunityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void callRoomBackPos(int mposition) {
        // Toggles the tapped row; the code below keeps the community level to a single choice.
        mCommunityList.get(mposition).setSelect(!mCommunityList.get(mposition).isSelect());
        mScreenCommunityAdapter.notifyDataSetChanged();
        QmRegionTreeChildBean qmCommunityRegionTreeChild = mCommunityList.get(mposition);
        if (qmCommunityRegionTreeChild.isSelect()) {
            // On selecting, every other community in this area is unflagged, all of them leave the
            // shared selection, and only the tapped one returns, and only if it is type 3.
            for (QmRegionTreeChildBean communityBean : mCommunityList) {
                if (communityBean != qmCommunityRegionTreeChild) {
                    communityBean.setSelect(false);
                }
            }
            mScreenCommunityAdapter.notifyDataSetChanged();
            QualityJobScreenActivity.mSelectedQmRegionTreeChildList.removeAll(mCommunityList);
            if (qmCommunityRegionTreeChild.getRelationType() == 3) {
                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(qmCommunityRegionTreeChild);
            }
        } else {
            // On deselecting, if the shared list becomes empty every community of this area is
            // added back. Example: C1 and C2, both type 3, with C1 picked alone; tapping C1
            // removes it, the list is empty, so C1 and C2 are re-added and the label below stays
            // unhighlighted.
            QualityJobScreenActivity.mSelectedQmRegionTreeChildList.remove(qmCommunityRegionTreeChild);
            if (QualityJobScreenActivity.mSelectedQmRegionTreeChildList.size() == 0) {
                QualityJobScreenActivity.mSelectedQmRegionTreeChildList.addAll(mCommunityList);
            }
        }
        // The community label is highlighted only when the shared selection is empty after the
        // steps above.
        if (CollectionUtils.isEmpty(QualityJobScreenActivity.mSelectedQmRegionTreeChildList)) {
            setCommunityLimitHighlight();
        } else {
            setCommunityLimitNoHighlight();
        }
    }

    /**
     * Highlighting sets both the color and the selected state; the selected state of the area
     * label is what onItemClick reads to pick its branch.
     */
    private void setCommunityLimitHighlight() {
        tv_community_no_limit.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
        tv_community_no_limit.setSelected(true);
    }

    /**
     * Uses the other color and clears the selected state, the reverse of
     * setCommunityLimitHighlight.
     */
    private void setCommunityLimitNoHighlight() {
        tv_community_no_limit.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
        tv_community_no_limit.setSelected(false);
    }

    /**
     * Same as the community helper but for the area label; onItemClick checks
     * tv_area_no_limit.isSelected() to decide whether the selection still means everything.
     */
    private void setAreaLimitHighlight() {
        tv_area_no_limit.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
        tv_area_no_limit.setSelected(true);
    }

    private void setAreaLimitNoHighlight() {
        tv_area_no_limit.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
        tv_area_no_limit.setSelected(false);
    }

    private void initDate(String s) {}
}
