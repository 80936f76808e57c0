/*
 * Builds the tag views for a FlowLayout of reasons, one tag per ReasonListEntity, each showing the
 * entity's work-order type name and marked selected from its isSelect flag.
 */
package com.calsalia.property.business.overjob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * <p>Description: 标签适配器<p>
 */
public class CrmJobOverLableAdapter extends TagAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {
    public CrmJobOverLableAdapter(List<GetReasonInfo.DataEntity.ReasonListEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(FlowLayout parent, int position, GetReasonInfo.DataEntity.ReasonListEntity info) {
        // A new tag view is inflated on every call. attachToRoot is false, so the parent supplies
        // layout parameters but the view comes back unattached.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView CustomerAddress = (TextView) tagView.findViewById(R.id.tv_label_name);
        CustomerAddress.setText(info.getWoTypeName());
        // The selected state is copied from the data each time the tag is built, so any selector
        // styling in the tag layout follows isSelect.
        CustomerAddress.setSelected(info.isSelect());
        return tagView;
    }
}
