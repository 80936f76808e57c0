/*
 * Binds repair orders from mList into item_main_repair rows, keeping the looked-up views in a
 * holder tagged on each row view. On each bind the optional sections are first set to GONE and
 * then shown again by order status, equipment code and the RBA flag, so a recycled row never keeps
 * the previous order's state. Taps go to the OnClickListener passed to setOnItemClickListener.
 * Orders with status 4 and the evaluate flag show a comment entry; all other orders show the
 * detail text instead.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 维修工单adapter
 */

public class FmMainRepairAdapter extends BaseAdapter<FmJobListBean.OrderListBean> {

    /**
     * May be null or set at any time. Evaluable rows test it when they are bound, while other rows
     * test it when tapped, so evaluable rows need a rebind before a newly set listener takes
     * effect.
     */
    private OnClickListener onClickListener;

    public FmMainRepairAdapter(Context context, List<FmJobListBean.OrderListBean> list) {
        super(context, list);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MainRepairViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main_repair, null);
            holder = new MainRepairViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MainRepairViewHolder) convertView.getTag();
        }
        // A null item skips all binding, so its row shows whatever the recycled view last held.
        final FmJobListBean.OrderListBean item = mList.get(position);
        if (item != null) {
            // Example: in a one-item list, position 0 is also size - 1, but the first branch wins,
            // so the top space shows and the bottom space stays hidden.
            if (position == 0) {
                holder.mSpace.setVisibility(View.VISIBLE);
                holder.mBottomSpace.setVisibility(View.GONE);
            } else if (position == mList.size() - 1) {
                holder.mSpace.setVisibility(View.GONE);
                holder.mBottomSpace.setVisibility(View.VISIBLE);
            } else {
                holder.mSpace.setVisibility(View.GONE);
                holder.mBottomSpace.setVisibility(View.GONE);
            }
            int status = item.getOrderStatus();
            // Reset before the status switch, because each case below only makes views visible.
            holder.mLayoutArriveTime.setVisibility(View.GONE);
            holder.mLayoutFinishTime.setVisibility(View.GONE);
            holder.mLayoutEquipName.setVisibility(View.GONE);
            //设置各个状态展示
            switch (status) {
                // Status 3 shows only the handle time and status 4 shows the handle and finish
                // times; any other status leaves both time rows hidden. All times use the same
                // yyyy-MM-dd HH:mm:ss pattern.
                case 3:
                    holder.mLayoutArriveTime.setVisibility(View.VISIBLE);
                    holder.mTextArriveTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getHandleTime()));
                    break;
                case 4:
                    holder.mLayoutArriveTime.setVisibility(View.VISIBLE);
                    holder.mLayoutFinishTime.setVisibility(View.VISIBLE);
                    holder.mTextArriveTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getHandleTime()));
                    holder.mTextFinishTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getFinishTime()));
                    break;
            }
            holder.mTextOrderType.setText(mContext.getString(R.string.fm_repair_order));
            // Cleared on an empty value so that a recycled row does not keep another order's plan
            // end time.
            if (!TextUtils.isEmpty(item.getPlanEndTime())) {
                holder.mTextPlanFinishTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getPlanEndTime()));
            } else {
                holder.mTextPlanFinishTime.setText("");
            }
            holder.mTextOrderNum.setText(item.getOrderCode());
            holder.mTextReportLocation.setText(item.getRegionName());
            holder.mTextLocationDes.setText(item.getLocation());
            //有设备就设备名称
            if (!TextUtils.isEmpty(item.getEquipmentCode())) {
                holder.mLayoutEquipName.setVisibility(View.VISIBLE);
                holder.mTextEquipName.setText(item.getEquipmentCode());
            }
            holder.mTextReasonDetail.setText(item.getOrderTypeDetailName());
            holder.mTextContent.setText(item.getOrderContent());
            holder.mTextReportTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));

            if (item.isRbaType()) {
                holder.mIvRba.setVisibility(View.VISIBLE);
            } else {
                holder.mIvRba.setVisibility(View.GONE);
            }


            //已完成且可评价时显示评价入口
            if (item.getOrderStatus() == 4 && item.getEvaluate()) {
                holder.mCommontLayout.setVisibility(View.VISIBLE);
                holder.mDetailText.setVisibility(View.GONE);
                // position is final and captured by the new listeners, so each bind replaces them
                // and a recycled view never reports the position of an earlier item.
                if (onClickListener != null) {
                    holder.mCommentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onEvaluationClick(position);
                        }
                    });
                    holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onItemClick(position);
                        }
                    });
                } else {
                    // Clears the old listeners, so a recycled row does not keep calling with a
                    // stale position.
                    holder.mCommentText.setOnClickListener(null);
                    holder.mItemLayout.setOnClickListener(null);
                }
            } else {
                holder.mCommontLayout.setVisibility(View.GONE);
                holder.mDetailText.setVisibility(View.VISIBLE);
                // The comment text keeps its old listener on this path, but its layout is GONE,
                // and a GONE view receives no taps.
                holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            onClickListener.onItemClick(position);
                        }
                    }
                });
            }

        }
        return convertView;
    }


    /**
     * Looks up every view of the row once, when the row view is inflated.
     */
    static class MainRepairViewHolder{
        private final Space mSpace;
        private final Space mBottomSpace;
        private final LinearLayout mLayoutArriveTime;
        private final LinearLayout mLayoutFinishTime;
        private final TextView mTextArriveTime;
        private final TextView mTextFinishTime;
        private final TextView mTextOrderType;
        private final TextView mTextPlanFinishTime;
        private final TextView mTextOrderNum;
        private final TextView mTextReportLocation;
        private final TextView mTextLocationDes;
        private final LinearLayout mLayoutEquipName;
        private final TextView mTextEquipName;
        private final TextView mTextReasonDetail;
        private final TextView mTextContent;
        private final TextView mTextReportTime;
        private final FrameLayout mItemLayout;
        private final RelativeLayout mCommontLayout;
        private final TextView mCommentText;
        private final TextView mDetailText;
        private final ImageView mIvRba;

        public MainRepairViewHolder(View view){
            mSpace = view.findViewById(R.id.space_item_repair_topspace);
            mBottomSpace = view.findViewById(R.id.space_item_repair_bottomspace);
            mLayoutArriveTime = view.findViewById(R.id.ll_item_repair_arrivetime);
            mLayoutFinishTime = view.findViewById(R.id.ll_item_repair_finishtime);
            mTextArriveTime = view.findViewById(R.id.tv_item_repair_arrivetime);
            mTextFinishTime = view.findViewById(R.id.tv_item_repair_finishtime);
            mTextOrderType = view.findViewById(R.id.tv_item_repair_ordertype);
            mTextPlanFinishTime = view.findViewById(R.id.tv_item_repair_planfinishtime);
            mTextOrderNum = view.findViewById(R.id.tv_item_repair_ordernum);
            mTextReportLocation = view.findViewById(R.id.tv_item_repair_reportLocation);
            mTextLocationDes = view.findViewById(R.id.tv_item_repair_locationdes);
            mLayoutEquipName = view.findViewById(R.id.ll_item_repair_equipname);
            mTextEquipName = view.findViewById(R.id.tv_item_repair_equipname);
            mTextReasonDetail = view.findViewById(R.id.tv_item_repair_reasondetail);
            mTextContent = view.findViewById(R.id.tv_item_repair_content);
            mTextReportTime = view.findViewById(R.id.tv_item_repair_reporttime);
            mItemLayout = view.findViewById(R.id.ll_container);
            mCommontLayout = view.findViewById(R.id.rl_comment_item_main_repair);
            mCommentText = view.findViewById(R.id.tv_comment_item_main_repair);
            mDetailText = view.findViewById(R.id.tv_detail_item_main_repair);
            mIvRba = view.findViewById(R.id.iv_rba);
        }
    }

    /**
     * Evaluable rows read this value at bind time, so when it is set after rows are shown, those
     * rows must be rebound.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface OnClickListener {

        void onItemClick(int position);

        void onEvaluationClick(int position);
    }
}
