/*
 * Backs a ListView of the materials added to an order, one row per entry of the list held by
 * BaseAdapter, with a delete action confirmed by a dialog. Rows are inflated once and their views
 * kept in a ViewHolder tag for reuse. A confirmed delete removes the entry from the shared list
 * and redraws the list. Unlike FmMaterialAdapter, nothing is notified when the list becomes empty.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 已添加材料列表
 */

public class FmMaterielAdapter extends BaseAdapter<FmFinishRequestBean.FmOrderMaterielDtoListBean> {

    public FmMaterielAdapter(Context context, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh view is inflated and tagged with its holder; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_materiel, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FmFinishRequestBean.FmOrderMaterielDtoListBean bean = mList.get(position);
        // A null entry skips the text update, so the recycled row keeps whatever it showed before.
        if (bean != null) {
            viewHolder.mTvMaterielName.setText(bean.getMaterielMemo());
            viewHolder.mTvMeterailPrice.setText(mContext.getString(R.string.fm_material_price) + bean.getMaterielPrice());
        }
        // The listener is replaced on every bind so that it refers to the position this row
        // currently shows.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showConfirm(mContext, mContext.getString(R.string.fm_material_confirm_delete), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // Removes the entry at the position bound above, then redraws every row so
                        // positions match the shortened list.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once in initView.
     */
    class ViewHolder {
        TextView  mTvMaterielName, mTvMeterailPrice, tvDelete;

        private void initView(View view) {
            mTvMaterielName = (TextView) view.findViewById(R.id.tv_materiel_name);
            mTvMeterailPrice = (TextView) view.findViewById(R.id.tv_meterail_price);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
