/*
 * Binds a list of quality tasks to list rows, reusing recycled row views. getView inflates the row
 * layout once and keeps its child views in a ViewHolder stored as the view's tag, so later calls
 * skip the lookups. Each row shows the title, a fixed label picked from the task type code, the
 * region name, a coloured status label, optional planned start and end times, and an urgent label.
 * For task type "2" it also asks the offline temporary storage, through isTaskItemHasCache,
 * whether any standard item of the task has locally saved work, and shows a marker if so.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardDetailsTemporaryStorage;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Tasks come from the inherited mList, and rows are inflated with the inherited mInflater.
 */
public class QualityTaskListAdapter extends BaseAdapter<QualityTaskBean> {

    public QualityTaskListAdapter(Context context, List<QualityTaskBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are found once; otherwise the holder saved as the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_tasklist, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list or an out-of-range position returns the row without binding any data.
        if (mList != null && position >= 0 && position < mList.size()) {
            QualityTaskBean task = mList.get(position);
            if(task == null){
                return null;
            }
            holder.mTvQualityTaskTitle.setText(task.getTaskTitle());

            // Codes other than "1" to "4" set no text, so a recycled row keeps the type label it
            // showed before.
            if ("1".equals(task.getTaskTypeCode())) {
                holder.mTvTaskType.setText("专项检查");
            } else if ("2".equals(task.getTaskTypeCode())) {
                holder.mTvTaskType.setText("品质例行");
            } else if ("3".equals(task.getTaskTypeCode())) {
                holder.mTvTaskType.setText("其他例行");
            } else if ("4".equals(task.getTaskTypeCode())) {
                holder.mTvTaskType.setText("临时任务");
            }
            holder.mTvTaskDetail.setText(task.getRegionName());
            // Only status 2 uses colour qm_c3; statuses 1, 3, 4 and 5 use qm_c5. Any other value
            // leaves the previous text and colour.
            if (task.getTaskStatus() == 1) {
                //未开始
                holder.mTvQualityTaskState.setTextColor(Util.getColor(R.color.qm_c5));
                holder.mTvQualityTaskState.setText("未开始");
            } else if (task.getTaskStatus() == 2) {
                //已开始
                holder.mTvQualityTaskState.setTextColor(Util.getColor(R.color.qm_c3));
                holder.mTvQualityTaskState.setText("已开始");
            } else if (task.getTaskStatus() == 3) {
                //已逾期
                holder.mTvQualityTaskState.setTextColor(Util.getColor(R.color.qm_c5));
                holder.mTvQualityTaskState.setText("已逾期");
            } else if (task.getTaskStatus() == 4) {
                //已完成
                holder.mTvQualityTaskState.setTextColor(Util.getColor(R.color.qm_c5));
                holder.mTvQualityTaskState.setText("已完成");
            } else if (task.getTaskStatus() == 5) {
                //已关闭
                holder.mTvQualityTaskState.setTextColor(Util.getColor(R.color.qm_c5));
                holder.mTvQualityTaskState.setText("已关闭");
            }

            String planStartTime = task.getPlanStartTime();
            // A null or empty time hides the line. Both branches set visibility because a recycled
            // view may have been hidden by an earlier row.
            if(!TextUtils.isEmpty(planStartTime)){
                holder.mTvTextStartTime.setText(StringUtils.getString(R.string.qm_plan_start_time)+ TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm",planStartTime));
                holder.mTvTextStartTime.setVisibility(View.VISIBLE);
            }else{
                holder.mTvTextStartTime.setVisibility(View.GONE);
            }

            String planEndTime = task.getPlanEndTime();
            if(!TextUtils.isEmpty(planEndTime)){
                holder.mTvCompleteTime.setText(StringUtils.getString(R.string.qm_plan_end_time)+ TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm",planEndTime));
                holder.mTvCompleteTime.setVisibility(View.VISIBLE);
            }else{
                holder.mTvCompleteTime.setVisibility(View.GONE);
            }

            // Only the value 1 shows the urgent label; any other value hides it.
            if(1 == task.getIsUrgent()){
                holder.mTvTaskLable.setVisibility(View.VISIBLE);
            }else{
                holder.mTvTaskLable.setVisibility(View.GONE);
            }

            // The marker shows only when the type code is "2", the cache check finds data and the
            // status is 1 or 2. Every other case hides it. The cache check runs before the status
            // test, so storage is read even for tasks whose status then hides the marker.
            if("2".equals(task.getTaskTypeCode())){
                //品质例行才显示缓存图标
                if(isTaskItemHasCache(task.getQualityRespDtoList()) && (task.getTaskStatus() == 1 || task.getTaskStatus() == 2)){
                    holder.mTemporaryStorageImg.setVisibility(View.VISIBLE);
                }else{
                    holder.mTemporaryStorageImg.setVisibility(View.GONE);
                }
            }else{
                holder.mTemporaryStorageImg.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Returns true at the first standard item that has either a completed offline task or an
     * offline question task stored under its task item id. A null or empty list returns false
     * without reading storage. For example, with three items where only the second has a saved
     * question task, item one gets two lookups and the loop stops at item two.
     */
    private boolean isTaskItemHasCache(List<QualityStandardBean> qualityRespDtoList){
        if(CollectionUtils.isEmpty(qualityRespDtoList)){
            return  false;
        }
        for (QualityStandardBean item : qualityRespDtoList){
            if(NewQualityStandardDetailsTemporaryStorage.getCompleteOfflineTask(item.getTaskItemId()) != null){
                return  true;
            }
            if(NewQualityStandardDetailsTemporaryStorage.getOfflineQmQuestionTask(item.getTaskItemId()) != null){
                return  true;
            }
        }

        return false;
    }

    class ViewHolder {
        //任务类型（1、专项检查 2、品质例行 3、其他例行 4、临时任务）
        TextView mTvTaskType;
        TextView mTvTaskLable;
        TextView mTvQualityTaskTitle;
        TextView mTvQualityTaskState;
        TextView mTvTaskDetail;
        TextView mTvCompleteTime;
        TextView mTvTextStartTime;

        /**
         * Declared as a TextView; this is the cached-data marker that getView shows or hides.
         */
        TextView mTemporaryStorageImg;

        /**
         * Call this once on a freshly inflated row, before the holder is stored as the row's tag.
         */
        public void initView(View convertView) {
            mTvTaskType = convertView.findViewById(R.id.tv_task_type);
            mTvTaskLable = convertView.findViewById(R.id.tv_task_lable);
            mTvQualityTaskTitle = convertView.findViewById(R.id.tv_quality_task_title);
            mTvQualityTaskState = convertView.findViewById(R.id.tv_quality_task_state);
            mTvTaskDetail = convertView.findViewById(R.id.tv_task_detail);
            mTvCompleteTime = convertView.findViewById(R.id.tv_complete_time);
            mTvTextStartTime = convertView.findViewById(R.id.tv_start_time);
            mTemporaryStorageImg = convertView.findViewById(R.id.temporary_storage_img);
        }

    }
}
