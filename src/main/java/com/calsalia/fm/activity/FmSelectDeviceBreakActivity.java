/*
 * Collects the faulty parts of one device, each with the fault causes the user picked, and hands
 * that list back over the event bus. Tapping the main-part row opens the part picker with the
 * category id. The picker's FMJOB_MAIN_PART_CALLBACK event makes the chosen part current and loads
 * its causes as toggleable tags. Add moves the current part, trimmed to its selected causes, into
 * the list shown by the RecyclerView. Confirm posts the whole list with the category and device
 * ids, then closes. Failed checks raise the part or reason alert through AlertUtils, and tag taps
 * only change the reason alert after Confirm has been pressed once.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmSelectDeviceBreakAdapter;
import com.calsalia.fm.adapter.FmSelectDeviceTagAdapter;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FmSelectDeviceBreakActivity
 * @Description: 选择设备故障部位活动类
 */
public class FmSelectDeviceBreakActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * 设备id
     */
    public static final String INTENT_DEVICEID = "deviceId";
    /**
     * 设备类别id
     */
    public static final String INTENT_CATEGORYID = "categoryId";

    private ImageView mImgBack; // 返回按钮
    private TextView mTextAlertPart; // 部位警示
    private TextView mTextMainPart; // 主要部件
    private LinearLayout mLayoutMainPart; // 主要部件

    private TagFlowLayout mTagFlowLayout; // 标签流式布局
    private FmSelectDeviceTagAdapter mTagAdapter; // 标签流式布局适配器

    private TextView mTextAlertReason; // 标签警示
    private RelativeLayout mLayoutAlert; // 警示布局

    private RecyclerView mRecyclerView; // 列表
    private FmSelectDeviceBreakAdapter mAdapter; // 适配器

    private TextView mTextAdd; // 添加按钮
    private TextView mTextConfirm; // 确认按钮

    private LinearLayout mLayoutReason; // 原因布局
    private LinearLayout mLayoutContent; // 内容布局
    private NestedScrollView mNestedScrollView; // 滚动条

    /**
     * Parts already added. Each element's cause list holds only the causes that were selected when
     * it was added. The list is shared with mAdapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList; // 选中的部件、原因集合
    /**
     * Cause tags of the current part. It backs mTagAdapter and is always cleared and refilled in
     * place, so the adapter keeps the same list reference.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> mTagList; // 当前部件的故障原因集合
    /**
     * Part chosen but not yet added. It is null before any choice, after Add, and after a
     * duplicate pick is rejected.
     */
    private FmMainPartBean.MainPartCategory.PartCategoryItem mItemBean; // 选中的部件实体类

    private String mDeviceId; // 设备id
    private String mCategoryId; // 设备类别id

    /**
     * Only ever set to true, on Confirm, and never reset, so after the first Confirm the reason
     * alert follows every tag toggle for the rest of the screen's life.
     */
    private boolean isShowAlert = false; // 标记是否显示警示，点击确定时显示警示，选择故障部位或选择故障原因时不显示警示

    @Override
    protected void onQdCreate(Bundle mSavedInstanceState) {
        setContentView(R.layout.activity_fm_select_device_break);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_device_break));
        // Both lists are created before the adapters because each adapter is handed these same
        // instances.
        mList = new ArrayList<>();
        mTagList = new ArrayList<>();

        mImgBack = (ImageView) findViewById(R.id.back_title);

        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.device_break_tagFlowLayout);
        mLayoutMainPart = (LinearLayout) findViewById(R.id.ll_device_break_mainPart);
        mTextAlertPart = (TextView) findViewById(R.id.tv_device_break_alertPart);
        mTextAlertReason = (TextView) findViewById(R.id.tv_device_break_alertReason);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_device_break_alert);
        mTextAdd = (TextView) findViewById(R.id.tv_device_break_add);
        mTextMainPart = (TextView) findViewById(R.id.tv_device_Break_mainPart);
        mTextConfirm = (TextView) findViewById(R.id.tv_device_break_confirm);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_device_break_reason);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_device_break_content);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.sc_device_break_nested);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new FmSelectDeviceBreakAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);

        mTagAdapter = new FmSelectDeviceTagAdapter(mTagList);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes mTagList because mTagAdapter was built on that list.
                doTagClick(position);
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        mImgBack.setOnClickListener(this);
        mLayoutMainPart.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // mCategoryId is passed to the part picker, and both ids are echoed back in the confirm
        // event. getStringExtra yields null when an extra is absent.
        mDeviceId = getIntent().getStringExtra(INTENT_DEVICEID);
        mCategoryId = getIntent().getStringExtra(INTENT_CATEGORYID);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.back_title) { // 返回
            finish();
        } else if (id == R.id.ll_device_break_mainPart) { // 主要部位选择
            IntentUtil.startFmSelectMainPartActivity(mContext, mCategoryId);
        } else if (id == R.id.tv_device_break_add) { // 添加
            doAdd();
        } else if (id == R.id.tv_device_break_confirm) { // 确定
            // Set before submit so that later tag toggles and setAlertVisible can show or hide
            // alerts.
            isShowAlert = true;
            submit();
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }

        switch (eventAction.getType()) {
            case FMJOB_MAIN_PART_CALLBACK: // 选择部位
                if (eventAction.data1 != null) {
                    FmMainPartBean.MainPartCategory.PartCategoryItem partItem
                            = (FmMainPartBean.MainPartCategory.PartCategoryItem) eventAction.data1;

                    // Picking the part that is already current is ignored, so its tag selections
                    // survive. A part id of 0 never counts as a match here.
                    if (mItemBean != null && mItemBean.getPartId() != 0 && mItemBean.getPartId() == partItem.getPartId()) {
                        return;
                    }

                    mItemBean = partItem;
                    // Duplicate check by part id against the added parts. For example, if part 12
                    // is already in mList and the picker returns part 12, a toast shows and the
                    // selection area is cleared back to no current part.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getPartId() == mItemBean.getPartId()) {
                            showToast(getString(R.string.fm_device_break_not_repeat));
                            mItemBean = null;
                            mTagList.clear();
                            mTextMainPart.setText("");
                            mTagAdapter.notifyDataChanged();
                            mLayoutReason.setVisibility(View.GONE);
                            return;
                        }
                    }

                    mTextMainPart.setText(mItemBean.getPartName());

                    mTagList.clear();
                    // The tags reference the part's own cause objects, so toggling a tag sets
                    // isSelected on those objects directly.
                    mTagList.addAll(mItemBean.getCauseVoList());

                    // Clears flags left on those objects, so every newly chosen part starts with
                    // no cause selected.
                    for (int i = 0; i < mTagList.size(); i++) {
                        mTagList.get(i).setSelected(false);
                    }

                    mTagAdapter.notifyDataChanged();

                    // 部位选择后警示消失
                    AlertUtils.hideAlertByView(mTextAlertPart, mLayoutAlert);
                    // The reason area is visible only while a part is current. It is hidden again
                    // on the duplicate path and after Add.
                    mLayoutReason.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 标签点击事件
     * @param position 下标值
     */
    private void doTagClick(int position) {
        // 既能选中又能取消
        mTagList.get(position).setSelected(!mTagList.get(position).isSelected());
        mTagAdapter.notifyDataChanged();

        // 原因选择不为空，消失警示
        boolean isHasSelected = false;
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isHasSelected = true;
                break;
            }
        }

        // While isShowAlert is false, nothing is shown or hidden, so taps before the first Confirm
        // never raise or clear the reason alert.
        if (isHasSelected) {
            // 选择原因后消失警示，首次点击确定后才会有警示
            if (isShowAlert) {
                AlertUtils.hideAlertByView(mTextAlertReason, mLayoutAlert);
            }
        } else {
            // 未选择原因，显示警示，首次点击确定后才会有警示
            if (isShowAlert) {
                AlertUtils.showAlertByView(mTextAlertReason);
            }
        }
    }

    /**
     * 添加部位、原因
     */
    private void doAdd() {
        // Part presence is judged from the part label text, which is set together with mItemBean
        // and cleared whenever it is nulled.
        if (TextUtils.isEmpty(mTextMainPart.getText())) {
            AlertUtils.showAlertByView(mTextAlertPart, mLayoutAlert, mNestedScrollView, this);
            return;
        }

        if (!checkForTag()) {
            AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
            return;
        }

        // Replaces the part's cause list in place with only the selected tags. mTagList holds its
        // own references, so clearing the part's list first does not empty the tags being copied.
        // For example, causes A, B and C with only B selected leave the part holding just B.
        mItemBean.getCauseVoList().clear();
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                mItemBean.getCauseVoList().add(mTagList.get(i));
            }
        }

        // Once added, the same part cannot be made current again, because onEventBusListener
        // rejects ids already in mList.
        mList.add(mItemBean);
        mItemBean = null;

        // 添加后重置
        mTagList.clear();
        mTextMainPart.setText("");
        mTagAdapter.notifyDataChanged();
        mLayoutReason.setVisibility(View.GONE);

        mAdapter.notifyDataSetChanged();
        // The content area is revealed on the first add. setContentGone can hide it again.
        if (mLayoutContent.getVisibility() == View.GONE) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确定，抛出数据
     */
    private void submit() {
        // With an empty list nothing is posted. The part alert shows when no part is current.
        // Otherwise the reason alert shows whether or not a cause is selected, because a part that
        // was not added is never submitted.
        if (CollectionUtils.isEmpty(mList)) {
            if (mItemBean == null) {
                AlertUtils.showAlertByView(mTextAlertPart, mLayoutAlert, mNestedScrollView, this);
                return;
            }

            if (!checkForTag()) {
                AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
                return;
            }

            AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
            return;
        }

        // Receivers get the category id in data1, the device id in data2 and mList itself, not a
        // copy, in data3.
        EventAction eventAction = new EventAction(EventType.FMJOB_PART_REASON_CALLBACK);
        eventAction.data1 = mCategoryId;
        eventAction.data2 = mDeviceId;
        eventAction.data3 = mList;

        EventBusManager.getInstance().post(eventAction);
        finish();
    }

    /**
     * 检查是否选择了标签
     * @return true 选择了，false 无选择
     */
    private boolean checkForTag() {
        // Returns true as soon as one tag of the current part is selected, and false for an empty
        // tag list.
        boolean isHasSelected = false;
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isHasSelected = true;
                break;
            }
        }
        return isHasSelected;
    }

    /**
     * 供外部调用，隐藏内容布局
     */
    public void setContentGone() {
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * 供外部调用，在已点击确定后显示对应警示
     */
    public void setAlertVisible() {
        // Before the first Confirm this does nothing. Afterwards it shows the reason alert while a
        // part is current and the part alert otherwise, using the single-argument showAlertByView
        // rather than the four-argument form used elsewhere.
        if (isShowAlert) {
            if (mItemBean != null) {
                AlertUtils.showAlertByView(mTextAlertReason);
            } else {
                AlertUtils.showAlertByView(mTextAlertPart);
            }
        }
    }
}
