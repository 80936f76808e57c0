/*
 * Shows the equipment at the end of a category branch as plain rows of name and
 * location-plus-code, and reports a tapped item to the rest of the app by posting it on the event
 * bus. The category adapters create it when a category has no child categories, and it keeps no
 * link back to them.
 */
package com.calsalia.fm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.List;

public class FmDeviceClassEndAdapter extends RecyclerView.Adapter<FmDeviceClassEndAdapter.ViewHolder> {

    private List<FmEquipFacilityBean.EquipmentListBean> mList;

    public FmDeviceClassEndAdapter(List<FmEquipFacilityBean.EquipmentListBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fm_device_class_end_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FmEquipFacilityBean.EquipmentListBean bean = mList.get(position);
        String name = bean.getEquipmentName();
        holder.mTvTitle.setText(name);

        // A missing location is dropped with its separator, so only the code is shown.
        String location = bean.getLocation();
        if (!TextUtils.isEmpty(location))
            location = location + " ";
        else
            location = "";
        location = location + bean.getEquipmentCode();
        holder.mTvLocation.setText(location);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the tapped equipment bean as data1 under the
                // FMJOB_DEVICE_CALLBACK type. Whatever subscribes to that type receives the
                // choice, because this adapter keeps no selection of its own.
                EventAction<Object> eventAction = new EventAction<>(EventType.FMJOB_DEVICE_CALLBACK);
                eventAction.data1 = bean;
                EventBusManager.getInstance().post(eventAction);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final TextView mTvLocation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvLocation = itemView.findViewById(R.id.tv_location);
        }
    }
}
