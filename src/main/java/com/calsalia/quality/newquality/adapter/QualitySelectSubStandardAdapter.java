/*
 * Binds ChildListBean nodes into ExpandableTextView rows in color qm_c4 and stores each node's
 * expanded or contracted state in mStatusMap, keyed by node reference. Recycled rows therefore
 * return to the state of the node they now show. Nodes never toggled are drawn contracted, and
 * items are read through the inherited getItem.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.widget.ExpandableTextView;
import com.calsalia.quality.newquality.widget.StatusType;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.IdentityHashMap;
import java.util.Map;

public class QualitySelectSubStandardAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> {

    private Context mContext;
    /**
     * IdentityHashMap matches by reference, so beans rebuilt with equal content get no saved
     * state, and no entry is ever removed.
     */
    private final Map<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean, StatusType> mStatusMap = new IdentityHashMap<>();

    public QualitySelectSubStandardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The ViewHolder is made only with a freshly inflated view; a recycled view is expected to
        // carry one in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_select_sub_standard, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();

        final QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean node = getItem(i);
        // Unlike QualitySelectStandardAdapter, every binding step here, including the state
        // lookup, is skipped for a null node. The row then keeps the text, state and listener of
        // its previous item.
        if (node != null) {
            finalViewHolder.mTvName.setContent(node.getName());
            finalViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            /**在adapter 中管理 展开 合并 状态*/
            StatusType type = mStatusMap.get(node);
            finalViewHolder.mTvName.setCurrStatus(type != null ? type : StatusType.STATUS_CONTRACT);
            // Rebinding the listener keeps saves going to the item currently shown.
            finalViewHolder.mTvName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType currStatus) {
                    mStatusMap.put(node, currStatus);
                }
            }, true);
        }
        return convertView;
    }

    /**
     * view holder start
     */
    public class ViewHolder {
        public ExpandableTextView mTvName;
        public RelativeLayout mContainerLayout;

        public ViewHolder(View itemView) {
            mTvName = (ExpandableTextView) itemView.findViewById(R.id.tv_name);
            mContainerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_container);
        }
    }
}
