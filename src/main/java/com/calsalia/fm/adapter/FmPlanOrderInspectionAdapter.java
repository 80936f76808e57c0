/*
 * Lists the inspection items of a planned work order in a ListView. Each row shows the location,
 * the code and name, and an icon for whether the item is done. The first row shows a top space and
 * the last row a bottom space, padding the list at both ends. The ArrayList taken by the
 * constructor is handed to BaseAdapter as its data.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;

public class FmPlanOrderInspectionAdapter extends BaseAdapter<FmDetailDtoBean.ItemDtoListBean> {

    public FmPlanOrderInspectionAdapter(Context context, ArrayList<FmDetailDtoBean.ItemDtoListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_fm_plan_order_inspection, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // With one item, only this branch runs, so the single row gets the top space but not the
        // bottom space.
        if (position == 0) {        //第一个Item
            viewHolder.mSpace.setVisibility(View.VISIBLE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);

        } else if (position == mList.size() - 1) {      // 最后一个Item
            viewHolder.mSpace.setVisibility(View.GONE);
            viewHolder.mBottomSpace.setVisibility(View.VISIBLE);

        } else {        // 其他Item
            viewHolder.mSpace.setVisibility(View.GONE);
            viewHolder.mBottomSpace.setVisibility(View.GONE);

        }

        FmDetailDtoBean.ItemDtoListBean mItemDtoListBean = mList.get(position);
        if (mItemDtoListBean != null) {
            viewHolder.order_des_tv.setText(mItemDtoListBean.getLocation());
            // Code and name are joined by three spaces on one line.
            viewHolder.order_code_tv.setText(mItemDtoListBean.getCode() + "   " + mItemDtoListBean.getName());

            // isOver picks the done icon and any other state picks the free icon. Because each
            // non-null entry sets the icon either way, recycled rows do not keep an old icon.
            if (mItemDtoListBean.isOver()) {
                viewHolder.mIvState.setImageResource(R.drawable.fm_inspection_done);
            } else {
                viewHolder.mIvState.setImageResource(R.drawable.fm_inspection_free);
            }

        }

        return convertView;
    }

    /**
     * Holds the row's two texts, state icon and both spaces, found once in initView.
     */
    class ViewHolder {
        private TextView order_code_tv, order_des_tv;
        private ImageView mIvState;
        private Space mSpace, mBottomSpace;

        private void initView(View view) {
            order_des_tv = (TextView) view.findViewById(R.id.order_des_tv);
            mIvState = (ImageView) view.findViewById(R.id.iv_fm_plan_inspection_ivstate);
            order_code_tv = (TextView) view.findViewById(R.id.order_code_tv);
            mSpace = (Space) view.findViewById(R.id.space_item_plan_inspection_topspace);
            mBottomSpace = (Space) view.findViewById(R.id.space_item_plan_inspection_bottomspace);

        }
    }
}
