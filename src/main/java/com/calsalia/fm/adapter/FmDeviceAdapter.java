/*
 * Binds a flat list of equipment items into list-view rows, each showing the equipment name and a
 * second line made of its location and code. getView reuses the row the list hands back when there
 * is one. It picks each row's divider, bottom space and background by position, so that
 * consecutive rows read as one card with rounded ends. The list and inflater used here come from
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
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmDeviceAdapter extends BaseAdapter<FmEquipFacilityBean.EquipmentListBean> {

    public FmDeviceAdapter(Context context, List<FmEquipFacilityBean.EquipmentListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A new row is inflated only when the list has none to recycle. The holder is stored as
        // the view's tag so that a later call can recover the child views without searching the
        // layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.fm_item_elevoter, null);
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Every branch sets both visibilities and the background, because a recycled row still
        // carries whatever the previous position left on it. With three items, position 0 gets the
        // top-rounded shape, position 1 the side-only shape, and position 2 the bottom-rounded
        // shape with its bottom space shown. A single item takes the fully rounded shape, because
        // position 0 is tested first.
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
        String name = mList.get(position).getEquipmentName();
        String location = mList.get(position).getLocation();
        // An empty or null location is dropped together with its separator, so location B2 and
        // code E01 give "B2 E01", while no location gives just "E01".
        if (!TextUtils.isEmpty(location))
            location = location + " ";
        else
            location = "";
        location = location + mList.get(position).getEquipmentCode();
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
