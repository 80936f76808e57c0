/*
 * Binds one entry of a task's record timeline, showing its time and content. The first entry is
 * drawn with the top marker, and each later entry with a connecting line and a second marker.
 */
package com.employee.ygf.nView.activity.provider;

import android.support.annotation.NonNull;
import android.support.design.internal.BaselineLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nView.activity.bean.TaskRecord;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class TaskRecordProvider extends ItemViewBinder<TaskRecord, TaskRecordProvider.TaskRecordViewHolder> {

    @NonNull
    @Override
    protected TaskRecordViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_task_detail_cuijiao, parent, false);
        return new TaskRecordViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskRecordViewHolder holder, @NonNull TaskRecord item) {
        // getPosition gives the holder's place in the adapter, so only position 0 hides the line
        // above and shows the top marker. Both branches set the visibility of every view, because
        // a recycled holder keeps the state of the row it last showed.
        if (getPosition(holder) == 0) {
            ViewTools.GONE(holder.lineTop, holder.civSecond);
            ViewTools.VISIBLE(holder.civTop);
        } else {
            ViewTools.VISIBLE(holder.lineTop, holder.civSecond);
            ViewTools.GONE(holder.civTop);
        }
        ViewTools.setText(holder.tvTime, item.createTime);
        ViewTools.setText(holder.tvTitle, item.content);
    }

    /**
     * Holds the timeline views, looked up once for each inflated row.
     */
    static class TaskRecordViewHolder extends RecyclerView.ViewHolder {

        BaselineLayout lineTop;
        CircleImageView civTop;
        CircleImageView civSecond;
        TextView tvTitle;
        TextView tvTime;

        public TaskRecordViewHolder(View view) {
            super(view);
            lineTop = view.findViewById(R.id.lineTop);
            civTop = view.findViewById(R.id.civTop);
            civSecond = view.findViewById(R.id.civSecond);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTime = view.findViewById(R.id.tvTime);
        }
    }
}
