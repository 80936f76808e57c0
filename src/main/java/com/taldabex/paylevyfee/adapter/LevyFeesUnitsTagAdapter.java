/*
 * Supplies unit tag views for a flow layout from plain strings. Each string is inflated from the
 * shared tag layout and shown with a unit suffix.
 */
package com.taldabex.paylevyfee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class LevyFeesUnitsTagAdapter extends TagAdapter<String> {

    public LevyFeesUnitsTagAdapter() {
    }

    public LevyFeesUnitsTagAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public void setTagDatas(List<String> mDatas) {
        super.setTagDatas(mDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String bea) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levyfees_item_tag,
                parent, false);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_label_name);
        // The "全部" entry is shown bare, and any other value gets "单元" appended, so "3" reads
        // "3单元". Calling equals on the literal means a null entry does not throw here.
        if ("全部".equals(bea)) {
            tvTag.setText("全部");
        } else {
            tvTag.setText(bea + "单元");
        }
        return view;
    }

}
