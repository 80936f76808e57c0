/*
 * Lists communities by their name field in the item_community_search layout. Each row is inflated
 * once, and its ViewHolder is cached on the view's tag for later binds.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.RegionInfoBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 *  梯控+ ==> 本地选择小区适配器
 */
public class EvSelectCommuAdapter extends BaseAdapter<RegionInfoBean.DataEntity.RegionListEntity> {
    public EvSelectCommuAdapter(Context context, List<RegionInfoBean.DataEntity.RegionListEntity> list) {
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
        // Reads name from the item at position, which must be non-null; a null name shows as empty
        // text.
        String name = mList.get(position).name;
        viewHolder.mTextCommunityName.setText(name);
        return convertView;
    }

    /**
     * desc   : 梯控+ ==> ViewHolder
     */
    class ViewHolder {
        private TextView mTextCommunityName; // 小区名字

        /**
         * Runs only when the row is first inflated; recycled rows keep this reference through the
         * tag.
         */
        public void initView(View view) {
            mTextCommunityName = view.findViewById(R.id.item_community_search_textview);
        }
    }
}
