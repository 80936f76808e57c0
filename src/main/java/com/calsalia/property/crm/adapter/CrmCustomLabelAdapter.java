/*
 * Builds one TextView per string label for a FlowLayout, inflated from item_tag and showing the
 * string as its text.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * @description: 自定义标签adapter
 */
public class CrmCustomLabelAdapter extends TagAdapter<String> {

    public CrmCustomLabelAdapter(Context context, List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to the FlowLayout.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        tv.setText(s);
        return tv;
    }
}
