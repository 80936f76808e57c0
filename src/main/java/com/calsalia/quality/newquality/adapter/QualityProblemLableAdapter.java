/*
 * Supplies a FlowLayout, through the library TagAdapter, with one chip for each ProblemTagBean.
 * Each chip shows the tag name, and its selected state mirrors the bean's select flag, so any
 * selected-state styling in the layout follows the data.
 */
package com.calsalia.quality.newquality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class QualityProblemLableAdapter extends TagAdapter<ProblemTagBean> {

    public QualityProblemLableAdapter(List<ProblemTagBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean problemTagBean) {
        // Inflating against the parent with attachToRoot false gives the chip layout params for
        // the FlowLayout without adding it, which is left to the caller.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag,
                parent, false);
        TextView tvLabel = (TextView) root.findViewById(R.id.tv_label_name);

        tvLabel.setText(problemTagBean.getName());
        tvLabel.setSelected(problemTagBean.isSelect());
        return root;
    }
}
