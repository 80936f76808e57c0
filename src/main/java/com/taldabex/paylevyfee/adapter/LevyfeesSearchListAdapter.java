/*
 * Lists room search results, each row showing the address, the person's name, a masked phone and a
 * pay-status label. getView binds a recycled row through its ViewHolder, encryptionPhone masks the
 * number and getPaystatusName turns the status code into a label. Codes 1 and 2 also choose the
 * label color.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 描述：搜索列表适配器
 */
public class LevyfeesSearchListAdapter extends BaseAdapter<LevyfeesListBean.UrgedPayRoomVos> {

    private Context mContext;
    private List<LevyfeesListBean.UrgedPayRoomVos> selectedData;
    private OnSelectChangeListener onSelectChangeListener;

    public LevyfeesSearchListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public List<LevyfeesListBean.UrgedPayRoomVos> getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(List<LevyfeesListBean.UrgedPayRoomVos> selectedData) {
        this.selectedData = selectedData;
    }


    public LevyfeesSearchListAdapter.OnSelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(LevyfeesSearchListAdapter.OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }


    public interface OnSelectChangeListener {
        void onSelectChange(List<LevyfeesListBean> list);
    }

    public class ViewHolder {
        TextView mTvAddress;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvPaystatus;

        public ViewHolder(View convertView) {
            mTvAddress = (TextView) convertView.findViewById(R.id.address);
            mTvName = (TextView) convertView.findViewById(R.id.name);
            mTvPhone = (TextView) convertView.findViewById(R.id.phone);
            mTvPaystatus = (TextView) convertView.findViewById(R.id.paystatus);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; the ViewHolder kept in the tag lets
            // later binds skip the lookups.
            convertView = View.inflate(mContext, R.layout.levyfees_item_search_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final LevyfeesListBean.UrgedPayRoomVos bean = getItem(position);
        if (bean != null) {
            // Joins building name, unit and room sign with dashes, e.g. "A-2-301".
            holder.mTvAddress.setText(bean.getBuildingName() + "-" + bean.getUnit() + "-" + bean.getRoomSign());
            holder.mTvName.setText(bean.getPersonName());
            holder.mTvPhone.setText(encryptionPhone(bean.getMobileNo()));
            // Codes 1 and 2 set distinct text colors; other codes leave the current color
            // unchanged.
            if (bean.getPayStatus() == 1) {
                holder.mTvPaystatus.setTextColor(mContext.getResources().getColor(R.color.levyfees_c_FF5A32));
            } else if (bean.getPayStatus() == 2) {
                holder.mTvPaystatus.setTextColor(mContext.getResources().getColor(R.color.levyfees_c3));
            }
            holder.mTvPaystatus.setText(getPaystatusName(bean.getPayStatus()));

        }
        return convertView;
    }

    /**
     * Keeps the first three and last four characters of an 11-character number, so "13812345678"
     * becomes "138****5678". Null, empty or any other length returns an empty string, so a
     * 10-character number shows nothing. This is stricter than the bill list, which masks from 8
     * characters up.
     */
    private String encryptionPhone(String phone) {
        String result = "";
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            result = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return result;
    }

    /**
     * Maps 1 to "未缴" and 2 to "已缴", and anything else to "全部".
     */
    private String getPaystatusName(int payStatus) {
        return payStatus == 1 ? "未缴" : payStatus == 2 ? "已缴" : "全部";
    }


}
