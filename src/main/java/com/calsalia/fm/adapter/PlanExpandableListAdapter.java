/*
 * Backs a two-level expandable list of plans: each group is a PlanAndInstructorDto, and its
 * children are the PlanOrderDto entries of that group's order list. Group and child views together
 * draw one card across rows, choosing corner backgrounds and spacers from each row's position and
 * expansion state. The flag passed in changes both the group title and what a child click does. On
 * a click it decides whether the detail stays null or is built from data already in the bean, then
 * stores it in DataHolder and opens the details screen through IntentUtil. Both levels show a
 * temporary-storage badge when DaoUtils holds parseable cached data under an order's offline key.
 */
package com.calsalia.fm.adapter;

import android.graphics.Color;
import android.support.v4.widget.Space;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.List;

/**
 * description: 周计划 二级列表
 */
public class PlanExpandableListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private FmMainListActivity mContext;
    private List<PlanAndInstructorDto> mList;
    /**
     * Mode value that selects title style and click handling. 0 and 4 give a plain title and never
     * build a detail from the bean. 2 and 3 always take the bean-built path on click. Other values
     * take that path only when the network check fails.
     */
    private int flag;


    public PlanExpandableListAdapter(FmMainListActivity context, List<PlanAndInstructorDto> list, int flag) {
        this.mList = list;
        // The context is typed as FmMainListActivity because the child click handler calls its
        // compareOfflineOrder.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or null order list counts as zero children, so such a group expands to
        // nothing.
        if (mList.get(groupPosition) != null && mList.get(groupPosition).getFmOrderDtoList() != null) {
            return mList.get(groupPosition).getFmOrderDtoList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Not null-checked, so it relies on being asked only for positions below getChildrenCount,
        // which is zero when the order list is null.
        return mList.get(groupPosition).getFmOrderDtoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child ID is only the position within its group, so children of different groups
        // share IDs, and hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewholder;
        // A recycled row is kept, but a new holder is filled by findViewById on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_plan_father, null);
        }
        viewholder = new GroupViewHolder();
        viewholder.tvTitle = (TextView) convertView.findViewById(R.id.tv_main_plan_father_title);
        viewholder.tvType = (ImageView) convertView.findViewById(R.id.tv_main_plan_father_type);
        viewholder.tvNum = (TextView) convertView.findViewById(R.id.tv_main_plan_father_num);
        viewholder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_main_plan_father_ivarrow);
        viewholder.vLine = (View) convertView.findViewById(R.id.view_main_plan_father_vline);
        viewholder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_main_plan_layout);
        viewholder.spaceTop = (Space) convertView.findViewById(R.id.space_item_plan_father_spacetop);
        viewholder.spaceBottom = (Space) convertView.findViewById(R.id.space_main_plan_father_bottomspace);
        viewholder.tvTempStorage = (TextView) convertView.findViewById(R.id.temporary_storage_img);

        // groupSize decides which row counts as first or last for the spacing and corner rules
        // below.
        int groupSize = mList.size();

        final PlanAndInstructorDto bean = mList.get(groupPosition);


        /**
         * 处理 第一条和最后一条
         */
        if (groupPosition == 0) {
            // The first row gets the top spacer. The bottom spacer shows only on the last row
            // while it is collapsed, because an expanded last row continues into its children, and
            // its last child draws its own bottom spacer.
            viewholder.spaceTop.setVisibility(View.VISIBLE);
            if (groupPosition == groupSize - 1) {
                if (isExpanded) {
                    viewholder.spaceBottom.setVisibility(View.GONE);
                } else {
                    viewholder.spaceBottom.setVisibility(View.VISIBLE);
                }
            } else {
                viewholder.spaceBottom.setVisibility(View.GONE);
            }
        } else {
            if (groupPosition == groupSize - 1) {
                viewholder.spaceTop.setVisibility(View.GONE);
                if (isExpanded) {
                    viewholder.spaceBottom.setVisibility(View.GONE);
                } else {
                    viewholder.spaceBottom.setVisibility(View.VISIBLE);
                }
            } else {
                viewholder.spaceTop.setVisibility(View.GONE);
                viewholder.spaceBottom.setVisibility(View.GONE);
            }
        }

        /**
         * 设置背景
         */
        if (groupPosition == 0) {
            // Corners are chosen so that groups and children form one card. A single collapsed
            // group is rounded on all sides, and the first row is otherwise rounded only on top. A
            // collapsed last row is rounded only at the bottom, while middle rows and an expanded
            // last row draw only side edges.
            if (groupSize == 1) {
                if (isExpanded) {
                    viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_top_corner4));
                } else {
                    viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_corner4));
                }
            } else {
                viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_top_corner4));
            }
        } else {
            if (groupPosition == groupSize - 1) {
                if (isExpanded) {
                    viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_left_right));
                } else {
                    viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_bottom_corner4));
                }
            } else {
                viewholder.llLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_left_right));
            }
        }

        /**
         * 展开 - 向上箭头
         */
        if (isExpanded) {
            // An expanded group hides its divider line because its children follow directly
            // beneath it.
            viewholder.ivArrow.setImageResource(R.drawable.fm_arrow_up);
            viewholder.vLine.setVisibility(View.GONE);
        } else {
            viewholder.ivArrow.setImageResource(R.drawable.fm_arrow_down);
            viewholder.vLine.setVisibility(View.VISIBLE);
        }

        //巡检类型
        if (bean.getWorkType() == 1) {
            // WorkType 1 shows the inspection icon; any other value shows the maintenance icon.
            viewholder.tvType.setBackgroundResource(R.drawable.fm_plan_inspection);
        } else {
            viewholder.tvType.setBackgroundResource(R.drawable.fm_plan_maintain);
        }

        /**
         * 巡检数量
         * 超过999，显示 "..."
         */
        if (getChildrenCount(groupPosition) > 999) {
            // Counts above 999 show "..." so the badge never needs more than three digits: 1000
            // children display as "...", and 999 displays as "999".
            viewholder.tvNum.setText("...");
        } else {
            viewholder.tvNum.setText(String.valueOf(getChildrenCount(groupPosition)));
        }

        if (flag == 0 || flag == 4) {
            viewholder.tvTitle.setText(bean.getName());
        } else {
            String content = bean.getName() + "  （剩：" + bean.getRemainDay() + "天）";
            SpannableString spannableString = new SpannableString(content);
            // Example for name "A1" and remainDay 5: content is "A1  （剩：5天）", which is 10 chars.
            // The grey 12sp styling runs from index 4, the opening bracket, to the end, so the
            // name keeps the default style.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_999999))),
                    bean.getName().length() + 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                    bean.getName().length() + 2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For a negative count the red span starts 5 chars past the name, skipping the two
            // spaces, the bracket, 剩 and the colon, and it ends before the closing bracket. With
            // "A1" and -3 it colours indices 7 to 9, which is "-3天". The offsets depend on the
            // fixed prefix text built above.
            if (bean.getRemainDay()< 0) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_ff5a32))),
                        bean.getName().length() + 5, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewholder.tvTitle.setText(spannableString);
        }

        // The badge shows when any child order of the group has parseable cached offline data, as
        // checked by isGroupItemHasCache.
        if (isGroupItemHasCache(bean)) {
            viewholder.tvTempStorage.setVisibility(View.VISIBLE);
        } else {
            viewholder.tvTempStorage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_plan_son, null);
        }
        viewholder = new ChildViewHolder();
        viewholder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_item_plan_son_orderstate);
        viewholder.tvTempStorage = (TextView) convertView.findViewById(R.id.temporary_son_storage_img);
        viewholder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_item_plan_son_ordernum);
        viewholder.tvLocation = (TextView) convertView.findViewById(R.id.tv_item_zone_project);
        viewholder.tvOrderDescript = (TextView) convertView.findViewById(R.id.tv_item_plan_son_orderdesc);
        viewholder.llClassify = (LinearLayout) convertView.findViewById(R.id.ll_item_plan_son_classify);
        viewholder.tvPlanStartTime = (TextView) convertView.findViewById(R.id.tv_item_plan_son_planstarttime);
        viewholder.tvPlanEndTime = (TextView) convertView.findViewById(R.id.tv_item_plan_son_planfinishtime);
        viewholder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_item_plan_son_starttime);
        viewholder.tvFinishTime = (TextView) convertView.findViewById(R.id.tv_item_plan_son_finishtime);
        viewholder.llEquip = (LinearLayout) convertView.findViewById(R.id.ll_item_plan_son_equip_facility);
        viewholder.tvEquipGrain = (TextView) convertView.findViewById(R.id.tv_item_plan_son_managegranularity);
        viewholder.tvEquipName = (TextView) convertView.findViewById(R.id.tv_item_plan_son_equipname);
        viewholder.tvEquipCode = (TextView) convertView.findViewById(R.id.tv_item_plan_son_equipcode);
        viewholder.tvEquipLocation = (TextView) convertView.findViewById(R.id.tv_item_plan_son_location);
        viewholder.tvManageName = (TextView) convertView.findViewById(R.id.tv_item_plan_son_manageName);
        viewholder.tvHeadName = (TextView) convertView.findViewById(R.id.tv_item_plan_son_equipheadname);
        viewholder.tvHeadCode = (TextView) convertView.findViewById(R.id.tv_item_plan_son_equipheadcode);
        viewholder.llStartTime = (LinearLayout) convertView.findViewById(R.id.ll_item_plan_son_starttime);
        viewholder.llFinishTime = (LinearLayout) convertView.findViewById(R.id.ll_item_plan_son_finishtime);
        viewholder.vLine = (View) convertView.findViewById(R.id.view_item_plan_son_vline);
        viewholder.llAll = (LinearLayout) convertView.findViewById(R.id.ll_item_plan_son_all);
        viewholder.spaceBottom = (Space) convertView.findViewById(R.id.space_item_plan_son_bottom);

        // If the element is null, the row returns early with whatever content the recycled view
        // last held.
        final PlanAndInstructorDto.PlanOrderDto bean = mList.get(groupPosition).getFmOrderDtoList().get(childPosition);

        if (bean == null) {
            return convertView;
        }

        // Only the last child of the last group closes the card, with bottom corners and the
        // bottom spacer. Every other child draws only side edges, matching the group backgrounds
        // chosen in getGroupView.
        if (groupPosition == mList.size() - 1) {
            if (childPosition == mList.get(groupPosition).getFmOrderDtoList().size() - 1) {
                viewholder.spaceBottom.setVisibility(View.VISIBLE);
                viewholder.llAll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bgf5f8fb_bottom_corner4));
            } else {
                viewholder.spaceBottom.setVisibility(View.GONE);
                viewholder.llAll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_c_f5f8fb_left_right));
            }
        } else {
            viewholder.spaceBottom.setVisibility(View.GONE);
            viewholder.llAll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_c_f5f8fb_left_right));
        }

        /**
         * 处理线条
         */
        if (childPosition == mList.get(groupPosition).getFmOrderDtoList().size() - 1) {
            // The divider is hidden under the last child of each group.
            viewholder.vLine.setVisibility(View.GONE);
        } else {
            viewholder.vLine.setVisibility(View.VISIBLE);
        }

        // Both time rows are reset to hidden first, because a recycled convertView may still show
        // them from another order. Only statuses 3 and 4 turn them back on.
        viewholder.llStartTime.setVisibility(View.GONE);
        viewholder.llFinishTime.setVisibility(View.GONE);
        // Statuses 1 and 2 show only the state text. Status 3 adds the handle time, and status 4
        // adds both handle and finish times; either time row appears only when scheduleGroupType
        // is below 4. Any other status clears the text.
        switch (bean.getOrderStatus()) {
            case 1:
                viewholder.tvOrderState.setText(mContext.getString(R.string.activity_job_dfp));
                viewholder.llStartTime.setVisibility(View.GONE);
                viewholder.llFinishTime.setVisibility(View.GONE);
                break;
            case 2:
                viewholder.tvOrderState.setText(mContext.getString(R.string.fm_order_state_receive_order));
                viewholder.llStartTime.setVisibility(View.GONE);
                viewholder.llFinishTime.setVisibility(View.GONE);
                break;
            case 3:
                viewholder.tvOrderState.setText(mContext.getString(R.string.activity_job_clz));

                if(bean.getScheduleGroupType()<4){
                    viewholder.llFinishTime.setVisibility(View.GONE);
                    viewholder.llStartTime.setVisibility(View.VISIBLE);
                    viewholder.tvStartTime.setText(TimeUtils.changeTampToDate
                            ("yyyy-MM-dd HH:mm:ss", bean.getHandleTime()));
                }

                break;
            case 4:
                viewholder.tvOrderState.setText(mContext.getString(R.string.activity_job_ywc));

                if(bean.getScheduleGroupType()<4){
                    viewholder.llStartTime.setVisibility(View.VISIBLE);
                    viewholder.llFinishTime.setVisibility(View.VISIBLE);
                    viewholder.tvStartTime.setText(TimeUtils.changeTampToDate
                            ("yyyy-MM-dd HH:mm:ss", bean.getHandleTime()));
                    viewholder.tvFinishTime.setText(TimeUtils.changeTampToDate
                            ("yyyy-MM-dd HH:mm:ss", bean.getFinishTime()));

                }

                break;
            default:
                viewholder.tvOrderState.setText("");
                break;
        }

        viewholder.tvOrderNum.setText(bean.getOrderCode());
        viewholder.tvLocation.setText(bean.getRegionName());
        viewholder.tvOrderDescript.setText(bean.getOrderContent());

        // A scheduleGroupType below 4 shows the plan start and end block; 4 and above swaps in the
        // equipment or facility block instead.
        if(bean.getScheduleGroupType()<4){
            viewholder.llClassify.setVisibility(View.VISIBLE);
            viewholder.llEquip.setVisibility(View.GONE);

            viewholder.tvPlanStartTime.setText(TimeUtils.changeTampToDate
                    ("yyyy-MM-dd HH:mm:ss", bean.getPlanStartTime()));
            viewholder.tvPlanEndTime.setText(TimeUtils.changeTampToDate
                    ("yyyy-MM-dd HH:mm:ss", bean.getPlanEndTime()));

        }else{
            viewholder.llClassify.setVisibility(View.GONE);
            viewholder.llEquip.setVisibility(View.VISIBLE);
            viewholder.tvEquipGrain.setText(bean.getManagementGranularityName());
            //设备设施类型 1-设施  其他-设备
            if (bean.getTargetType() == 1) {
                // Only the header labels switch between facility and equipment wording. The values
                // below come from the same target fields in both cases.
                viewholder.tvHeadName.setText(mContext.getString(R.string.fm_facility_name));
                viewholder.tvHeadCode.setText(mContext.getString(R.string.fm_facility_code));

                viewholder.tvManageName.setText(mContext.getString(R.string.fm_facility_manage_name));
            } else {
                viewholder.tvHeadName.setText(mContext.getString(R.string.fm_equip_name));
                viewholder.tvHeadCode.setText(mContext.getString(R.string.fm_equip_code));

                viewholder.tvManageName.setText(mContext.getString(R.string.fm_equip_manage_name));
            }

            viewholder.tvEquipName.setText(bean.getTargetName());
            viewholder.tvEquipCode.setText(bean.getTargetCode());
            viewholder.tvEquipLocation.setText(bean.getLocation());
        }

        viewholder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The decision inside the callback reads NetWorkUtils.isNetOK rather than the
                // callback's netStatus argument.
                NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                    @Override
                    public void netStatus(boolean netStatus) {

                        //有网且非离线模式，详情由接口获取
                        FmJobDetailBean data = null;
                        // With the network up and a flag other than 2 or 3, this branch is empty,
                        // so data stays null. Flags 0 and 4 also leave data null when the network
                        // is down. Any other case builds data from the bean. If the detail or
                        // button-power part is missing, it instead passes the order id to
                        // compareOfflineOrder and opens nothing.
                        if ((NetWorkUtils.isNetOK(mContext) && flag != 2 && flag != 3)) {

                        } else if(flag != 4 && flag!=0) {//无网与离线
                            if (bean.getDetailDto() != null && bean.getFmButtonPowerVo() != null) {
                                data = new FmJobDetailBean();
                                data.setDetailDto(bean.getDetailDto());
                                data.setFmButtonPowerVo(bean.getFmButtonPowerVo());
                            } else {
                                mContext.compareOfflineOrder(bean.getOrderId());
                                return;
                            }
                        }
                        // The detail, whether null or built from the bean, is saved under "detail"
                        // before the details activity starts, and the order id is passed as a
                        // string.
                        DataHolder.getInstance().save("detail", data);
                        IntentUtil.startNewFmJobDetailsActivity(mContext, bean.getOrderId() + "");
                    }
                });
            }
        });


        // Checks the offline cache for this one order, and the check is repeated on every bind.
        if (isSonItemHasCache(bean)) {
            viewholder.tvTempStorage.setVisibility(View.VISIBLE);
        } else {
            viewholder.tvTempStorage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children accept selection; taps themselves are handled by the llAll click listener
        // set in getChildView.
        return true;
    }

    /**
     * 二级列表 ViewHolder
     */
    class ChildViewHolder {
        private TextView tvOrderState;//工单状态  (待派单、已接单、处理中、已完成)
        private TextView tvTempStorage;//暂存标识
        private TextView tvOrderNum;//工单号
        private TextView tvLocation;//地点  (区域)
        private TextView tvOrderDescript;//工单描述


        //---计划号---
        private LinearLayout llClassify;
        private TextView tvPlanStartTime;//计划开始时间
        private TextView tvPlanEndTime;//计划结束时间

        //---设备设施--
        private LinearLayout llEquip;
        private TextView tvEquipGrain;//管理粒度
        private TextView tvHeadName;//设施（设备）名称 headname
        private TextView tvHeadCode;//设施（设备）编号 headcode
        private TextView tvEquipLocation;//设施（设备）位置


        private TextView tvEquipName;//设施（设备）名称
        private TextView tvEquipCode;//设施（设备）编号

        private TextView tvManageName;//管理单位名称

        //---公共属性---
        private LinearLayout llStartTime;
        private LinearLayout llFinishTime;
        private TextView tvStartTime;//开始时间
        private TextView tvFinishTime;//完成时间

        private View vLine;
        private LinearLayout llAll;

        //space 间隔
        private Space spaceBottom;


    }

    /**
     * 一级列表 ViewHolder
     */
    class GroupViewHolder {
        private ImageView tvType;//巡检或保养类型
        private TextView tvNum;//巡检数量
        private TextView tvTitle;//标题  （计划名称+剩余天数）
        private ImageView ivArrow;//箭头
        private View vLine;//分割线
        private LinearLayout llLayout;//整个group item 布局

        private TextView tvTempStorage;//暂存

        //space 间隔
        private Space spaceTop;
        private Space spaceBottom;
    }

    /**
     * Returns true when any order with a non-zero id has at least one cached entry that is
     * non-empty and parses to an ItemDtoListBean. A null bean or an empty order list gives false.
     * Each call queries DaoUtils once per order until a match is found, so large groups mean many
     * lookups per bind.
     */
    private boolean isGroupItemHasCache(PlanAndInstructorDto bean) {
        if (bean == null) {
            return false;
        }
        List<PlanAndInstructorDto.PlanOrderDto> fmOrderDtoList = bean.getFmOrderDtoList();
        if (CollectionUtils.isEmpty(fmOrderDtoList)) return false;
        for (PlanAndInstructorDto.PlanOrderDto pob : fmOrderDtoList) {
            long orderId = pob.getOrderId();
            if (orderId != 0) {
                // The key prefix matches the one in isSonItemHasCache, so group and child badges
                // test the same cache entries.
                List<String> cacheDataLst = DaoUtils.getCacheDataLst("fm/offline/planorder/" + orderId);
                if (!CollectionUtils.isEmpty(cacheDataLst)) {
                    for (String cacheData : cacheDataLst) {
                        FmDetailDtoBean.ItemDtoListBean localData = JSONObject.parseObject(cacheData, FmDetailDtoBean.ItemDtoListBean.class);
                        if (!TextUtils.isEmpty(cacheData) && localData != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies the same cached-entry test as the group check to one order, except that an order id
     * of 0 is looked up instead of being skipped.
     */
    private boolean isSonItemHasCache(PlanAndInstructorDto.PlanOrderDto bean) {
        List<String> cacheDataLst = DaoUtils.getCacheDataLst("fm/offline/planorder/" + bean.getOrderId());
        if (!CollectionUtils.isEmpty(cacheDataLst)) {
            for (String cacheData : cacheDataLst) {
                FmDetailDtoBean.ItemDtoListBean localData = JSONObject.parseObject(cacheData, FmDetailDtoBean.ItemDtoListBean.class);
                if (!TextUtils.isEmpty(cacheData) && localData != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
