/*
 * Binds facility records into list-view rows, with the facility name on one line and its location
 * and code on the next, using the same row layout as the equipment list. Rows are recycled through
 * a holder kept in the view's tag. Each row's divider, bottom space and background are chosen by
 * position so that the list reads as a single rounded card. The list and inflater come from
 * BaseAdapter.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmFacilityAdapter extends BaseAdapter<FacilityListBean> {

    public FmFacilityAdapter(Context context, List<FacilityListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A row is inflated only when none is offered for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fm_item_elevoter, null);
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // All three settings are applied in every branch, because reused rows keep the previous
        // position's state. A one-item list takes the fully rounded shape, because position 0 is
        // checked before the last position.
        if (position == 0) {
            holder.mVLine.setVisibility(View.GONE);
            holder.mBottomSpace.setVisibility(View.GONE);
            if (mList.size() == 1)
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            else
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
        } else if (position == (mList.size() - 1)) {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.VISIBLE);
            holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mBottomSpace.setVisibility(View.GONE);
            holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }
        String name = mList.get(position).getFacilityName();
        String location = mList.get(position).getLocation();
        // Without a location the separator is dropped too, so location L3 and code F12 show as "L3
        // F12", and no location shows only "F12".
        if (!TextUtils.isEmpty(location))
            location = location + " ";
        else
            location = "";
        location = location + mList.get(position).getFacilityCode();
        holder.mTextName.setText(name);
        holder.mTextCode.setText(location);
        return view;
    }

    class ViewHolder {

        private TextView mTextName;
        private TextView mTextCode;
        private LinearLayout mLayoutContent;
        private Space mBottomSpace;
        private View mVLine;

        public void initView(View view) {
            mTextName = (TextView) view.findViewById(R.id.name_item);
            mTextCode = (TextView) view.findViewById(R.id.code_item);
            mLayoutContent = (LinearLayout) view.findViewById(R.id.ll_item_elevator_llcontent);
            mBottomSpace = (Space) view.findViewById(R.id.space_item_elevator_bottomspace);
            mVLine = (View) view.findViewById(R.id.view_item_elevator_vline);
        }
    }
}
