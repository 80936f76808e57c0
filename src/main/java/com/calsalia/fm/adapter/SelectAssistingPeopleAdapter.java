/*
 * Binds a list of assisting people to rows that each show a name, an editable percentage ratio
 * with plus and minus buttons, and a delete control. The caller hands over the list with add, and
 * the ListView pulls rows through getCount, getItem and getView. Typing in a row writes the ratio
 * straight back into that row's UserListBean, clamped to at most 100 and with leading zeros
 * removed. The plus and minus buttons change the model first and then call notifyDataSetChanged,
 * so the text is reloaded from the model. Deleting is handed to an OnDeleteListener, which must
 * update the list itself.
 */
package com.calsalia.fm.adapter;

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

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.List;

/**
 * Each recycled row view keeps a ViewHolder in its tag, so the same EditText and watcher slot
 * serve many positions over time.
 */
public class SelectAssistingPeopleAdapter extends BaseAdapter {

    /**
     * The list reference passed to add is kept as is, so the row beans edited here are the
     * caller's own objects.
     */
    private List<FmAssignerListBean.UserListBean> selectAssistingPeopleDataList;

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Stays null until set, and then delete clicks do nothing.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public SelectAssistingPeopleAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the whole list rather than appending, and does not refresh the view, so the caller
     * must call notifyDataSetChanged.
     */
    public void add(List<FmAssignerListBean.UserListBean> mListItems) {
        this.selectAssistingPeopleDataList = mListItems;
    }

    @Override
    public int getCount() {
        return selectAssistingPeopleDataList == null ? 0 : selectAssistingPeopleDataList.size();
    }

    @Override
    public FmAssignerListBean.UserListBean getItem(int position) {
        // Returns null while no list is set, but getCount is 0 then, so the ListView does not ask
        // for rows.
        return selectAssistingPeopleDataList == null ? null : selectAssistingPeopleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Inflates and finds the child views only for a new row, and recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_assisting_people_item, null);
            ViewHolder mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }

        ViewHolder finalViewHolder = (ViewHolder) convertView.getTag();
        // Stores the current position on the EditText, so the watcher reads the row bound now and
        // not the row it was first made for.
        finalViewHolder.mProportionalValueView.setTag(position);
        final FmAssignerListBean.UserListBean selectAssistingPeopleData = getItem(position);
        if (selectAssistingPeopleData != null) {
            finalViewHolder.mAssistingPeopleName.setText(selectAssistingPeopleData.getName());
            // Removes the previous watcher before setText, or loading this row's value would fire
            // the old watcher and write it into the item bound earlier.
            if (finalViewHolder.mWatcher != null) {
                finalViewHolder.mProportionalValueView.removeTextChangedListener(finalViewHolder.mWatcher);
            }
            // An empty ratio is shown as "10" without being stored in the bean, so the model only
            // gets a value once the text is edited.
            if (TextUtils.isEmpty(selectAssistingPeopleData.getRadio())) {
                finalViewHolder.mProportionalValueView.setText("10");
            } else {
                finalViewHolder.mProportionalValueView.setText(selectAssistingPeopleData.getRadio());
            }

            finalViewHolder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int index = (int) finalViewHolder.mProportionalValueView.getTag();
                    FmAssignerListBean.UserListBean userListBean = getItem(index);
                    if (userListBean == null) {
                        return;
                    }
                    String percent = s.toString().trim();
                    // Removes one leading zero from the editable. For "05", the replace runs this
                    // watcher again with "5", and the outer call then parses "05" as 5 as well.
                    if (percent.length() > 1 && percent.startsWith("0")) {
                        s.replace(0, 1, "");
                    }

                    // A cleared field stores "0", and setText("0") runs this watcher again with
                    // "0", which parses to 0 and stops without another setText.
                    if (TextUtils.isEmpty(percent)) {
                        userListBean.setRadio("0");
                        finalViewHolder.mProportionalValueView.setText("0");
                        ToastUtil.show(mContext, mContext.getString(R.string.fm_item_ratio_atleast_tips));
                    } else {
                        int percentInt = Integer.parseInt(percent);
                        // For "150", the model and text become "100", and the nested call for
                        // "100" stores 100 and stops.
                        if (percentInt > 100) {
                            userListBean.setRadio("100");
                            finalViewHolder.mProportionalValueView.setText("100");
                            ToastUtil.show(mContext, mContext.getString(R.string.fm_item_ratio_atmost_tips));
                        } else {
                            userListBean.setRadio(percentInt + "");
                        }

                    }
                    // setText leaves the cursor at the start, so this moves it back to the end of
                    // the digits.
                    finalViewHolder.mProportionalValueView.setSelection(finalViewHolder.mProportionalValueView.getEditableText().toString().length());
                }
            };
            finalViewHolder.mProportionalValueView.addTextChangedListener(finalViewHolder.mWatcher);

            finalViewHolder.mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String finalStr = finalViewHolder.mProportionalValueView.getText().toString();
                    // An empty field counts as 0, so the first tap gives 10. With 95, 95 + 10 =
                    // 105 is clamped to 100.
                    int value = Integer.parseInt(TextUtils.isEmpty(finalStr) ? "0" : finalStr) + 10;
                    if (value > 100) {
                        selectAssistingPeopleData.setRadio("100");
                        ToastUtil.show(mContext, mContext.getString(R.string.fm_item_ratio_atmost_tips));
                    } else {
                        selectAssistingPeopleData.setRadio(value + "");
                    }
                    // Only the bean was changed, and the rebind in getView copies the new ratio
                    // into the EditText.
                    notifyDataSetChanged();
                }
            });

            finalViewHolder.mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String finalStr = finalViewHolder.mProportionalValueView.getText().toString();
                    // An empty field counts as 1, so 1 - 10 = -9 becomes 1. With 15, 15 - 10 = 5.
                    int value = Integer.parseInt(TextUtils.isEmpty(finalStr) ? "1" : finalStr) - 10;
                    if (value < 1) {
                        selectAssistingPeopleData.setRadio("1");
                        ToastUtil.show(mContext, mContext.getString(R.string.fm_item_ratio_atleast_tips));
                    } else {
                        selectAssistingPeopleData.setRadio(value + "");
                    }
                    notifyDataSetChanged();
                }
            });
            finalViewHolder.mAssistingPeopleDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteListener != null) {
                        // Passes the position captured when this row was bound. The listener is
                        // expected to remove the item and refresh.
                        onDeleteListener.delete(position);

                    }
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        TextView mAssistingPeopleName;
        TextView mAssistingPeopleDel;
        TextView mIncreaseBtn;
        TextView mDecreaseBtn;
        EditText mProportionalValueView;
        /**
         * Null until the first bind of this row, and after that always the watcher attached to
         * mProportionalValueView.
         */
        TextWatcher mWatcher;

        public ViewHolder(View view) {
            mAssistingPeopleName = (TextView) view.findViewById(R.id.assisting_people_name);
            mAssistingPeopleDel = (TextView) view.findViewById(R.id.assisting_people_del);
            mIncreaseBtn = (TextView) view.findViewById(R.id.increase_btn);
            mDecreaseBtn = (TextView) view.findViewById(R.id.decrease_btn);
            mProportionalValueView = (EditText) view.findViewById(R.id.proportional_value);

        }
    }

    public interface OnDeleteListener {
        void delete(int index);
    }
}
