/*
 * Supplies a FlowLayout with one chip for each ProblemTagBean, using the inflated TextView itself
 * as the chip and showing only the tag name; no selected state is set here.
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

public class QualityProblemSecondTagAdapter extends TagAdapter<ProblemTagBean> {

    /**
     * The raw List is passed unchecked to the typed parent, so its elements must be ProblemTagBean
     * for getView's parameter to hold.
     */
    public QualityProblemSecondTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean problemTagBean) {
        // The layout's root view must be a TextView, because the inflated view is cast to one
        // directly.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.qm_item_tag, parent, false);
        tv.setText(problemTagBean.getName());
        return tv;
    }
}
