/*
 * Feeds a list of WebMenuBean items to a list view, one row per item showing its name.
 */
package com.taldabex.guanjia.global.business.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.entrycomponent.R;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;

import java.util.List;

/**
 * H5右上角菜单列表
 */
public class WebMenuAdpter extends BaseAdapter {

    private Context mContext;

    private List<WebMenuBean> mList;

    public WebMenuAdpter(Context context, List<WebMenuBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WebMenuBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is rebound, not inflated again; only its text is reset.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.web_menu_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.web_menu_item_name);
        name.setText(getItem(position).getName());
        return convertView;
    }
}
