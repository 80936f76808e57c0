/*
 * Shows a multi-choice list of region tree nodes taken from a QmRegionTreeBean passed in the
 * arguments, and mirrors the user's picks into static lists held on QualityJobScreenActivity.
 * initView and getData each stop early unless the bean exists, its code is 0 and its nested data
 * list is non-empty. Checking an item posts a CRM_SCREEN_LAYOUT event and records the node.
 * Unchecking posts QM_RESET_AREA_COMMUNITY and prunes project nodes (relation type 3) from the
 * selected-project list. The "unlimited company" label is highlighted whenever the shared company
 * list is empty, and a QM_INIT_BTN event resets everything.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.activity.QualityJobScreenActivity;
import com.calsalia.quality.newquality.adapter.CompanysAdapter;
import com.calsalia.quality.newquality.bean.QmRegionTreeBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenCompanysFragment extends QdBaseFragment implements CompanysAdapter.CallBackPosition{

    private static final String TAG = "ReasonFragment";

    /**
     * 布局引用
     */
    private LinearLayout mLinearSearch;

    /**
     * 接收bundle对象
     */
    private Bundle mBundle;

    private TextView tv_unlimited_company_item;

    /**
     * 区域列表
     */
    private CompanysAdapter mAdapter;
    private QmRegionTreeBean mQmRegionTreeBean;
    /**
     * Beans from the bean's nested data list; their select flags are changed in place, and
     * notifyDataSetChanged follows each change.
     */
    private List<QmRegionTreeChildBean> mQmRegionTreeChildBeanList;
    private ListView mListView;
    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_companny_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        //获取arguments传来的QmRegionTreeBean对象
        mBundle = getArguments();
        // The caller must store the bean under the key "QualityJobScreenActivity", or the guards
        // in initView and getData leave the screen empty.
        mQmRegionTreeBean = (QmRegionTreeBean) mBundle.getParcelable("QualityJobScreenActivity");
    }

    @Override
    protected void initView() {
        // If any guard returns here, the list view, adapter and label stay null, so setListener
        // returns early and the reset handler's null checks skip its work.
        if(mQmRegionTreeBean==null) return;
        if(mQmRegionTreeBean.getCode()!=0)return;
        if(mQmRegionTreeBean.getData()==null|| CollectionUtils.isEmpty(mQmRegionTreeBean.getData().getData())) return;
        mQmRegionTreeChildBeanList = mQmRegionTreeBean.getData().getData();

        mListView = (ListView) findViewById(R.id.fragment_screen_list_area);
        tv_unlimited_company_item = (TextView) findViewById(R.id.tv_unlimited_company_item);
        // The adapter receives this fragment as its position callback and the list view it draws
        // into.
        mAdapter = new CompanysAdapter(mContext,mQmRegionTreeChildBeanList ,this,mListView);
        if(mListView!=null){
            mListView.setAdapter(mAdapter);
           // In multiple mode the ListView tracks its own checked state per position, separate
           // from the beans' select flags; onItemClick relies on that state.
           mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
        // Nothing is chosen yet, so the "no company limit" label starts highlighted.
        setUnlimitedCompanyItemHighlight();
    }
    /**
     * 保存原有数据
     */
    private void saveData(){
        // Marks each bean whose id equals any id in the shared company list. For example, ids
        // A,B,C against a shared list holding B marks only B. Nothing changes when the shared list
        // is empty.
        if (QualityJobScreenActivity.mCompanyTreeChildList.size()==0) return;
        for (int i = 0;i<mQmRegionTreeChildBeanList.size();i++){
            for (int j = 0; j < QualityJobScreenActivity.mCompanyTreeChildList.size(); j++) {
                if (mQmRegionTreeChildBeanList.get(i).getId().equals(QualityJobScreenActivity.mCompanyTreeChildList.get(j).getId())){
                    mQmRegionTreeChildBeanList.get(i).setSelect(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 设置不限公司带颜色背景.
     */
    private void setUnlimitedCompanyItemHighlight(){
        // Selected state and colour qm_c11 are set together; setUnlimitedCompanyItemNoHighlight
        // undoes both.
        tv_unlimited_company_item.setSelected(true);
        tv_unlimited_company_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
    }

    /**
     * 设置不限公司无颜色背景
     */
    private void setUnlimitedCompanyItemNoHighlight(){
        tv_unlimited_company_item.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
        tv_unlimited_company_item.setSelected(false);
    }

    @Override
    protected void setListener() {
        if (mListView == null) return;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first means that, after a check, the clicked bean is the
                // only one with select set to true, even though the ListView may still hold other
                // positions as checked.
                for (int j = 0; j < mQmRegionTreeChildBeanList.size(); j++) {
                    mQmRegionTreeChildBeanList.get(j).setSelect(false);
                }
                QmRegionTreeChildBean data = mQmRegionTreeChildBeanList.get(position);

                // ListView toggles the position's check state before calling this listener, so
                // true here means the click just checked the item.
                if (mListView.isItemChecked(position)) {//选中时提交
                    submitFloor(data);
                    data.setSelect(true);
                    setUnlimitedCompanyItemNoHighlight();
                    QualityJobScreenActivity.mCompanyTreeChildList.add(data);
                    if (data.getRelationType()==3) {//类型为3代表当前节点数据为项目
                        QualityJobScreenActivity.mSelectedQmRegionTreeChildList.add(data);
                    }
                } else {
                    // The unchecked bean travels in data1 so listeners can reset whatever area or
                    // community data depends on it.
                    EventAction<QmRegionTreeChildBean> eventAction = new EventAction<>(EventType.QM_RESET_AREA_COMMUNITY);
                    eventAction.data1 = data;
                    EventBusManager.getInstance().post(eventAction);

                    data.setSelect(false);
                    QualityJobScreenActivity.mCompanyTreeChildList.remove(data);
                    // Once the last company is removed, the label goes back to its highlighted "no
                    // limit" state.
                    if (CollectionUtils.isEmpty(QualityJobScreenActivity.mCompanyTreeChildList)) {
                        setUnlimitedCompanyItemHighlight();
                    }else{
                        setUnlimitedCompanyItemNoHighlight();
                    }
                    if (data.getRelationType()==3) {//类型为3代表当前节点数据为项目
                        QualityJobScreenActivity.mSelectedQmRegionTreeChildList.remove(data);
                    }else {
                        // For a non-project node, project descendants are collected from its
                        // children and grandchildren only. With company → area → project, the
                        // project two levels down is removed; a project three levels down is not.
                        List<QmRegionTreeChildBean> childList = data.getChildList();
                        if (!CollectionUtils.isEmpty(childList)){
                            List<QmRegionTreeChildBean> tempRemoveChildList=new ArrayList<>();
                            for (QmRegionTreeChildBean mChildBean:childList){
                                if (mChildBean.getRelationType()==3){
                                    tempRemoveChildList.add(mChildBean);
                                }else if (mChildBean.getChildList() != null) {
                                    for (QmRegionTreeChildBean item:mChildBean.getChildList()){
                                        if (item.getRelationType()==3){
                                            tempRemoveChildList.add(item);
                                        }
                                    }
                                }
                            }
                            // removeAll drops every element equal to a collected project.
                            QualityJobScreenActivity.mSelectedQmRegionTreeChildList.removeAll(tempRemoveChildList);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData() {
        if(mQmRegionTreeBean==null) return;
        if(mQmRegionTreeBean.getCode()!=0)return;
        // Uses the same guards as initView, then only refreshes the adapter.
        if(mQmRegionTreeBean.getData()==null|| CollectionUtils.isEmpty(mQmRegionTreeBean.getData().getData())) return;
        mQmRegionTreeChildBeanList = mQmRegionTreeBean.getData().getData();
        initListData();
    }

    /**
     * 初始化列表数据
     */
    private void initListData() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(final EventAction eventAction) {
        switch (eventAction.getType()) {
            case QM_INIT_BTN://重置事件
                // The null checks sit in the loop condition, so the loop doesn't run when the view
                // was never built.
                for (int i = 0; mQmRegionTreeChildBeanList != null && mListView != null && i < mQmRegionTreeChildBeanList.size(); i++) {
                    mQmRegionTreeChildBeanList.get(i).setSelect(false);
                    mListView.setItemChecked(i, false);
                }
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                QualityJobScreenActivity.mCompanyTreeChildList.clear();
                // The list was just cleared, so in practice only the null check decides whether
                // the label is re-highlighted.
                if (tv_unlimited_company_item != null && CollectionUtils.isEmpty(QualityJobScreenActivity.mCompanyTreeChildList)){
                    //设置不限公司带颜色高亮.
                    tv_unlimited_company_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
                    tv_unlimited_company_item.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 向外传递数据
     */
    private void submitFloor(QmRegionTreeChildBean mQmRegionTreeChildBean) {
        // The bean goes in data2 and the fixed value 2 in data1; receivers of CRM_SCREEN_LAYOUT
        // read both.
        EventAction<Object> mEventAction = new EventAction<>(EventType.CRM_SCREEN_LAYOUT);
        mEventAction.data1 = 2;
        mEventAction.data2 = mQmRegionTreeChildBean;
        EventBusManager.getInstance().post(mEventAction);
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by CompanysAdapter.CallBackPosition; position callbacks from the adapter have no
     * effect here.
     */
    @Override
    public void callBackPos(int pos) {

    }
}
