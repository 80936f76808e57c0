/*
 * Lists building groups by facilityName in the shared item_community_search layout. A row is
 * inflated only when no recycled view is passed; otherwise the ViewHolder kept on its tag is
 * reused.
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

/**
 * title : 梯控+ ==> 本地选择组团适配器
 */
public class EvSelectBuildAdapter extends BaseAdapter<RegionBuildBean.DataEntity.ListEntity> {
    public EvSelectBuildAdapter(Context context, List<RegionBuildBean.DataEntity.ListEntity> list) {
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
        // The item at position must be non-null; its facilityName is shown as is, and a null name
        // shows as empty text.
        String facilityName = mList.get(position).facilityName;
        viewHolder.mTextCommunityName.setText(facilityName);
        return convertView;
    }

    /**
     * desc   : 梯控+ ==> ViewHolder
     */
    class ViewHolder {
        private TextView mTextCommunityName;        // 组团名字

        /**
         * Called once per inflated row; later binds reuse the TextView found here.
         */
        public void initView(View view) {
            mTextCommunityName = view.findViewById(R.id.item_community_search_textview);
        }
    }
}
