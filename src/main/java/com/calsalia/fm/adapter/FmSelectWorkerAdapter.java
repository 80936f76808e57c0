/*
 * Lists workers in a ListView grouped by letter, with a capital-letter header only on the first
 * worker of each group, followed by the name and a selection icon. The icon drawable depends on
 * the owning activity's isFinished flag, which is read on every bind, and its selected state
 * follows the bean. The grouping relies on rows sharing a letter being next to each other, because
 * a header appears only where a row is the first index with that upper-cased first character.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectWorkerActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FmSelectWorkerAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {
    private FmSelectWorkerActivity mActivity;

    public FmSelectWorkerAdapter(Context context, FmSelectWorkerActivity activity, List<FmAssignerListBean.UserListBean> list) {
        super(context, list);
        mActivity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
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
        // With letters a, A, b, row 1 maps to section 'A' (65), whose first position is 0, so row
        // 1 hides its header and row 2 shows "B".
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.mTextLetter.setVisibility(View.VISIBLE);
            holder.mTextLetter.setText(userListBean.getLetter().toUpperCase());
        } else {
            holder.mTextLetter.setVisibility(View.GONE);
        }
        if (mActivity.isFinished) {
            holder.mImgSelect.setImageResource(R.drawable.selector_drawable_selector_worker);
        } else {
            holder.mImgSelect.setImageResource(R.drawable.selector_drawable_reason);
        }
        holder.mTextWorkerName.setText(userListBean.getName());
        holder.mImgSelect.setSelected(userListBean.isSelected());
        return view;
    }

    /**
     * Returns the char code of the upper-cased first character of the row's letter, so "b" gives
     * 66; an empty list gives -1.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() != 0) {
            return mList.get(position).getLetter().toUpperCase().charAt(0);
        } else {
            return -1;
        }
    }

    /**
     * Scans from the top for the first row whose upper-cased first letter equals the section.
     * Returns -1 when no row matches or when a null letter is reached before a match.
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

    /**
     * Caches the header, name and icon views of a row.
     */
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
