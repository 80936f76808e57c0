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

/**
 * Rows show standard names whose expanded or collapsed state is kept per row view.
 */
public class QualitySelectStandardAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean> {

    private Context mContext;

    public QualitySelectStandardAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The holder is attached only on first inflation. Reused views already carry it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_select_standard, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean node = getItem(i);
        if (node != null) {
            finalViewHolder.mTvName.setContent(node.getName());
        }
        /**在adapter 中管理 展开 合并 状态*/
        StatusType type = (StatusType) finalViewHolder.mTvName.getTag();
        if (type != null) {
            finalViewHolder.mTvName.setCurrStatus(type);
        }
        // The listener is replaced on every bind so it writes into this holder's view.
        finalViewHolder.mTvName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType currStatus) {
                finalViewHolder.mTvName.setTag(currStatus);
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
