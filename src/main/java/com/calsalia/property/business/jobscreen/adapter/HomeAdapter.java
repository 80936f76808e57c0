/*
 * Shows room rows, each with its room sign and a tick image. Taps on a row's container are
 * reported to the owner through a position callback rather than the ListView's item click. The
 * adapter reads each room's selection flag but never changes it, so acting on a tap is left to the
 * callback.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class HomeAdapter extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> {

    /**
     * Called with the tapped row's index on every click, so it must be non-null whenever rows can
     * be tapped.
     */
    private CallBackRoomPosition callBackPosition;
    public HomeAdapter(Context context, List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> list
            , CallBackRoomPosition backPos) {
        super(context, list);
        this.callBackPosition=backPos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.iiem_room_list, parent, false);
            holder.mTextView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            holder.mRelative = (LinearLayout) view.findViewById(R.id.ll_screen_container);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A true flag gives the unselected text state and the n2x icon. A false flag gives the
        // selected text state and the select2x icon.
        if (mList.get(position).isSelscted()) {
            holder.mTextView.setSelected(false);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else {
            holder.mTextView.setSelected(true);
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        }
        holder.mTextView.setText(mList.get(position).getRoomSign());
        // The position goes into the container's tag because the view may be recycled, and reading
        // the tag at click time yields the row currently shown. For example, a view first built
        // for row 2 and reused for row 7 reports 7.
        holder.mRelative.setTag(position);
        // A new listener replaces the previous one each time the row is bound.
        holder.mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackPosition.callRoomBackPos((int) v.getTag());
            }
        });
        return view;
    }

    class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        LinearLayout mRelative;
    }

    public interface CallBackRoomPosition {
        void callRoomBackPos(int pos);
    }
}
