/*
 * Binds a list of region beans to rows that show the community name tagged with its source, a
 * synced marker, a VIP icon for CRM rows and a "同步" button. Rows are recycled through a ViewHolder
 * stored in the view tag. A click on the button reports the row position to the
 * OnUpdateCommunityListener given to the constructor, and the owner decides what syncing means.
 */
package com.calsalia.property.business.basicdata.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class UpdateCommunityAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean> {
    private OnUpdateCommunityListener mUpdateCommunityListener;

    public UpdateCommunityAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean> list, OnUpdateCommunityListener listener) {
        super(context, list);
        this.mUpdateCommunityListener = listener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a new row only when there is no recycled view; otherwise the holder is
        // read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_update_community, null);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommunityInfo.DataBean.RegionlistBean bean = mList.get(position);

        int regiontype = bean.getRegiontype();
        // The VIP icon is hidden first because a recycled row may still show it from an earlier
        // CRM VIP bean.
        holder.mVipChange.setVisibility(View.GONE);
        // The region type picks a suffix for the name: 0 RBA, 1 CRM, 2 elevator, 3 FM, 4 property
        // repair, 5 meter, 6 QR code, and any other value shows the bare name. For example type 1
        // with name "A" shows "A(CRM)".
        if (regiontype == 0) {
            // rba来源
            holder.mTextNum.setText(bean.getCommunityname() + "(RBA)");
        } else if (regiontype == 1) {
            // crm来源
            holder.mTextNum.setText(bean.getCommunityname() + "(CRM)");
            // The VIP icon can only become visible for CRM rows whose flag is exactly the string
            // "true".
            if ("true".equals(bean.getIsVipData())) {
                holder.mVipChange.setVisibility(View.VISIBLE);
            } else {
                holder.mVipChange.setVisibility(View.GONE);
            }
        } else if (regiontype == 2) {
            // 电梯
            holder.mTextNum.setText(bean.getCommunityname() + "(电梯)");
        } else if (regiontype == 3) {
            // fm
            holder.mTextNum.setText(bean.getCommunityname() + "(FM)");
        } else if (regiontype == 5) {
            // 计量表
            holder.mTextNum.setText(bean.getCommunityname() + "(计量表)");
        } else if (regiontype == 4) {
            holder.mTextNum.setText(bean.getCommunityname() + "(地产返修)");
        } else if (regiontype == 6) {
            holder.mTextNum.setText(bean.getCommunityname() + "(二维码)");
        } else {
            holder.mTextNum.setText(bean.getCommunityname());
        }
        holder.mTextCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured per bind, so a recycled row always reports the position
                // it was last bound to.
                mUpdateCommunityListener.onUpdateCommunityClick(position);
            }
        });
        // 是否已同步数据
        String isupdata = bean.getIsupdata();
        // Both "1" and "true" mark the row as synced; null or any other value hides the marker.
        if ("1".equals(isupdata)) {
            holder.mViewIsUpdate.setVisibility(View.VISIBLE);
        } else if ("true".equals(isupdata)) {
            holder.mViewIsUpdate.setVisibility(View.VISIBLE);
        } else {
            holder.mViewIsUpdate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row so getView avoids repeated lookups when the row is
     * reused.
     */
    class ViewHolder {
        TextView mTextNum, mTextCommit;
        View mViewIsUpdate;
        ImageView mVipChange;

        private void initView(View view) {
            this.mTextNum = (TextView) view.findViewById(R.id.item_off_line_text);
            this.mTextCommit = (TextView) view.findViewById(R.id.item_off_line_commit);
            this.mViewIsUpdate = view.findViewById(R.id.isupdate_item);
            this.mVipChange = (ImageView) view.findViewById(R.id.iv_item_update_community_vipChange);
            // The button text is set once at inflation, because every row shows the same label.
            mTextCommit.setText("同步");
        }

    }

    /**
     * Implemented by the screen that owns the list so it can react to a row's sync button.
     */
    public interface OnUpdateCommunityListener {
        /**
         * 同步小区
         *
         * @param positin 列表位置
         */
        void onUpdateCommunityClick(int positin);
    }
}
