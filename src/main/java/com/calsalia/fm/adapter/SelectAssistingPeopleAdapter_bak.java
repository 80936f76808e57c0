/*
 * Shows the same assisting-people rows as a list adapter, with a name, an editable percentage
 * ratio, plus and minus buttons, and a delete control. For each row, getView finds the child views
 * again and binds a fresh TextWatcher that keeps the bean's ratio between 1 and 100. The buttons
 * write the new value into the EditText, which fires that watcher to check the value again. A
 * delete click asks for confirmation in a dialog, then removes the item from the adapter's list
 * and refreshes.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.utils.ToastUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class SelectAssistingPeopleAdapter_bak extends BaseAdapter {

    /**
     * Set through add by reference, and edited in place by the watcher, the buttons and the delete
     * dialog.
     */
    private List<FmAssignerListBean.UserListBean> selectAssistingPeopleDataList;

    private Context mContext;
    private LayoutInflater inflater;

    public SelectAssistingPeopleAdapter_bak(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void add(List<FmAssignerListBean.UserListBean> mListItems) {
        this.selectAssistingPeopleDataList = mListItems;
    }

    @Override
    public int getCount() {
        return selectAssistingPeopleDataList == null ? 0 : selectAssistingPeopleDataList.size();
    }

    @Override
    public FmAssignerListBean.UserListBean getItem(int position) {
        return selectAssistingPeopleDataList == null ? null : selectAssistingPeopleDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_assisting_people_item, null);
        }
        // Reads the list without a null check, which depends on getCount returning 0 while no list
        // is set.
        FmAssignerListBean.UserListBean selectAssistingPeopleData = selectAssistingPeopleDataList.get(position);
        // Finds the views on every bind because no holder is kept, and recycled rows may come from
        // any position.
        final TextView mAssistingPeopleName = (TextView) convertView.findViewById(R.id.assisting_people_name);
        TextView mAssistingPeopleDel = (TextView) convertView.findViewById(R.id.assisting_people_del);
        TextView mIncreaseBtn = (TextView) convertView.findViewById(R.id.increase_btn);
        TextView mDecreaseBtn = (TextView) convertView.findViewById(R.id.decrease_btn);
        final EditText mProportionalValueView = (EditText) convertView.findViewById(R.id.proportional_value);

        mAssistingPeopleName.setText(selectAssistingPeopleData.getName());

        // The watcher from the last bind is kept in a keyed tag, and it must be removed before
        // setText or it would write this row's value into the item it was made for.
        Object oldWatcher = mProportionalValueView.getTag(R.id.proportional_value);
        if (oldWatcher instanceof TextWatcher) {
            mProportionalValueView.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // An empty ratio is shown as "10" but not stored, and the setText happens before the new
        // watcher is added, so the bean stays empty.
        if (TextUtils.isEmpty(selectAssistingPeopleData.getRadio())) {
            mProportionalValueView.setText("10");
        } else {
            mProportionalValueView.setText(selectAssistingPeopleData.getRadio());
        }

        TextWatcher watcher = new TextWatcher() {
            // The text as it was before the change, and afterTextChanged compares against it.
            String beforeTextChanged = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("", beforeTextChanged + "==TextChanged=zh=afterTextChanged=beforeTextChanged=:==" + s.toString() + "====position===" + position);
                // This check ends the loop caused by the watcher's own setText calls. Typing "5"
                // after "0": "0" becomes "05", which stores "05" and sets "5"; then "05" becomes
                // "5", which stores "5" and sets "5"; then "5" to "5" is equal, so it stops.
                if (!beforeTextChanged.equals(s.toString())) {
                    FmAssignerListBean.UserListBean userListBean = selectAssistingPeopleDataList.get(position);
                    String finalStr = mProportionalValueView.getEditableText().toString();
                    Log.d("", "mProportionalValue_percent=0=" + finalStr);
                    // A cleared field is set to "1" and not "0", since this version keeps ratios
                    // at 1 or more.
                    if (TextUtils.isEmpty(finalStr)) {
                        userListBean.setRadio("1");
                        mProportionalValueView.setText("1");
                        Log.d("", "mProportionalValue_percent=1=" + finalStr);
                        ToastUtils.showToast(mContext.getString(R.string.fm_item_ratio_atleast_tips));
                    } else {
                        Log.d("", "mProportionalValue_percent=2=" + finalStr);
                        int value = Integer.parseInt(finalStr);
                        // Out-of-range values are clamped, for example 150 becomes 100 and 0
                        // becomes 1, and the model and the text are updated together.
                        if (value > 100) {
                            userListBean.setRadio("100");
                            mProportionalValueView.setText("100");
                            ToastUtils.showToast(mContext.getString(R.string.fm_item_ratio_atmost_tips));
                        } else if (value < 1) {
                            userListBean.setRadio("1");
                            mProportionalValueView.setText("1");
                            ToastUtils.showToast(mContext.getString(R.string.fm_item_ratio_atleast_tips));
                        } else {
                            // Stores the raw text, which may keep a leading zero. The setText of
                            // the parsed value that follows runs this watcher again, and that
                            // stores the plain number.
                            userListBean.setRadio(s.toString());
                            mProportionalValueView.setText(value + "");
                        }
                    }
                    // Puts the cursor after the last digit, because setText moved it to the start.
                    mProportionalValueView.setSelection(mProportionalValueView.getEditableText().toString().length());
                    selectAssistingPeopleDataList.set(position, userListBean);
                }
            }
        };
        mProportionalValueView.addTextChangedListener(watcher);
        mProportionalValueView.setTag(R.id.proportional_value, watcher);

        mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String finalStr = mProportionalValueView.getEditableText().toString();
                // An empty field counts as 1, so a tap gives 11. Setting the text fires the
                // watcher, which stores the same value again.
                int value = Integer.parseInt(TextUtils.isEmpty(finalStr) ? "1" : finalStr) + 10;
                if (value > 100) {
                    selectAssistingPeopleData.setRadio("100");
                    mProportionalValueView.setText("100");
                    ToastUtils.showToast(mContext.getString(R.string.fm_item_ratio_atmost_tips));
                } else {
                    selectAssistingPeopleData.setRadio(value + "");
                    mProportionalValueView.setText(value + "");
                }
            }
        });

        mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String finalStr = mProportionalValueView.getEditableText().toString();
                // With 15, 15 - 10 = 5. Any result under 1, such as an empty field giving -9, is
                // clamped to 1.
                int value = Integer.parseInt(TextUtils.isEmpty(finalStr) ? "1" : finalStr) - 10;
                if (value < 1) {
                    selectAssistingPeopleData.setRadio("1");
                    mProportionalValueView.setText("1");
                    ToastUtils.showToast(mContext.getString(R.string.fm_item_ratio_atleast_tips));
                } else {
                    selectAssistingPeopleData.setRadio(value + "");
                    mProportionalValueView.setText(value + "");
                }
            }
        });
        mAssistingPeopleDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a confirmation dialog, and only the positive button removes the item at
                // the position captured at bind time, then rebinds so the later rows move up.
                DialogUtil.showConfirm(mContext, "提示", "确认删除吗？", "确认", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        selectAssistingPeopleDataList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }
}
