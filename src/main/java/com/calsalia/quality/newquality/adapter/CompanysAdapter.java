/*
 * Draws company rows holding a name and a multi-select icon. Each row's look depends on two
 * things: the owning ListView's checked state for that position and the bean's select flag. The
 * ListView is passed in so getView can ask it which positions are checked, and row views are
 * reused through a tag-held ViewHolder.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CompanysAdapter extends BaseAdapter<QmRegionTreeChildBean> {
    private CallBackPosition callBackPosition;
    /**
     * Must be the list that shows this adapter, since isItemChecked is read from it for every row.
     */
    private ListView mListView;
    public CompanysAdapter(Context mContext, List<QmRegionTreeChildBean> mList, CallBackPosition callBackPosition, ListView mListView) {
        super(mContext, mList);
        this.callBackPosition = callBackPosition;
        this.mListView = mListView;
    }

    static class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mRelative;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_company_listview, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.mImageView = convertView.findViewById(R.id.item_screen_image);
            holder.mRelative = convertView.findViewById(R.id.item_screen_relative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Three looks: checked and selected gives qm_c11 with the select icon, checked but
        // unselected gives qm_bg_indicator70 with the other select icon, and unchecked gives qm_c4
        // with the empty icon, whatever the bean flag says.
        if (mListView.isItemChecked(position)) {
            if (mList.get(position).isSelect()) {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
            } else {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_bg_indicator70));
                holder.mImageView.setVisibility(View.VISIBLE);
                holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));
            }
        } else {
            // The icon is made visible in every branch, so a reused row never stays hidden.
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        }
        holder.mTextView.setText(mList.get(position).getName());
        return convertView;
    }

    /**
     * Callback that takes a row position; the constructor stores an implementation in
     * callBackPosition.
     */
    public interface CallBackPosition {
        void callBackPos(int position);
    }
}
