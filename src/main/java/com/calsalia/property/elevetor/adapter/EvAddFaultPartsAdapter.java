/*
 * Shows each chosen fault part as a row with its main part, secondary part and failure cause, each
 * after a localized label and a colon. Rows are recycled through a ViewHolder stored in the view
 * tag. Tapping a row's delete icon posts an EV_DELETE_FAULT_ITEM event on the shared event bus
 * with the row position, so whichever subscriber handles that event removes the entry.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class EvAddFaultPartsAdapter extends BaseAdapter<OrderLiftFixChangeVoListEntity> {

    public EvAddFaultPartsAdapter(Context context, List<OrderLiftFixChangeVoListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // its holder in the tag, so the findViewById lookups run once per row view.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_add_fault, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        OrderLiftFixChangeVoListEntity itemInfo = mList.get(position);
        // A null field is shown as the word null, because Java string concatenation turns null
        // into that text.
        String mainDeviceStr = mContext.getString(R.string.fault_main_device)+":"+itemInfo.mainPartName;
        String secondDeviceStr = mContext.getString(R.string.fault_seconde_device)+":"+itemInfo.secondaryPartName;
        String faultReasonStr = mContext.getString(R.string.fault_reason)+":"+itemInfo.failureCauseName;
        holder.mTextMainDevice.setText(mainDeviceStr);
        holder.mTextSecondDevice.setText(secondDeviceStr);
        holder.mTextFaultReason.setText(faultReasonStr);
        // A new listener is attached on every bind, so a recycled row reports the position it
        // shows now, not the one it was first built for.
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAction action = new EventAction(EventType.EV_DELETE_FAULT_ITEM);
                // data1 carries the adapter position, so the subscriber must read it against the
                // same list order this adapter had when the row was bound.
                action.data1 = position;
                EventBusManager.getInstance().post(action);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private TextView mTextMainDevice;
        private TextView mTextSecondDevice;
        private TextView mTextFaultReason;
        private ImageView mImgDelete;
        public void initView(View rootView){
            mTextMainDevice = (TextView)rootView.findViewById(R.id.faultMainDevice_item);
            mTextSecondDevice = (TextView)rootView.findViewById(R.id.faultSecondDevice_item);
            mTextFaultReason = (TextView)rootView.findViewById(R.id.faultRason_item);
            mImgDelete = (ImageView)rootView.findViewById(R.id.delete_item);
        }
    }
}
