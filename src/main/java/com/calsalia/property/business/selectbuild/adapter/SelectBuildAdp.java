/*
 * Supplies list rows for building entries. getView inflates the item_community_search layout only
 * when no row is recycled and caches its views in a ViewHolder stored as the row's tag. Each row
 * shows the building name of the entry at that position in mList, which, like mInflater, is
 * inherited from BaseAdapter.
 */
package com.calsalia.property.business.selectbuild.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectBuildAdp extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity>{


    public SelectBuildAdp(Context mContext, List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no row is being recycled, so the layout is inflated and its children
        // looked up once. A recycled row reuses the holder from its tag instead of calling
        // findViewById again.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_community_search,null);
            holder.community_textview = (TextView) view.findViewById(R.id.item_community_search_textview);
            holder.community_imageview = (ImageView) view.findViewById(R.id.item_community_search_imageview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the text is set for each position. The image view is looked up but given no content
        // here, so it keeps whatever the layout defines.
        holder.community_textview.setText(mList.get(position).getBuildName());
        return view;
    }
    class ViewHolder {
        private TextView community_textview;
        private ImageView community_imageview;
    }
}
