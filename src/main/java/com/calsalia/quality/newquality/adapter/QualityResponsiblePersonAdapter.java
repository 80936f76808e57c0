/*
 * Lists people grouped by letter. Each row shows the name, one label per non-empty part of the
 * comma-separated roleNames, and a letter header with a divider line. The header appears only on
 * the first row whose letter starts with the same uppercase character, so groups read correctly
 * only when the list is ordered by letter. setAssignedTitleVisible(true) hides every header.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 质量管控模块责任人 Adapter
 *
 */

public class QualityResponsiblePersonAdapter extends BaseAdapter<PersonBean> {

    private LinearLayout.LayoutParams llp;
    private LinearLayout.LayoutParams llpLast;
    /**
     * Read at bind time, so rows already on screen keep their header state until they are rebound.
     */
    private boolean assignedTitleVisible;

    public QualityResponsiblePersonAdapter(Context context, List<PersonBean> list) {
        super(context, list);
    }

    public void setAssignedTitleVisible(boolean assigned) {
        this.assignedTitleVisible = assigned;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.qm_item_responsible, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (position < 0 || position >= mList.size()) {
            return null;
        }
        PersonBean content = mList.get(position);
        if (content != null) {
            String roleNames = content.getRoleNames();
            // Role labels are rebuilt from scratch because a recycled row still holds the labels
            // of its previous person.
            holder.mContainer.removeAllViews();
            holder.mContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(roleNames)) {
                // For "a,,b" the parts are "a", "" and "b", and the empty middle part adds no
                // label; trailing empty parts are already dropped by split.
                String[] roles = roleNames.split(",");
                for (int i = 0; i < roles.length; i++) {
                    final String role = roles[i];
                    if (!TextUtils.isEmpty(role)) {
                        holder.mContainer.addView(getRoleView(role));
                    }
                }
            }
            holder.mTextWorkerName.setText(content.getName());
            int section = getSectionForPosition(position);
            // With letters "a", "b", "b", row 2 has section 'B' (66) and getPositionForSection(66)
            // returns 1, so only row 1 shows the "B" header.
            if (position == getPositionForSection(section) && !assignedTitleVisible) {
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mLineLetter.setVisibility(View.VISIBLE);
                String letter = content.getLetter();
                if (letter != null) {
                    holder.mTextLetter.setText(letter.toUpperCase());
                }
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
                holder.mLineLetter.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Returns the char code of the uppercased first letter, or -1 for an empty list; the letter at
     * that position must be non-null and non-empty.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() != 0) {
            String letter = mList.get(position).getLetter().toUpperCase();
            char firstChar = letter.charAt(0);
            return firstChar;
        }
        return -1;
    }

    /**
     * Scans from the start and returns the first index whose letter begins with the section
     * character. It gives -1 as soon as it meets a null letter, even if a later row would match.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getLetter();
            if (sortStr == null) {
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        private TextView mTextLetter;
        private View mLineLetter;
        private TextView mTextWorkerName;

        private LinearLayout mContainer;

        private void initView(View view) {
            mTextLetter = (TextView) view.findViewById(R.id.letter_item);
            mLineLetter = view.findViewById(R.id.lineLetter_item);
            mTextWorkerName = (TextView) view.findViewById(R.id.name_item);
            mContainer = (LinearLayout) view.findViewById(R.id.ll_responsible_container);

        }

    }

    /**
     * Builds a fresh label on each bind in color qm_c5, with at most two lines of 16 dip text.
     */
    public TextView getRoleView(String title) {
        TextView view = new TextView(mContext);
        view.setTextColor(mContext.getResources().getColor(R.color.qm_c5));
        view.setMaxLines(2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setText(title);
        return view;
    }
}
