/*
 * Shows project rows whose highlight and icon follow each bean's isSelect(), and reports taps to
 * the CallBackRoomPosition handed in at construction. A tap only passes the row position out; the
 * adapter does not change isSelect() itself. The row's look therefore changes only after the
 * receiver updates the bean and the list is redrawn.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 项目行：点击交给 CallBackRoomPosition，选中（select）的行高亮并显示勾选图标
 */
public class ScreenCommunityAdapter extends BaseAdapter<QmRegionTreeChildBean> {
    /**
     * May be null; taps are then ignored.
     */
    private CallBackRoomPosition callBackRoomPosition;

    public ScreenCommunityAdapter(Context mContext, List<QmRegionTreeChildBean> mList, CallBackRoomPosition callBackRoomPosition) {
        super(mContext, mList);
        this.callBackRoomPosition = callBackRoomPosition;
    }

    static class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(mList.get(position).getName());
        // Both colour and icon are set in each branch, so a recycled row does not keep the
        // previous row's state.
        if (mList.get(position).isSelect()) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        }
        // The listener is replaced on every bind because convertView is reused. Capturing the
        // final position here makes a recycled row report its current position, not an older one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackRoomPosition != null) {
                    callBackRoomPosition.callRoomBackPos(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the adapter position of a tapped row, an index into the list given to the
     * constructor.
     */
    public interface CallBackRoomPosition {
        void callRoomBackPos(int mposition);
    }
}
