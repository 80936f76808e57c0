/*
 * Lists the cost items of one price-list entry, each shown as its name followed by its amount.
 * Items already marked selected are drawn in color c5 and ignore taps. Tapping any other item
 * posts a GET_JOB_CHARGE_DETAILS event on the event bus and finishes the hosting activity.
 * setmCostEntity replaces the entry and redraws the list.
 */
package com.calsalia.property.crm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.crm.activity.JobSelectChargeProjectNewActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

public class CrmSelectChargeSonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JobSelectChargeProjectNewActivity mContext;
    /**
     * May be null. getItemCount then reports zero, so onBindViewHolder never dereferences it.
     */
    private JobSelectCharge.DataEntity.PriceListEntity mCostEntity;
    private int mChargeType;
    public CrmSelectChargeSonAdapter(JobSelectChargeProjectNewActivity context, JobSelectCharge.DataEntity.PriceListEntity list,int chargeType) {
        this.mContext = context;
        this.mCostEntity = list;
        this.mChargeType=chargeType;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChargeSonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_son_expandlistview_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  ChargeSonViewHolder){
            // position indexes the entry's cost list, whose size getItemCount reported.
            JobSelectCharge.DataEntity.PriceListEntity.CostListEntity costListEntity = mCostEntity.getCostList().get(position);
            ChargeSonViewHolder holder1= (ChargeSonViewHolder) holder;
            StringBuilder stringBuilder = new StringBuilder();
            // For a name A and an amount of 10, the text reads "A  (￥:10)", with two spaces before
            // the bracket.
            stringBuilder.append(costListEntity.getStanName()).append("  (￥:").append( costListEntity.getStanAmount()).append(")");
            holder1.mTvName.setText(stringBuilder.toString());
            if (costListEntity.isSelected()) {
                holder1.mTvName.setTextColor(mContext.getResources().getColor(R.color.c5));
                // The listener is cleared explicitly because a recycled holder may still carry one
                // from an unselected item.
                holder1.mTvName.setOnClickListener(null);
            } else {
                holder1.mTvName.setTextColor(mContext.getResources().getColor(R.color.c4));
                holder1.mTvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventAction action = new EventAction<>(EventType.GET_JOB_CHARGE_DETAILS);
                        // data1 is the index within the cost list, and data2 is the whole entry
                        // rather than the single item. A receiver therefore finds the chosen cost
                        // in data2's cost list at index data1. data3 carries the charge type.
                        action.data1 = position;
                        action.data2 = mCostEntity;
                        action.data3=mChargeType;
                        EventBusManager.getInstance().post(action);
                        // Closes the selection screen once the choice has been posted.
                        mContext.finish();
                    }
                });
            }
        }


    }
    public void setmCostEntity(JobSelectCharge.DataEntity.PriceListEntity costEntity) {
        mCostEntity = costEntity;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {

        // Returns zero when there is no entry or when its cost list is empty.
        return (null != mCostEntity  && !CollectionUtils.isEmpty(mCostEntity.getCostList()))?mCostEntity.getCostList().size():0;
    }

    public class ChargeSonViewHolder extends  RecyclerView.ViewHolder{
        private  TextView mTvName;
        public ChargeSonViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_item_charge_son_tvName);
        }
    }
}
