/*
 * Binds a region's UserList entries to rows of an alphabetically grouped list. Each row shows a
 * user name, and a letter header appears on the first row and wherever the upper-cased first
 * letter changes. Rows have no click handling. getSectionForPosition and getPositionForSection map
 * between positions and header letters for jumping by letter.
 */
package com.calsalia.property.business.createreport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SelectProcessingWorkingAdapter extends BaseAdapter<CommunityInfo.DataBean.RegionlistBean.UserList> {
    /**
     * Same list the base adapter receives; the section lookups read it directly.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> mList;
    private Context mContext;

    public SelectProcessingWorkingAdapter(Context context, List<CommunityInfo.DataBean.RegionlistBean.UserList> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_crm_select_worker, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the header's visibility because recycled rows keep their last state.
        // With letters "c", "C", "d", row 0 shows "C" and row 2 shows "D". Letters must be
        // non-null and non-empty, since charAt(0) is unchecked.
        final CommunityInfo.DataBean.RegionlistBean.UserList item = getItem(position);
        if (0 == position) {
            holder.mTextLetter.setVisibility(View.VISIBLE);
            holder.mTextLetter.setText(item.getLetter().toUpperCase());
            setMinLayout(holder.mTextLetter);
        } else {
            if (getItem(position - 1).getLetter().toUpperCase().charAt(0) != item.getLetter().toUpperCase().charAt(0)) {
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mTextLetter.setText(item.getLetter().toUpperCase());
                setMinLayout(holder.mTextLetter);
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
            }
        }
        holder.mTextWorkerName.setText(item.getUserName());
        return convertView;
    }

    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;
        private View mLine;

        private void initView(View convertView) {
            mTextLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mTextWorkerName = (TextView) convertView.findViewById(R.id.tv_info);
            mLine = convertView.findViewById(R.id.view_line);
        }
    }

    /**
     * Returns the char code of the upper-cased first letter, or -1 for an empty list or an empty
     * letter.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() == 0 || TextUtils.isEmpty(mList.get(position).getLetter())) {
            return -1;
        }
        return mList.get(position).getLetter().toUpperCase().charAt(0);
    }

    /**
     * Returns the first index whose upper-cased first letter equals section. It stops with -1 at
     * the first empty letter, even if a later item would match.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getLetter();
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Gives a shown header full width and the dimen_32dp height in whole pixels. The parent must
     * be a LinearLayout for the cast.
     */
    private void setMinLayout(TextView view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
        view.setLayoutParams(layoutParams);
    }
}
