/*
 * Feeds a two-level expandable list in which each group is a quality standard and each child is
 * one of its check points. A tap opens the standard's detail screen, and a long press opens an
 * action sheet, but only when canShowDialog is set and the standard's status is 0. Every path
 * first stores the chosen standard and point in the shared fields respDtoListBean and pointBean,
 * which getIntentBean then packs, together with the task values from setIntentParam, into the bean
 * handed to the next screen. Standards marked for scanning open a QR scanner first, and the scan
 * result returns through onEventBusListener, which relies on toScanCode and toProblemPage being
 * set when the scan began. Marking a standard not applicable sends a request and posts an event
 * when it succeeds.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.activity.QrCodeActivity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：ExpandableListView的适配器
 */
public class QualityTaskPointAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    /**
     * Built from the constructor's context and used to inflate both the group and the child row
     * layouts.
     */
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so later changes the caller makes to this list are seen by every method
     * here.
     */
    private List<QualityStandardBean> groupData;
    private Context context;
    /**
     * The task-wide fields from here to taskTypeCode are filled by setIntentParam and copied into
     * every IntentDetailBean built by getIntentBean.
     */
    private String taskName;
    private String currentTime;
    private String finishTime;
    private String taskCode;
    private String regionId;
    private String taskDesc;
    private String execPerson;
    private String exeUserId;
    private String rouTemplateId;
    private String taskTypeCode;
    /**
     * The standard picked by the latest tap, long press or sheet item; getIntentBean sends it on,
     * and the scan callback searches its points.
     */
    private QualityStandardBean respDtoListBean;
    /**
     * The point picked in the child sheet, or null when the action concerns the whole standard, in
     * which case getIntentBean leaves the point fields of the bean unset.
     */
    private TaskPointsBean pointBean;
    private boolean photograph;
    /**
     * When non-empty, matching text in child names is highlighted as rows are bound.
     */
    private String keyword;

    /**
     * Held so dialogOn does not stack a second loading HUD and dialogOff can dismiss the one
     * shown.
     */
    private KProgressHUD mProgress;
    /**
     * Gates both long-press sheets; when false the long press returns false and is not consumed.
     */
    private boolean canShowDialog;
    /**
     * Chooses where a pending scan leads: true opens the question-record screen, false opens the
     * pass screen.
     */
    private boolean toProblemPage;
    private boolean toScanCode;  //扫码结果是否由本列表处理

    /**
     * The list is stored as given, not copied; getGroupCount and getGroup tolerate a null list.
     */
    public QualityTaskPointAdapter(Context context, List<QualityStandardBean> respDtoList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.groupData = respDtoList;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Returns null for a standard whose point list is null; getRealChildView then leaves the
     * reused row's old text and listeners in place.
     */
    @Override
    public TaskPointsBean getChild(int groupPosition, int childPosition) {
        List<TaskPointsBean> taskPoints = groupData.get(groupPosition).getTaskPoints();
        if (taskPoints != null) {
            return taskPoints.get(childPosition);
        }
        return null;
    }

    /**
     * The id is only the position within its group, so children of different groups share ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView through the ChildHolder stored in its tag, binds the name and status, and
     * installs fresh click and long-click listeners on every bind.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder = null;
        if (null == convertView) {
            // Inflated with no parent, so the root's layout params come from the list when the row
            // is attached.
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_point_child_listview, null);
            holder = new ChildHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        final TaskPointsBean childItem = getChild(groupPosition, childPosition);

        if (childItem != null) {
            // With a keyword, matches are drawn in colour qm_c11; without one the plain name is
            // shown.
            holder.mTvTaskChildName.setText(
                    TextUtils.isEmpty(keyword) ? childItem.getName()
                            : Util.highlightKeyWords(childItem.getName(),
                            keyword, Util.getColor(R.color.qm_c11), true));// 名称
            // isQualified 0 means uncompleted, 1 passed and 2 a question recorded; each maps to
            // its own status text.
            if (childItem.getIsQualified() == 0) {
                // 未完成
                holder.mTvTaskChildStatus
                        .setText(StringUtils.getString(R.string.qm_new_task_detail_point_status_uncompleted));
            } else if (childItem.getIsQualified() == 1) {
                // 合格
                holder.mTvTaskChildStatus.setText(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
            } else if (childItem.getIsQualified() == 2) {
                // 不合格
                holder.mTvTaskChildStatus
                        .setText(StringUtils.getString(R.string.qm_new_task_detail_point_question_recorded));
            }
            // Listeners are replaced on each bind so that the captured positions and childItem
            // belong to the row now shown in this reused view.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    LogUtil.d("QualityTaskPointAdapter 长按弹窗 canShowDialog: " + canShowDialog);
                    if (!canShowDialog) {
                        return false;
                    }

                    // Only an open standard (status 0) offers point actions; any other status
                    // leaves the press unconsumed.
                    int status = getGroup(groupPosition).getStatus();
                    if (status != 0) {
                        return false;
                    }

                    // For example, a point with isQualified 0 gets two items, a point with 2 gets
                    // only question record, and a point with 1 gets none, so no sheet appears even
                    // though the press is still consumed.
                    ArrayList<String> actionItemList = new ArrayList<>();
                    if (childItem.getIsQualified() == 0) {
                        // 未完成--可记录问题和通过
                        actionItemList.add(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
                        actionItemList.add(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
                    } else if (childItem.getIsQualified() == 2) {
                        // 不合格--仅可继续记录问题
                        actionItemList
                                .add(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
                    }
                    if (!actionItemList.isEmpty()) {
                        showActionDialog(actionItemList, groupPosition, childPosition);
                    }
                    return true;
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getIntentBean reads the respDtoListBean field, so it is assigned before the
                    // bean is built. pointBean is cleared so no earlier point is carried over.
                    respDtoListBean = groupData.get(groupPosition);
                    pointBean = null;
                    IntentUtil.startQualityTaskStandardDetailActivity(context, getIntentBean(false, 0));
                }
            });
        }

        return convertView;
    }

    /**
     * A standard without a point list reports zero children, so expanding it shows nothing.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<TaskPointsBean> taskPoints = groupData.get(groupPosition).getTaskPoints();
        if (taskPoints != null) {
            return taskPoints.size();
        }
        return 0;
    }

    @Override
    public QualityStandardBean getGroup(int groupPosition) {
        // Returns null for a null or empty list; callers such as the child long press call
        // getStatus on the result directly.
        if (groupData == null || groupData.isEmpty()) {
            return null;
        }

        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groupData == null) {
            return 0;
        }

        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds name, code and status text through the cached GroupHolder and sets the group's click
     * and long-click listeners.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_point_group_listview, null);
            holder = new GroupHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The spacer is hidden on the first group so the list does not begin with a gap.
        holder.mSpaceDivider.setVisibility((groupPosition == 0) ? View.GONE : View.VISIBLE);
        if (groupData != null && !groupData.isEmpty()) {
            // This local shadows the field, so binding a row never changes the selected standard.
            QualityStandardBean respDtoListBean = groupData.get(groupPosition);
            if (respDtoListBean != null) {
                holder.mTvTaskName.setText(respDtoListBean.getName());
                holder.mTvTaskCode.setText(respDtoListBean.getCode());
                // Status 0 is undone, 1 finished, 2 not applicable and 3 closed; each shows its
                // own label.
                if (respDtoListBean.getStatus() == 0) {
                    holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_task_list_title_undone));
                } else if (respDtoListBean.getStatus() == 1) {
                    holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_task_list_title_finish));
                } else if (respDtoListBean.getStatus() == 2) {
                    holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply));
                } else if (respDtoListBean.getStatus() == 3) {
                    holder.mTvTaskStatus.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_close));
                }
            }
        }

        // A standard tap opens the same detail screen as a point tap, but with no point selected.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                respDtoListBean = groupData.get(groupPosition);
                pointBean = null;
                IntentUtil.startQualityTaskStandardDetailActivity(context, getIntentBean(false, 0));
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                LogUtil.d("QualityTaskPointAdapter 长按弹窗 canShowDialog: " + canShowDialog);
                if (!canShowDialog) {
                    return false;
                }

                // The standard is selected before the status check, so even a press refused for
                // status still changes respDtoListBean.
                respDtoListBean = groupData.get(groupPosition);
                pointBean = null;

                int status = respDtoListBean.getStatus();

                if (status != 0) {
                    return false;
                }

                List<TaskPointsBean> taskPointBeanList = respDtoListBean.getTaskPoints();
                ArrayList<String> actionItemList = new ArrayList<>();
                // Both labels are read once here; showStandardActionDialog later matches the
                // picked label against the same string resources.
                String pass = StringUtils.getString(R.string.qm_new_point_standard_pass);
                String notApply = StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply);
                // Pass is offered only when the standard's btnItemDisPlay is 1.
                if (respDtoListBean.getBtnItemDisPlay() == 1) {
                    actionItemList.add(pass);
                }
                // Not-apply is offered when every point is still uncompleted or there are no
                // points. For example, points with isQualified 0 and 0 add it, while 0 and 1 do
                // not.
                if (taskPointBeanList != null && !taskPointBeanList.isEmpty()) {
                    boolean canPass = true;
                    for (TaskPointsBean childItem : taskPointBeanList) {
                        if (childItem.getIsQualified() != 0) {
                            canPass = false;
                        }
                    }
                    // 二级状态都为未完成
                    if (canPass && !actionItemList.contains(notApply)) {
                        actionItemList.add(notApply);
                    }
                } else {
                    actionItemList.add(notApply);
                }

                // An empty list shows no sheet, yet the press is still consumed.
                showStandardActionDialog(actionItemList);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches the group row's views in the row's tag so findViewById runs only when a row is first
     * inflated.
     */
    class GroupHolder {

        TextView mTvTaskName;
        TextView mTvTaskCode;
        TextView mTvTaskStatus;
        Space mSpaceDivider;

        public void initView(View convertView) {
            mTvTaskName = (TextView) convertView.findViewById(R.id.tv_task_name);
            mTvTaskCode = (TextView) convertView.findViewById(R.id.tv_task_code);
            mTvTaskStatus = (TextView) convertView.findViewById(R.id.tv_task_status);
            mSpaceDivider = (Space) convertView.findViewById(R.id.space_divider);
        }
    }

    /**
     * Caches the child row's name and status views in the same way.
     */
    private class ChildHolder {

        TextView mTvTaskChildName;
        TextView mTvTaskChildStatus;

        public void initView(View convertView) {
            mTvTaskChildName = (TextView) convertView.findViewById(R.id.tv_task_child_name);
            mTvTaskChildStatus = (TextView) convertView.findViewById(R.id.tv_task_child_status);
        }
    }

    /**
     * Must be called before the user can tap, because every bean built later takes its task values
     * from these fields; canShowDialog also enables or disables all long presses.
     */
    public void setIntentParam(String taskName, String currentTime, String finishTime, String taskCode,
                               String regionId, String taskDesc, String execPerson, String exeUserId, String rouTemplateId,
                               String taskTypeCode, boolean photograph, boolean canShowDialog) {
        this.taskName = taskName;
        this.currentTime = currentTime;
        this.finishTime = finishTime;
        this.taskCode = taskCode;
        this.regionId = regionId;
        this.taskDesc = taskDesc;
        this.execPerson = execPerson;
        this.exeUserId = exeUserId;
        this.rouTemplateId = rouTemplateId;
        this.taskTypeCode = taskTypeCode;
        this.photograph = photograph;
        this.canShowDialog = canShowDialog;
    }

    /**
     * Takes effect on the next bind; the caller has to refresh the list for visible rows to
     * change.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The labels are copied into an array that the listener captures, and the picked index is
     * turned back into a label and compared with the string resources.
     */
    private void showActionDialog(ArrayList<String> actionItemList, final int groupPosition, final int childPosition) {
        final String[] ActionItem = new String[actionItemList.size()];
        for (int i = 0; i < actionItemList.size(); i++) {
            ActionItem[i] = actionItemList.get(i);
        }
        DialogUtil.showActionSheet(context, ActionItem, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet dialog, int which) {
                // The standard and point are re-read at pick time and written to the shared
                // fields, which getIntentBean or the later scan callback read.
                respDtoListBean = groupData.get(groupPosition);
                pointBean = respDtoListBean.getTaskPoints().get(childPosition);
                // Set on every pick, so a scan result is handled by this list only when the
                // standard requires scanning.
                toScanCode = respDtoListBean.getIsScan() == 1;
                if (ActionItem[which]
                        .equals(StringUtils.getString(R.string.qm_new_task_detail_point_question_record))) {
                    // 问题记录
                    if (respDtoListBean.getIsScan() == 1) {
                        // Recorded before the scanner opens so the callback knows which screen to
                        // open once the code matches.
                        toProblemPage = true;
                        context.startActivity(new Intent(context, QrCodeActivity.class));
                    } else {
                        // Without scanning, the screen opens directly with scanCode 0.
                        IntentUtil
                                .startQualityTaskProblemRecordActivity(context, getIntentBean(false, 0));
                    }
                } else if (ActionItem[which]
                        .equals(StringUtils.getString(R.string.qm_new_task_detail_point_pass))) {
                    // 通过
                    if (respDtoListBean.getIsScan() == 1) {
                        toProblemPage = false;
                        context.startActivity(new Intent(context, QrCodeActivity.class));
                    } else {
                        IntentUtil.startQualityTaskPointPassActivity(context, getIntentBean(false, 0));
                    }
                }
            }
        }, StringUtils.getString(R.string.qm_cancel), null);
    }

    /**
     * Offers the whole-standard actions; respDtoListBean was set by the group long press that
     * built the list, and pointBean is null.
     */
    private void showStandardActionDialog(ArrayList<String> actionItemList) {

        if (actionItemList.isEmpty()) {
            return;
        }

        final String[] ActionItem = new String[actionItemList.size()];
        for (int i = 0; i < actionItemList.size(); i++) {
            ActionItem[i] = actionItemList.get(i);
        }
        DialogUtil.showActionSheet(context, ActionItem, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet dialog, int which) {
                if (ActionItem[which].equals(StringUtils.getString(R.string.qm_new_point_standard_pass))) {
                    // 通过
                    IntentUtil.startQualityTaskPointPassActivity(context, getIntentBean(true, 0));
                } else if (ActionItem[which]
                        .equals(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply))) {
                    // 不适用
                    DialogUtil.showConfirm(context,
                            StringUtils.getString(R.string.qm_new_set_standard_not_apply),
                            StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // The task item id is read when the user confirms, from
                                    // whichever standard respDtoListBean holds at that moment.
                                    sumitNotApply(respDtoListBean.getTaskItemId());
                                }
                            }, StringUtils.getString(R.string.qm_cancel), null);
                }
            }
        }, StringUtils.getString(R.string.qm_cancel), null);
    }

    /**
     * scanCode is 1 when the screen is reached through the scanner and 0 otherwise; isStandard
     * separates whole-standard actions from point actions.
     */
    public IntentDetailBean getIntentBean(boolean isStandard, int scanCode) {
        IntentDetailBean bean = new IntentDetailBean();
        bean.setTaskName(taskName);
        if(pointBean!=null){
            bean.setTaskPointId(pointBean.getTaskPointId());
            bean.setTaskPointName(pointBean.getName());
            bean.setIsQualified(pointBean.getIsQualified());
        }
        bean.setCurrentTime(currentTime);
        bean.setPlanEndTime(finishTime);
        bean.setTaskTypeCode(taskTypeCode);
        bean.setExeUserId(exeUserId);
        bean.setRegionId(regionId);
        bean.setRouTemplateId(rouTemplateId);
        bean.setStandard(isStandard);
        bean.setTaskResponsiblePerson(execPerson);
        bean.setStandardBean(respDtoListBean);
        bean.setScanCode(scanCode);
        return bean;
    }

    /**
     * 提交不适用
     */
    private void sumitNotApply(String taskItemId) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("taskItemId", taskItemId);
        // The loading HUD is shown on start and hidden on both success and failure; only success
        // posts QUALITY_STANDARD_NOT_APPLY for subscribers, and a failure shows the user nothing.
        QualityRequest.sumitNotApply(taskItemId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                EventAction home = new EventAction(EventType.QUALITY_STANDARD_NOT_APPLY);
                EventBus.getDefault().post(home);
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
            }
        });
    }

    /**
     * 显示Loading进度条
     */
    private void dialogOn() {
        // Returns early while a HUD is already showing, so repeated calls keep a single HUD.
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        // An exception while showing is printed and mProgress keeps its previous value.
        try {
            mProgress = DialogUtil.showLoading(context, "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭Loading进度条
     */
    private void dialogOff() {
        // Does nothing when no HUD exists or it is already gone.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    /**
     * The page shows again after the scanner, which hands a scan over before it closes: a scanner
     * left with back leaves no scan to this list.
     */
    public void scannerClosed() {
        toScanCode = false;
    }

    /**
     * EventBus subscriber delivered on the main thread, registered by the point fragment that
     * holds this adapter. It handles only QRCODE_CALLBACK, and only the scan it started itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventAction action) {
        // Only QRCODE_CALLBACK is handled; every other event type passes through without effect.
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // 扫码结果返回
                if (!toScanCode) {
                    return;
                }
                // Cleared before any work so that a second delivery of the same result is ignored.
                toScanCode = false;
                dialogOn();
                // The standard searched is the one picked in showActionDialog, and action.data1 is
                // compared with each point's code.
                List<TaskPointsBean> taskPoints = respDtoListBean.getTaskPoints();
                boolean findUnQualified = false, matched = false;
                TaskPointsBean point = null;
                if (taskPoints != null){
                    for (TaskPointsBean bean : taskPoints) {
                        // For a question record, any point not yet passed (0 or 2) is eligible.
                        // For a pass, only an uncompleted point (0) is. findUnQualified tells
                        // whether any point is still open; with duplicate codes only the earliest
                        // matching point is used.
                        boolean open = toProblemPage ? 1 != bean.getIsQualified() : bean.getIsQualified() == 0;
                        findUnQualified |= open;
                        if (!matched && bean.getCode().equals(action.data1)) {
                            matched = true;
                            point = open ? bean : null;
                        }
                    }
                }

                dialogOff();
                // For example, with toProblemPage false and points A (0) and B (1), scanning A
                // opens the pass screen with scanCode 1. Scanning B tells that point is done.
                if (point != null){
                    // The scanned point replaces the point picked in the sheet, so the screen
                    // opens for the point actually scanned.
                    pointBean = point;
                    if (toProblemPage) {
                        IntentUtil.startQualityTaskProblemRecordActivity(context, getIntentBean(false, 1));
                    }else {
                        IntentUtil.startQualityTaskPointPassActivity(context, getIntentBean(false, 1));
                    }
                }else {
                    // A code of no point of this standard, a point already done while others are
                    // open, or all points done.
                    DialogUtil.showAlert(context, StringUtils.getString(!matched ? R.string.qm_quality_point_List_dialog_title
                            : findUnQualified ? R.string.qm_quality_point_done : R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }

                break;
        }
    }

}
