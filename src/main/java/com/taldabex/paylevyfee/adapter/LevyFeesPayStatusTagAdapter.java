/*
 * Turns each pay-status tag bean into one tag view labeled with the bean's name, for placement in
 * the common flow layout. The list goes straight to the base class constructor, which is the only
 * constructor offered here.
 */
package com.taldabex.paylevyfee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyFeesPayStatusTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class LevyFeesPayStatusTagAdapter extends TagAdapter<LevyFeesPayStatusTagBean> {
    public LevyFeesPayStatusTagAdapter(List<LevyFeesPayStatusTagBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, LevyFeesPayStatusTagBean tagBean) {
        // Inflates pc_item_tag rather than a levyfees_ layout. attachToRoot false keeps the view
        // unattached when it is returned.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
        // Only the bean's name is read to build the label.
        tv.setText(tagBean.getName());
        return view;
    }
}
