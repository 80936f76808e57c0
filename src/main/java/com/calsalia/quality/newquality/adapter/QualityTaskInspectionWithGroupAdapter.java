/*
 * Drives a two-level expandable list for one inspection task. Groups are standard categories, and
 * the children of each group are the items in that category's qualityRespDtoList. A group row
 * shows the scores and a submit button that, after confirmation, posts an EventBus event carrying
 * the group position, leaving the actual completion to the subscriber. A child row shows an item
 * and, when tapped, opens one of two detail screens chosen by the task's configFlag. The screen
 * receives an IntentDetailBean built from the shared task bean plus the tapped item.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardCategoryBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskInspectionWithGroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used for inflating, resource lookups, dialogs, toasts and starting detail screens.
     */
    private Context mContext;
    /**
     * May be null: getGroupCount then reports 0, so no group or child position is ever requested.
     */
    private List<QualityStandardCategoryBean> groupData;
    private LayoutInflater mInflater;
    /**
     * Task-wide data shared by all rows. It is read on every child tap for configFlag and for the
     * intent fields, so it must be non-null by then.
     */
    private QualityTaskBean taskBean;

    public QualityTaskInspectionWithGroupAdapter(Context context, List<QualityStandardCategoryBean> data, QualityTaskBean taskBean) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.groupData = data;
        this.taskBean = taskBean;
    }

    /**
     * Holds the views of a child item row, including the custom-code text that the flat inspection
     * row does not have.
     */
    private class ChildHolder {

        TextView mCustomerCode;
        TextView tvQualityName;
        TextView tvQualityScore;
        ImageView ivArrow;
        TextView tvTaskStatus;
        TextView tvRecodeNumber;

        public void initView(View view) {
            tvQualityName = view.findViewById(R.id.tv_quality_name);
            tvQualityScore = view.findViewById(R.id.tv_quality_score);
            ivArrow = view.findViewById(R.id.iv_arrow);
            tvTaskStatus = view.findViewById(R.id.tv_task_status);
            tvRecodeNumber = view.findViewById(R.id.tv_recode_number);
            mCustomerCode = view.findViewById(R.id.tv_quality_customer_code);

        }
    }

    @Override
    public int getGroupCount() {
        return groupData != null ? groupData.size() : 0;
    }

    @Override
    public QualityStandardCategoryBean getGroup(int groupPosition) {

        // An empty or null list yields null instead of indexing; a non-empty list is indexed
        // directly.
        if (groupData != null && !groupData.isEmpty()) {
            return groupData.get(groupPosition);
        }
        return null;
    }

    @Override
    public QualityStandardBean getChild(int groupPosition, int childPosition) {
        // A category without an item list has no children, and getChild returns null for it.
        List<QualityStandardBean> qualityRespDtoList = groupData.get(groupPosition).getQualityRespDtoList();
        if (qualityRespDtoList != null) {
            return qualityRespDtoList.get(childPosition);
        }
        return null;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Returns the item count of the category, or 0 when the list is null. A group with 0 has
        // no child rows, so getChild is never asked for one.
        List<QualityStandardBean> qualityRespDtoList = groupData.get(groupPosition).getQualityRespDtoList();
        if (qualityRespDtoList != null) {
            return qualityRespDtoList.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups: the first child of every group has id 0. Together with
     * hasStableIds returning true, ids are effectively list positions.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_inspection_group_listview, null);
            holder = new GroupHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The spacer is hidden above the first group and shown above every later one, so dividers
        // appear only between groups.
        holder.mSpaceDivider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        if (groupData != null && !groupData.isEmpty()) {
            QualityStandardCategoryBean qualityStandardCategoryBean = groupData.get(groupPosition);
            if (qualityStandardCategoryBean != null) {
                String taskName = qualityStandardCategoryBean.getName();
                holder.mTvTaskName.setText(taskName);
                holder.mTvTaskCode.setText(qualityStandardCategoryBean.getCode());
                // Shows the actual score, a slash, then the total score truncated by intValue. For
                // example, an actual score of 8.5 with a total of 9.8 reads "8.5/9".
                holder.mTvQualityTaskScore.setText(new StringBuffer().append(qualityStandardCategoryBean.getActualScore()).append("/").append(new Double(qualityStandardCategoryBean.getScore()).intValue()));
                // Shows the proportion score over the proportion, both as their default string
                // forms.
                holder.mWeightSocre.setText(new StringBuffer().append(qualityStandardCategoryBean.getProportionScore()).append("/").append(qualityStandardCategoryBean.getProportion()));
                holder.mDisQualifiedNumber.setText(qualityStandardCategoryBean.getNormalQustionNumber());
                holder.mWeight.setText(StringUtils.getString(R.string.qm_task_weight_score));
                holder.mDisqualified.setText(StringUtils.getString(R.string.qm_task_disqualified_number));
                // Both branches set the enabled state explicitly; otherwise a recycled group row
                // could keep the previous category's disabled state.
                if (qualityStandardCategoryBean.isClsStatus()) {
                    holder.mTvTaskSumbit.setEnabled(false);
                } else {
                    holder.mTvTaskSumbit.setEnabled(true);
                }
            }
        }

        // The expand-state label and arrow share one TextView, swapped between the up and down
        // variants on every bind.
        if (isExpanded) {
            setDrawableRight(holder.ivRightArrow, R.drawable.arrow_up, R.string.social_contract);
        } else {
            setDrawableRight(holder.ivRightArrow, R.drawable.arrow_down, R.string.social_expend);
        }
        // The listener is replaced on every bind so that the captured groupPosition matches the
        // group this recycled view now shows.
        holder.mTvTaskSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_task_detail_finish_is_ok), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // These checks run only after the user confirms. With no network a toast
                        // is shown and nothing is posted. A fast repeat click reported by
                        // ButtonUtils is dropped silently.
                        if (!NetWorkUtils.isNetOK(mContext)) {
                            ToastUtil.show(mContext, "你的网络信号不好，不能提交！");
                            return;
                        }
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The adapter changes no data itself; whatever handles this event type
                        // receives the group index as data1.
                        EventAction<Integer> eventAction = new EventAction<>(EventType.QM_ONE_KEY_COMPLETION_OF_SPECIAL_INSPECTION);
                        eventAction.setData1(new Integer(groupPosition));
                        EventBus.getDefault().post(eventAction);
                    }
                }, null);
            }
        });

        return convertView;
    }

    /**
     * Puts the text and a right-hand drawable on one TextView. setBounds is needed because
     * setCompoundDrawables draws at the drawable's existing bounds. Without it the drawable would
     * have empty bounds and would not appear.
     */
    public void setDrawableRight(TextView textView, int drawbleRid, int stringRid) {
        textView.setText(mContext.getString(stringRid));
        Drawable drawable = ContextCompat.getDrawable(mContext, drawbleRid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_inspection, null);
            holder = new ChildHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Null when the category has no item list; the row is then left as inflated or recycled.
        final QualityStandardBean qualityAuditBean = getChild(groupPosition, childPosition);
        if (qualityAuditBean != null) {
            holder.tvQualityName.setText(qualityAuditBean.getName());
            String customCode = qualityAuditBean.getCustomCode();
            // An empty code is set to "" explicitly so that a recycled row doesn't keep the
            // previous item's code.
            if (TextUtils.isEmpty(customCode)) {
                holder.mCustomerCode.setText("");
            } else {
                holder.mCustomerCode.setText(customCode);
            }

            // Status 0 shows only the item score. Status 2 puts "— " in place of the actual score.
            // Statuses 1, 3 and any other value show the item score with the actual score.
            if (qualityAuditBean.getStatus() == 0) {//未完成
                holder.tvQualityScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score), qualityAuditBean.getItemScore()));
            } else if (qualityAuditBean.getStatus() == 2) {//不适用
                holder.tvQualityScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score_and_actual_score),
                        qualityAuditBean.getItemScore(), "— "));
            } else {
                //已完成
                holder.tvQualityScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score_and_actual_score),
                        qualityAuditBean.getItemScore(), qualityAuditBean.getActualScore()));
            }

            int problemNum = qualityAuditBean.getProblemNum();
            // The badge appears only for a positive problem count; 0 hides it with GONE.
            if (problemNum > 0) {
                holder.tvRecodeNumber.setVisibility(View.VISIBLE);
                holder.tvRecodeNumber.setText(problemNum + "");
            } else {
                holder.tvRecodeNumber.setVisibility(View.GONE);
            }

            // The colour is reset before branching because only status 0 sets qm_c5, and a
            // recycled view may still carry it.
            holder.tvTaskStatus.setTextColor(Util.getColor(R.color.qm_c3));
            if (qualityAuditBean.getStatus() == 0) {//未完成
                holder.tvTaskStatus.setTextColor(Util.getColor(R.color.qm_c5));
                holder.tvTaskStatus.setText("未完成");
            } else if (qualityAuditBean.getStatus() == 1) {//已完成
                holder.tvTaskStatus.setText("已完成");
            } else if (qualityAuditBean.getStatus() == 2) {//不适用
                holder.tvTaskStatus.setText("不适用");
            } else if (qualityAuditBean.getStatus() == 3) {//已关闭
                holder.tvTaskStatus.setText("已关闭");
            }

            // The whole row is clickable, and the listener captures this row's bean. A configFlag
            // of 0 opens the first detail screen, and any other value opens the second one.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (taskBean.getConfigFlag() == 0) {
                        IntentUtil.startQualityTaskInspectionDetailActivity(mContext,
                                getIntentBean(qualityAuditBean));
                    } else {
                        IntentUtil.startQualityTaskInspectionDetailActivity2(mContext,
                                getIntentBean(qualityAuditBean));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 获取子View bean
     *
     * @param qualityAuditBean
     * @return
     */
    public IntentDetailBean getIntentBean(QualityStandardBean qualityAuditBean) {
        // A fresh bean is built on each tap. The task-wide fields are copied from taskBean, and
        // the tapped item is attached as the standard bean. The exeUserName is stored as the
        // responsible person.
        IntentDetailBean intentBean = new IntentDetailBean();
        intentBean.setTaskName(taskBean.getTaskTitle());
        intentBean.setCurrentTime(taskBean.getCurrentTime());
        intentBean.setPlanEndTime(taskBean.getPlanEndTime());
        intentBean.setTaskTypeCode(taskBean.getTaskTypeCode());
        intentBean.setExeUserId(taskBean.getExeUserId());
        intentBean.setRegionId(taskBean.getRegionId());
        intentBean.setRouTemplateId(taskBean.getRouTemplateId());
        intentBean.setTaskResponsiblePerson(taskBean.getExeUserName());
        intentBean.setConfigFlag(taskBean.getConfigFlag());
        intentBean.setStandardBean(qualityAuditBean);
        return intentBean;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every item row is reported as selectable, whatever its status.
        return true;
    }

    /**
     * Holds the views of a category row. ivRightArrow is a TextView that carries both the expand
     * label and the arrow drawable.
     */
    class GroupHolder {

        TextView mTvQualityTaskScore;
        TextView mWeightSocre;
        TextView mTvTaskName;
        TextView mTvTaskCode;
        Space mSpaceDivider;
        TextView mDisQualifiedNumber;
        TextView mTvTaskSumbit;
        TextView ivRightArrow;
        TextView mWeight;
        TextView mDisqualified;

        /**
         * Called once per inflated group row, before the holder is stored in the view tag.
         */
        public void initView(View view) {
            mTvTaskName = view.findViewById(R.id.tv_task_name);
            mTvTaskCode = view.findViewById(R.id.tv_task_code);
            mSpaceDivider = view.findViewById(R.id.space_divider);
            mTvTaskSumbit = view.findViewById(R.id.tv_task_sumbit);
            ivRightArrow = view.findViewById(R.id.iv_right_arrow);
            mTvQualityTaskScore = view.findViewById(R.id.tv_quality_task_item_score);
            mWeightSocre = view.findViewById(R.id.tv_quality_weight_score);
            mDisQualifiedNumber = view.findViewById(R.id.tv_disqualified_number);
            mWeight = view.findViewById(R.id.tv_weight);
            mDisqualified = view.findViewById(R.id.tv_disqualified);

        }
    }
}
