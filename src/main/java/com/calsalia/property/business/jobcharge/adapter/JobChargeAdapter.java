/*
 * Binds a list of JobChargeInfo charge lines to rows of item_job_charge_list and passes row
 * deletions back to the screen through onCallBack. getView reuses each row's ViewHolder and fills
 * in the name, total, unit price, quantity and optional actual amount. It also wires the delete
 * button to a confirmation dialog. Only a confirmed deletion calls listPositionDelect with the row
 * position, so removing the item and refreshing the list is left to the callback owner.
 */
package com.calsalia.property.business.jobcharge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class JobChargeAdapter extends BaseAdapter<JobChargeInfo> {
    /**
     * Receives delete requests; it is set once in the constructor and called only from the confirm
     * dialog's positive button.
     */
    private onCallBack mOnCallBack;

    public JobChargeAdapter(Context c, List<JobChargeInfo> list, JobChargeAdapter.onCallBack callBack) {
        super(c, list);
        mOnCallBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder
        // stored in the tag, so every field below must be set on each pass to overwrite the
        // previous item's values.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_job_charge_list, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTextProject.setText(mList.get(position).getCostName()
                + "  "
                + mList.get(position).getStanName());

        // Formats money with at least one integer digit and exactly two decimals: 3.456 becomes
        // 3.46, and .200 from the server becomes 0.20. count must hold text that
        // Double.parseDouble accepts.
        DecimalFormat df = new DecimalFormat("######0.00");
        double mountMoney = Double.parseDouble(mList.get(position).getCount());
        viewHolder.mTextMoney.setText("￥" + df.format(mountMoney));

        // Falls back to 其他 when the formula description is null or empty.
        if (!TextUtils.isEmpty(mList.get(position).getStanFormulaMemo())) {
            viewHolder.mTextMoneyAndNum.setText(mList.get(position).getStanFormulaMemo());
        } else {
            viewHolder.mTextMoneyAndNum.setText("其他");
        }

        //部分需要显示总价的金额
        if (mList.get(position).getStanFormula().equals("4") || mList.get(position).getStanFormula().equals("8")) {
            // Formula codes 4 and 8 match JobChargeConst.Cloud.FIXED_AMOUNT and
            // LongForChargeType.CUSTOM. For them the unit-price slot repeats the total amount
            // instead of parsing stanPrice.
            viewHolder.mTextUnitPrice.setText("￥" + df.format(mountMoney));
        } else {
            double unitprice = Double.parseDouble(mList.get(position).getStanPrice());
            viewHolder.mTextUnitPrice.setText("￥" + df.format(unitprice));
        }

        viewHolder.mTextNum.setText("" + df.format(Double.parseDouble(mList.get(position).getCountX())));
        // The actual amount and its label appear only when realCount is non-empty. Otherwise both
        // are hidden, so a recycled row does not keep them visible.
        if (!TextUtils.isEmpty(mList.get(position).getRealCount())) {
            viewHolder.mTextRealTabMoney.setVisibility(View.VISIBLE);
            viewHolder.mTextRealMoney.setVisibility(View.VISIBLE);
            double realCount = Double.parseDouble(mList.get(position).getRealCount());
            viewHolder.mTextRealMoney.setText("￥" + df.format(realCount));
        } else {
            viewHolder.mTextRealTabMoney.setVisibility(View.GONE);
            viewHolder.mTextRealMoney.setVisibility(View.GONE);
        }


        // A fresh listener is set on every bind, so the captured position always matches the item
        // currently shown in the recycled row.
        viewHolder.mTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(mContext, "确定要删除这项费用吗？",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                mOnCallBack.listPositionDelect(position);
                            }
                        });
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mTextProject;

        TextView mTextMoneyAndNum;

        TextView mTextMoney;

        TextView mTextDelete;

        TextView mTextUnitPrice;

        TextView mTextNum;

        TextView mTextRealTabMoney;

        TextView mTextRealMoney;

        private void initView(View convertView) {
            mTextProject = (TextView) convertView.findViewById(R.id.item_job_charge_money_project);
            mTextMoneyAndNum = (TextView) convertView.findViewById(R.id.item_job_charge_money_and_num);
            mTextMoney = (TextView) convertView.findViewById(R.id.item_job_charge_small);
            mTextDelete = (TextView) convertView.findViewById(R.id.item_job_charge_delect);
            mTextUnitPrice = (TextView) convertView.findViewById(R.id.item_job_charge_unitprice);
            mTextNum = (TextView) convertView.findViewById(R.id.item_job_charge_number);
            mTextRealTabMoney = (TextView) convertView.findViewById(R.id.item_job_real_charge_tab_small);
            mTextRealMoney = (TextView) convertView.findViewById(R.id.item_job_real_charge_small);
        }
    }

    public interface onCallBack {
        void listPositionDelect(int position);
    }
}
