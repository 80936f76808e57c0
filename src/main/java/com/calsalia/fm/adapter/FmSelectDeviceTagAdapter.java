/*
 * Supplies FlowLayout tags, one per cause, each showing the cause name and taking its selected
 * state from the bean so the tag's selector can highlight chosen causes.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class FmSelectDeviceTagAdapter extends TagAdapter<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> {
    public FmSelectDeviceTagAdapter(List<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList causeList) {
        // Inflates a new tag for each position, with attachToRoot false because the FlowLayout
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag,
                parent, false);
        TextView name = (TextView) view.findViewById(R.id.tv_label_name);
        name.setText(causeList.getCauseName());
        name.setSelected(causeList.isSelected());
        return view;
    }
}
