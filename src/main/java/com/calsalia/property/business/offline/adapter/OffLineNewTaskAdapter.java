/*
 * Shows offline quality tasks as list rows, each with its task code, its memo and a submit button
 * whose enabled state comes from the task bean. A submit tap that is not a fast double click is
 * passed to the OnSubmitOverJobListener with the row position. A long press opens a confirm
 * dialog; on confirm, the task is deleted from offline storage, removed from the shared list, the
 * list is redrawn and the hosting OffLineActivity is asked to update its tabs. The constructor
 * casts its Context to OffLineActivity, so it must be built with that activity.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.scoffline.ScOfflineDao;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class OffLineNewTaskAdapter extends BaseAdapter<QmTaskManageBean> {

    /**
     * Gets only the row position, so the listener has to resolve the bean from the same list it
     * passed to this adapter.
     */
    private final OnSubmitOverJobListener mSubmitOverJobListener;
    /**
     * Held weakly so the adapter does not keep the activity alive; it is checked for null before
     * updateTab is called.
     */
    private final WeakReference<OffLineActivity> mWeakReference;

    public interface OnSubmitOverJobListener {
        void onSubmitOverJobClick(int position);
    }

    public OffLineNewTaskAdapter(Context context, List<QmTaskManageBean> list, OnSubmitOverJobListener listener) {
        super(context, list);
        // Throws ClassCastException if the context is anything other than an OffLineActivity.
        this.mWeakReference = new WeakReference<>((OffLineActivity) context);
        this.mSubmitOverJobListener = listener;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row and builds its holder only when no view is being recycled; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_off_line_task, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QmTaskManageBean taskBean = this.mList.get(position);
        String code = taskBean.getTaskCode();
        String desc = taskBean.getTaskMemo();
        holder.mTextCommit.setText("提交");
        // Set on every bind, so a recycled row never keeps the enabled state of the task it showed
        // before.
        holder.mTextCommit.setEnabled(taskBean.isBtnEnable());
        holder.mTextNum.setText("任务编号：" + code);
        holder.mTextDesc.setText("任务描述：" + desc);
        // The listener is replaced on every bind so that a recycled row reports its current
        // position, not the one it first showed.
        holder.mTextCommit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Drops a tap that ButtonUtils reports as following too soon after the previous
                // one.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                OffLineNewTaskAdapter.this.mSubmitOverJobListener.onSubmitOverJobClick(position);
            }
        });
        holder.mItemOffLineLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Nothing is deleted unless the user confirms in the dialog.
                DialogUtil.showConfirm(OffLineNewTaskAdapter.this.mContext, OffLineNewTaskAdapter.this.mContext.getString(R.string.offline_data_confirm_delete), new ColorDialog.OnPositiveListener() {
                    public void onClick(ColorDialog dialog) {
                        // SC tasks are deleted by task code through ScOfflineDao; every other
                        // task, whatever its configType, is passed whole to
                        // NewQualityOfflineManageDao.
                        if (taskBean.isSC()) {
                            ScOfflineDao.deleteOfflineTaskByTaskCode(taskBean.getTaskCode());
                        } else if (taskBean.getConfigType() == 1) {
                            NewQualityOfflineManageDao.deleteOffline(taskBean);
                        } else {
                            NewQualityOfflineManageDao.deleteOffline(taskBean);
                        }
                        // The row leaves the in-memory list only after the stored copy is deleted,
                        // and notifyDataSetChanged makes the list redraw without it.
                        OffLineNewTaskAdapter.this.mList.remove(position);
                        OffLineNewTaskAdapter.this.notifyDataSetChanged();
                        // Lets the activity refresh its tabs after the list shrinks, but only if
                        // the activity still exists.
                        if (OffLineNewTaskAdapter.this.mWeakReference.get() != null) {
                            ((OffLineActivity) OffLineNewTaskAdapter.this.mWeakReference.get()).updateTab();
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
        return convertView;
    }


    /**
     * Caches the row's views once per inflated row, so binding skips repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        RelativeLayout mItemOffLineLayout;
        TextView mTextCommit;
        TextView mTextDesc;
        TextView mTextNum;

        private void initView(View view) {
            this.mTextNum = (TextView) view.findViewById(R.id.item_off_line_code);
            this.mTextDesc = (TextView) view.findViewById(R.id.item_off_line_desc);
            this.mTextCommit = (TextView) view.findViewById(R.id.item_off_line_commit);
            this.mItemOffLineLayout = (RelativeLayout) view.findViewById(R.id.item_off_line_text_layout);
        }
    }
}
