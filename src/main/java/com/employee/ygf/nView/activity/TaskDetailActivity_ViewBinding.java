/*
 * Binds the views of the task detail screen to the matching fields of a TaskDetailActivity, and
 * clears them again later. The constructor looks up each view by its resource id under a source
 * view and stores it on the activity. unbind later sets every one of those fields back to null.
 * The binding must be created after the activity's layout is in place, because each lookup is
 * required and fails when its id is absent. The binding keeps the activity in a field so that
 * unbind can reach it, and drops it on the first unbind so that a second call is rejected.
 */
package com.employee.ygf.nView.activity;

import android.support.design.internal.BaselineLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.employee.ygf.R;
import com.employee.ygf.nView.widget.SwitchButton;
import com.frame.photo.gallery.widget.RoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the Butterknife Unbinder contract, so the activity can hold this object and release
 * all its views through one unbind call.
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is non-null from construction until the first
   * unbind and null afterwards.
   */
  private TaskDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view has to be set before this
   * runs or the required lookups below will fail.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids below, so the same bindings can be searched
   * from a view other than the decor view.
   */
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing
    // view or one of another type throws, and the quoted field name goes into the error message.
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.llCheck, "field 'llCheck'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", BaselineLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.titleMiddle = Utils.findRequiredViewAsType(source, R.id.titleMiddle, "field 'titleMiddle'", TextView.class);
    target.ivCollectionRecord = Utils.findRequiredViewAsType(source, R.id.ivCollectionRecord, "field 'ivCollectionRecord'", ImageView.class);
    target.ivCollectionNotice = Utils.findRequiredViewAsType(source, R.id.ivCollectionNotice, "field 'ivCollectionNotice'", ImageView.class);
    target.ivCollectionPhone = Utils.findRequiredViewAsType(source, R.id.ivCollectionPhone, "field 'ivCollectionPhone'", ImageView.class);
    target.rlBillCreateBottom = Utils.findRequiredViewAsType(source, R.id.rlBillCreateBottom, "field 'rlBillCreateBottom'", RelativeLayout.class);
    // The field name and id differ here: mCheckBox is filled from the checkBox id, so renaming
    // either side needs both kept in step.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'mCheckBox'", CheckBox.class);
    target.llTotalPrice = Utils.findRequiredViewAsType(source, R.id.llTotalPrice, "field 'llTotalPrice'", LinearLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tvSelectNum, "field 'tvSelectNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.tvJiangLi = Utils.findRequiredViewAsType(source, R.id.tvJiangLi, "field 'tvJiangLi'", TextView.class);
    target.rvWuYe = Utils.findRequiredViewAsType(source, R.id.rvWuYe, "field 'rvWuYe'", RecyclerView.class);
    target.tvJiangLiMoney = Utils.findRequiredViewAsType(source, R.id.tvJiangLiMoney, "field 'tvJiangLiMoney'", TextView.class);
    target.cardOpen = Utils.findRequiredViewAsType(source, R.id.cardOpen, "field 'cardOpen'", CardView.class);
    target.cardCuiJiaoList = Utils.findRequiredViewAsType(source, R.id.cardCuiJiaoList, "field 'cardCuiJiaoList'", CardView.class);
    target.cardPerson = Utils.findRequiredViewAsType(source, R.id.cardPerson, "field 'cardPerson'", CardView.class);
    target.llTaskTime = Utils.findRequiredViewAsType(source, R.id.llTaskTime, "field 'llTaskTime'", LinearLayout.class);
    target.llSecondFinish = Utils.findRequiredViewAsType(source, R.id.llSecondFinish, "field 'llSecondFinish'", LinearLayout.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tvTaskTime, "field 'tvTaskTime'", TextView.class);
    target.civMain = Utils.findRequiredViewAsType(source, R.id.civMain, "field 'civMain'", CircleImageView.class);
    // Likewise, tvJoinMember reads the snake-case id tv_join_member rather than an id that matches
    // its name.
    target.tvJoinMember = Utils.findRequiredViewAsType(source, R.id.tv_join_member, "field 'tvJoinMember'", TextView.class);
    target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tvMainName, "field 'tvMainName'", TextView.class);
    target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tvCustomName, "field 'tvCustomName'", TextView.class);
    target.tvCuiJiaoMore = Utils.findRequiredViewAsType(source, R.id.tvCuiJiaoMore, "field 'tvCuiJiaoMore'", TextView.class);
    target.rbGenerateBill = Utils.findRequiredViewAsType(source, R.id.rbGenerateBill, "field 'rbGenerateBill'", RoundButton.class);
    target.rbState = Utils.findRequiredViewAsType(source, R.id.rbState, "field 'rbState'", RoundButton.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsvContent, "field 'nsvContent'", NestedScrollView.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switchOpen, "field 'switchOpen'", SwitchButton.class);
    target.rvCuiJiao = Utils.findRequiredViewAsType(source, R.id.rvCuiJiao, "field 'rvCuiJiao'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rlState, "field 'rlState'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the lines below can still reach
    // the activity.
    TaskDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views of a layout that is being torn
    // down; any code that touches these fields after unbind will see null.
    target.llCheck = null;
    target.llTitle = null;
    target.viewEmpty = null;
    target.ivClose = null;
    target.titleMiddle = null;
    target.ivCollectionRecord = null;
    target.ivCollectionNotice = null;
    target.ivCollectionPhone = null;
    target.rlBillCreateBottom = null;
    target.mCheckBox = null;
    target.llTotalPrice = null;
    target.tvSelectNum = null;
    target.tvTotalPrice = null;
    target.tvTaskName = null;
    target.tvJiangLi = null;
    target.rvWuYe = null;
    target.tvJiangLiMoney = null;
    target.cardOpen = null;
    target.cardCuiJiaoList = null;
    target.cardPerson = null;
    target.llTaskTime = null;
    target.llSecondFinish = null;
    target.tvTaskTime = null;
    target.civMain = null;
    target.tvJoinMember = null;
    target.tvMainName = null;
    target.tvCustomName = null;
    target.tvCuiJiaoMore = null;
    target.rbGenerateBill = null;
    target.rbState = null;
    target.nsvContent = null;
    target.switchOpen = null;
    target.rvCuiJiao = null;
    target.llContent = null;
    target.rlState = null;
  }
}
