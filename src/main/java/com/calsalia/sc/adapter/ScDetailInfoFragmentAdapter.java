/*
 * Binds an ordered list of task points into a vertical timeline inside a RecyclerView, one row per
 * point with a dot, a name, a status label and connector lines above and below. The caller's list
 * is kept by reference and only read. onCreateViewHolder inflates a row, DetailInfoViewHolder
 * caches its views, and onBindViewHolder paints the row from the point at that position. A point
 * whose status is 1 is drawn as finished with green lines, and every other status value is drawn
 * as not started with gray lines.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScDetailInfoFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据源
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> mList = new ArrayList<>();
    private Context mContext;

    /**
     * Replaces the empty default list with the caller's list. If the list is null, getItemCount
     * reports zero rows.
     */
    public ScDetailInfoFragmentAdapter(Context context, List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailInfoViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.sc_item_detail_info_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailInfoViewHolder) {
            DetailInfoViewHolder detailInfoViewHolder = (DetailInfoViewHolder) holder;
            ScTaskListBean.DataBean.ResultListBean.TaskPointListBean data = mList.get(position);
            // Null entries are skipped before any view is touched.
            if (data == null) {
                return;
            }
            //第一个点位之前的那条线不显示
            if (position == 0) {
                // INVISIBLE keeps the line's space in the layout, which GONE would give up.
                detailInfoViewHolder.mViewTop.setVisibility(View.INVISIBLE);
            } else {
                detailInfoViewHolder.mViewTop.setVisibility(View.VISIBLE);
            }
            //最后一个点位之后的那条线不显示
            if (position == (mList.size() - 1)) {
                // With three points, row 0 hides its top line, row 1 shows both lines, and row 2
                // hides its bottom line. A list with a single point hides both lines.
                detailInfoViewHolder.mViewBottom.setVisibility(View.INVISIBLE);
            } else {
                detailInfoViewHolder.mViewBottom.setVisibility(View.VISIBLE);
            }

            detailInfoViewHolder.mTextName.setText(data.getPointName());
            //1=已完成,其余显示为未开始
            if (data.getPointStatus() == 1) {
                // Both connector colors and the dot icon are set in each branch, so a recycled row
                // never keeps the look of the point it showed before.
                detailInfoViewHolder.mTextState.setText(StringUtils.getString(R.string.sc_common_has_finished));
                detailInfoViewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.sc_c11));
                detailInfoViewHolder.mIvPoint.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_icon_due_time_green));
                //已完成的都是绿色线
                detailInfoViewHolder.mViewBottom.setBackgroundColor(mContext.getResources().getColor(R.color.sc_47BAC1));
                detailInfoViewHolder.mViewTop.setBackgroundColor(mContext.getResources().getColor(R.color.sc_47BAC1));
            } else {
                // Any status other than 1, including 0 or an unknown code, falls here and reads as
                // not started.
                detailInfoViewHolder.mTextState.setText(StringUtils.getString(R.string.sc_common_not_start));
                detailInfoViewHolder.mTextState.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                //未开始的都是灰色线
                detailInfoViewHolder.mViewBottom.setBackgroundColor(mContext.getResources().getColor(R.color.sc_E3E3E3));
                detailInfoViewHolder.mViewTop.setBackgroundColor(mContext.getResources().getColor(R.color.sc_E3E3E3));
                detailInfoViewHolder.mIvPoint.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_icon_due_time_gray));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    /**
     * Looks up the row's views once at creation, so each bind only sets values.
     */
    class DetailInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextState;
        private TextView mTextName;
        private View mViewTop;
        private View mViewBottom;
        private ImageView mIvPoint;

        public DetailInfoViewHolder(View view) {
            super(view);
            mTextState = view.findViewById(R.id.sc_item_detail_info_tv_state);
            mTextName = view.findViewById(R.id.sc_item_detail_info_tv_name);
            mIvPoint = view.findViewById(R.id.sc_item_detail_info_iv_Point);
            mViewTop = view.findViewById(R.id.sc_line_top);
            mViewBottom = view.findViewById(R.id.sc_line_bottom);
        }
    }
}
