/*
 * Supplies an expandable list whose groups are the entries of mList, each showing a name and an
 * order count, and whose children are that entry's instructor item list, each showing its item
 * description. Group and child rows take their background from where they sit in the list, so the
 * first group, the middle groups, the last group and the last group's children together draw as
 * one card with rounded ends. Every view method reads mList at call time, so the adapter reflects
 * whatever the caller's list holds when a row is bound.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmInspectionRecordBean;

import java.util.List;

public class FmInspectionRecordAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list object itself is held, not a copy; each entry's getInstructorItemDtoList
     * supplies that group's children, so it must not be null when counts or rows are requested.
     */
    private List<FmInspectionRecordBean.InstructorDtosBean> mList;
    private LayoutInflater inflater;

    /**
     * Kept only to reach resources when getGroupView loads the single-group drawables.
     */
    private Context mContext;

    public FmInspectionRecordAdapter(Context context, List<FmInspectionRecordBean.InstructorDtosBean> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getInstructorItemDtoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getInstructorItemDtoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain group and child positions, so they are reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are; only a missing row is inflated, without a
            // parent.
            convertView = inflater.inflate(R.layout.item_parent_inspection_reword, null);
        }
        TextView parentView = (TextView) convertView.findViewById(R.id.item_parent_textview);
        TextView orderCount = (TextView) convertView.findViewById(R.id.item_parent_ordercount);
        RelativeLayout rlView = (RelativeLayout) convertView.findViewById(R.id.rl_inspection);

        parentView.setText(mList.get(groupPosition).getName());
        // Appending an empty string makes the count a String, so setText shows the number itself
        // rather than, for a numeric count, looking it up as a resource id.
        orderCount.setText(mList.get(groupPosition).getOrderCount() + "");
        ImageView imgView = (ImageView) convertView.findViewById(R.id.item_parent_img);
        // The arrow image is reset on every bind so a recycled row never keeps the other group's
        // arrow.
        if (isExpanded) {
            imgView.setBackgroundResource(R.drawable.fm_arrow_up);
        } else {
            imgView.setBackgroundResource(R.drawable.icons_other_arrowdown);
        }

        // Position 0 is tested before the last position, so a one-group list always takes this
        // branch. A lone group uses a rounded-top shadow when selected and a no-bottom-corner
        // shadow otherwise; the first of several groups gets a plain rounded top. With three
        // groups, rows 0, 1 and 2 get the rounded-top, left-right and, if row 2 is unselected,
        // no-bottom-corner backgrounds.
        if (groupPosition == 0) {
            if (mList.size() == 1) {
                if (mList.get(groupPosition).isSelected()) {
                    rlView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_top_corner4));
                } else {
                    rlView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shadow_bg_nobottom_corner4));
                }
            } else {
                rlView.setBackgroundResource(R.drawable.shape_bg_fff_top_corner_4);
            }
        } else if (groupPosition == mList.size() - 1) {
            if (mList.get(groupPosition).isSelected()) {
                rlView.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
            } else {
                rlView.setBackgroundResource(R.drawable.shape_bg_fff_no_botton_corner_4);
            }
        } else {
            rlView.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_son_inspection_reword, null);
        }

        TextView childView = (TextView) convertView.findViewById(R.id.item_son_textview);
        View vwLine = (View) convertView.findViewById(R.id.view_child);
        RelativeLayout rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_child_bg);

        // Only the last child of the last group gets the bottom-rounded background that closes the
        // card; every other child gets the side-only background.
        if (groupPosition == mList.size() - 1) {
            if (childPosition == mList.get(groupPosition).getInstructorItemDtoList().size() - 1) {
                vwLine.setVisibility(View.GONE);
                rlLayout.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
            } else {
                vwLine.setVisibility(View.VISIBLE);
                rlLayout.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
            }
        } else {
            rlLayout.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
            // The divider is hidden under the last child of each group: for a group of three
            // items, child 2 hides it while children 0 and 1 show it.
            if (childPosition == mList.get(groupPosition).getInstructorItemDtoList().size() - 1) {
                vwLine.setVisibility(View.GONE);
            } else {
                vwLine.setVisibility(View.VISIBLE);
            }
        }
        childView.setText(mList.get(groupPosition).getInstructorItemDtoList().get(childPosition).getItemDescription());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported selectable so child clicks reach the list's click handling.
        return true;
    }
}
