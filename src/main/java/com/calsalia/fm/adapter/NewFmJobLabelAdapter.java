/*
 * Builds FlowLayout tags for job labels, each showing the label's order type name. Both the text's
 * selected state and the flag icon follow the bean, so a selected label is highlighted and marked.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class NewFmJobLabelAdapter extends TagAdapter<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> {
    public NewFmJobLabelAdapter(List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean) {
        // Inflates a new tag for each position with attachToRoot false, because the FlowLayout
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lable,
                parent, false);
        TextView name = (TextView) view.findViewById(R.id.item_lableName);
        ImageView mImgFlag = (ImageView) view.findViewById(R.id.item_flag);
        name.setText(labelListBean.getOrderTypeName());
        name.setSelected(labelListBean.isSelected());
        // The flag shows only for selected labels; otherwise GONE removes it from the layout so
        // the tag shrinks.
        if (labelListBean.isSelected()) {
            mImgFlag.setVisibility(View.VISIBLE);
        } else {
            mImgFlag.setVisibility(View.GONE);
        }
        return view;
    }
}
