/*
 * Lists inspection points with their name and location, recycling rows through a ViewHolder kept
 * in the row tag. Two settings stored on the adapter shape every bind: a keyword highlighted
 * inside point names, and a flag that extends the highlighted background to points whose qualified
 * code is 2. Neither setter refreshes the list, so a change shows on the next redraw.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityPointListAdapter extends BaseAdapter<TaskPointsBean> {

    private String keyword;
    /**
     * When true, points whose code is 2 share the qm_c7 background that code 1 always gets.
     */
    private boolean isQualified;// 是否展示不合格样式

    public QualityPointListAdapter(Context context, List<TaskPointsBean> list) {
        super(context, list);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder vh;
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.qm_item_new_quality_point_listview, null);
            vh = new ViewHolder();
            vh.initView(rowView);
            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }

        TaskPointsBean taskPointsBean = mList.get(position);
        if (taskPointsBean != null) {
            // && binds tighter than ||, so this reads 1 == code || (isQualified && 2 == code):
            // code 1 is always highlighted, code 2 only while the flag is set, and anything else
            // is white. The explicit white branch is needed because recycled rows keep their last
            // background.
            if(1 == taskPointsBean.getIsQualified()|| isQualified && 2 == taskPointsBean.getIsQualified()){
                vh.mLlItemPoint.setBackgroundColor(Util.getColor(R.color.qm_c7));
            }else{
                vh.mLlItemPoint.setBackgroundColor(Util.getColor(R.color.white));
            }

            // With an empty or null keyword the plain name is shown; otherwise
            // Util.highlightKeyWords marks the keyword in the qm_c11 color.
            vh.mTvPointName.setText(TextUtils.isEmpty(keyword) ? taskPointsBean.getName() : Util.highlightKeyWords(taskPointsBean.getName(), keyword, Util.getColor(R.color.qm_c11), true));
            vh.mTvPointLocation.setText(taskPointsBean.getPosition());
        }
        return rowView;
    }

    class ViewHolder {
        LinearLayout mLlItemPoint;
        TextView mTvPointName;
        TextView mTvPointLocation;

        private void initView(View convertView) {
            mLlItemPoint = (LinearLayout) convertView.findViewById(R.id.ll_item_point);
            mTvPointName = (TextView) convertView.findViewById(R.id.tv_point_name);
            mTvPointLocation = (TextView) convertView.findViewById(R.id.tv_point_location);
        }
    }

    public void setIsQualified(boolean isQualified) {
        this.isQualified = isQualified;
    }
}
