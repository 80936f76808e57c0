/*
 * Shows selectable labels in rows. Each list item is itself a list of labels, laid into the
 * TextView children of one LinearLayout in item_getlable. getView hides the first two children,
 * then shows and fills one child per label and marks selection through the child's selected state.
 * Clicks go to OnSelectLableListener with the row position and the label's index within that row.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * desc   : 梯控+ ==> 选择标签适配器
 */
public class NoneLiftLabelAdapter extends BaseAdapter<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> {

    /**
     * Receives (row position, index within row). It is called without a null check, so it must be
     * non-null whenever a label can be clicked.
     */
    private OnSelectLableListener onSelectLableListener;

    public NoneLiftLabelAdapter(Context context, List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> list, OnSelectLableListener onSelectLableListener) {
        super(context, list);
        this.onSelectLableListener = onSelectLableListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_getlable, null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<NoneLiftLabelListEntity.DataEntity.ListEntity> listEntities = mList.get(position);//获取每行元素
        // An empty inner list hides the whole row container and returns early, leaving the
        // children as they were.
        if (listEntities.isEmpty()) {
            viewHolder.mLinear.setVisibility(View.GONE);
            return convertView;
        }
        viewHolder.mLinear.setVisibility(View.VISIBLE);
        // Exactly the first two children are reset to GONE, so a recycled row that showed two
        // labels drops its second one when the new row has only one.
        for (int i = 0; i < 2; i++) {//先全部隐藏
            viewHolder.mLinear.getChildAt(i).setVisibility(View.GONE);
        }
        for (int j = 0; j < listEntities.size(); j++) {//然后设置可见和数据
            NoneLiftLabelListEntity.DataEntity.ListEntity listEntity = listEntities.get(j);//获取元素
            // Label j goes into child j, so a row can hold no more labels than the container has
            // TextView children.
            TextView textView = (TextView) viewHolder.mLinear.getChildAt(j);
            textView.setVisibility(View.VISIBLE);
            // The child's index is stored as its tag, so the click listener can tell which label
            // was pressed.
            textView.setTag(j);
            String labelName = listEntity.labelName;
            // Names longer than 10 characters are cut to the first 9 plus "..."; a 12-character
            // name becomes 9 characters and "...", while a 10-character name is kept whole.
            // labelName must be non-null.
            if (labelName.length() > 10) {
                labelName = labelName.substring(0, 9) + "...";
            }

            // The selected state is set in both branches, so a recycled child does not keep the
            // previous label's state.
            if (listEntity.isSelected) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }

            textView.setText(labelName);
            // A new listener is set on each bind, capturing the final row position; the tag gives
            // the child index. For example, tapping the second label of row 3 calls
            // onSelectLableClick(3, 1).
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    onSelectLableListener.onSelectLableClick(position, tag);
                }
            });
        }
        return convertView;
    }

    /**
     * Implemented by the caller to react to a label click; this adapter does not change isSelected
     * itself.
     */
    public interface OnSelectLableListener {
        void onSelectLableClick(int position, int positionChild);
    }

    class ViewHolder {
        LinearLayout mLinear;   //父容器

        private void initView(View view) {
            mLinear = view.findViewById(R.id.container_lable);
        }
    }
}
