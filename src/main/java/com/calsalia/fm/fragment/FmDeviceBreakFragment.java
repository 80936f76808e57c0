/*
 * Collects a device's damaged parts, each with one or more chosen reasons, for the host
 * maintenance activity. The parts passed to instant come back in onQdCreated as mList, which
 * mAdapter shows as the list of added parts. Tapping the main-part row opens a picker. The picked
 * part comes in through onEventBusCallback, which becomes the pending mItemBean and fills mTagList
 * with its reasons. Tag taps toggle those reasons, doAdd checks the pending part and appends it to
 * mList, and getDeviceBreakList hands mList to the activity or shows the matching alert and
 * returns null.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmMaintainDeviceActivity;
import com.calsalia.fm.adapter.FmSelectDeviceBreakAdapter;
import com.calsalia.fm.adapter.FmSelectDeviceTagAdapter;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 设备破损项的fragment
 */
public class FmDeviceBreakFragment extends QdBaseFragment
    implements View.OnClickListener,FmSelectDeviceBreakAdapter.DeviceBreakDeleteListener {

    private LinearLayout mLayoutMainPart;
    private TextView mTextMainPart;
    private TextView mTextAdd;
    private LinearLayout mLayoutReason;
    private TagFlowLayout mTagFlowLayout;

    /**
     * Same list instance that mTagAdapter holds, so it is always changed in place (clear/addAll)
     * and then notified, never reassigned.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> mTagList;//原因数据
    private FmSelectDeviceTagAdapter mTagAdapter;
    /**
     * Part picked but not yet added; null when nothing is pending, which doDeleteRefresh and
     * getDeviceBreakList use to choose which alert to show.
     */
    private FmMainPartBean.MainPartCategory.PartCategoryItem mItemBean;//设备部位的选择数据

    private String mCategoryId;
    private String mDeviceId;
    private NestedScrollView mScrollView;
    private LinearLayout mLayoutContent;
    private RecyclerView mRecyclerView;
    private FmSelectDeviceBreakAdapter mAdapter;
    /**
     * Parts already added; mAdapter holds this same list, so adds and removals show up after a
     * notify call.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;//页面的主要数据
    private TextView mTextAlertPart;//主部件名称号的提示框
    private TextView mTextAlertReason;//破损原因的提示框
    private RelativeLayout mLayoutAlert;//提示信息的布局
    private FmMaintainDeviceActivity mActivity;

    /**
     * Copies the list into an ArrayList so it fits putParcelableArrayList; a null or empty list is
     * stored as an empty list under "mainpartlist".
     */
    public static FmDeviceBreakFragment instant(String categoryId, String deviceId,List<FmMainPartBean.MainPartCategory.PartCategoryItem> list){
        final FmDeviceBreakFragment fragment = new FmDeviceBreakFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("deviceId",deviceId);

        ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> arrayList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)){
            arrayList.addAll(list);
        }
        bundle.putParcelableArrayList("mainpartlist", arrayList);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_fm_device_break;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(null != bundle){
            mCategoryId = bundle.getString("categoryId");
            mDeviceId = bundle.getString("deviceId");
            ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> list
                = bundle.getParcelableArrayList("mainpartlist");
            // Builds a new list from the argument list, so later adds change only mList and not
            // the bundle's list.
            mList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(list)){
                mList.addAll(list);
            }
        }
    }

    @Override
    protected void initView() {
        // The cast ties this fragment to FmMaintainDeviceActivity, whose isShowAlert flag and
        // selectTab are read below.
        mActivity = (FmMaintainDeviceActivity) getActivity();
        mScrollView = (NestedScrollView) findViewById(R.id.nested_device_break_sc);

        // Must exist before mTagAdapter is built at the adapter line below, because the adapter
        // keeps this reference.
        mTagList = new ArrayList<>();

        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.device_break_tagFlowLayout);

        mLayoutMainPart = (LinearLayout) findViewById(R.id.ll_device_break_mainPart);
        mTextAlertPart = (TextView) findViewById(R.id.tv_device_break_alertPart);
        mTextAlertReason = (TextView) findViewById(R.id.tv_device_break_alertReason);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_device_break_alert);
        mTextAdd = (TextView) findViewById(R.id.tv_device_break_add);

        mTextMainPart = (TextView) findViewById(R.id.tv_device_Break_mainPart);

        mLayoutReason = (LinearLayout) findViewById(R.id.ll_device_break_reason);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_device_break_content);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
            LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FmSelectDeviceBreakAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);


        mTagAdapter = new FmSelectDeviceTagAdapter(mTagList);
        mTagFlowLayout.setAdapter(mTagAdapter);

        // Each tag tap is routed by position to doTagClick.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                doTagClick(position);
                return true;
            }
        });

        // Shows the content area at once when the arguments already held parts.
        if (!CollectionUtils.isEmpty(mList)){
            if (mLayoutContent.getVisibility() == View.GONE){
                mLayoutContent.setVisibility(View.VISIBLE);
            }
            if (null != mAdapter){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        mLayoutMainPart.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mAdapter.setDeviceBreakDeleteListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_device_break_mainPart) {
            //跳转选择主部件
            IntentUtil.startFmSelectMainPartActivity(mContext, mCategoryId);
        } else if (id == R.id.tv_device_break_add) {
            //点击添加
            doAdd();
        }
    }

    /**
     * 点击标签的处理
     */
    private void doTagClick(int position) {
        // Flips the tapped reason, then rescans all reasons to decide whether the reason alert is
        // hidden or shown. This happens only while the activity's isShowAlert is set.
        mTagList.get(position).setSelected(!mTagList.get(position).isSelected());
        mTagAdapter.notifyDataChanged();

        boolean isHasSelect = false;
        for (int i =0; i < mTagList.size(); i++){
            if (mTagList.get(i).isSelected()){
                isHasSelect = true;
                break;
            }
        }

        if (isHasSelect){
            if (mActivity.isShowAlert){
                AlertUtils.hideAlertByView(mTextAlertReason,mLayoutAlert);
            }
        }else {
            if (mActivity.isShowAlert){
                AlertUtils.showAlertByView(mTextAlertReason);
            }
        }
    }

    /**
     * 点击了添加按钮的处理
     */
    private void doAdd() {
        //保存设备的破损信息
        //验证主部件名称是否选择
        if (TextUtils.isEmpty(mTextMainPart.getText())){
            AlertUtils.showAlertByView(mTextAlertPart,mLayoutAlert,mScrollView,getActivity());
            return;
        }
        //验证原因是否至少选择一个
        if (!checkForTag()) {
            AlertUtils.showAlertByView(mTextAlertReason,mLayoutAlert,mScrollView,getActivity());
            return;
        }
        //只保留选中的原因，并添加到列表数据里
        mItemBean.getCauseVoList().clear();
        for (int i = 0; i < mTagList.size(); i++){
            if (mTagList.get(i).isSelected()){
                mItemBean.getCauseVoList().add(mTagList.get(i));
            }
        }
        // After a successful add, tag taps stop toggling alerts until the activity sets the flag
        // again.
        mActivity.isShowAlert = false;
        //添加之后重置数据
        mList.add(mItemBean);
        mItemBean = null;
        mTagList.clear();
        mTextMainPart.setText("");
        mTagAdapter.notifyDataChanged();
        mLayoutReason.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();

        if (mLayoutContent.getVisibility() == View.GONE){
            mLayoutContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 验证标签是否至少选择了一个
     */
    private boolean checkForTag() {
        boolean isHasSelect = false;
        for (int i =  0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isHasSelect = true;
                break;
            }
        }
        return isHasSelect;
    }

    /**
     * 移除之后的页面刷新
     */
    @Override
    public void doDeleteRefresh() {
        // Called back by mAdapter after a removal. It hides the content area, then re-shows the
        // reason alert if a part is pending, or else the part alert.
        mLayoutContent.setVisibility(View.GONE);
        if (mActivity.isShowAlert){
            if (mItemBean != null){
              AlertUtils.showAlertByView(mTextAlertReason);
            }else {
              AlertUtils.showAlertByView(mTextAlertPart);
            }
        }
    }

    /***
     * 接收选中的主部件的回调
     */
    public void onEventBusCallback(EventAction event) {
        FmMainPartBean.MainPartCategory.PartCategoryItem partBean =
            (FmMainPartBean.MainPartCategory.PartCategoryItem) event.data1;
        // Picking the part that is already pending (non-zero id) is ignored, so its tag selections
        // survive. An id of 0 never matches here, so such a pick always replaces the pending part.
        if (null != mItemBean && (mItemBean.getPartId() != 0) && (mItemBean.getPartId() == partBean.getPartId())){
            return;
        }else {
            mItemBean = partBean;
        }
        //校验是否存在，不可选已选
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPartId() == mItemBean.getPartId()) {
                showToast(getString(R.string.fm_device_break_not_repeat));
                mItemBean = null;
                mTextMainPart.setText("");
                mTagList.clear();
                mTagAdapter.notifyDataChanged();
                mLayoutReason.setVisibility(View.GONE);
                return;
            }
        }
        mTextMainPart.setText(mItemBean.getPartName());
        mTagList.clear();
        mTagList.addAll(mItemBean.getCauseVoList());
        // Every reason starts unselected on a new pick, so doAdd demands at least one fresh tap.
        for (int i = 0; i < mTagList.size(); i++) {
            mTagList.get(i).setSelected(false);
        }
        mTagAdapter.notifyDataChanged();

        AlertUtils.hideAlertByView(mTextAlertPart,mLayoutAlert);
        mLayoutReason.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the added parts when there are any. Otherwise it switches the activity's tab, shows
     * the part alert if nothing is pending and the reason alert in both other cases, and returns
     * null, which callers must treat as "not ready".
     */
    public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getDeviceBreakList(){

        if (CollectionUtils.isEmpty(mList)){
            mActivity.selectTab();
            //提示信息
            if (mItemBean == null){
                AlertUtils.showAlertByView(mTextAlertPart,mLayoutAlert,mScrollView, getActivity());
                return null;
            } else if (!checkForTag()) {
                AlertUtils.showAlertByView(mTextAlertReason,mLayoutAlert,mScrollView, getActivity());
                return null;
            }else {
                AlertUtils.showAlertByView(mTextAlertReason,mLayoutAlert,mScrollView, getActivity());
                return null;
            }
        }else {
            return mList;
        }
    }


    /**
     * Adds no cleanup beyond the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
