/*
 * Lists workers to pick as assistants in a ListView, grouped by first letter with a header only on
 * the first row of each group. In multi-select mode each row shows a check icon whose selected
 * state follows the bean. Workers already checked get a fixed disabled icon, and isEnabled reports
 * their rows as not clickable. The single-select flag comes from setIsSingleSelectPeople and is
 * read on every bind; in that mode the icon is left as it is.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectWorkerAssistingActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmSelectWorkerAssistingAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {
    private FmSelectWorkerAssistingActivity mActivity;
    /**
     * False by default, so the adapter starts in multi-select mode.
     */
    private boolean mIsSingleSelectPeople;

    public FmSelectWorkerAssistingAdapter(Context context, FmSelectWorkerAssistingActivity activity, List<FmAssignerListBean.UserListBean> list) {
        super(context, list);
        mActivity = activity;
    }

    public void setIsSingleSelectPeople(boolean isSingleSelectPeople) {
        mIsSingleSelectPeople = isSingleSelectPeople;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_letter, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FmAssignerListBean.UserListBean userListBean = mList.get(position);
        //首字母一样的去重，只显示一个首字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.mTextLetter.setVisibility(View.VISIBLE);
            holder.mTextLetter.setText(userListBean.getLetter().toUpperCase());
        } else {
            holder.mTextLetter.setVisibility(View.GONE);
        }
        isEnabled(position);
        holder.mTextWorkerName.setText(userListBean.getName());
        // The icon and its selection are bound only in multi-select mode.
        if (!mIsSingleSelectPeople) {
            holder.mImgSelect.setVisibility(View.VISIBLE);
            holder.mImgSelect.setSelected(userListBean.isSelected());
            // Checked workers get the disabled drawable in place of the selector, whatever their
            // selected state.
            if (userListBean.isHasChecked()) {
                //选中后就 disable状态
                holder.mImgSelect.setImageResource(R.drawable.fm_checkbox_disable_right);
            } else {
                holder.mImgSelect.setImageResource(R.drawable.selector_drawable_selector_worker);
            }
        }
        Log.d("FmSelectWorkerAdapter", position + "==FmSelectWorkerAdapter=isSelected=3=:" + userListBean.isSelected());

        return view;
    }

    /**
     * @param position
     * @return 是否可点击
     */
    @Override
    public boolean isEnabled(int position) {
        // An already-checked worker is reported as disabled, so the ListView does not dispatch
        // clicks for that row.
        return !getItem(position).isHasChecked();
    }

    /**
     * @param position
     * @return 返回当前item的bean
     */
    @Override
    public FmAssignerListBean.UserListBean getItem(int position) {
        //判断是否为空，如果为空的话，返回 null
        return mList == null ? null : mList.get(position);
    }

    /**
     * Maps a row to the char code of its upper-cased first letter, or to -1 for an empty list.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() != 0) {
            return mList.get(position).getLetter().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }

    /**
     * Does a linear scan for the first index of the given section. Returns -1 when nothing matches
     * or a null letter comes first, and relies on each letter group being contiguous.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getLetter();
            if (letter == null) {
                return -1;
            }
            char firstChar = letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;

        private void initView(View view) {
            mTextLetter = (TextView) view.findViewById(R.id.letter_item);
            mTextWorkerName = (TextView) view.findViewById(R.id.name_item);
            mImgSelect = (ImageView) view.findViewById(R.id.isSelect_item);
        }

    }
}
