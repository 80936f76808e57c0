/*
 * Shows building rows in one of three styles: selected buildings, the row whose index matches the
 * stored last_item value, and all others. The last_item index is read from the private "data"
 * preferences on every getView call, so a value written elsewhere shows on the next redraw. Taps
 * on each row's container go to a callback with the row index, which leaves selection changes to
 * that callback.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectFloorAdapter extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> {

    /**
     * Receives the tapped row index and must be non-null whenever rows can be clicked.
     */
    private CallBackPosition callBackPosition;
    public SelectFloorAdapter(Context context, List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> list
            , CallBackPosition callBackPosition) {
        super(context, list);
        this.callBackPosition=callBackPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context mContext = this.mContext;
        Context mContext1 = this.mContext;
        SharedPreferences preferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Read per row so the value is current. A missing key yields -1, which matches no
        // position, so no row gets the last-item style.
        int last_item = preferences.getInt("last_item", -1);

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.mTextView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            holder.mReletive=(RelativeLayout)view.findViewById(R.id.item_screen_relative);
            view.setTag(holder);
        } else {
            view=convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mTextView.setText(mList.get(position).getBuildName());

        // The selection flag is tested first, so a selected row that is also last_item keeps the
        // c4 and n2x style. For example, with last_item 3, an unselected row 3 gets c11 and
        // select2x, while an unselected row 5 gets the 70 style.
        if (mList.get(position).isSelscted()) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.c4));
            holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else if(last_item==position){
            holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.c11));
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        } else {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.bg_indicator70));
            holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));
        }
        // Tagging the container with the position makes the listener report the row currently
        // bound, even on recycled views.
        holder.mReletive.setTag(position);
        holder.mReletive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackPosition.callBackPos((int)v.getTag());
            }
        });

        return view;
    }

    class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mReletive;
    }
    public interface CallBackPosition{
        void callBackPos(int position);
    }
}
