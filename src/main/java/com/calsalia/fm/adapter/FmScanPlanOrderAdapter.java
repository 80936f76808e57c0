/*
 * Shows the plan work orders produced by a scan in a RecyclerView that uses a single item type.
 * onCreateViewHolder builds a ScanPlanOrderViewHolder that captures the click listener current at
 * that moment. onBindViewHolder fills the holder from the PlanOrderDto at its position: edge
 * spacing first, then status text and time rows, then one of two detail panels chosen by the
 * schedule group type. Taps on a whole item reach ScanItemClickListener with the item's position.
 * The adapter keeps a reference to the caller's list rather than a copy of it.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描产生的计划工单
 */
public class FmScanPlanOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument straight away, so the adapter reads
     * the caller's list directly.
     */
    private List<PlanAndInstructorDto.PlanOrderDto> mList = new ArrayList<>();

    /**
     * Read only when a holder is created; holders built before a later call to
     * setScanItemClickListener keep the listener they were given.
     */
    private ScanItemClickListener scanItemClickListener;

    public FmScanPlanOrderAdapter(Context context, List<PlanAndInstructorDto.PlanOrderDto> planOrderDtoList) {
        mContext = context;
        mList = planOrderDtoList;
    }

    /**
     * Call this before the adapter creates its holders, since each holder copies the listener in
     * its constructor.
     */
    public void setScanItemClickListener(ScanItemClickListener scanItemClickListener) {
        this.scanItemClickListener = scanItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return new ScanPlanOrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scan_plan_order_item, parent, false), scanItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScanPlanOrderViewHolder) {
            ScanPlanOrderViewHolder vh = (ScanPlanOrderViewHolder) holder;
            PlanAndInstructorDto.PlanOrderDto scanPlanOrder = mList.get(position);
            //首项显示顶部留白，末项显示底部留白
            if (position == 0) {
                vh.mTopSpace.setVisibility(View.VISIBLE);
                vh.mSpace.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
            } else if (position == mList.size() - 1) {
                vh.mTopSpace.setVisibility(View.GONE);
                vh.mSpace.setVisibility(View.VISIBLE);
            } else {
                vh.mSpace.setVisibility(View.GONE);
                vh.mTopSpace.setVisibility(View.GONE);
            }

            // The spacing is already set; a null entry returns here and leaves the rest of the row
            // as its previous binding left it.
            if (scanPlanOrder == null) {
                return;
            }

            // Codes 1 and 2 hide both time rows. Code 3 shows only the handle time, and code 4
            // shows both the handle and finish times, but only for schedule group types below 4.
            // Any other code changes nothing in this block.
            switch (scanPlanOrder.getOrderStatus()) {
                // 1. 待分派 2. 待接单 3. 处理中 4. 已完成
                case 1:  //待分派
                    vh.mTvOrderstate.setText(mContext.getString(R.string.activity_job_dfp));
                    vh.mLlStarttime.setVisibility(View.GONE);
                    vh.mLlFinishtime.setVisibility(View.GONE);
                    break;
                case 2:  //待接单
                    vh.mTvOrderstate.setText(mContext.getString(R.string.fm_order_state_receive_order));
                    vh.mLlStarttime.setVisibility(View.GONE);
                    vh.mLlFinishtime.setVisibility(View.GONE);
                    break;
                case 3:  //处理中
                    vh.mTvOrderstate.setText(mContext.getString(R.string.activity_job_clz));
                    if (scanPlanOrder.getScheduleGroupType() < 4) {
                        vh.mLlFinishtime.setVisibility(View.GONE);
                        vh.mLlStarttime.setVisibility(View.VISIBLE);
                        vh.mTvStarttime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", scanPlanOrder.getHandleTime()));
                    }
                    break;
                case 4: //已完成
                    vh.mTvOrderstate.setText(mContext.getString(R.string.activity_job_ywc));
                    if (scanPlanOrder.getScheduleGroupType() < 4) {
                        vh.mLlStarttime.setVisibility(View.VISIBLE);
                        vh.mLlFinishtime.setVisibility(View.VISIBLE);
                        vh.mTvStarttime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", scanPlanOrder.getHandleTime()));
                        vh.mTvFinishtime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", scanPlanOrder.getFinishTime()));
                    }
                    break;
                default:
                    break;
            }
            vh.mTvOrdernum.setText(scanPlanOrder.getOrderCode());
            // The schedule group type picks one panel and hides the other. Below 4, the classify
            // panel shows type, scan flag, location, description and planned times; from 4 up, the
            // equipment/facility panel is used. For example, type 2 uses the classify panel and
            // type 5 the equipment panel.
            if (scanPlanOrder.getScheduleGroupType() < 4) { //分类计划
                vh.mLayoutEquipFacility.setVisibility(View.GONE);
                vh.mLayoutClassify.setVisibility(View.VISIBLE);
                //工单类型(巡检工单 1，保养工单 2)
                if (scanPlanOrder.getOrderCategory() == 1) {
                    vh.mTvOrdertype.setText(mContext.getString(R.string.fm_scan_plan_order_inspection));
                } else {
                    // Every category other than 1, not only 2, gets the maintenance label.
                    vh.mTvOrdertype.setText(mContext.getString(R.string.fm_scan_plan_order_maintain));
                }

                //是否强制扫描
                if(scanPlanOrder.getIsScan() == 1){
                    vh.mTvIsscan.setText("否");
                }else{
                    vh.mTvIsscan.setText("是");
                }

                //位置
                vh.mTvReportlocation.setText(scanPlanOrder.getRegionName());
                //工单描述
                vh.mTvOrderdes.setText(scanPlanOrder.getOrderContent());
                //计划开始-计划结束时间
                vh.mTvPlanstarttime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", scanPlanOrder.getPlanStartTime()));
                // Both planned times use the same second-precision pattern as the handle and
                // finish times above.
                vh.mTvPlanfinishtime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", scanPlanOrder.getPlanEndTime()));
            } else { //包含了设备、设施
                vh.mLayoutClassify.setVisibility(View.GONE);
                vh.mLayoutEquipFacility.setVisibility(View.VISIBLE);
                // The description goes to a separate view in this panel because the classify
                // panel's description view is hidden.
                vh.mTvOrderdes2.setText(scanPlanOrder.getOrderContent());
                vh.mTvGuidebook.setText(scanPlanOrder.getName());

                vh.mTvManagegranularity.setText(scanPlanOrder.getManagementGranularityName());
                //1:设施 其他:设备
                if (scanPlanOrder.getTargetType() == 1) {
                    vh.mTvManageName.setText(mContext.getString(R.string.fm_facility_manage_name));
                    vh.mTvEquipheadname.setText(mContext.getString(R.string.fm_facility_name));
                    vh.mTvEquipheadcode.setText(mContext.getString(R.string.fm_facility_code));
                } else {
                    vh.mTvManageName.setText(mContext.getString(R.string.fm_equip_manage_name));
                    vh.mTvEquipheadname.setText(mContext.getString(R.string.fm_equip_name));
                    vh.mTvEquipheadcode.setText(mContext.getString(R.string.fm_equip_code));
                }
                vh.mTvEquipname.setText(scanPlanOrder.getTargetName());
                vh.mTvEquipcode.setText(scanPlanOrder.getTargetCode());
                vh.mTvLocationdes.setText(scanPlanOrder.getLocation());

                //剩余天数，小于0时为过期
                if (scanPlanOrder.getRemainDay() >= 0) {
                    // Zero or more remaining days is coloured c3 and a negative count c1; for
                    // example -2 shows "-2天" in c1, while 0 shows "0天" in c3.
                    vh.mTvLefttime.setTextColor(mContext.getResources().getColor(R.color.c3));
                } else {
                    vh.mTvLefttime.setTextColor(mContext.getResources().getColor(R.color.c1));
                }
                vh.mTvLefttime.setText(scanPlanOrder.getRemainDay() + "天");
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type, onCreateViewHolder always returns a ScanPlanOrderViewHolder, so
        // the instanceof check in onBindViewHolder always passes.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up every child view once in its constructor and forwards taps on the whole item to the
     * listener fixed at construction.
     */
    class ScanPlanOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ScanItemClickListener scanItemClickListener;
        private TextView mTvOrderstate, mTvOrdernum, mTvOrdertype, mTvIsscan, mTvReportlocation, mTvOrderdes, mTvPlanstarttime, mTvPlanfinishtime;
        private LinearLayout mLlStarttime, mLlFinishtime;
        private TextView mTvStarttime, mTvFinishtime, mTvOrderdes2, mTvGuidebook, mTvManagegranularity, mTvEquipheadname, mTvEquipname, mTvEquipheadcode,mTvManageName,
                mTvEquipcode, mTvLocationdes, mTvLefttime;
        private Space mSpace, mTopSpace;
        private LinearLayout mLayoutClassify, mLayoutEquipFacility;

        public ScanPlanOrderViewHolder(View itemView, ScanItemClickListener scanItemClickListener) {
            super(itemView);
            this.scanItemClickListener = scanItemClickListener;
            // The holder itself handles clicks on the root item view, so the whole row responds
            // rather than a single child.
            itemView.setOnClickListener(this);

            mTvOrderstate = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_orderstate);
            mTvOrdernum = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_ordernum);
            mTvOrdertype = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_ordertype);
            mTvIsscan = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_isscan);
            mTvReportlocation = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_reportlocation);
            mTvOrderdes = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_orderdes);
            mTvPlanstarttime = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_planstarttime);
            mTvPlanfinishtime = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_planfinishtime);
            mLlStarttime = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_plan_starttime);
            mTvStarttime = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_starttime);
            mLlFinishtime = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_plan_finishtime);
            mTvFinishtime = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_finishtime);
            mTvOrderdes2 = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_orderdes2);
            mTvGuidebook = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_guidebook);
            mTvManagegranularity = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_managegranularity);
            mTvEquipheadname = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_equipheadname);
            mTvEquipname = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_equipname);
            mTvEquipheadcode = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_equipheadcode);
            mTvManageName = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_manageName);
            mTvEquipcode = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_equipcode);
            mTvLocationdes = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_locationdes);
            mTvLefttime = (TextView) itemView.findViewById(R.id.tv_item_scan_plan_lefttime);
            mLayoutClassify = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_plan_classify);
            mLayoutEquipFacility = (LinearLayout) itemView.findViewById(R.id.ll_item_scan_plan_equip_facility);
            mSpace = (Space) itemView.findViewById(R.id.space_item_scan_plan_bottomspace);
            mTopSpace = (Space) itemView.findViewById(R.id.space_item_scan_plan_topspace);

        }

        @Override
        public void onClick(View v) {
            // getPosition supplies the holder's current position, which the listener can use as an
            // index into the list given to the adapter.
            scanItemClickListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Callback for taps on a plan order item; position is the item's index in the adapter's list.
     */
    public interface ScanItemClickListener {
        void onItemClick(View v, int position);
    }
}
