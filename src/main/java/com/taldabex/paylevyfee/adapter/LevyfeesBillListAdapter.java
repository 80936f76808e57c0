/*
 * Lists the people linked to one room as bill rows, each showing name, masked phone, prestored
 * balance, bank-pay flag, debt and customer type. Each row has buttons that open the payment
 * history or the bill detail. The room and region arrive through setUrgedPayRoomVo and are held in
 * fields that are read only when a button is tapped. getIntentBean then merges them with the
 * tapped person into an IntentBillBean for LevyFeesIntentUtils, so setUrgedPayRoomVo must run
 * before any button is tapped.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.utils.LevyFeesIntentUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class LevyfeesBillListAdapter extends BaseAdapter<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> {
    private Context mContext;
    /**
     * The room shared by every row; getIntentBean reads its id, building, unit, sign and pay
     * status.
     */
    private LevyfeesListBean.UrgedPayRoomVos intentBean;
    private String regionId;
    private String regionName;
    public LevyfeesBillListAdapter(Context context, List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> dataList) {
        super(context, dataList);
        mContext = context;
    }


    /**
     * Only stores the values and does not redraw rows. Click handlers read these fields at tap
     * time, so they see whatever was set last.
     */
    public void setUrgedPayRoomVo(LevyfeesListBean.UrgedPayRoomVos intentBean, String regionId, String regionName){
        this.intentBean = intentBean;
        this.regionId = regionId;
        this.regionName = regionName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated once with its ViewHolder kept in the tag, and later
        // calls only rebind it.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.levyfees_item_bill_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo item = getItem(position);
        if (item != null) {
            holder.tvRoomOwner.setText(item.getPersonName());
            String mobileNo = item.getMobileNo();
            // the mask replaces digits 4-7, so the number needs at least 8 characters
            if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() >= 8) {
                // For "13812345678" this gives "138****5678"; an 8-character "12345678" gives
                // "123****8".
                String hide = mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
                holder.tvPhoneNumber.setText(hide);
            } else {
                holder.tvPhoneNumber.setText("");
            }
            // Amounts are formatted to two decimals after a yen sign, so 12.5 reads "¥12.50".
            holder.tvPrestoreBalance.setText("¥" + String.format("%.2f", Float.valueOf(item.getPrestoreAmount())));
            // A bank-pay value of 0 shows "否"; any other value shows "是".
            holder.tvSupportBank.setText(item.getIsBankPay() == 0 ? "否"
                    : "是");
            holder.tvArrearageTotal.setText("¥" + String.format("%.2f", Float.valueOf(item.getDebtAmount())));

            String customerType =  item.getLinkTypeName();

            // A null or empty link type falls back to the "临时客户" label.
            if (TextUtils.isEmpty(customerType)) {
                customerType = "临时客户";
            }
            holder.tvCustomerType.setText(customerType);

            // Listeners are reattached on every bind, not only at inflation. This makes a recycled
            // row's buttons act on the person now shown rather than the one the row held before.
            holder.btnPaymentRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LevyFeesIntentUtils.startBillHistory(mContext,getIntentBean(item));
                }
            });

            holder.btnSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LevyFeesIntentUtils.startBillDetail(mContext,getIntentBean(item));
                }
            });
        }

        return convertView;
    }


    /**
     * Builds the navigation payload from three sources: person fields from the tapped row, room
     * fields from the room given to setUrgedPayRoomVo, and the region id and name stored there.
     * The room name joins building, unit and sign with dashes; for example, building "A", unit "2"
     * and sign "301" give "A-2-301".
     */
    private IntentBillBean getIntentBean(LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo item){
        IntentBillBean bean = new IntentBillBean();
        bean.setMobileNo(item.getMobileNo());
        bean.setPersonId(item.getPersonId());
        bean.setPersonName(item.getPersonName());
        bean.setRoomId(intentBean.getRoomId());
        bean.setRoomName(intentBean.getBuildingName()+"-"+intentBean.getUnit()+"-"+intentBean.getRoomSign());
        bean.setRoomSign(intentBean.getRoomSign());
        bean.setPayStatus(intentBean.getPayStatus());
        bean.setRegionId(regionId);
        bean.setRegionName(regionName);
        return bean;
    }

    /**
     * Holds the row's views, looked up once at inflation so that rebinding skips findViewById.
     */
    public class ViewHolder {
        TextView tvCustomerType;
        TextView tvRoomOwner;
        TextView tvPhoneNumber;
        TextView tvPrestoreBalance;
        TextView tvBankCustomer;
        TextView tvSupportBank;
        TextView tvArrearageTotal;
        TextView btnSeeDetail;
        Button btnPaymentRecord;

        public ViewHolder(View convertView) {
            tvCustomerType = (TextView) convertView
                    .findViewById(R.id.tv_customer_type);
            tvRoomOwner = (TextView) convertView
                    .findViewById(R.id.tv_room_owner);
            tvPhoneNumber = (TextView) convertView
                    .findViewById(R.id.tv_phone_number);
            tvPrestoreBalance = (TextView) convertView
                    .findViewById(R.id.tv_prestore_balance);
            tvBankCustomer = (TextView) convertView
                    .findViewById(R.id.tv_bank_customer);
            tvSupportBank = (TextView) convertView
                    .findViewById(R.id.tv_support_bank);
            tvArrearageTotal = (TextView) convertView
                    .findViewById(R.id.tv_arrearage_total);
            btnSeeDetail = (TextView) convertView.findViewById(R.id.btn_see_detail);
            btnPaymentRecord = (Button) convertView
                    .findViewById(R.id.btn_payment_record);
        }
    }

}
