/*
 * Fills a ListView with main-part categories, showing only each part's name in the shared
 * reason-row layout, with its select and arrow icons hidden on every row. The rows are drawn as
 * one rounded card. The first row gets the top corners, the last row the bottom corners and middle
 * rows straight sides, while a lone row gets all four corners. The divider line is hidden only on
 * the first row. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmSelectMainPartAdapter extends BaseAdapter<FmMainPartBean.MainPartCategory.PartCategoryItem> {
    public FmSelectMainPartAdapter(Context context, List<FmMainPartBean.MainPartCategory.PartCategoryItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given, because a recycled view already carries
        // its ViewHolder as its tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.fm_item_getseason, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With three items, row 0 takes the top-corner shape, row 1 the straight-sided shape and
        // row 2 the bottom-corner shape. The size check inside this branch lets a single item get
        // all four corners.
        if (position == 0) {
            holder.mVLine.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.mVLine.setVisibility(View.VISIBLE);
            holder.mLayoutContent.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        FmMainPartBean.MainPartCategory.PartCategoryItem mainPartBean = mList.get(position);
        holder.mImgInto.setVisibility(View.GONE);
        holder.mImgIsSelect.setVisibility(View.GONE);
        if (mainPartBean != null) {
            holder.mTextTypeName.setText(mainPartBean.getPartName());
        }
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView mTextTypeName;
        private ImageView mImgIsSelect;
        private ImageView mImgInto;
        private RelativeLayout mLayoutContent;
        private View mVLine;

        private void initView(View view) {
            mTextTypeName = (TextView) view.findViewById(R.id.typeName_item);
            mImgIsSelect = (ImageView) view.findViewById(R.id.isSelect_item);
            mImgInto = (ImageView) view.findViewById(R.id.into_item);
            mLayoutContent = (RelativeLayout) view.findViewById(R.id.rl_item_reason_rlcontent);
            mVLine = view.findViewById(R.id.view_item_reason_vline);
        }

    }
}
