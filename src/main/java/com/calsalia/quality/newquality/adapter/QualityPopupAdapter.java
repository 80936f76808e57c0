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
 * Child items of a standard, each shown as expandable text.
 */
public class QualityPopupAdapter extends BaseAdapter<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> {
    private Context mContext;

    public QualityPopupAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qm_item_popup_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();

        QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean childListBean = getItem(position);
        if(childListBean != null){
            finalViewHolder.mTvName.setContent(childListBean.getName());
        }

        // The expand state lives in the text view's tag. It stays null until the first toggle, and
        // then the widget keeps its default state.
        StatusType currStatus = (StatusType) finalViewHolder.mTvName.getTag();
        if(currStatus != null){
            finalViewHolder.mTvName.setCurrStatus(currStatus);
        }
        // Re-registered on every bind. Each toggle stores the new state so the next bind of this
        // view restores it.
        finalViewHolder.mTvName.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                                                                        @Override
                                                                        public void onClick(StatusType currStatus) {
                                                                            finalViewHolder.mTvName.setTag(currStatus);
                                                                        }
                                                                    }, true);

        return convertView;
    }

    public class ViewHolder{
        public ExpandableTextView mTvName;

        public ViewHolder(View contentView){
            mTvName = (ExpandableTextView) contentView.findViewById(R.id.tv_name);
        }
    }
}
