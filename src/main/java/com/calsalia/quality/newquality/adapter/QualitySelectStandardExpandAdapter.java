/*
 * Feeds an ExpandableListView with two levels: the groups are the entries of mList and the
 * children are each group's getChildList. A group row shows its name in an ExpandableTextView,
 * keeps that text's expanded or contracted state per group in mStatusMap, and turns the arrow to
 * 90 degrees when the group is open and -90 when it is closed. A child row shows its name and,
 * only when present, its custom code. setList swaps the data and refreshes without clearing the
 * stored states.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.calsalia.quality.newquality.widget.StatusType;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class QualitySelectStandardExpandAdapter extends BaseExpandableListAdapter {

    /**
     * A scratch field reassigned on every getGroupView call, so it refers only to the row being
     * bound during that call.
     */
    GroupHolder mHolder = null;
    private Context mContext;
    private List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> mList;
    /**
     * Keyed by group reference, so after setList with new objects every group starts contracted,
     * while the entries for the old objects stay.
     */
    private final Map<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean, StatusType> mStatusMap = new IdentityHashMap<>();

    public QualitySelectStandardExpandAdapter(Context context, List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group must have a non-null child list, or this throws when the list asks for
        // counts.
        return mList.get(i).getChildList().size();
    }

    @Override
    public Object getGroup(int i) {
        return mList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mList.get(i).getChildList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // A child id is the child index, which is unique only within its group; the
        // expandable-list API allows this.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        //Group划出子项缓存
        mHolder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_quality_select_standard_group, null);
            mHolder = new GroupHolder();
            mHolder.initView(view);
            /** 将ViewHolder缓存在View中*/
            view.setTag(mHolder);
        } else {
            /**当view缓存不为空时，取出ViewHolder*/
            mHolder = (GroupHolder) view.getTag();
        }
        final QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean group = mList.get(i);
        mHolder.mTvTaskName.setContent(group.getName());

        /**在adapter 中管理 展开 合并 状态*/
        StatusType type = mStatusMap.get(group);
        mHolder.mTvTaskName.setCurrStatus(type != null ? type : StatusType.STATUS_CONTRACT);
        final GroupHolder finalViewHolder = mHolder;
        // The listener is rebound each time so the state is saved for this row's group.
        finalViewHolder.mTvTaskName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType currStatus) {
                mStatusMap.put(group, currStatus);
            }
        }, true);
        // b is the isExpanded flag. For example, an open group gets the arrow at 90 degrees, and
        // collapsing it makes the next bind set -90.
        if (b) {
            //旋转角度为90度
            mHolder.ivRightArrow.setRotation(90);
        } else {
            //旋转角度为-90度
            mHolder.ivRightArrow.setRotation(-90);
        }
        return view;
    }

    /**
     * Replaces the list reference and asks the view to rebind every visible row.
     */
    public void setList(List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        //Child子项缓存
        ChildHolder childHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_quality_select_standard_child, null);
            childHolder = new ChildHolder();
            childHolder.initView(view);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }
        childHolder.mTvTaskName.setText(mList.get(i).getChildList().get(i1).getName());
        String customCode = mList.get(i).getChildList().get(i1).getCustomCode();
        // A null or empty code hides the field. Both branches set visibility because recycled rows
        // keep the previous child's state.
        if (TextUtils.isEmpty(customCode)){
            childHolder.mTvCustomCode.setVisibility(View.GONE);
        }else{
            childHolder.mTvCustomCode.setVisibility(View.VISIBLE);
            childHolder.mTvCustomCode.setText(customCode);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        /**设置子条目是否可以点击选中状态*/
        return true;
    }

    class ChildHolder {
        TextView mTvTaskName;
        TextView mTvCustomCode;

        public void initView(View view) {
            mTvTaskName = (TextView) view.findViewById(R.id.tv_child_name);
            mTvCustomCode = (TextView) view.findViewById(R.id.tv_child_custom_code);
        }
    }

    class GroupHolder {
        ExpandableTextView mTvTaskName;
        ImageView ivRightArrow;

        public void initView(View view) {
            mTvTaskName = (ExpandableTextView) view.findViewById(R.id.tv_group_name);
            ivRightArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        }
    }
}
