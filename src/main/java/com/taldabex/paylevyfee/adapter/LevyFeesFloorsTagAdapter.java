/*
 * Turns a list of floor strings into tag views for the common flow layout. Each label gets the
 * floor suffix "层", except the "全部" entry, which is shown as is. A no-argument constructor lets
 * the adapter be built without a list, and setTagDatas only forwards data to the base class.
 */
package com.taldabex.paylevyfee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class LevyFeesFloorsTagAdapter extends TagAdapter<String> {
    public LevyFeesFloorsTagAdapter(List<String> datas) {
        super(datas);
    }

    public LevyFeesFloorsTagAdapter() {
    }

    @Override
    public void setTagDatas(List<String> mTagDatas) {
        super.setTagDatas(mTagDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String floorsName) {
        // Inflated with attachToRoot false, so the flow layout's parameters apply but the view is
        // returned unattached.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.levyfees_item_tag, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
        // Putting the literal first means a null name does not throw at this comparison. Any other
        // name gets the suffix, e.g. "5" becomes "5层".
        if ("全部".equals(floorsName)) {
            tv.setText("全部");
        } else {
            tv.setText(floorsName + "层");
        }
        return view;
    }
}
