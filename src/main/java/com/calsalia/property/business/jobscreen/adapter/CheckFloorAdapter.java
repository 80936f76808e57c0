/*
 * Renders building rows for a ListView, each showing the building name and a tick image. The row
 * style does not come from the data items. It comes from the checked state of the ListView passed
 * in, so that list's choice mode decides the look. Among checked rows, the item's last-select flag
 * chooses between two highlight styles. Rows reuse inflated views through a holder kept as the
 * view's tag.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CheckFloorAdapter extends BaseAdapter<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> {
    /**
     * Set only by the three-argument constructor. It is read on every getView call to decide the
     * row's style.
     */
    private ListView listView;
    public CheckFloorAdapter(Context context, List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> list
            , ListView listView) {
        super(context, list);
        this.listView=listView;
    }
    public CheckFloorAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context mContext = this.mContext;
        Context mContext1 = this.mContext;
        SharedPreferences preferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        int last_item = preferences.getInt("last_item", -1);

        ViewHolder holder;
        View view;
        // A new row is inflated only when the list offers no recycled view. Otherwise the holder
        // saved in the tag saves repeated findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_screen_room_listview, parent, false);
            holder.mTextView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.mImageView = (ImageView) view.findViewById(R.id.item_screen_image);
            view.setTag(holder);
        } else {
            view=convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.mTextView.setText(mList.get(position).getBuildName());

        // Every branch sets both colour and icon, because a recycled view keeps the style of the
        // row it last showed. A checked row with last_select true gets c11 text and the select2x
        // icon. A checked row without it gets the 70 style. An unchecked row gets c4 text and the
        // n2x icon.
        if(listView.isItemChecked(position)){
            if (mList.get(position).isLast_select()) {
                holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.c11));
                holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
            }else{
                holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.bg_indicator70));
                holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icon_other_muliselect_select702x));
            }
        }else{
            holder.mTextView.setTextColor(this.mContext.getResources().getColor(R.color.c4));
            holder.mImageView.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
        }

        return view;
    }

    class ViewHolder {
        TextView mTextView;
        ImageView mImageView;
    }
}
