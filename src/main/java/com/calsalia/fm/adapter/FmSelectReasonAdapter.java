/*
 * Lists order types in a ListView, using the same rounded-card row backgrounds as the part list
 * and an icon that depends on a superior id set from outside. With no superior id, every row shows
 * the selection mark. Once an id is set, types with children show an arrow instead and leaf types
 * keep the mark. The mark's selected state follows the bean, so callers update the bean and
 * refresh the adapter to change it.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmSelectReasonAdapter extends BaseAdapter<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> {
    /**
     * Read on every getView, so a new value appears only after the list is redrawn.
     */
    private String superiorId;

    public FmSelectReasonAdapter(Context context, List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.fm_item_getseason, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first row hides the divider and rounds the top corners, or all four when it is the
        // only row. The last row rounds the bottom corners, and middle rows have straight sides.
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

        FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderTypeListBean = mList.get(position);
        if (orderTypeListBean != null) {
            holder.mTextTypeName.setText(orderTypeListBean.getOrderTypeName());
            // TextUtils.isEmpty treats null and "" alike, so an adapter whose id was never set
            // behaves as the top level.
            if (TextUtils.isEmpty(superiorId)) {
                holder.mImgInto.setVisibility(View.GONE);
                holder.mImgIsSelect.setVisibility(View.VISIBLE);
            } else {
                // With an id set, a type that has children shows only the arrow, and one without
                // children shows only the mark.
                if (orderTypeListBean.isHasChild()) {
                    holder.mImgIsSelect.setVisibility(View.GONE);
                    holder.mImgInto.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgInto.setVisibility(View.GONE);
                    holder.mImgIsSelect.setVisibility(View.VISIBLE);
                }
            }
            // Applied on every bind whether or not the mark is visible, so a recycled row does not
            // keep the previous item's state.
            holder.mImgIsSelect.setSelected(orderTypeListBean.isSelected());
        }
        return view;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    /**
     * Caches the row's child views and is stored as the row's tag.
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
