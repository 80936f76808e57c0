/*
 * Shows each label entry as a tag in a flow layout. The base tag adapter holds the list, and
 * getView builds one tag item per position, with the entry's name as its text and the text view
 * marked selected when the entry's select flag is set.
 */
package com.calsalia.property.business.jobtransmit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobTabBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class CrmJobTransmitLableAdapter extends TagAdapter<CrmTransmitJobTabBean.DataEntity.DicListEntity> {


    public CrmJobTransmitLableAdapter(List<CrmTransmitJobTabBean.DataEntity.DicListEntity> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, CrmTransmitJobTabBean.DataEntity.DicListEntity dicListEntity) {
        // Passing false for attachToRoot returns the inflated item itself rather than the parent,
        // so the caller decides where it is added.
        View tv = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView textView = (TextView) tv.findViewById(R.id.tv_label_name);
        textView.setText(dicListEntity.getDicName());
        // The selected state is read once, when the view is built, so a later change to the entry
        // shows only when the view is built again.
        textView.setSelected(dicListEntity.isSelect());
        return tv;
    }
}
