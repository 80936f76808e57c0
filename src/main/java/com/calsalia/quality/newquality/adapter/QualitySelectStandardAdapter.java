/*
 * Binds standard tree nodes into ExpandableTextView rows and stores each node's expanded or
 * contracted state in mStatusMap, keyed by the node object. A recycled view is therefore restored
 * to the state of the node it now shows. The list is not passed to the constructor, and items are
 * read through getItem. Nodes that were never toggled start contracted.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.calsalia.quality.newquality.widget.StatusType;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Rows show standard names whose expanded or collapsed state is kept per item.
 */
public class QualitySelectStandardAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> {

    private Context mContext;
    /**
     * IdentityHashMap compares keys by reference, so a reloaded list of new but equal beans starts
     * all contracted again; entries are never removed.
     */
    private final Map<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean, StatusType> mStatusMap = new IdentityHashMap<>();

    public QualitySelectStandardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The holder is created only with a newly inflated view; a recycled view must already
        // carry one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_select_standard, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
        final QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean node = getItem(i);
        // A null node leaves the recycled row's old text. IdentityHashMap accepts a null key, so
        // all null rows share one stored state.
        if (node != null) {
            finalViewHolder.mTvName.setContent(node.getName());
        }
        /**在adapter 中管理 展开 合并 状态*/
        StatusType type = mStatusMap.get(node);
        finalViewHolder.mTvName.setCurrStatus(type != null ? type : StatusType.STATUS_CONTRACT);
        // The listener is replaced on every bind so it stores the state of the item now shown.
        finalViewHolder.mTvName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType currStatus) {
                mStatusMap.put(node, currStatus);
            }
        }, true);
        return convertView;
    }


    /**
     * view holder start
     */
    public class ViewHolder {
        ExpandableTextView mTvName;

        public ViewHolder(View itemView) {
            mTvName = (ExpandableTextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
