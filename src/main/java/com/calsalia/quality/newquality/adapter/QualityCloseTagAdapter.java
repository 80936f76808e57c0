/*
 * Builds one tag view per close-reason config for a FlowLayout, showing the config's name and
 * marking the tag selected when the config's select flag is set.
 */
package com.calsalia.quality.newquality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmTaskCloseSysConfig;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class QualityCloseTagAdapter extends TagAdapter<QmTaskCloseSysConfig> {

    public QualityCloseTagAdapter(List<QmTaskCloseSysConfig> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, QmTaskCloseSysConfig closeSysConfig) {
        // A new view is inflated on every call, so each tag reflects the config's current flag
        // with no reused state.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pc_item_tag, parent, false);
        TextView tvLabel = view.findViewById(R.id.tv_label_name);

        tvLabel.setText(closeSysConfig.getName());

        tvLabel.setSelected(closeSysConfig.isSelect());
        return view;
    }

}
