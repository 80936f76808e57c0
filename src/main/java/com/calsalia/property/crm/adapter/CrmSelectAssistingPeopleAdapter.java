/*
 * Shows the chosen assisting people, each with a share percentage that can be typed or stepped by
 * ten. Every change is written straight onto the bean's radio string. Deletion is not performed
 * here; the row's position goes to an OnDeleteListener. The list is attached by add, which
 * replaces rather than appends, and getCount and getItem treat a missing list as empty.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.List;

public class CrmSelectAssistingPeopleAdapter extends BaseAdapter {

    private Context mContext;
    private List<CrmGetWorkerBean.DataEntity.ListEntity> selectAssistingPeopleDataList;
    private LayoutInflater inflater;
    private OnDeleteListener onDeleteListener;

    public CrmSelectAssistingPeopleAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the given reference without calling notifyDataSetChanged, so the caller refreshes the
     * list after attaching it.
     */
    public void add(List<CrmGetWorkerBean.DataEntity.ListEntity> selectAssistingPeopleDataList) {
        this.selectAssistingPeopleDataList = selectAssistingPeopleDataList;
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return selectAssistingPeopleDataList == null ? 0 : selectAssistingPeopleDataList.size();
    }

    @Override
    public CrmGetWorkerBean.DataEntity.ListEntity getItem(int position) {
        return selectAssistingPeopleDataList == null ? null : selectAssistingPeopleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crm_select_assisting_people_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // The position is stored on the field so the watcher reads the item this recycled row
        // currently shows.
        holder.mProportionalValueView.setTag(position);
        final CrmGetWorkerBean.DataEntity.ListEntity selectAssistingPeopleData = getItem(position);
        if (selectAssistingPeopleData != null) {
            // Detaching the old watcher first keeps the setText calls below from running the
            // validation logic during binding.
            if (holder.mWatcher != null) {
                holder.mProportionalValueView.removeTextChangedListener(holder.mWatcher);
            }
            holder.mAssistingPeopleName.setText(selectAssistingPeopleData.getPersonName());
            // A missing ratio is shown as 50 but is not written to the bean until the field or a
            // button changes it.
            if (TextUtils.isEmpty(selectAssistingPeopleData.getRadio())){
                holder.mProportionalValueView.setText("50");
            }else{
                holder.mProportionalValueView.setText(selectAssistingPeopleData.getRadio());
            }
            holder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int position = (int) holder.mProportionalValueView.getTag();
                    CrmGetWorkerBean.DataEntity.ListEntity item = getItem(position);
                    if (item == null) {
                        return;
                    }
                    String value = editable.toString().trim();
                    // A leading zero is dropped from the field, e.g. 05 becomes 5; that edit
                    // re-enters this watcher with the shorter text, while this pass still parses
                    // 05 as 5.
                    if (value.length() > 1 && value.startsWith("0")) {
                        editable.replace(0, 1, "");
                    }
                    // An empty field is rewritten to 0 and stored as 0, and anything over 100 is
                    // clamped, e.g. 150 stores and shows 100. Each of these setText calls
                    // re-enters the watcher, which stores the same value again.
                    if (TextUtils.isEmpty(value)) {
                        item.setRadio("0");
                        holder.mProportionalValueView.setText("0");
                        ToastUtil.show(mContext, mContext.getString(R.string.crm_item_ratio_atleast_tips));
                    } else {
                        int count = Integer.parseInt(value);
                        if (count > 100) {
                            item.setRadio("100");
                            holder.mProportionalValueView.setText("100");
                            ToastUtil.show(mContext, mContext.getString(R.string.crm_item_ratio_atmost_tips));
                        } else {
                            item.setRadio(count + "");
                        }
                    }
                    // Puts the cursor at the end of whatever text the field now holds, including
                    // after a rewrite above.
                    holder.mProportionalValueView.setSelection(holder.mProportionalValueView.getEditableText().toString().length());
                }
            };
            holder.mProportionalValueView.addTextChangedListener(holder.mWatcher);
            holder.mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds 10 to the shown value and caps the result at 100, e.g. 95 becomes 100
                    // with a toast; the refresh then redraws the field from the bean.
                    int value = Integer.parseInt(holder.mProportionalValueView.getText().toString()) + 10;
                    if (value > 100) {
                        selectAssistingPeopleData.setRadio("100");
                        ToastUtil.show(mContext,mContext.getString(R.string.crm_item_ratio_atmost_tips));
                    } else {
                        selectAssistingPeopleData.setRadio(value+"");
                    }
                    notifyDataSetChanged();
                }
            });
            holder.mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subtracts 10 with a floor of 1 and treats an empty field as 1: 15 gives 5,
                    // and both 8 and an empty field give 1 with a toast.
                    String numValue = holder.mProportionalValueView.getText().toString();
                    if (TextUtils.isEmpty(numValue)) {
                        numValue = "1";
                    }
                    int value = Integer.parseInt(numValue) - 10;
                    if (value < 1) {
                        selectAssistingPeopleData.setRadio("1");
                        ToastUtil.show(mContext,mContext.getString(R.string.crm_item_ratio_atleast_tips));
                    } else {
                        selectAssistingPeopleData.setRadio(value + "");
                    }
                    notifyDataSetChanged();
                }
            });

            // Passes the position captured at bind time to the listener, which decides how the row
            // is removed.
            holder.mAssistingPeopleDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        onDeleteListener.delete(position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's child views and the watcher currently attached to the ratio field.
     */
    public class ViewHolder {
        TextView mAssistingPeopleName;
        TextView mAssistingPeopleDel;
        TextView mIncreaseBtn;
        TextView mDecreaseBtn;
        EditText mProportionalValueView;
        TextWatcher mWatcher;

        public ViewHolder(View convertView) {
            mAssistingPeopleName = convertView.findViewById(R.id.assisting_people_name);
            mAssistingPeopleDel = convertView.findViewById(R.id.assisting_people_del);
            mIncreaseBtn = convertView.findViewById(R.id.increase_btn);
            mDecreaseBtn = convertView.findViewById(R.id.decrease_btn);
            mProportionalValueView = convertView.findViewById(R.id.proportional_value);
        }
    }

    /**
     * Called with the position of the row whose delete control was tapped.
     */
    public interface OnDeleteListener {
        void delete(int position);
    }

}
