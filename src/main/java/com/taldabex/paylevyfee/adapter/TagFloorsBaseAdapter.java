/*
 * Backs a list of floor tags built from TagCloudBean items, showing each name with a floor suffix.
 * Each tag is styled as selected or unselected from its bean's state. Callers pass the list
 * through setData and then refresh the view. The adapter keeps no selection of its own and reads
 * it from each bean at bind time.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.wiget.TagCloudBean;

import java.util.List;

public class TagFloorsBaseAdapter extends BaseAdapter {
    private Context mContext;
    private List<TagCloudBean> mList;

    static class ViewHolder {
        TextView tagBtn;
    }

    public TagFloorsBaseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only swaps the list reference; the bound view updates once notifyDataSetChanged is called.
     */
    public void setData(List<TagCloudBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view asks for no rows before setData.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TagCloudBean getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.levyfees_item_tag, null);
            holder = new ViewHolder();
            holder.tagBtn = (TextView) convertView.findViewById(R.id.tv_label_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name must be non-null because equals is called on it. "全部" is shown bare and other
        // names get "层", so "5" reads "5层".
        String name = getItem(position).getName();
        if (name.equals("全部")) {
            holder.tagBtn.setText(name);
        } else {
            holder.tagBtn.setText(name + "层");
        }
        boolean isSelect = Boolean.valueOf(getItem(position).isState());
        // Selected tags get the selected background and color c2; others get the unselected
        // background and levyfees_c_666666. Both branches set both properties, so a recycled view
        // never keeps the previous tag's look.
        if (isSelect) {
            holder.tagBtn.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pc_shape_tag_bg_selected));
            holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.c2));
        } else {
            holder.tagBtn.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.pc_shape_tag_bg_unselected));
            holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.levyfees_c_666666));
        }
        return convertView;
    }
}
