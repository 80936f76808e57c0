/*
 * Backs a two-level expandable bill list. Each group is one month's bill and each child is one fee
 * line from that month's receivable list. The group count comes from the backing list, and each
 * group's child count and child objects are read from its nested bill object; a null level yields
 * zero children or a null child. Group rows show the year-month, a two-decimal total and a check
 * icon. Tapping the icon flips the month entity's selected flag in place, calls
 * notifyDataSetChanged to redraw, and then tells the registered listener. Child rows pick a
 * corner-rounded background from their position so that a month's lines render as one card.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.ProjectBillEntity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情列表适配器
 */

public class BillDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to inflate row layouts and to load drawables for child backgrounds.
     */
    private Context mContext;
    /**
     * Held by reference, so selection flags written by the check icon land in the caller's own
     * entities. A null argument is replaced with an empty list, so getGroupCount returns 0 rather
     * than throwing.
     */
    private List<MonthBillEntity> data;
    /**
     * Optional. While it is null, taps on the check icon still toggle the flag and redraw, but
     * nobody is told.
     */
    private OnSelectedChangeListener listener;

    public BillDetailAdapter(Context context, List<MonthBillEntity> data) {
        this.mContext = context;
        this.data = data == null ? new ArrayList<MonthBillEntity>() : data;
    }

    /**
     * 分组选择状态改变
     */
    public interface OnSelectedChangeListener {
        /**
         * Runs after the month's selected flag has been flipped and notifyDataSetChanged has been
         * called, so the listener reads the new state.
         */
        void onChange();
    }

    /**
     * 设置选择状态改变监听回调
     */
    public void setListener(OnSelectedChangeListener listener) {
        // Only one listener is kept; a later call replaces the earlier one, and null removes it.
        this.listener = listener;
    }

    /**
     * 返回分组数量
     */
    @Override
    public int getGroupCount() {
        return data.size();
    }

    /**
     * 取得指定分组的子元素数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Any missing level (month, bill detail or fee list) counts as zero children, so such a
        // group expands into no rows.
        MonthBillEntity bill = data.get(groupPosition);
        if (bill != null) {
            MonthBillEntity.MonthBillDto bills = bill.getMonthBillDto();
            if (bills != null && bills.getReceBillList() != null) {
                return bills.getReceBillList().size();
            }
        }
        return 0;
    }

    /**
     * 返回指定分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    /**
     * 返回指定分组中的子元素
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MonthBillEntity bill = data.get(groupPosition);
        if (bill != null) {
            MonthBillEntity.MonthBillDto bills = bill.getMonthBillDto();
            // The size check makes a position past the end of the fee list return null instead of
            // throwing.
            if (bills != null && bills.getReceBillList() != null && bills.getReceBillList().size() > childPosition) {
                return bills.getReceBillList().get(childPosition);
            }
        }
        return null;
    }

    /**
     * 返回分组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the list changes; hasStableIds
        // returning false tells the list view not to rely on them.
        return groupPosition;
    }

    /**
     * 返回分组子元素id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first child of every month has id 0, which is
        // tolerated only because ids are declared unstable.
        return childPosition;
    }

    /**
     * 分组和子元素是否持有稳定的id，一般为false
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取指定分组的视图
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Standard holder reuse: a row is inflated and tagged with a new holder only when no
        // recycled view is offered, otherwise the tag set here is read back.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes in the XML are not
            // turned into layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_item_bill_detail_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (data != null) {
            final MonthBillEntity item = data.get(groupPosition);
            if (item != null) {
                // The month text is written only when the month string is non-empty.
                if (!TextUtils.isEmpty(item.getBillMonth())) {
                    int length = item.getBillMonth().length();
                    if (!TextUtils.isEmpty(item.getBillYear())) {
                        // A one-character month gets a leading zero after the year and a dash, so
                        // month "3" shows as "-03" and "12" stays "-12". Without a year, the raw
                        // month is shown with no padding.
                        holder.mTvMonth.setText(item.getBillYear() + "-" + (length == 1 ? "0" : "") + item.getBillMonth());
                    } else {
                        holder.mTvMonth.setText(item.getBillMonth());
                    }
                }
                MonthBillEntity.MonthBillDto bills = item.getMonthBillDto();
                if (bills != null) {
                    // Formatted to two decimals with a yuan sign, e.g. a total of 12.5 shows
                    // "¥12.50".
                    holder.mTvTotalPrice.setText("¥" + String.format("%.2f", bills.getMonthTotalAmount()));
                    // The top divider is hidden for the first group only and shown above every
                    // later group.
                    if (groupPosition == 0) {
                        holder.mTopDivider.setVisibility(View.GONE);
                    } else {
                        holder.mTopDivider.setVisibility(View.VISIBLE);
                    }
                    // The bottom divider shows only under the last group and only while it is
                    // collapsed. Once that group is expanded, its children come after it instead.
                    if (groupPosition == data.size() - 1) {
                        if (isExpanded) {
                            holder.mBottomDivider.setVisibility(View.GONE);
                        } else {
                            holder.mBottomDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.mBottomDivider.setVisibility(View.GONE);
                    }
                    // The list view passes isExpanded on every redraw, so the arrow always matches
                    // the group's current state.
                    if (isExpanded) {
                        holder.mIvArrow.setImageResource(R.drawable.levyfees_arrow_up);
                    } else {
                        holder.mIvArrow.setImageResource(R.drawable.levyfees_arrow_down);
                    }
                    // The icon is driven by the entity's own flag rather than by any adapter
                    // field, so it stays correct when rows are recycled.
                    if (item.isSelected()) {
                        holder.mIvSelect.setImageResource(R.drawable.levyfees_selected);
                    } else {
                        holder.mIvSelect.setImageResource(R.drawable.levyfees_unselected);
                    }
                    // A fresh listener is attached on every bind and captures this position's
                    // entity, so a recycled row's icon toggles the month it now shows.
                    holder.mIvSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order matters: flip the flag, redraw, then notify, so the
                            // listener sees both the new flag and the redrawn list.
                            item.setSelected(!item.isSelected());
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onChange();
                            }
                        }
                    });
                } else {
                    // With no bill detail, the total is cleared and the click listener is removed,
                    // so a recycled row's icon cannot toggle a month it no longer shows.
                    holder.mTvTotalPrice.setText("");
                    holder.mIvSelect.setOnClickListener(null);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取指定子项的视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_item_bill_detail_children, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        if (data != null) {
            MonthBillEntity bill = data.get(groupPosition);
            if (bill != null) {
                MonthBillEntity.MonthBillDto bills = bill.getMonthBillDto();
                if (bills != null) {
                    List<ProjectBillEntity> projectBillVoList = bills.getReceBillList();
                    // A row is only filled in when the month's fee list has entries.
                    if (!CollectionUtils.isEmpty(projectBillVoList)) {
                        ProjectBillEntity item = projectBillVoList.get(childPosition);
                        if (item != null) {
                            // A missing count shows as empty text.
                            if (item.getNum() != null) {
                                holder.mTvCount.setText(item.getNum().toString());
                            } else {
                                holder.mTvCount.setText("");
                            }
                            BigDecimal price = item.getPrice();
                            // compareTo ignores scale, so 0, 0.0 and 0.00 all show "--";
                            // BigDecimal.equals would treat them as different.
                            if (price != null && price.compareTo(BigDecimal.ZERO) == 0) {
                                holder.mTvPrice.setText("--");
                            } else {
                                // Any other price is shown with two decimals, e.g. 3.456 shows
                                // "¥3.46".
                                holder.mTvPrice.setText("¥" + String.format("%.2f", price));
                            }
                            holder.mTvProjectName.setText(item.getFeeName());
                            // In this view the row total is the debt amount, rounded to two
                            // decimals.
                            holder.mTvTotalPrice.setText("¥" + String.format("%.2f", item.getDebtAmount()));
                            // The Space is shown only under a month's last child, adding its
                            // height after the final fee line.
                            if (isLastChild) {
                                holder.mSpace.setVisibility(View.VISIBLE);
                            } else {
                                holder.mSpace.setVisibility(View.GONE);
                            }
                            // The single-item test must come first, or position 0 would take the
                            // top-rounded branch. For three items the backgrounds run top-rounded,
                            // square, bottom-rounded. The divider is visible on the first and
                            // middle rows and invisible on the last or only row, so no line is
                            // drawn at a card's end.
                            if (projectBillVoList.size() == 1) {
                                holder.mDivider.setVisibility(View.INVISIBLE);
                                holder.mLayoutContainer.setBackground(mContext.getResources().getDrawable(R.drawable.levyfees_shape_bill_detail_radius));
                            } else if (childPosition == 0) {
                                holder.mDivider.setVisibility(View.VISIBLE);
                                holder.mLayoutContainer.setBackground(mContext.getResources().getDrawable(R.drawable.levyfees_shape_bill_detail_top_radius));
                            } else if (childPosition == projectBillVoList.size() - 1) {
                                holder.mDivider.setVisibility(View.INVISIBLE);
                                holder.mLayoutContainer.setBackground(mContext.getResources().getDrawable(R.drawable.levyfees_shape_bill_detail_bottom_radius));
                            } else {
                                holder.mDivider.setVisibility(View.VISIBLE);
                                holder.mLayoutContainer.setBackground(mContext.getResources().getDrawable(R.drawable.levyfees_shape_bill_detail_no_radius));

                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * 子项是否可选择
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows report no child clicks, so the only interactive parts
        // are a group's expand action and its check icon.
        return false;
    }

    /**
     * 分组视图持有者
     */
    public class GroupViewHolder {

        RelativeLayout mRlContainer;
        ImageView mIvSelect;
        TextView mTvMonth;
        TextView mTvTotalPrice;
        ImageView mIvArrow;
        View mBottomDivider;
        View mTopDivider;

        /**
         * Looks up each view once per inflated row, so later binds of a recycled row skip
         * findViewById.
         */
        public GroupViewHolder(View convertView) {

            mRlContainer = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            mTvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            mTvTotalPrice = (TextView) convertView.findViewById(R.id.tv_total_price);
            mIvArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            mBottomDivider = convertView.findViewById(R.id.divider_bottom);
            mTopDivider = convertView.findViewById(R.id.divider_top);
        }
    }

    /**
     * 子项视图持有者
     */
    public class ChildViewHolder {

        TextView mTvProjectName;
        TextView mTvPrice;
        TextView mTvCount;
        TextView mTvTotalPrice;
        Space mSpace;
        LinearLayout mLayoutContainer;
        View mDivider;

        /**
         * Resolves the child row's views once at inflation; the binding code in getChildView reads
         * them directly on every reuse.
         */
        public ChildViewHolder(View view) {
            mTvProjectName = (TextView) view.findViewById(R.id.tv_project_name);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvCount = (TextView) view.findViewById(R.id.tv_count);
            mTvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            mSpace = (Space) view.findViewById(R.id.space);
            mLayoutContainer = (LinearLayout) view.findViewById(R.id.ll_child_container);
            mDivider = view.findViewById(R.id.divider);
        }
    }
}
