/*
 * Lists elevator equipment, one row per entry showing the equipment name and its production number
 * after a fixed Chinese label. It uses the inflater and list inherited from the SDK BaseAdapter
 * and keeps a ViewHolder in each row's tag so recycled rows skip the view lookups.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class EvElevatorAdapter extends BaseAdapter<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> {
    public EvElevatorAdapter(Context context, List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled row reuses the holder stored in its tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_elevoter, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        String name = mList.get(position).equipmentName;
        // A null productCode is shown as the word null after the label, because Java string
        // concatenation turns null into that text.
        String code = "生产编号："+mList.get(position).productCode;
        holder.mTextName.setText(name);
        holder.mTextCode.setText(code);
        return convertView;
    }

    class ViewHolder{
        private TextView mTextName;
        private TextView mTextCode;
        public void initView(View rootView){
            mTextName = (TextView)rootView.findViewById(R.id.name_item);
            mTextCode = (TextView)rootView.findViewById(R.id.code_item);
        }
    }
}
