/*
 * Draws the rows of the worker picker: each row shows the name, a tick image when the entry is
 * selected, and a letter header and line only on the first row of its letter group. Sections are
 * the char codes of each entry's upper-cased first letter. getPositionForSection finds a section's
 * first row by a linear scan and serves both the header test here and the side bar jump in
 * SearchWorkerActivity. Headers appear once per letter only when the list is sorted by letter.
 */
package com.calsalia.property.business.searchworker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SearchWorkerAdapter extends BaseAdapter<CrmGetWorkerBean.DataEntity.ListEntity> {


    public SearchWorkerAdapter(Context context, List<CrmGetWorkerBean.DataEntity.ListEntity> list) {
        super(context, list);

    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
        // row is first inflated.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_letter, null);
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CrmGetWorkerBean.DataEntity.ListEntity dataEntity = mList.get(i);
        int section = getSectionForPosition(i);
        // A row shows the header only if it is the first row carrying its section, e.g. with
        // letters a, a, b, rows 0 and 2 get the headers "A" and "B".
        if (i == getPositionForSection(section)) {
            holder.mTextLetter.setVisibility(View.VISIBLE);
            holder.mLineLetter.setVisibility(View.VISIBLE);
            holder.mTextLetter.setText(dataEntity.getLetter().toUpperCase());
        } else {
            holder.mTextLetter.setVisibility(View.GONE);
            holder.mLineLetter.setVisibility(View.GONE);
        }
        holder.mTextWorkerName.setText(dataEntity.getPersonName());
        if (dataEntity.isSelect()) {
            holder.mImgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mImgSelect.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private View mLineLetter;
        private ImageView mImgSelect;
        private void initView(View view) {
            mTextLetter = (TextView) view.findViewById(R.id.letter_item);
            mLineLetter = view.findViewById(R.id.lineLetter_item);
            mTextWorkerName = (TextView) view.findViewById(R.id.name_item);
            mImgSelect = (ImageView) view.findViewById(R.id.isSelect_item);
        }

    }

    /**
     * Returns the upper-cased first letter as a char code, e.g. "w" gives 87.
     */
    public int getSectionForPosition(int position) {
        return mList.get(position).getLetter().toUpperCase().charAt(0);
    }

    /**
     * Returns the index of the first row whose upper-cased letter starts with the section's
     * character, or -1 when none does; because the scan is linear, each getView call can cost one
     * pass over the list.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getLetter();
            if(sortStr==null){
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
