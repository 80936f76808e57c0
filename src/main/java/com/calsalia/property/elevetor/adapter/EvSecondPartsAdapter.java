/*
 * Shows second-level lift parts in the item_getseason row layout, one part name per row, with a
 * select icon driven by the entity's isSelected flag. getView inflates a row only when no recycled
 * view is given, and otherwise reads back the ViewHolder stored on the view's tag.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * desc   : 二级部件选择适配器
 */

public class EvSecondPartsAdapter extends BaseAdapter<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> {
    public EvSecondPartsAdapter(Context context, List<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> list) {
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
        LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity entity = mList.get(position);
        viewHolder.mTextTypeName.setText(entity.secondaryPartName);
        // Visibility is set in both branches, so a recycled row never carries over the previous
        // part's icon; GONE also removes the icon from the layout.
        if (entity.isSelected) {
            viewHolder.mImgIsSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgIsSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the three row views; initView runs once per inflated row.
     */
    class ViewHolder {
        private TextView mTextTypeName;     // 类型名字
        private ImageView mImgIsSelect;     // 是否选中
        private ImageView mImgInto;         // 点击图标

        private void initView(View view) {
            mTextTypeName = view.findViewById(R.id.typeName_item);
            mImgIsSelect = view.findViewById(R.id.isSelect_item);
            mImgInto = view.findViewById(R.id.into_item);
            // The into icon is hidden only here, at inflation; getView never touches it, so every
            // row, new or recycled, keeps it hidden.
            mImgInto.setVisibility(View.GONE);
        }
    }
}
