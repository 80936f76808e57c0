/*
 * Shows a list of CrmOutReplyBean items as rows that display each item's content text. Rows are
 * reused through a ViewHolder kept in the view tag, so a layout is inflated and searched only when
 * no old row is offered for reuse. The text colour is worked out again on every getView call from
 * the bean's isSelect flag, so a change to a bean's selection shows only after that row is bound
 * again.
 */
package com.calsalia.property.business.outcallback.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.outcallback.bean.CrmOutReplyBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * <p>Description: 外呼结果回复适配器<p>
 */
public class OutCallaAdapter extends BaseAdapter<CrmOutReplyBean> {
    private static final String TAG = "OutCallaAdapter";

    public OutCallaAdapter(Context mContext, List<CrmOutReplyBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text view cached only when the list offers no view to
        // reuse. Otherwise the holder stored in the tag is taken back, which relies on every
        // reused view having come from this branch.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_out_call_listview, null);
            holder.textView = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CrmOutReplyBean info = mList.get(position);
        holder.textView.setText(info.getContent());

        // 选中项与未选中项使用不同的文字颜色
        if (info.isSelect()) {
            holder.textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.c11, null));
        } else {
            // This else branch is needed because a reused row keeps the colour of the item it last
            // showed; without it an unselected item could stay highlighted.
            holder.textView.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.c3, null));
        }
        return convertView;
    }

    class ViewHolder {
        View vLine;
        TextView textView;
    }
}
