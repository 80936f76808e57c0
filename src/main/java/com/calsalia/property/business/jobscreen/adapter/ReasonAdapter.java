/*
 * Shows reason rows by work-order type name, each with a tick image. Taps on each row's container
 * are forwarded to a callback with the row position. The select flag is only read here, and
 * changing it is left to the callback.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ReasonAdapter extends BaseAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {

    /**
     * Called on each row tap with the tagged index, so it must be non-null when rows are clicked.
     */
    private CallBackPosition callBackPosition;

    public ReasonAdapter(Context context, List<GetReasonInfo.DataEntity.ReasonListEntity> list, CallBackPosition callBackPosition) {
        super(context, list);
        this.callBackPosition = callBackPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.mTextView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            holder.mRelative = (RelativeLayout) view.findViewById(R.id.item_screen_relative);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //判断是否被选中
        if (mList.get(position).isSelect()) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c4));
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.c11));
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        }
        holder.mTextView.setText(mList.get(position).getWoTypeName());
        // Storing the position in the tag lets the click listener report the row currently bound,
        // not the row the view was first created for.
        holder.mRelative.setTag(position);
        holder.mRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackPosition.callBackPos((int) v.getTag());
            }
        });
        return view;
    }

    class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mRelative;
    }

    public interface CallBackPosition {
        void callBackPos(int pos);
    }
}
