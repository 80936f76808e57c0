/*
 * Lists fault phenomena (FailuresEntity items) in the item_getseason layout, showing orderTypeName
 * and a select icon driven by the boolean select field. A row is inflated only when none is
 * recycled, and its ViewHolder is read back from the view's tag.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * desc   : 梯控+ ==> 选择故障现象适配器
 */

public class EvSelectFaultPhenomenaAdapter extends BaseAdapter<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> {
    public EvSelectFaultPhenomenaAdapter(Context context, List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_getseason, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity at position must be non-null, because its fields are read directly.
        EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity failuresEntity = mList.get(position);
        viewHolder.mTextTypeName.setText(failuresEntity.orderTypeName);
        // Both branches set the icon, so a recycled row shows only the current item's selection;
        // GONE also frees the icon's space.
        if (failuresEntity.select) {
            viewHolder.mImgIsSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgIsSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mTextTypeName;     // 类型名字
        private ImageView mImgIsSelect;     // 是否选中
        private ImageView mImgInto;         // 点击图标

        private void initView(View view) {
            mTextTypeName = view.findViewById(R.id.typeName_item);
            mImgIsSelect = view.findViewById(R.id.isSelect_item);
            mImgInto = view.findViewById(R.id.into_item);
            // The into icon is hidden once here and never shown by getView, so all rows keep it
            // hidden.
            mImgInto.setVisibility(View.GONE);
        }
    }
}
