/*
 * Backs a list view of master entries taken from the community data bean. Each row shows one
 * entry's master name in a reused, holder-backed row with its icon hidden. When the current CRM
 * user's conceal flag is 1, the name goes through BuinessUtil.replaceMaseterMiddle before display;
 * otherwise it is shown as stored. The adapter keeps the list reference it was given, so changes
 * to that list show after notifyDataSetChanged.
 */
package com.calsalia.property.business.selectmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.utils.BuinessUtil;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.selvevio.plugin.common.library.user.UserUtils;

import java.util.List;

public class SelectMasterAdp extends BaseAdapter {
    private Context context;
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity.MasterListEntity> list;
    private LayoutInflater inflater;

    public SelectMasterAdp(Context context, List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity.MasterListEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id only stays tied to the same entry while the
        // list order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_master_search, null);
            holder.community_textview = (TextView) view.findViewById(R.id.item_community_search_textview);
            holder.community_imageview = (ImageView) view.findViewById(R.id.item_community_search_imageview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, recycled rows included, so no row of this adapter shows the image.
        holder.community_imageview.setVisibility(View.GONE);
        // The user flag is read per row at bind time, so a change to it applies to rows bound
        // after the change.
        if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
            holder.community_textview.setText(BuinessUtil.replaceMaseterMiddle(list.get(i).getMasterName()));
        } else {
            holder.community_textview.setText(list.get(i).getMasterName());
        }
        return view;
    }
    class ViewHolder {
        private TextView community_textview;
        private ImageView community_imageview;
    }
}
