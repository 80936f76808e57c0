/*
 * Shows standard child items in a popup list, each name inside an ExpandableTextView that can
 * expand or collapse. A SparseArray keyed by position holds each row's expand state; the view's
 * click callback writes to it and every bind reads it back. Rows are recycled through a ViewHolder
 * in the view tag. Items come from the base adapter's getItem, and since the constructor takes
 * only a context, data is supplied afterwards.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.calsalia.quality.newquality.widget.StatusType;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class QualityPopupAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> {
    private Context mContext;
    /**
     * Keys are list positions, not items, so a stored state stays with its position if the data is
     * replaced or reordered.
     */
    private SparseArray<StatusType> mStatusMap = new SparseArray<>();

    public QualityPopupAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Copied to a final local so the anonymous listener below can capture it.
        final int itemPosition = position;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_popup_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();

        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean childListBean = getItem(position);
        // A null item leaves the recycled view's old text in place, though its expand state is
        // still reset from the map below.
        if(childListBean != null){
            finalViewHolder.mTvName.setContent(childListBean.getName());
        }

        // The expand state is kept per position, so it follows the item rather than the recycled
        // view. A position never toggled shows collapsed.
        finalViewHolder.mTvName.setCurrStatus(mStatusMap.get(position, StatusType.STATUS_CONTRACT));
        // Re-registered on every bind. Each toggle stores the new state so the next bind of this
        // position restores it.
        finalViewHolder.mTvName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                                                                        @Override
                                                                        public void onClick(StatusType currStatus) {
                                                                            mStatusMap.put(itemPosition, currStatus);
                                                                        }
                                                                    }, true);

        return convertView;
    }

    /**
     * Looked up once for each inflated view and stored in that view's tag.
     */
    public class ViewHolder{
        public ExpandableTextView mTvName;

        public ViewHolder(View contentView){
            mTvName = (ExpandableTextView) contentView.findViewById(R.id.tv_name);
        }
    }
}
