/*
 * Lists the options of an inspection check in a ListView, using a row with a name and a select
 * icon. The icon is shown only for options whose bean reports isSelected. Unlike the other
 * adapters here, the holder's views are looked up inline when the row is first inflated, not in an
 * initView method.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmPlanOrderInspectionCheckAdapter extends BaseAdapter<FmInspectionOptionCheckBean> {

    public FmPlanOrderInspectionCheckAdapter(Context context, List<FmInspectionOptionCheckBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_popup_window_with_select_icon, null);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FmInspectionOptionCheckBean currentOption = mList.get(position);
        if (currentOption != null) {
            viewHolder.mTvName.setText(currentOption.getOptionName());
            if (currentOption.isSelected()) {
                // TextView.VISIBLE and INVISIBLE are the constants inherited from View. INVISIBLE
                // still takes up the icon's space in the layout, unlike GONE.
                viewHolder.mIvSelect.setVisibility(TextView.VISIBLE);
            } else {
                viewHolder.mIvSelect.setVisibility(TextView.INVISIBLE);
            }

        }


        return convertView;
    }

    /**
     * Plain holder, filled in getView when the row is inflated.
     */
    class ViewHolder {
        TextView mTvName;
        ImageView mIvSelect;
    }
}
