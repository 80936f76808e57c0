/*
 * Lists rooms as rows showing a building-unit-room address and a pay-status label. Rows reuse
 * recycled views through a ViewHolder kept in the view tag. Status codes 1 and 2 choose both the
 * label text and its color, while other codes get only the fallback label.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class LevyfeesListAdapter extends BaseAdapter<LevyfeesListBean.UrgedPayRoomVos> {

    private Context mContext;
    private List<LevyfeesListBean.UrgedPayRoomVos> selectedData;
    private OnSelectChangeListener onSelectChangeListener;

    public LevyfeesListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public List<LevyfeesListBean.UrgedPayRoomVos> getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(List<LevyfeesListBean.UrgedPayRoomVos> selectedData) {
        this.selectedData = selectedData;
    }


    public LevyfeesListAdapter.OnSelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(LevyfeesListAdapter.OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }


    public interface OnSelectChangeListener {
        void onSelectChange(List<LevyfeesListBean> list);
    }

    public class ViewHolder {
        TextView mTvAddress;
        TextView mTvPaystatus;

        public ViewHolder(View convertView) {
            mTvAddress = (TextView) convertView.findViewById(R.id.address);
            mTvPaystatus = (TextView) convertView.findViewById(R.id.paystatus);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and its ViewHolder is
            // stored in the tag for later binds.
            convertView = View.inflate(mContext, R.layout.levyfees_item_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final LevyfeesListBean.UrgedPayRoomVos bean = getItem(position);
        if (bean != null) {
            // Joins building name, unit and room sign with dashes; for example, "A", "2" and "301"
            // read "A-2-301".
            holder.mTvAddress.setText(bean.getBuildingName() + "-" + bean.getUnit() + "-" + bean.getRoomSign());
            // Codes 1 and 2 set distinct text colors; other codes leave the label's current color
            // unchanged.
            if (bean.getPayStatus() == 1){
                holder.mTvPaystatus.setTextColor(mContext.getResources().getColor(R.color.levyfees_c_FF5A32));
            }else if (bean.getPayStatus() == 2){
                holder.mTvPaystatus.setTextColor(mContext.getResources().getColor(R.color.levyfees_c3));
            }
            holder.mTvPaystatus.setText(getPaystatusName(bean.getPayStatus()));

        }
        return convertView;
    }

    /**
     * Maps 1 to "未缴" and 2 to "已缴"; every other code, including 0, maps to "全部".
     */
    private String getPaystatusName(int payStatus) {
         return payStatus == 1?"未缴":payStatus == 2 ?"已缴":"全部";
    }


}
