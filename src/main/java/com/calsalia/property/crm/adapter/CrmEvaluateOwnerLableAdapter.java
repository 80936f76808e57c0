/*
 * Builds owner-evaluation label views for a FlowLayout, each showing the entry's mark name and
 * showing its selected state through the TextView's selected flag.
 */
package com.calsalia.property.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * @description: 评价业主标签适配器
 */
public class CrmEvaluateOwnerLableAdapter extends TagAdapter<OwerTab.DataEntity.ListEntity> {
    public CrmEvaluateOwnerLableAdapter(List<OwerTab.DataEntity.ListEntity> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, OwerTab.DataEntity.ListEntity s) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_label_name);
        textView.setText(s.getMarkName());
        // The selected state is read from the bean only when the view is built, so later changes
        // to isSelect show only once this view is built again.
        textView.setSelected(s.isSelect());
        return view;
    }
}
