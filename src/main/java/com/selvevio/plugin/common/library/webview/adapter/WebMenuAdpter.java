/*
 * Adapts the page-supplied menu entries to list rows; each row is a padded, vertically centred
 * TextView that shows the entry's name.
 */
package com.selvevio.plugin.common.library.webview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.plugin.common.library.webview.bean.WebMenuListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * The rows of the H5 "+" menu: one name each.
 */
public class WebMenuAdpter extends BaseAdapter<WebMenuListBean.EntityEntity.MenuListEntity> {

    public WebMenuAdpter(Context context, List<WebMenuListBean.EntityEntity.MenuListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView and creates one otherwise; padding and
        // gravity are set every time so reused rows look the same.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Converts 12 dp to pixels, for example 36 px at density 3.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(getItem(position).getName());
        return textView;
    }
}
