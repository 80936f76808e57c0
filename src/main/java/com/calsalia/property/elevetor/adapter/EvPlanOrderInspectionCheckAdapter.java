/*
 * Lists inspection options in the item_popup_window_with_select_icon layout, showing each option's
 * name and a select icon that reflects isSelected. Views are found once per inflated row and
 * cached in a ViewHolder on the view's tag.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class EvPlanOrderInspectionCheckAdapter extends BaseAdapter<EvInspectionOptionCheckBean> {
    public EvPlanOrderInspectionCheckAdapter(Context context, List<EvInspectionOptionCheckBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // mInflater is inherited from BaseAdapter, since this class does not declare it.
            convertView = mInflater.inflate(R.layout.item_popup_window_with_select_icon, null);
            viewHolder.mTvName = convertView.findViewById(R.id.tv_name);
            viewHolder.mIvSelect = convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();


        }
        EvInspectionOptionCheckBean optionCheckBean = mList.get(position);
        // A null entry skips binding, so a recycled row keeps the name and icon state of the item
        // it showed before.
        if (optionCheckBean != null) {
            viewHolder.mTvName.setText(optionCheckBean.getOptionName());
            if (optionCheckBean.isSelected()) {
                viewHolder.mIvSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                viewHolder.mIvSelect.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;

    }

    class ViewHolder {
        TextView mTvName;
        ImageView mIvSelect;
    }
}
