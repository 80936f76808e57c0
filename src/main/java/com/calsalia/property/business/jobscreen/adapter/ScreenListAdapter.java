/*
 * Lists screening parameters by name, with one text view per row. Rows are reused through a holder
 * stored as the view's tag.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Extends the base adapter without a type argument, so getView reads items from its own typed
 * list.
 */
public class ScreenListAdapter extends BaseAdapter {
    /**
     * The same list handed to the base class. getView indexes it, so positions must fall within
     * its size.
     */
    private List<ScreenParamsBean.ParamsBean> listScreen;
    /**
     * Shadows the base class's context field and is used here for the LayoutInflater.
     */
    private Context mContext;


    public ScreenListAdapter(Context context, List<ScreenParamsBean.ParamsBean> listScreen) {
        super(context, listScreen);
        this.mContext = context;
        this.listScreen = listScreen;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the item root's layout params are
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_crm_screen_list, parent, false);
            holder.tvContent=(TextView)convertView.findViewById(R.id.tv_screen_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContent.setText(listScreen.get(position).getName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvContent;
    }
}
