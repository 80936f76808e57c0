/*
 * Shows each entry, which is a list of labels, as one row of TextViews inside container_lable, and
 * hides the container when the entry is empty. Each shown label takes its position in the entry as
 * its tag, its name cut to a set length, and a selected state copied from its selected flag. A
 * click sends the row position and the label index to the listener given to the constructor. The
 * adapter does not change selected flags itself, so a new selection shows only once the entities
 * change and the list is drawn again.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.TransmitLabelEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 转单标签对适配器
 */
public class EvJobTranTabAdapter extends BaseAdapter<List<TransmitLabelEntity>> {


    /**
     * Called from every label click with no null check, so the constructor must receive a
     * listener.
     */
    private OnSelectLableListener onSelectLableListener;

    public EvJobTranTabAdapter(Context context, List<List<TransmitLabelEntity>> plublist,OnSelectLableListener onSelectLableListener) {
        super(context, plublist);
        this.onSelectLableListener=onSelectLableListener;

    }

    public interface OnSelectLableListener{
        void onSelectLableClick(int position, int lableIndex);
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

        List<TransmitLabelEntity> list = mList.get(position);
        // An empty entry hides the container and returns early, before the label children are
        // touched.
        if (list.isEmpty()) {
            viewHolder.mLinear.setVisibility(View.GONE);
            return convertView;
        }
        viewHolder.mLinear.setVisibility(View.VISIBLE);

        //隐藏所有子类控件
        for (int j = 0; j < 2; j++) {
            viewHolder.mLinear.getChildAt(j).setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            final TransmitLabelEntity itemLabel = list.get(i);
            final TextView textLable = (TextView) viewHolder.mLinear.getChildAt(i);
            textLable.setVisibility(View.VISIBLE);
            // The tag stores the label's index within the entry, and the click handler reads it
            // back as lableIndex.
            textLable.setTag(i);
            String itemLable = itemLabel.lableName;
            // Names longer than 10 characters keep their first 9 characters followed by "...", so
            // a 12-character name becomes 9 characters plus "..."; a name of exactly 10 characters
            // is shown whole.
            if (itemLable.length() > 10) {
                itemLable = itemLable.substring(0, 9) + "...";
            }
            if (itemLabel.selected){
                textLable.setSelected(true);
            }else {
                textLable.setSelected(false);
            }
            textLable.setText(itemLable);

            // A new listener is set on every bind and replaces the old one, so a reused view
            // always reports its current row position.
            textLable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int lableIndex = (int) view.getTag();

                    onSelectLableListener.onSelectLableClick(position, lableIndex);
                }
            });
        }
        return convertView;
    }


    class ViewHolder {
        LinearLayout mLinear;

        private void initView(View convertView) {
            mLinear = (LinearLayout) convertView.findViewById(R.id.container_lable);
        }
    }
}
