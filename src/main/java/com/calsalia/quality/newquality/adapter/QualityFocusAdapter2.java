/*
 * Binds inspection focus items to flat list rows showing the item score, the actual score, the
 * expandable focus text and, when problems exist, the problem count and an arrow. The record
 * button fills the shared draft bean with the item's ids, focus text and item score, then opens
 * the draft inspection screen. Tapping the count passes the item to the listener set through
 * setOnClickListener. Each item's expand or collapse state is stored in a map by the text view's
 * toggle callback and read back on every bind.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.calsalia.quality.newquality.widget.StatusType;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 点检聚焦
 */
public class QualityFocusAdapter2 extends BaseAdapter<TaskItemFocusDtoList> {
    /**
     * Enables or disables the record button of every row on each bind.
     */
    private boolean recoreEnable;
    /**
     * Shared by all rows; each record click overwrites its focus fields, so only the last clicked
     * item reaches the launched screen.
     */
    private DraftRecodeBean draftRecordBean;
    private OnClickListener onClickListener;
    /**
     * Keyed by object identity, not equals, so two items with equal contents keep separate states,
     * and an item object replaced in the list starts collapsed again. This class only adds entries
     * and never removes them.
     */
    private final Map<TaskItemFocusDtoList, StatusType> statusMap = new IdentityHashMap<>();

    public QualityFocusAdapter2(Context context, List<TaskItemFocusDtoList> data, DraftRecodeBean draftRecordBean, boolean recoreEnable) {
        super(context, data);
        this.draftRecordBean = draftRecordBean;
        this.recoreEnable = recoreEnable;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is built only with a freshly inflated row and recovered from the tag on
        // reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_focus2, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TaskItemFocusDtoList focusBean = mList.get(position);
        if (focusBean != null) {
            // Both scores are formatted through string resources with the item's values.
            holder.tvItemScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_score), focusBean.getItemScore()));
            holder.tvActualScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_actual_score), focusBean.getActualScore()));
            holder.tvStandardAssociation.setContent(focusBean.getFocus());
            // The expand or collapse state is kept per data item and is reapplied after
            // setContent, so it follows the data item rather than the recycled row view. An item
            // never toggled shows collapsed.
            StatusType statusType = statusMap.get(focusBean);
            holder.tvStandardAssociation.setCurrStatus(statusType != null ? statusType : StatusType.STATUS_CONTRACT);

            holder.tvStandardAssociation.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType currStatus) {
                    // Records the status the view reports after a tap, so the next bind of this
                    // item, in any row view, restores it.
                    statusMap.put(focusBean, currStatus);
                }
            }, true);

            // A positive count shows the count and arrow with the append label; zero hides both
            // and shows the plain record label.
            if (focusBean.getProblemNumLocal() > 0) {  //如果有记录，显示数量
                holder.btnRecode.setText(Util.getString(R.string.qm_problem_recode_append));
                holder.ivRightArrow.setVisibility(View.VISIBLE);
                holder.tvRecodeNumber.setVisibility(View.VISIBLE);
                holder.tvRecodeNumber.setText(String.valueOf(focusBean.getProblemNumLocal()));
            } else {
                holder.ivRightArrow.setVisibility(View.GONE);
                holder.tvRecodeNumber.setVisibility(View.GONE);
                holder.btnRecode.setText(Util.getString(R.string.qm_problem_recode));
            }
            // Reapplied on every bind, so a recycled row follows the adapter's flag.
            holder.btnRecode.setEnabled(recoreEnable);
            holder.btnRecode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read at click time, so the title matches the item's problem
                    // count when the button is tapped.
                    if (focusBean.getProblemNumLocal() > 0) {
                        draftRecordBean.setPageTitle(Util.getString(R.string.qm_problem_recode_append));
                    } else {
                        draftRecordBean.setPageTitle(Util.getString(R.string.qm_new_task_detail_point_question_record));
                    }
                    draftRecordBean.setFocusId(focusBean.getId());
                    draftRecordBean.setTaskItemId(focusBean.getTaskItemId());
                    draftRecordBean.setQualityItemId(focusBean.getQualityItemId());
                    draftRecordBean.setQualityItemMemo(focusBean.getFocus());
                    // The item score is carried to the draft screen along with the ids and focus
                    // text.
                    draftRecordBean.setItemScore(focusBean.getItemScore());
                    draftRecordBean.setShowSaveBtn(false);
                    IntentUtil.startQualityDraftInspectionActivity(mContext, draftRecordBean, false);
                }
            });

            // Only the count view forwards taps to the outside listener; the rest of the row has
            // no click handler here.
            holder.tvRecodeNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Count taps do nothing until a listener is set.
                    if (onClickListener != null) {
                        onClickListener.onItemClick(focusBean);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's views; initView fills them once per inflated row.
     */
    class ViewHolder {
        //检查标准关联
        ExpandableTextView tvStandardAssociation;
        TextView tvActualScore;
        TextView tvRecodeNumber;
        TextView tvItemScore;
        Button btnRecode;
        ImageView ivRightArrow;
        LinearLayout mLayout;

        private void initView(View convertView) {
            tvStandardAssociation = convertView.findViewById(R.id.tv_standard_association);
            tvActualScore = convertView.findViewById(R.id.tv_actual_score);
            tvRecodeNumber = convertView.findViewById(R.id.tv_recode_number);
            tvItemScore = convertView.findViewById(R.id.tv_item_score);
            btnRecode = convertView.findViewById(R.id.btn_recode);
            ivRightArrow = convertView.findViewById(R.id.iv_right_arrow);
            mLayout = convertView.findViewById(R.id.ll_layout);
        }

    }

    /**
     * Implemented by the host to react to a tap on an item's problem count.
     */
    public interface OnClickListener {
        void onItemClick(TaskItemFocusDtoList focusBean);
    }
}
