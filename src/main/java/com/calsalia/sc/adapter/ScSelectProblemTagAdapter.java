/*
 * Turns each ProblemTagBean into a tag view for the library FlowLayout, inflating a fresh TextView
 * on each call and showing the tag's label name. A null bean still gets a view, but its text is
 * left as the layout defines it.
 */
package com.calsalia.sc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ProblemTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class ScSelectProblemTagAdapter extends TagAdapter<ProblemTagBean> {

    public ScSelectProblemTagAdapter(List<ProblemTagBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean bean) {
        TextView inflate = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_item_select_problem_tag, parent, false);

        if (bean != null) {
            inflate.setText(bean.getProblemLabelName());
        }

        return inflate;
    }
}
