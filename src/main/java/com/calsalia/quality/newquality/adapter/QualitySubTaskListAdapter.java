/*
 * Fills each sub-task row with a checkbox image and the task memo text. Rows are recycled through
 * a ViewHolder kept in the view tag. A checkbox tap only passes the row position to the listener
 * given to the constructor, and the adapter never changes the bean's selected flag itself. The
 * owner must update the bean and refresh the list before the image changes.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySubTaskListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description:任务处理列表Adapter
 */
public class QualitySubTaskListAdapter extends BaseAdapter<QualitySubTaskListBean.DataBean.ReportListBean> {

    /**
     * Called directly from every checkbox click, so it must be non-null once rows are tappable.
     */
    private QualitySubTaskListAdapter.OnSubTaskSelectListener isCheckListener;

    public QualitySubTaskListAdapter(Context context, List<QualitySubTaskListBean.DataBean.ReportListBean> list, QualitySubTaskListAdapter.OnSubTaskSelectListener listener) {
        super(context, list);
        this.isCheckListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QualitySubTaskListAdapter.ViewHolder holder = null;
        // A new row is inflated once and its views are cached in the tag; recycled rows reuse
        // those lookups.
        if (convertView == null) {
            holder = new QualitySubTaskListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.qm_sub_task_item, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.isCheck = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        } else {
            holder = (QualitySubTaskListAdapter.ViewHolder) convertView.getTag();
        }
        QualitySubTaskListBean.DataBean.ReportListBean qualificationBean = mList.get(position);
        // A null entry skips binding, so a recycled view keeps the previous row's content.
        if (qualificationBean != null) {
            if (qualificationBean.isSelect()) {//选中和未选中
                holder.isCheck.setImageResource(R.drawable.qm_common_checkbox_selected);
            } else {
                holder.isCheck.setImageResource(R.drawable.qm_common_checkbox_normal);
            }

            // The prefix " 【已完成】 " is exactly 7 characters (space, bracket, three characters,
            // bracket, space). The span from 0 to 7 therefore colours only the prefix and leaves
            // the memo in the default colour.
            if (2 == qualificationBean.getTaskStatus()) {//已完成的
                String selectName = " 【已完成】 " + qualificationBean.getTaskMemo();
                SpannableString spannableString = new SpannableString(selectName);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.qm_c1)),
                        0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_content.setText(spannableString);
            } else {//未完成的
                holder.tv_content.setText(qualificationBean.getTaskMemo());
            }
            // The listener is set again on every bind so that the captured position matches the
            // row a recycled view now shows.
            holder.isCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCheckListener.onSubTaskSelect(position);
                }
            });
        }
        return convertView;
    }


    /**
     * Lets the owner react to checkbox taps by list position.
     */
    public interface OnSubTaskSelectListener {
        void onSubTaskSelect(int position);
    }

    class ViewHolder {
        private TextView tv_content;
        private ImageView isCheck;
    }
}
