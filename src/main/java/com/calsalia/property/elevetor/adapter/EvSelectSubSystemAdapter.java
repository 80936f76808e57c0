/*
 * Lists lift subsystems by orderTypeName, reusing the item_community_search row layout and a
 * tag-cached ViewHolder that holds one TextView.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 梯控+ ==> 选择子系统适配器
 */
public class EvSelectSubSystemAdapter extends BaseAdapter<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> {
    public EvSelectSubSystemAdapter(Context context, List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The subsystem entity's orderTypeName is the displayed text, and the entity must be
        // non-null.
        String reasonName = mList.get(position).orderTypeName;
        viewHolder.mTextReasonName.setText(reasonName);
        return convertView;
    }

    class ViewHolder {
        private TextView mTextReasonName; // 子系统名字

        /**
         * Runs once per inflated row; the found TextView is reused on every later bind.
         */
        public void initView(View view) {
            mTextReasonName = view.findViewById(R.id.item_community_search_textview);
        }
    }
}
