/*
 * Builds one tag view per reason label for a FlowLayout, showing the label's order type name.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class FmJobFinishedTagAdapter extends TagAdapter<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> {

    public FmJobFinishedTagAdapter(List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> listBeans) {
        super(listBeans);
    }

    @Override
    public View getView(FlowLayout parent, int position, FmSelectReasonBean.OrderTypeInfoBean.LabelListBean o) {
        // A new view is inflated on each call, since nothing is passed in to reuse.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label_name);
        tvLabel.setText(o.getOrderTypeName());
        // The view's selected state follows the bean, so any selected-state styling in the layout
        // matches it.
        tvLabel.setSelected(o.isSelected());
        return view;
    }
}
