/*
 * Binds a flat list of inspection standard items. Each row shows the item's name, a score line, a
 * problem-count badge and a status label. Views are recycled through a ViewHolder filled by
 * initView when the row is first inflated. Both the score text and the status label branch on the
 * item's status, and every branch resets the view state it uses so that recycled rows show no
 * stale values.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description: 点检Adapter
 */
public class QualityTaskInspectionAdapter extends BaseAdapter<QualityStandardBean> {
    public QualityTaskInspectionAdapter(Context context, List<QualityStandardBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_inspection, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null bean leaves the recycled row unchanged.
        QualityStandardBean qualityAuditBean = getList().get(position);
        if (qualityAuditBean != null) {
            holder.tvQualityName.setText(qualityAuditBean.getName());

            // Status 0 formats only the item score. Every other status uses the two-value format
            // with the item score and the actual score.
            if (qualityAuditBean.getStatus() == 0) {//未完成
                holder.tvQualityScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score), qualityAuditBean.getItemScore()));
            } else {
                //已完成
                holder.tvQualityScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score_and_actual_score),
                        qualityAuditBean.getItemScore(), qualityAuditBean.getActualScore()));
            }

            int problemNum = qualityAuditBean.getProblemNum();
            // The badge is shown only for a positive count. For example, 3 is shown as "3", while
            // 0 or a negative number hides it with GONE.
            if (problemNum > 0) {
                holder.tvRecodeNumber.setVisibility(View.VISIBLE);
                holder.tvRecodeNumber.setText(problemNum + "");
            } else {
                holder.tvRecodeNumber.setVisibility(View.GONE);
            }

            // The colour is reset to qm_c3 first because a recycled view may still carry qm_c5
            // from a status 0 row. Statuses 1 to 3 rely on this reset. Any other status keeps the
            // old text but gets the reset colour.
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
        }
        return convertView;
    }

    class ViewHolder {

        TextView tvQualityName;
        TextView tvQualityScore;
        ImageView ivArrow;
        TextView tvTaskStatus;
        TextView tvRecodeNumber;

        /**
         * Called once per inflated row, before the holder is stored in the view tag.
         */
        public void initView(View view) {
            tvQualityName = view.findViewById(R.id.tv_quality_name);
            tvQualityScore = view.findViewById(R.id.tv_quality_score);
            ivArrow = view.findViewById(R.id.iv_arrow);
            tvTaskStatus = view.findViewById(R.id.tv_task_status);
            tvRecodeNumber = view.findViewById(R.id.tv_recode_number);

        }
    }
}
