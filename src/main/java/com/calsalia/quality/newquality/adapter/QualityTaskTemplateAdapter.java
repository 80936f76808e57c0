/*
 * Adapter for a list of QmTaskTemplateBean rows that shows each template name with a check icon
 * whose look follows the bean's select flag. It never changes the selection itself: a row tap only
 * reports its position through CallBackPosition. The caller must flip the flag and refresh the
 * list for the row to redraw. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 任务模板多选列表：点击一行交给 CallBackPosition，选中的行高亮并显示勾选图标
 */
public class QualityTaskTemplateAdapter extends BaseAdapter<QmTaskTemplateBean> {
    /**
     * May be null, in which case row taps do nothing.
     */
    private CallBackPosition callBackPosition;

    public QualityTaskTemplateAdapter(Context mContext, List<QmTaskTemplateBean> mList, CallBackPosition callBackPosition) {
        super(mContext, mList);
        this.callBackPosition = callBackPosition;
    }

    static class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QmTaskTemplateBean bean = mList.get(position);
        holder.mTextView.setText(bean.getRouTemplateName());
        // Colour and icon are both set in each branch, so a recycled row never keeps the look of
        // the bean it showed before.
        if (bean.isSelect()) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        }
        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position rather than the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackPosition != null) {
                    callBackPosition.callBackPos(position);
                }
            }
        });
        return convertView;
    }

    public interface CallBackPosition {
        void callBackPos(int position);
    }
}
