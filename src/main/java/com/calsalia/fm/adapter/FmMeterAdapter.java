/*
 * Lists metering equipment in a ListView, each row showing the equipment code and name, plus a
 * check mark when the item is selected. Selection lives in each MeterEquipmentListBean, so moving
 * the mark means changing the bean's selected flag and rebinding the list.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.MeterEquipmentListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmMeterAdapter extends BaseAdapter<MeterEquipmentListBean>{

    public FmMeterAdapter(Context context, List<MeterEquipmentListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_devices_search, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MeterEquipmentListBean bean = mList.get(position);
        if(bean != null){
            // Code and name are joined with two spaces. For example, code A1 and name Pump show as
            // "A1  Pump".
            viewHolder.mTextCommunityName.setText(bean.getEquipmentCode()+"  "+bean.getEquipmentName());
            // Visibility is set both ways, so a recycled row does not carry over the mark of the
            // item it showed before.
            viewHolder.selected_img.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
    /**
     * Holds the row's label and check mark, found once in initView.
     */
    class ViewHolder{
        private TextView mTextCommunityName;
        private ImageView selected_img;
        public void initView(View itemView) {

            mTextCommunityName = (TextView) itemView.findViewById(R.id.item_community_search_textview);
            selected_img = (ImageView) itemView.findViewById(R.id.selected_img);
        }

    }

}
