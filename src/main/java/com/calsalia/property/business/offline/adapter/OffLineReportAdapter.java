/*
 * Shows offline CRM repair-report beans as list rows, each with a title and a submit button. The
 * title is built from the report's reason names, or from the submit time when the report has no
 * report info. A submit tap that is not a fast double click goes to the
 * OnSubmitCreateReportListener with the row position. A long press asks for confirmation, then
 * deletes the stored report through CreateReportService, removes it from the list, redraws the
 * list and asks the hosting OffLineActivity to update its tabs. The context passed in must be that
 * activity, because the constructor casts it.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class OffLineReportAdapter extends BaseAdapter<CrmCreateReportParamBean> {

    /**
     * Weak reference so the list does not keep the activity alive; it is checked for null before
     * use.
     */
    private final WeakReference<OffLineActivity> mWeakReference;
    private OnSubmitCreateReportListener mSubmitListener;

    public interface OnSubmitCreateReportListener {
        void onSubmitCreateReportClick(int index);
    }

    public OffLineReportAdapter(Context context, List<CrmCreateReportParamBean> list, OnSubmitCreateReportListener listener) {
        super(context, list);
        // Throws ClassCastException unless the context is an OffLineActivity.
        this.mWeakReference = new WeakReference<>((OffLineActivity) context);
        this.mSubmitListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Standard holder recycling: inflate and tag a row once, then reuse the tag on later
        // binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_off_line_job, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CrmCreateReportParamBean reportBean = mList.get(position);
        // Submit timestamp formatted as date and time; it appears in the title only when
        // getReportInfo is null.
        String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", reportBean.getSubmitTime());
        if (null != reportBean.getReportInfo()) {
            // If either reason name is empty, only reason1 is appended: reason1 "A" with reason2
            // "" gives the prefix plus "-A", while "A" and "B" give the prefix plus "-A-B".
            if (TextUtils.isEmpty(reportBean.getReportInfo().getReason1Name()) || TextUtils.isEmpty(reportBean.getReportInfo().getReason2Name())) {
                holder.mTextNum.setText("CRM报修创建-" + reportBean.getReportInfo().getReason1Name());
            } else {
                holder.mTextNum.setText("CRM报修创建-" + reportBean.getReportInfo().getReason1Name() + "-" + reportBean.getReportInfo().getReason2Name());
            }
        } else {
            holder.mTextNum.setText("CRM报修创建-" + time);
        }
        // Reset on every bind so a recycled row takes this report's enabled state.
        holder.mTextCommit.setEnabled(reportBean.isBtnEnable());
        holder.mTextCommit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Passes only the position; the listener resolves the bean from the same list.
                mSubmitListener.onSubmitCreateReportClick(position);
            }
        });
        holder.mItemOffLineLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                DialogUtil.showConfirm(OffLineReportAdapter.this.mContext, OffLineReportAdapter.this.mContext.getString(R.string.offline_data_confirm_delete), new ColorDialog.OnPositiveListener() {
                    public void onClick(ColorDialog dialog) {
                        // Removes the persisted copy through the CreateReportService singleton
                        // before the row is dropped from the list.
                        CreateReportService.getInstance().deleteReportData(reportBean);
                        // Dropping the row from the in-memory list and notifying makes it
                        // disappear without reloading from storage.
                        OffLineReportAdapter.this.mList.remove(position);
                        OffLineReportAdapter.this.notifyDataSetChanged();
                        if (OffLineReportAdapter.this.mWeakReference.get() != null) {
                            ((OffLineActivity) OffLineReportAdapter.this.mWeakReference.get()).updateTab();
                        }
                    }
                });
                // True consumes the long press, so no click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds the row's title, submit button and long-press container, looked up once per inflated
     * view.
     */
    static class ViewHolder {
        LinearLayout mItemOffLineLayout;
        TextView mTextCommit;
        TextView mTextNum;

        private void initView(View view) {
            this.mTextNum = (TextView) view.findViewById(R.id.item_off_line_text);
            this.mTextCommit = (TextView) view.findViewById(R.id.item_off_line_commit);
            this.mItemOffLineLayout = (LinearLayout) view.findViewById(R.id.item_off_line_text_layout);
        }
    }
}
