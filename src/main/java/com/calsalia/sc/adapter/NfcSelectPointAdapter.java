/*
 * List adapter of patrol points to pick from, grouped by first letter. Each row shows a letter
 * header only when its letter differs from the previous row's, then the point name with its QR
 * code in parentheses. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.PointBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * Description: 扫码巡检--选择巡检点列表
 */
public class NfcSelectPointAdapter extends BaseAdapter<PointBean> {
    private Context mContext;

    public NfcSelectPointAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.sc_item_nfc_select_point, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PointBean pointBean = getItem(i);
        if (pointBean != null) {
            // Row 0 compares against a space, so it shows its header unless its own letter is a
            // space.
            char lastFirstLetter = ' ';
            if ((i - 1) >= 0) {
                lastFirstLetter = getItem(i - 1).getFirstLetter().charAt(0);
            }
            char currentFirstLetter = pointBean.getFirstLetter().charAt(0);
            // Example: letters A, A, B show headers on rows 0 and 2 only; one header per group
            // needs the list to be sorted by letter.
            if (lastFirstLetter != currentFirstLetter) {
                viewHolder.mTvLetter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvLetter.setVisibility(View.GONE);
            }

            // The letter text is set even when hidden, so a recycled row never keeps another row's
            // letter.
            viewHolder.mTvLetter.setText(pointBean.getFirstLetter());
            viewHolder.mTvPointInfo.setText(pointBean.getPointName() + "(" + pointBean.getPointQrCode() + ")");
        }

        return view;
    }

    class ViewHolder {
        TextView mTvLetter;
        TextView mTvPointInfo;

        public ViewHolder(View itemView) {
            mTvLetter = itemView.findViewById(R.id.tv_letter);
            mTvPointInfo = itemView.findViewById(R.id.tv_point_info);
        }
    }
}
