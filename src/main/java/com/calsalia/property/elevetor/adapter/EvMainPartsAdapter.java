/*
 * List adapter showing one row per main lift part, setting each row's text to mainPartName. Rows
 * are inflated only when none is recycled, and a ViewHolder kept in the view's tag saves repeated
 * view lookups. The selection image is hidden when each holder is created and this adapter never
 * shows it.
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
 * desc   : 主故障部件选择适配器
 */

public class EvMainPartsAdapter extends BaseAdapter<LiftPartListEntity.DataEntity.MainPartListEntity> {
    public EvMainPartsAdapter(Context context, List<LiftPartListEntity.DataEntity.MainPartListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a brand-new row is inflated and given a holder; a recycled convertView reuses the
        // holder from its tag, which works because every row this adapter returns had its tag set
        // here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_getseason, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // mList and mInflater come from BaseAdapter; position must be a valid index into mList.
        LiftPartListEntity.DataEntity.MainPartListEntity entity = mList.get(position);
        viewHolder.mTextTypeName.setText(entity.mainPartName);
        return convertView;
    }

    class ViewHolder {
        private TextView mTextTypeName;     // 类型名字
        private ImageView mImgIsSelect;     // 是否选中

        private void initView(View view) {
            mTextTypeName = view.findViewById(R.id.typeName_item);
            mImgIsSelect = view.findViewById(R.id.isSelect_item);
            // Hidden once per created row and never made visible in getView, so recycled rows also
            // stay without the mark.
            mImgIsSelect.setVisibility(View.GONE);
        }
    }
}
