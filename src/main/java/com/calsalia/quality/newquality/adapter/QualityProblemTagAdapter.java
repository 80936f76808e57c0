/*
 * Shows ProblemTagBean entries as rows of a tag name plus a check image. Selected tags are drawn
 * in color qm_c11 with the image visible, and the rest in qm_c3 with the image removed. Rows are
 * recycled through a ViewHolder kept in each view's tag. The select flag is only read from each
 * bean and never written here, so whatever changes isSelect must also refresh the list.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityProblemTagAdapter extends BaseAdapter<ProblemTagBean> {


    public QualityProblemTagAdapter(Context context, List<ProblemTagBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_getseason, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProblemTagBean listBean = mList.get(position);
        holder.mTextTypeName.setText(listBean.getName());

        // Both branches set color and visibility because a recycled row still carries the look of
        // the row it showed before.
        if (listBean.isSelect()) {
            holder.mTextTypeName.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
            holder.mImgIsSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mTextTypeName.setTextColor(mContext.getResources().getColor(R.color.qm_c3));
            holder.mImgIsSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView mTextTypeName;
        private ImageView mImgIsSelect;

        private void initView(View view) {
            mTextTypeName = (TextView) view.findViewById(R.id.typeName_item);
            mImgIsSelect = (ImageView) view.findViewById(R.id.isSelect_item);
        }

    }
}
