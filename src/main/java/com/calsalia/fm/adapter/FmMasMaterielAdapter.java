/*
 * Binds material entries into item_master_materiel rows, reusing holders through the view's tag.
 * Each row shows the finish time, material memo and price, each after a fixed label. The price has
 * the yuan sign after it. The row position decides which top and bottom connector views and which
 * bottom line show, and which background is used. Only the last row gets the bottom-rounded
 * background.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmMaterielPageBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 物料 adapter
 */

public class FmMasMaterielAdapter extends BaseAdapter<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos> {
    public FmMasMaterielAdapter(Context context, List<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_master_materiel, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because only the last-row branch hides this line; without the reset,
        // a recycled last row would hide it at other positions.
        holder.vBottomLine.setVisibility(View.VISIBLE);
        // Example: in a one-item list, position 0 takes this branch, so vTop and vBottom are
        // hidden, the bottom line stays visible and the sides-only background is used. With three
        // items, position 1 shows both connectors and position 2 takes the last-row branch.
        if (position == 0) {

            if(mList.size()==1){
                holder.vBottom.setVisibility(View.GONE);
            }else{
                holder.vBottom.setVisibility(View.VISIBLE);
            }
            holder.vTop.setVisibility(View.GONE);
            holder.mLlMaterial.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        } else if (position == mList.size() - 1) {
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.GONE);
            holder.vBottomLine.setVisibility(View.INVISIBLE);
            holder.mLlMaterial.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            holder.vTop.setVisibility(View.VISIBLE);
            holder.vBottom.setVisibility(View.VISIBLE);
            holder.mLlMaterial.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos bean = mList.get(position);
        String finishTimeData = bean.getFinishTime();
        String materielData = bean.getMaterielMemo();
        String materielPrice = bean.getMaterielPrice();
        // The finish time string goes through TimeUtils.changeTampToDate with the shared
        // yyyy-MM-dd HH:mm:ss pattern. A null memo or price shows as "null" through concatenation.
        holder.finishTime.setText("完成时间:  "+ TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", finishTimeData));
        holder.materielMemo.setText("物料:  "+ materielData);
        holder.materielPrice.setText("金额:  "+ materielPrice + "元");
        return convertView;
    }

    /**
     * Holds the row's connector views, texts and container, filled once by initView when the row
     * is inflated.
     */
    class ViewHolder {

        private View vTop;
        private View vBottom;
        private View vBottomLine;
        private TextView finishTime;
        private TextView materielMemo;
        private TextView materielPrice;
        private LinearLayout mLlMaterial;

        public void initView(View view) {
            vTop = view.findViewById(R.id.v_item_ofollow_top);
            vBottom = view.findViewById(R.id.v_item_ofollow_bottom);
            vBottomLine = view.findViewById(R.id.v_item_ofollow_bottomLine);
            finishTime = view.findViewById(R.id.tv_item_finishTime);
            materielMemo = view.findViewById(R.id.tv_item_materielMemo);
            materielPrice = view.findViewById(R.id.tv_item_materielPrice);
            mLlMaterial = view.findViewById(R.id.ll_material);
            vBottomLine = view.findViewById(R.id.v_item_ofollow_bottomLine);
        }
    }


}
