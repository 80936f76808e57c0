/*
 * Builds an expandable list of elevator inspection groups for EvCheckGroupItemActivity. Each group
 * header shows the group title, an arrow that matches the expanded state and, outside read-only
 * mode, a finished or unfinished badge. Each group has at most one child row: a vertical
 * LinearLayout that holds a card for every inspection item in the group, either a photo, text-like
 * or choice card. The activity's helper methods handle data binding, required-field markers,
 * shadows and create-order areas, and its isOnlyShow flag makes cards read-only by hiding
 * create-order areas and disabling inputs.
 */
package com.calsalia.property.elevetor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.activity.EvCheckGroupItemActivity;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemGroupItemVo;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.taldabex.image.widget.noscrollview.MyGridView;

import java.util.List;

/**
 * @Description:电梯检查项分组列表的adapter
 */
public class EvCheckItemAdapter extends BaseExpandableListAdapter {

    /**
     * Typed as the concrete activity rather than Context because the adapter reads its isOnlyShow
     * flag and calls its binding and styling helpers.
     */
    private EvCheckGroupItemActivity mContext;//上下文
    private List<OrderLiftInspectionItemGroupItemVo> mList;//分组数据集
    private LayoutInflater inflater;

    public EvCheckItemAdapter(EvCheckGroupItemActivity context,  List<OrderLiftInspectionItemGroupItemVo> list) {
        this.mList = list;
        this.mContext = context;
        // This inflater builds the item cards in initItemLayout; group headers are inflated
        // through View.inflate instead.
        inflater = LayoutInflater.from(context);

    }

    //获取分组
    @Override
    public int getGroupCount() {
        return mList.size();
    }

    //获取组里面的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group gets one child row whenever its item list exists, however many items that list
        // holds, because the whole list is drawn inside that single row. A non-null but empty list
        // still gives one empty child.
        if (mList.get(groupPosition) != null && mList.get(groupPosition).getOrderLiftInspectionItemVoList() != null) {
            return 1;
        }
        return 0;
    }

    // 获取组
    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    //取出子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group reports at most one child, so childPosition is 0 here and this returns the
        // group's first inspection item, not the row's full content.
        return mList.get(groupPosition).getOrderLiftInspectionItemVoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * One holder type serves both levels: header rows fill titleName, arrow and status, while
     * child rows use only linearLayout.
     */
    static class GroupHolder {
        TextView titleName;
        ImageView arrow;
        TextView status;
        LinearLayout linearLayout;
    }

    //设置父类内容
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled header already carries its holder in the tag, so its views are not looked up
        // again.
        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_ev_group_parent, null);
            holder = new GroupHolder();
            holder.titleName = (TextView) convertView.findViewById(R.id.tv_title_name);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        }
        holder.titleName.setText(mList.get(groupPosition).getGroupCount());
        // The arrow is set on every bind because a recycled header may have last been shown in the
        // other expanded state.
        if (isExpanded) {
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand_up_gray));
        } else {
            holder.arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_expand_down_gray));
        }

        // The status badge is set only outside read-only mode; in read-only mode this method
        // changes neither its visibility nor its text. Any status other than 1 shows the
        // unfinished text with the red background.
        if (!mContext.isOnlyShow) {
            holder.status.setVisibility(View.VISIBLE);
            //1代表已完成
            if (mList.get(groupPosition).getStatus() == 1) {
                holder.status.setText("已完成");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_finish_green));
            } else {
                holder.status.setText("未完成");
                holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_finish_red));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
        } else {
            // Child rows are built in code rather than inflated: a full-size vertical LinearLayout
            // with the app background colour, reused through its holder when recycled.
            LinearLayout linearLayout = new LinearLayout(mContext);
            convertView = linearLayout;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            holder = new GroupHolder();
            holder.linearLayout = linearLayout;
            convertView.setTag(holder);
        }
        // The whole item list of the group is passed on, and childPosition is forwarded even
        // though it is always 0 for this adapter.
        List<OrderLiftInspectionItemVo> dataChild = mList.get(groupPosition).getOrderLiftInspectionItemVoList();
        initItemLayout(dataChild, (LinearLayout) convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps a tap from selecting the child row; input goes to the widgets
        // inside each card.
        return false;
    }

    //初始化子项布局, itemType{1-图片,2-数字,3-计量单位,4-文本,5/6-选择}
    private void initItemLayout(List<OrderLiftInspectionItemVo> dataChild, LinearLayout linearLayout, int groupPosition, int childPosition) {
        // The container is cleared first because a recycled child row still holds the cards of the
        // group it showed before, and without this they would pile up. index is the item's
        // position in dataChild.
        linearLayout.removeAllViews();
        int index = 0;
        for (OrderLiftInspectionItemVo itemChild : dataChild) {
            int typeOpen = itemChild.getItemType();
            switch (typeOpen) {
                case 1://图片
                {
                    // Photo card. Its title, remark label and photo grid are filled by the
                    // activity helpers, and bindPhotoHolderData receives the grid, the card
                    // container and the item index.
                    View view_photo = inflater.inflate(R.layout.ev_common_take_photo, null, false);
                    LinearLayout ll_photo = (LinearLayout) view_photo.findViewById(R.id.ev_common_take_photo_ll);
                    LinearLayout llParentPhoto = (LinearLayout) view_photo.findViewById(R.id.ll_inspection_photo_all_ll);
                    LinearLayout ll_photo_normal = (LinearLayout) view_photo.findViewById(R.id.ev_common_take_photo_layout_create_order);
                    TextView take_photo_title = (TextView) view_photo.findViewById(R.id.ev_common_take_photo_title_tv);
                    TextView tvRemarkTitle = (TextView) view_photo.findViewById(R.id.remark_tv);
                    EditText remarkLabelEt = (EditText) view_photo.findViewById(R.id.remark_label_et);
                    MyGridView myGridView = (MyGridView) view_photo.findViewById(R.id.ev_common_take_photo_gv);
                    // The list size and index let the activity style each card by its place in the
                    // group; a group of three items gives index values 0, 1 and 2.
                    mContext.setShadowBackground(llParentPhoto, dataChild.size(), index);
                    mContext.setCreateOrderView(ll_photo_normal, dataChild.size(), index);
                    mContext.setRedAlert(take_photo_title, itemChild);
                    mContext.bindPhotoHolderData(myGridView, llParentPhoto, null, itemChild, index);
                    //设置备注必填
                    mContext.setRemarkRedAlert(tvRemarkTitle, itemChild);
                    linearLayout.addView(view_photo);
                    // In read-only mode the create-order area is hidden and the remark field stops
                    // taking focus in touch mode, so it cannot be edited.
                    if (mContext.isOnlyShow) {
                        ll_photo_normal.setVisibility(View.GONE);
                        remarkLabelEt.setFocusableInTouchMode(false);
                    }
                    // In read-only mode a photo item with empty content has its photo area hidden,
                    // leaving no empty block.
                    if (TextUtils.isEmpty(itemChild.getItemContent()) && mContext.isOnlyShow) {
                        ll_photo.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2://数字
                //单位
                case 3:
                //文字
                case 4: {
                    // Types 2, 3 and 4 share the multiline text card; bindNumberHolderData
                    // receives typeOpen to tell them apart.
                    View view_height = inflater.inflate(R.layout.ev_common_multiline_text, null, false);
                    LinearLayout ll = (LinearLayout) view_height.findViewById(R.id.ll_fm_inspection_text_ll);
                    LinearLayout allNormal = (LinearLayout) view_height.findViewById(R.id.ll_fm_inspection_all_ll);
                    LinearLayout ll_height = (LinearLayout) view_height.findViewById(R.id.ll_layout_create_order);
                    LinearLayout ll_height_photo = (LinearLayout) view_height.findViewById(R.id.ll_inspection_photo_ll);
                    TextView activity_title = (TextView) view_height.findViewById(R.id.title_tv);
                    TextView tvRemarkTitle = (TextView) view_height.findViewById(R.id.remark_tv);
                    TextView tvPhotoTitle = (TextView) view_height.findViewById(R.id.phone_title_tv);
                    EditText heightEdit = (EditText) view_height.findViewById(R.id.label_et);
                    EditText mEditRemark = (EditText) view_height.findViewById(R.id.remark_label_et);
                    mContext.setShadowBackground(allNormal, dataChild.size(), index);
                    mContext.setCreateOrderView(ll_height, dataChild.size(), index);
                    mContext.setRedAlert(activity_title, itemChild);
                    //绑定数据并填充文本
                    mContext.bindNumberHolderData(typeOpen, allNormal, itemChild, index);
                    //设置备注必填
                    mContext.setRemarkRedAlert(tvRemarkTitle, itemChild);
                    mContext.setPhotoRedAlert(tvPhotoTitle, itemChild);
                    //添加布局
                    linearLayout.addView(view_height);
                    if (mContext.isOnlyShow) {
                        //隐藏创建工单
                        ll_height.setVisibility(View.GONE);
                        //取消焦点,不能编辑
                        heightEdit.setFocusableInTouchMode(false);
                        mEditRemark.setFocusableInTouchMode(false);
                        // The photo area is hidden only when the image list exists and is empty; a
                        // null list leaves it visible.
                        if (itemChild.getImageUrlList() != null && itemChild.getImageUrlList().size() == 0) {
                            ll_height_photo.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case 5:
                case 6: {
                    // Types 5 and 6 share the choice card with two radio buttons. Unlike the other
                    // types, groupPosition is also passed to bindCheckHolderGroupData.
                    View view_check = inflater.inflate(R.layout.ev_common_choose, null, false);
                    LinearLayout ll_check = (LinearLayout) view_check.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);
                    LinearLayout ll_check_stableSymbol = (LinearLayout) view_check.findViewById(R.id.ev_common_choose_check_ll);
                    LinearLayout ll_check_normal = (LinearLayout) view_check.findViewById(R.id.ev_common_choose_layout_create_order);
                    LinearLayout ll_check_photo = (LinearLayout) view_check.findViewById(R.id.ll_inspection_photo_ll);
                    TextView abnormal_create_order = (TextView) view_check.findViewById(R.id.abnormal_create_order);
                    TextView activity_title = (TextView) view_check.findViewById(R.id.ev_common_choose_title);//标题
                    TextView label = (TextView) view_check.findViewById(R.id.remark_tv);
                    TextView tvPhotoTitle = (TextView) view_check.findViewById(R.id.phone_title_tv);
                    RadioButton rb_active = (RadioButton) view_check.findViewById(R.id.radio_btn_inspection_yes);
                    RadioButton rb_invalid = (RadioButton) view_check.findViewById(R.id.radio_btn_inspection_no);
                    EditText mEditRemark = (EditText) view_check.findViewById(R.id.remark_label_et);
                    mContext.setShadowBackground(ll_check, dataChild.size(), index);
                    mContext.setCreateOrderView(ll_check_normal, dataChild.size(), index);
                    mContext.setRedAlert(activity_title, itemChild);
                    //绑定数据并填充文本
                    mContext.bindCheckHolderGroupData(typeOpen, ll_check, itemChild, groupPosition, index);
                    //设置备注必填
                    mContext.setRemarkRedAlert(label, itemChild);
                    mContext.setPhotoRedAlert(tvPhotoTitle, itemChild);
                    //添加布局
                    linearLayout.addView(view_check);
                    if (mContext.isOnlyShow) {
                        ll_check_normal.setVisibility(View.GONE);
                        abnormal_create_order.setVisibility(View.GONE);
                        mEditRemark.setFocusableInTouchMode(false);
                        // Both radio buttons are disabled in read-only mode so the stored choice
                        // cannot be changed.
                        rb_invalid.setEnabled(false);
                        rb_active.setEnabled(false);
                        if (itemChild.getImageUrlList() != null && itemChild.getImageUrlList().size() == 0) {
                            ll_check_photo.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
            }
            // index rises for every item, including types that match no case and add no card, so
            // it always equals the item's position in dataChild.
            index++;
        }
    }
}
