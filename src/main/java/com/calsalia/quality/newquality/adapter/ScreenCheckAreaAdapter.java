/*
 * Renders each region row of a multi-select list, taking the checked state from the ListView
 * passed in and a second flag from the bound QmRegionTreeChildBean's isSelect(). The adapter keeps
 * no selection of its own. A caller changes a row's look by changing the ListView's checked items
 * or the bean, then redrawing the list.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 区域行：是否勾选取自所在 ListView 的选中状态（多选模式），与 CompanysAdapter 同样的三种样子
 */
public class ScreenCheckAreaAdapter extends BaseAdapter<QmRegionTreeChildBean> {
    /**
     * Read on every getView call; the adapter itself never changes the checked items.
     */
    private ListView mListView;

    public ScreenCheckAreaAdapter(Context mContext, List<QmRegionTreeChildBean> mList, ListView mListView) {
        super(mContext, mList);
        this.mListView = mListView;
    }

    static class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the view tag. Each branch below sets both colour and icon, so
        // a reused row keeps nothing from the position it showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A checked row with isSelect() true gets the first style, and a checked row with
        // isSelect() false gets the second. An unchecked row gets the third, whatever isSelect()
        // returns.
        if (mListView.isItemChecked(position)) {
            if (mList.get(position).isSelect()) {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
            } else {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_bg_indicator70));
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));
            }
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        }
        holder.mTextView.setText(mList.get(position).getName());
        return convertView;
    }
}
