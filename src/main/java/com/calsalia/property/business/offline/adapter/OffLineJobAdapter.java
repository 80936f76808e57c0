/*
 * Renders each stored offline job as a list row with a label line, an order number and a submit
 * button. The label is chosen by jobtype and, for elevator and FM jobs, by the first non-null
 * nested request payload in a fixed priority order. A submit tap forwards the row position to the
 * listener given at construction. A long press asks for confirmation, deletes the stored offline
 * data through the service or DAO matching the job type, removes the row from the shared list,
 * rebinds, and asks the hosting activity to refresh its tabs.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.property.newfm.bean.FmHandleRequestBean;
import com.calsalia.property.newfm.bean.FmOfflineOrderRequestBean;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description: 离线任务界面适配器
 */

public class OffLineJobAdapter extends BaseAdapter<OfflineJobBean> {
    /**
     * Receives submit taps as adapter positions, so the listener must index the same list this
     * adapter holds.
     */
    private final OnSubmitOverJobListener mSubmitOverJobListener;

    /**
     * Held weakly so the adapter does not keep the activity alive; it is only used after a
     * deletion, to refresh the tabs.
     */
    private final WeakReference<OffLineActivity> mWeakReference;

    public OffLineJobAdapter(Context context, List<OfflineJobBean> list,
                             OnSubmitOverJobListener submitOverJobListener) {
        super(context, list);
        // The cast throws ClassCastException at construction if the context is not an
        // OffLineActivity.
        mWeakReference = new WeakReference<>((OffLineActivity) context);
        this.mSubmitOverJobListener = submitOverJobListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is created once per inflated row and kept in the view tag; recycled rows reuse
        // it, so every field shown below must be set on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_off_line_job, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The jobtype is captured here and reused later by the delete dialog, while the bean
        // itself is re-read from the list at delete time.
        final OfflineJobBean offlineJobBean = mList.get(position);
        String jobcode = offlineJobBean.getJobcode();
        final int jobtype = offlineJobBean.getJobtype();

        // Stays empty for job types not matched below and for sub-cases whose category matches no
        // branch.
        String showJobType = "";
        if (jobtype == 0) { // crm维修工单
            // Type 0 reads the CRM bean without a null check, so such records must carry it.
            showJobType = "CRM报修工单-" + offlineJobBean.getCrmBean().getReason1Name() + "-"
                    + offlineJobBean.getCrmBean().getReason2Name();
        } else if (jobtype == 1) { //RBA工单
            showJobType = "(RBA)";
        } else if (jobtype == 2) { //FM工单
            showJobType = getFmjobTypeString(offlineJobBean);
        } else if (jobtype == 3 || jobtype == 9) { //电梯工单
            // 直接显示其中一个非空的info信息
            if (jobtype == 9) { //电梯维修工单创建
                // Creation records (type 9) take their label only from the fix-order bean; its
                // null fields print as "null" in the concatenation.
                CreateLiftFixOrderBean bean = offlineJobBean.getEvOfflineJobBean().getFixOrderBean();
                showJobType = "电梯维修工单创建" + "-" + bean.targetName + "-" + bean.susSysName + "-" + bean.failuredesName;
            } else {
                HandleOrderEntity evJobSetDoRequestBean = offlineJobBean.getEvOfflineJobBean().getEvJobSetDoRequestBean();
                List<OrderReplyEntity> orderReplyEntity = offlineJobBean.getEvOfflineJobBean().getOrderReplyEntity();
                EvCheckItemRequestBean evCheckItem = offlineJobBean.getEvOfflineJobBean().getEvCheckItem();
                //完工请求体
                EvJobOverMaintainRequestBean maintainBean = offlineJobBean.getEvOfflineJobBean().getMaintainBean();
                EvJobOverRepairRequestBean repairBean = offlineJobBean.getEvOfflineJobBean().getRepairBean();

                // The first non-null source wins, in this order: set-do request, first reply,
                // check item, maintain bean, repair bean. For example, a record holding a set-do
                // bean of category 4 and a repair bean is labelled from the set-do bean as
                // "电梯维修工单-<equipment>-<system>-<type>".
                if (evJobSetDoRequestBean != null) {

                    int orderCategory = evJobSetDoRequestBean.orderCategory;
                    String failureSystemName = evJobSetDoRequestBean.failureSystemName; //所属系统
                    String orderTypeName = evJobSetDoRequestBean.orderTypeName;     //故障/描述
                    String equipmentName = evJobSetDoRequestBean.equipmentName;     //所属电梯
                    // Category 5 gets the maintenance label only when the equipment name is
                    // non-empty; otherwise the label stays empty.
                    if (orderCategory == 5) {
                        if (!TextUtils.isEmpty(evJobSetDoRequestBean.equipmentName)) {
                            showJobType = "电梯保养工单" + "-" + evJobSetDoRequestBean.equipmentName;
                        }
                    } else if (orderCategory == 4) {
                        showJobType = "电梯维修工单" + "-" + equipmentName + "-" + failureSystemName + "-" + orderTypeName;
                    }
                } else if (!CollectionUtils.isEmpty(orderReplyEntity)) {
                    // Only the first reply in the list is used for the label.
                    OrderReplyEntity orderReplyEntity1 = orderReplyEntity.get(0);
                    int orderCategory = orderReplyEntity1.orderCategory;
                    String failureSystemName = orderReplyEntity1.failureSystemName; //所属系统
                    String orderTypeName = orderReplyEntity1.orderTypeName;     //故障/描述
                    String equipmentName = orderReplyEntity1.equipmentName;     //所属电梯
                    if (orderCategory == 5) {
                        if (!TextUtils.isEmpty(orderReplyEntity1.equipmentName)) {
                            showJobType = "电梯保养工单" + "-" + orderReplyEntity1.equipmentName;
                        }
                    } else if (orderCategory == 4) {
                        showJobType = "电梯维修工单" + "-" + equipmentName + "-" + failureSystemName + "-" + orderTypeName;
                    }
                } else if (evCheckItem != null) {
                    int orderCategory = evCheckItem.orderCategory;
                    String failureSystemName = evCheckItem.failureSystemName; //所属系统
                    String orderTypeName = evCheckItem.orderTypeName;     //故障/描述
                    String equipmentName = evCheckItem.equipmentName;     //所属电梯
                    if (orderCategory == 5) {
                        if (!TextUtils.isEmpty(evCheckItem.equipmentName)) {
                            showJobType = "电梯保养工单" + "-" + evCheckItem.equipmentName;
                        }
                    } else if (orderCategory == 4) {
                        showJobType = "电梯维修工单" + "-" + equipmentName + "-" + failureSystemName + "-" + orderTypeName;
                    }
                } else if (maintainBean != null) {
                    // The maintain bean is only checked for category 5 and the repair bean below
                    // only for category 4; any other category leaves the label empty.
                    int orderCategory = maintainBean.orderCategory;
                    String failureSystemName = maintainBean.failureSystemName; //所属系统
                    String orderTypeName = maintainBean.orderTypeName;     //故障/描述
                    String equipmentName = maintainBean.equipmentName;     //所属电梯
                    if (orderCategory == 5) {
                        if (!TextUtils.isEmpty(maintainBean.equipmentName)) {
                            showJobType = "电梯保养工单" + "-" + maintainBean.equipmentName;
                        }
                    }
                } else if (repairBean != null) {
                    int orderCategory = repairBean.orderCategory;
                    String failureSystemName = repairBean.failureSystemName; //所属系统
                    String orderTypeName = repairBean.orderTypeName;     //故障/描述
                    String equipmentName = repairBean.equipmentName;     //所属电梯
                    if (orderCategory == 4) {
                        showJobType = "电梯维修工单" + "-" + equipmentName + "-" + failureSystemName + "-" + orderTypeName;
                    }

                }


            }


        } else if (jobtype == 8) { //FM维修工单创建
            FmCreateOrderRequestBean fmCreateOrderRequestBean = offlineJobBean.getFmCreateOrderRequestBean();
            if (fmCreateOrderRequestBean != null) {
                // Both reasons present gives a two-level label; otherwise only reason 1 is
                // appended, printing "null" if it is null. A missing create bean leaves the label
                // empty.
                if (!TextUtils.isEmpty(fmCreateOrderRequestBean.getReason1Name()) && !TextUtils.isEmpty(fmCreateOrderRequestBean.getReason2Name())) {
                    showJobType = "FM维修工单创建" + "-" + fmCreateOrderRequestBean.getReason1Name() + "-" + fmCreateOrderRequestBean.getReason2Name();
                } else {
                    showJobType = "FM维修工单创建" + "-" + fmCreateOrderRequestBean.getReason1Name();
                }
            }
        } else if (jobtype == 4 ||
                jobtype == 6 ||
                jobtype == 7) {
            showJobType = getFmjobTypeString(offlineJobBean);
        } else if (jobtype == 5) { //地产返修工单
            showJobType = "(地产返修)";
        }
        // Creation jobs (types 8 and 9) hide the order number; the else branch resets visibility
        // because a recycled row may have been hidden.
        if (jobtype == 8 ||
                jobtype == 9) {//创建类工单隐藏工单号
            viewHolder.mTextOrderNo.setVisibility(View.GONE);
        } else {
            viewHolder.mTextOrderNo.setVisibility(View.VISIBLE);
            // Falls back to the job id when the job code is null or empty. For example, an empty
            // job code and a job id of 42 show "工单号：42".
            if (jobcode != null && !jobcode.isEmpty()) {
                viewHolder.mTextOrderNo.setText("工单号：" + offlineJobBean.getJobcode());
            } else {
                viewHolder.mTextOrderNo.setText("工单号：" + offlineJobBean.getJobid());
            }
        }
        viewHolder.mTextCommit.setText("提交");
        // The enabled state is taken from the bean on every bind, so a recycled row never keeps
        // another row's state.
        viewHolder.mTextCommit.setEnabled(offlineJobBean.isBtnEnable());
        viewHolder.mTextNum.setText(showJobType);

        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so the captured position matches the bound item.
        viewHolder.mTextCommit.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // Taps inside ButtonUtils' double-click window are
                                                          // dropped before reaching the listener.
                                                          if (ButtonUtils.isFastDoubleClick()) {
                                                              return; //快速点击无用
                                                          }

                                                          mSubmitOverJobListener.onSubmitOverJobClick(position);
                                                      }
                                                  }
        );
        viewHolder.mItemOffLineLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Deletion happens only through the positive button of the confirmation dialog.
                DialogUtil.showConfirm(mContext, mContext.getString(R.string.offline_data_confirm_delete), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        OfflineJobBean offlineJobBean = mList.get(position);
                        // crm设置完成数据删除
                        if (0 == jobtype) {
                            OfflineJobService.getInstance().deleteCrmOverJobData(offlineJobBean);
                        } else if (2 == jobtype ||
                                4 == jobtype ||
                                6 == jobtype ||
                                7 == jobtype) {
                            // For FM job types, the request getters assume
                            // getFmOfflineOrderRequestBean() is non-null.
                            FmHandleRequestBean fmHandleRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                            List<FmReplyRequestBean> fmReplyRequestBeans = offlineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans();
                            FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishPlanOrderRequestBean();
                            FmFinishRequestBean fmFinishRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishRequestBean();
                            // Handle or reply data is deleted as in-progress data; only when
                            // neither exists is finish data deleted. If none of the four payloads
                            // exists, nothing is removed from storage, but the row is still
                            // removed below.
                            if (fmHandleRequestBean != null || !CollectionUtils.isEmpty(fmReplyRequestBeans)) {
                                //do处理
                                OfflineJobService.getInstance().deleteNewFmDoJobData(offlineJobBean);
                            } else if (fmFinishPlanOrderRequestBean != null || fmFinishRequestBean != null) {
                                OfflineJobService.getInstance().deleteNewFmOverJobData(offlineJobBean);
                            }
                        } else if (8 == jobtype) {
                            // Creation jobs are deleted through the create-order DAO by their
                            // request bean, not through OfflineJobService.
                            FmCreateOrderDao.getInstance().deleteFmCreateJobData(offlineJobBean.getFmCreateOrderRequestBean());
                        } else if (jobtype == 3 || jobtype == 9) {
                            OfflineJobService.getInstance().deleteEvOverJobData(offlineJobBean);
                        }
                        // The row leaves the in-memory list after its storage deletion; the full
                        // rebind then refreshes every position captured by the click listeners.
                        mList.remove(position);
                        notifyDataSetChanged();
                        // The tab refresh is skipped once the activity has been collected.
                        if (mWeakReference.get() != null) {
                            mWeakReference.get().updateTab();
                        }
                    }
                });
                // Returning true consumes the long press, so the row does not also see a normal
                // click.
                return true;
            }
        });
        return convertView;
    }

    /**
     * 获取fm离线任务的显示内容
     *
     * @param offlineJobBean 离线任务
     */
    private String getFmjobTypeString(OfflineJobBean offlineJobBean) {
        // Returns an empty string when there is no FM request bean or when the chosen payload's
        // category is neither 11 nor 13.
        String showJobType = "";
        if (offlineJobBean.getFmOfflineOrderRequestBean() != null) {
            FmHandleRequestBean fmHandleRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
            List<FmReplyRequestBean> fmReplyRequestBeans = offlineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans();
            FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishPlanOrderRequestBean();
            FmFinishRequestBean fmFinishRequestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishRequestBean();
            // Source priority here is handle, finish-plan, finish, then the first reply; the first
            // non-null one decides the label even if its category matches nothing.
            if (fmHandleRequestBean != null) {
                int orderCategory = fmHandleRequestBean.getOrderCategory();
                if (orderCategory == 11) {//FM巡检工单
                    showJobType = "FM巡检工单" + "-" + fmHandleRequestBean.getTargetName();
                } else if (orderCategory == 13) {//FM维修工单
                    // Both reasons non-empty gives "FM维修工单-r1-r2"; otherwise only reason 1 is
                    // appended, which prints "null" if it is null.
                    if (!TextUtils.isEmpty(fmHandleRequestBean.getReason1Name()) && !TextUtils.isEmpty(fmHandleRequestBean.getReason2Name())) {
                        showJobType = "FM维修工单" + "-" + fmHandleRequestBean.getReason1Name() + "-" + fmHandleRequestBean.getReason2Name();
                    } else {
                        showJobType = "FM维修工单" + "-" + fmHandleRequestBean.getReason1Name();
                    }
                }
            } else if (fmFinishPlanOrderRequestBean != null) {
                int orderCategory = fmFinishPlanOrderRequestBean.getOrderCategory();
                if (orderCategory == 11) {// Fm巡检工单
                    showJobType = "FM巡检工单" + "-" + fmFinishPlanOrderRequestBean.getTargetName();
                } else if (orderCategory == 13) {//FM维修工单
                    if (!TextUtils.isEmpty(fmFinishPlanOrderRequestBean.getReason1Name()) && !TextUtils.isEmpty(fmFinishPlanOrderRequestBean.getReason2Name())) {
                        showJobType = "FM维修工单" + "-" + fmFinishPlanOrderRequestBean.getReason1Name() + "-" + fmFinishPlanOrderRequestBean.getReason2Name();
                    } else {
                        showJobType = "FM维修工单" + "-" + fmFinishPlanOrderRequestBean.getReason1Name();
                    }
                }
            } else if (fmFinishRequestBean != null) {
                int orderCategory = fmFinishRequestBean.getOrderCategory();
                if (orderCategory == 11) {// 不同的工单请求，对应不同的命名
                    showJobType = "FM巡检工单" + "-" + fmFinishRequestBean.getTargetName();
                } else if (orderCategory == 13) {//FM维修工单
                    if (!TextUtils.isEmpty(fmFinishRequestBean.getReason1Name()) && !TextUtils.isEmpty(fmFinishRequestBean.getReason2Name())) {
                        showJobType = "FM维修工单" + "-" + fmFinishRequestBean.getReason1Name() + "-" + fmFinishRequestBean.getReason2Name();
                    } else {
                        showJobType = "FM维修工单" + "-" + fmFinishRequestBean.getReason1Name();
                    }
                }

            } else if (!CollectionUtils.isEmpty(fmReplyRequestBeans)) {
                // Only the first reply is used; the isEmpty check above guarantees that index 0
                // exists.
                FmReplyRequestBean fmReplyRequestBean = fmReplyRequestBeans.get(0);
                int orderCategory = fmReplyRequestBean.getOrderCategory();
                if (orderCategory == 11) {// 不同的工单请求，对应不同的命名
                    showJobType = "FM巡检工单" + "-" + fmReplyRequestBean.getTargetName();
                } else if (orderCategory == 13) {//FM维修工单
                    if (!TextUtils.isEmpty(fmReplyRequestBean.getReason1Name()) && !TextUtils.isEmpty(fmReplyRequestBean.getReason2Name())) {
                        showJobType = "FM维修工单" + "-" + fmReplyRequestBean.getReason1Name() + "-" + fmReplyRequestBean.getReason2Name();
                    } else {
                        showJobType = "FM维修工单" + "-" + fmReplyRequestBean.getReason1Name();
                    }
                }
            }
        }
        return showJobType;
    }

    /**
     * Static, so holders keep no reference to the adapter; it caches the four row views looked up
     * once per inflation.
     */
    static class ViewHolder {
        TextView mTextNum;
        TextView mTextCommit;
        TextView mTextOrderNo;
        LinearLayout mItemOffLineLayout;

        private void initView(View view) {
            mTextNum = view.findViewById(R.id.item_off_line_text);
            mTextCommit = view.findViewById(R.id.item_off_line_commit);
            mTextOrderNo = view.findViewById(R.id.item_order_no);
            // The long-press target is this inner layout, not the whole row.
            mItemOffLineLayout = view.findViewById(R.id.item_off_line_text_layout);

        }
    }

    /**
     * Implemented by the screen that performs the upload; it receives the position in the
     * adapter's current list.
     */
    public interface OnSubmitOverJobListener {
        /**
         * 列表提交监听
         *
         * @param position 当前点击item的索引.
         */
        void onSubmitOverJobClick(int position);
    }

}
