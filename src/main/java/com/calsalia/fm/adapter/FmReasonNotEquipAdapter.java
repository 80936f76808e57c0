/*
 * Lists reason types in a ListView as a single card. The first row has rounded top corners and no
 * divider, the last row rounded bottom corners, and the middle rows plain sides. A lone row is
 * rounded on all corners. Each row shows the entry's cause type name, and the select mark and
 * arrow icon are hidden for every non-null entry.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 异常列表Item
 */
public class FmReasonNotEquipAdapter extends BaseAdapter<FmReasonNotEquipBean.ReasonNotEquipItem> {

    public FmReasonNotEquipAdapter(Context context, List<FmReasonNotEquipBean.ReasonNotEquipItem> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fm_item_getseason, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Position 0 is tested first, so a one-item list gets the fully rounded background rather
        // than the bottom one.
        if (position == 0) {        //第一个Item
            viewHolder.mVLine.setVisibility(View.GONE);
            if (mList.size() == 1) {        // 只有一个Item
                viewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                viewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {      // 最后一个Item
            viewHolder.mVLine.setVisibility(View.VISIBLE);
            viewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {        // 中间的Item
            viewHolder.mVLine.setVisibility(View.VISIBLE);
            viewHolder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        // Both icons are hidden only when the entry is non-null. For a null entry, a recycled row
        // keeps its previous text and icons.
        if (mList.get(position) != null) {
            viewHolder.mTextTypeName.setText(mList.get(position).getCauseTypeName());
            viewHolder.mImgInto.setVisibility(View.GONE);
            viewHolder.mImgIsSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's container, label, both icons and divider, found once in initView.
     */
    class ViewHolder {
        private TextView mTextTypeName;
        private ImageView mImgIsSelect;
        private ImageView mImgInto;
        private RelativeLayout mLayoutContent;
        private View mVLine;

        private void initView(View view) {
            mLayoutContent = (RelativeLayout) view.findViewById(R.id.rl_item_reason_rlcontent);
            mTextTypeName = (TextView) view.findViewById(R.id.typeName_item);
            mImgIsSelect = (ImageView) view.findViewById(R.id.isSelect_item);
            mImgInto = (ImageView) view.findViewById(R.id.into_item);
            mVLine = view.findViewById(R.id.view_item_reason_vline);

        }
    }
}
