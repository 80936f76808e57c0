/*
 * Feeds an expandable list where each group is an inspection focus item and its children are the
 * problem records stored under it. A group row shows qualified or unqualified depending on its
 * local problem count, and an arrow that turns with expansion. Its record button writes the item's
 * ids into the shared draft bean and opens the draft inspection screen. A child row shows the
 * memo, the responsible person, the deduction and up to four photos, on a background picked from
 * its place in the group. Deleting a child removes it from the offline store and from the
 * in-memory group, resets the group's problem count to the remaining size and redraws.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

public class QualityFocusAdapter extends BaseExpandableListAdapter {
    /**
     * Activity used both to inflate rows and to start the draft inspection and photo screens.
     */
    private Activity mContext;
    /**
     * One bean shared by every group row. Each record click overwrites its focus fields before
     * launching, so the launched screen sees only the last clicked item. Its task id also selects
     * the stored records on child deletion.
     */
    private DraftRecodeBean draftRecordBean;
    /**
     * Fixed 65dp thumbnail width for the child photo strip.
     */
    private final int imageWidth;
    private List<TaskItemFocusDtoList> groupData;
    /**
     * Enables or disables the record button of every group row on each bind.
     */
    private boolean recoreEnable;

    public QualityFocusAdapter(Activity context, List<TaskItemFocusDtoList> data, DraftRecodeBean draftRecordBean, boolean recoreEnable) {
        this.mContext = context;
        this.draftRecordBean = draftRecordBean;
        this.recoreEnable = recoreEnable;
        // A null list is replaced by an empty one, so getGroupCount returns 0 instead of failing
        // on size().
        this.groupData = data == null ? new ArrayList<TaskItemFocusDtoList>() : data;
        imageWidth = Util.dip2px(65);
    }

    /**
     * Swaps the groups without redrawing, so the caller has to call notifyDataSetChanged
     * afterwards. The list must not be null, because getGroupCount calls size() on it.
     */
    public void setAdapterData(List<TaskItemFocusDtoList> groupData) {
        this.groupData = groupData;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TaskItemFocusDtoList taskItem = groupData.get(groupPosition);
        // A null group or a null child list counts as zero children, so the list never asks for
        // child rows there.
        if (taskItem == null || taskItem.getTaskItemFocusOrderDtoListLocal() == null) {
            return 0;
        }
        return taskItem.getTaskItemFocusOrderDtoListLocal().size();
    }

    @Override
    public TaskItemFocusDtoList getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public ProblemItemBean getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when the group or its child list is missing;
        // getChildView then leaves the row unbound.
        TaskItemFocusDtoList parent = getGroup(groupPosition);
        if (parent == null) {
            return null;
        }
        ArrayList<ProblemItemBean> child = parent.getTaskItemFocusOrderDtoListLocal();
        if (child != null) {
            return child.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift after a deletion; hasStableIds returning false
        // tells the list not to rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A holder is created only with a freshly inflated view and read back from the tag on
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_new_quality_focus, null);
            GroupViewHolder holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        final TaskItemFocusDtoList focusBean = groupData.get(groupPosition);
        if (focusBean != null) {//点检内容

            holder.tvTaskInspectionContent.setText(focusBean.getFocus());

            // A positive count marks the item unqualified and relabels the button to append. It
            // also shows the arrow: rotated 90 with the divider hidden when expanded, or -90 with
            // the divider shown when collapsed.
            if (focusBean.getProblemNumLocal() > 0) {//如果有问题记录，则显示右侧箭头
                holder.tvInspectionStatus.setTextColor(Util.getColor(R.color.qm_inspection_status_unqualify_color));
                holder.tvInspectionStatus.setText(Util.getString(R.string.qm_unqualified));
                //记录按钮
                holder.tvRecode.setText(Util.getString(R.string.qm_problem_recode_append));

                holder.ivRightArrow.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    holder.ivRightArrow.setRotation(90);
                    holder.groupDivider.setVisibility(View.GONE);
                } else {
                    holder.ivRightArrow.setRotation(-90);
                    holder.groupDivider.setVisibility(View.VISIBLE);
                }
            } else {
                // With no problems the item reads qualified, the arrow is hidden because there are
                // no children to expand, and the divider always shows.
                holder.tvInspectionStatus.setTextColor(Util.getColor(R.color.qm_inspection_status_qualify_color));
                holder.tvInspectionStatus.setText(Util.getString(R.string.qm_qualified));
                //记录按钮
                holder.ivRightArrow.setVisibility(View.GONE);
                holder.groupDivider.setVisibility(View.VISIBLE);
                holder.tvRecode.setText(Util.getString(R.string.qm_problem_recode));
            }
            // Set on every bind, so a recycled row takes the adapter's flag instead of its
            // previous state.
            holder.tvRecode.setEnabled(recoreEnable);
            holder.tvRecode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read at click time, so the page title matches the item's
                    // problem count at the moment of the tap.
                    if (focusBean.getProblemNumLocal() > 0) {
                        draftRecordBean.setPageTitle(Util.getString(R.string.qm_problem_recode_append));
                    } else {
                        draftRecordBean.setPageTitle(Util.getString(R.string.qm_new_task_detail_point_question_record));
                    }
                    draftRecordBean.setFocusId(focusBean.getId());
                    draftRecordBean.setTaskItemId(focusBean.getTaskItemId());
                    draftRecordBean.setQualityItemId(focusBean.getQualityItemId());
                    draftRecordBean.setQualityItemMemo(focusBean.getFocus());
                    // Hides the save button on the launched draft screen before the bean is passed
                    // in.
                    draftRecordBean.setShowSaveBtn(false);
                    IntentUtil.startQualityDraftInspectionActivity(mContext, draftRecordBean, false);
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_focus_child, null);
            ChildViewHolder holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();

        //问题记录背景设置
        int childrenCount = getChildrenCount(groupPosition);
        //子项只有一个
        if (childrenCount == 1) {
            // A lone child takes the fully rounded shape.
            holder.llChildContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_corner));
        } else {
            // Among several children the first gets top corners, the last bottom corners and the
            // rest a flat colour; with three children, positions 0, 1 and 2 get top, flat and
            // bottom.
            if (childPosition == 0) {
                holder.llChildContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_top_corner));
            } else if (childPosition == childrenCount - 1) {
                holder.llChildContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_bottom_corner));
            } else {
                holder.llChildContainer.setBackgroundColor(Util.getColor(R.color.qm_c10));
            }
        }
        // getChild can be null when the group or its list is missing, and the whole binding below
        // is skipped then.
        final ProblemItemBean child = getChild(groupPosition, childPosition);
        if (child != null) {
            // An empty memo clears the text, so a recycled row shows nothing from its previous
            // child.
            if (!TextUtils.isEmpty(child.getMemo())) {
                holder.tvProblemDesc.setText(child.getMemo());
            } else {
                holder.tvProblemDesc.setText("");
            }
            holder.tvExecPerson.setText(child.getRefPersonOrRoleName());
            List<AttachBean> imgBeanList = child.getImgBeanList();
            // The photo area shows only when images exist. Tapping it opens the full list, while
            // the row itself shows at most four.
            if (!CollectionUtils.isEmpty(imgBeanList)) {
                holder.rlAllPhotos.setVisibility(View.VISIBLE);
                holder.rlAllPhotos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast requires the bean's image list to be an ArrayList at runtime,
                        // or it throws ClassCastException.
                        IntentUtil.startQualityPhotoMoreActivityForResult(mContext, (ArrayList<AttachBean>) child.getImgBeanList(), false, false);
                    }
                });
                ArrayList<AttachBean> photoList = new ArrayList<>();
                // Copies at most the first four into a new list; six photos give the ones at
                // indexes 0 to 3.
                if (imgBeanList.size() > 4) {
                    photoList.addAll(imgBeanList.subList(0, 4));
                } else {
                    photoList.addAll(imgBeanList);
                }
                LFImageLayoutManager.initLlImages(mContext, holder.llPhotoContainer, photoList, imageWidth, Util.dip2px(8));
            } else {
                holder.rlAllPhotos.setVisibility(View.GONE);
            }
            // The last child hides its outer divider by default; the deletable branch below can
            // show it again.
            if (childPosition == childrenCount - 1) {
                holder.lineDivider.setVisibility(View.GONE);
            } else {
                holder.lineDivider.setVisibility(View.VISIBLE);
            }
            //扣分值显示
            holder.tvDeductValue.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), child.getDeductionScore()));
            // A deletable child shows the delete text, and if it is also last, the outer divider
            // returns and the inner one hides. A non-deletable child always hides the inner
            // divider.
            if (child.isCanDelete()) {
                holder.tvDelete.setVisibility(View.VISIBLE);
                if (childPosition == childrenCount - 1) {
                    holder.lineDivider.setVisibility(View.VISIBLE);
                    holder.lineChildDivider.setVisibility(View.GONE);
                }
            } else {
                holder.tvDelete.setVisibility(View.GONE);
                holder.lineChildDivider.setVisibility(View.GONE);
            }
            //展开item删除功能
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel text is bound to the positive listener, which only dismisses. The
                    // delete text is bound to the negative listener, which does the removal.
                    DialogUtil.showAllConfirm(mContext, Util.getColor(R.color.white),
                            "提示",
                            Util.getString(R.string.qm_delete_inspection_record_association),
                            Util.getString(R.string.pc_cancel),
                            R.color.qm_c4,
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    colorDialog.dismiss();
                                }
                            }, Util.getString(R.string.pc_delete),
                            R.color.qm_c11,
                            new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    //入库操作
                                    NewQualityDraftOfflineDao.deleteRecordAssociation(draftRecordBean.getTaskId(), child.getCreateTime());
                                    //缓存数据清除操作
                                    TaskItemFocusDtoList focusDtoList = groupData.get(groupPosition);
                                    // The store deletion runs first and matches by task id and the
                                    // child's create time. The in-memory removal uses the group
                                    // and child positions captured when this row was bound.
                                    focusDtoList.getTaskItemFocusOrderDtoListLocal().remove(childPosition);
                                    // The count is reset to the remaining size, so removing a
                                    // group's only child drops it to 0 and the group redraws as
                                    // qualified, with its arrow hidden.
                                    focusDtoList.setProblemNumLocal(focusDtoList.getTaskItemFocusOrderDtoListLocal().size());
                                    // Redraws both groups and children, so the background corners
                                    // and dividers are recomputed for the shortened group.
                                    notifyDataSetChanged();
                                    colorDialog.dismiss();
                                }
                            }

                    );
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the group row's views, created once per inflated group view.
     */
    class GroupViewHolder {
        TextView tvTaskInspectionContent;
        TextView tvInspectionStatus;
        TextView tvRecode;
        ImageView ivRightArrow;
        private View groupDivider;

        public GroupViewHolder(View convertView) {
            tvTaskInspectionContent = convertView.findViewById(R.id.tv_task_inspection_content);
            ivRightArrow = convertView.findViewById(R.id.iv_right_arrow);
            tvInspectionStatus = convertView.findViewById(R.id.tv_inspection_status);
            tvRecode = convertView.findViewById(R.id.tv_recode);
            groupDivider = convertView.findViewById(R.id.group_divider);
        }
    }

    /**
     * Holds the child row's views, created once per inflated child view.
     */
    public class ChildViewHolder {
        LinearLayout llChildContainer;
        TextView tvProblemDesc;
        RelativeLayout rlAllPhotos;
        LinearLayout llPhotoContainer;
        ImageView ivRightArrow;
        RelativeLayout rlDeductPoint;
        TextView tvDeductTip;
        TextView tvDeductValue;
        TextView tvExecPerson;
        TextView tvDelete;
        View lineDivider;
        View lineChildDivider;

        public ChildViewHolder(View convertView) {
            llChildContainer = convertView.findViewById(R.id.ll_child_container);
            tvProblemDesc = convertView.findViewById(R.id.tv_problem_desc);
            rlAllPhotos = convertView.findViewById(R.id.rl_all_photos);
            llPhotoContainer = convertView.findViewById(R.id.ll_photo_container);
            ivRightArrow = convertView.findViewById(R.id.iv_right_arrow);
            rlDeductPoint = convertView.findViewById(R.id.rl_deduct_point);
            tvDeductTip = convertView.findViewById(R.id.tv_deduct_tip);
            tvDeductValue = convertView.findViewById(R.id.tv_deduct_value);
            tvDelete = convertView.findViewById(R.id.tv_delete);
            tvExecPerson = convertView.findViewById(R.id.tv_exec_person);
            lineDivider = convertView.findViewById(R.id.line_divider);
            lineChildDivider = convertView.findViewById(R.id.line_child_divider);
        }
    }

    /**
     * Child rows take no list selection; their actions go through the photo area and delete text
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
