/*
 * Shows failure causes as a selectable list, where each row has the cause name and a check icon
 * that is visible only when the entry's isSelected flag is set. The adapter only reads that flag;
 * changing a selection and refreshing the list happen outside it. Rows use the item_getseason
 * layout with its forward arrow hidden.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class EvFaultReasonAdapter extends BaseAdapter<FailureCauseListEntity.DataEntity.ListEntity>{
    public EvFaultReasonAdapter(Context context, List<FailureCauseListEntity.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_getseason, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        FailureCauseListEntity.DataEntity.ListEntity itemInfo = mList.get(position);
        holder.mTextTypeName.setText(itemInfo.failureCauseName);
        // Visibility is set in both branches because a recycled row may still show the check icon
        // of the entry it held before.
        if (itemInfo.isSelected) {
            holder.mImgIsSelect.setVisibility(View.VISIBLE);
        }else {
            holder.mImgIsSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        private TextView mTextTypeName;
        private ImageView mImgIsSelect;
        private ImageView mImgInto;
        private void initView(View rootView){
            mTextTypeName = (TextView)rootView.findViewById(R.id.typeName_item);
            mImgIsSelect = (ImageView)rootView.findViewById(R.id.isSelect_item);
            mImgInto = (ImageView)rootView.findViewById(R.id.into_item);
            // The arrow is hidden once, when the holder is created, and no bind code shows it
            // again, so it stays hidden on reused rows.
            mImgInto.setVisibility(View.GONE);
        }
    }
}
