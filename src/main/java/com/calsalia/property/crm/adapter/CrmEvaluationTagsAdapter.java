/*
 * Shows each evaluation dictionary entry as a checkbox whose checked state mirrors the bean's
 * selected flag. Toggling a box writes the flag back to the bean and, if a listener is set,
 * reports the new state with the box's label text.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmEvaluationRulerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @description: 评价填充adapter
 */
public class CrmEvaluationTagsAdapter extends BaseAdapter<CrmEvaluationRulerBean.DictDto> {

    private OnCheckChangeListener onCheckChangeListener;

    public CrmEvaluationTagsAdapter(Context context) {
        super(context);
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CrmEvaluationRulerBean.DictDto bean = getItem(position);
        // Inflates a fresh view on every call and ignores convertView, so each row gets its own
        // checkbox and listener; the layout's root must be a CheckBox for the cast below.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_tag, parent, false);
        final CheckBox checkBox = (CheckBox) convertView;
        checkBox.setText(bean.getName());
        // The fresh checkbox has no listener yet, so restoring the state here does not fire the
        // callback or report a change.
        checkBox.setChecked(bean.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bean.setSelected(true);
                } else {
                    bean.setSelected(false);
                }
                if (onCheckChangeListener != null) {
                    // The text passed on is the bean's name set above, so listeners identify the
                    // entry by its label.
                    onCheckChangeListener.onChange(isChecked, checkBox.getText().toString());
                }
            }
        });
        return convertView;
    }

    /**
     * Called after the bean's selected flag has already been updated.
     */
    public interface OnCheckChangeListener {
        void onChange(boolean checkState, String text);
    }
}
