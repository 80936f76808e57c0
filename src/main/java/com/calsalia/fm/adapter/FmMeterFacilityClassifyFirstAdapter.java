/*
 * Lists top-level metering facilities in a ListView using the older search row layout, with no
 * position-based styling. Each row shows only the facility name of its FacilityListBean, and views
 * are cached in a ViewHolder tag for reuse.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description 计量设备分类（一级）
 */
public class FmMeterFacilityClassifyFirstAdapter extends BaseAdapter<FacilityListBean> {

    public FmMeterFacilityClassifyFirstAdapter(Context context, List<FacilityListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.old_fm_item_community_search, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FacilityListBean facilityListBean = mList.get(position);
        // A null entry skips the text update, so a recycled row keeps the name it showed before.
        if (facilityListBean != null) {
            String name = facilityListBean.getFacilityName();
            viewHolder.mTextCommunityName.setText(name);
        }

        return convertView;
    }

    /**
     * Holds only the name label, found once in initView.
     */
    class ViewHolder{
        private TextView mTextCommunityName;

        public void initView(View itemView) {

            mTextCommunityName = (TextView) itemView.findViewById(R.id.item_community_search_textview);
        }

    }
}
