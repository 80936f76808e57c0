/*
 * Renders a selectable list of workers. The first cacheLength entries are treated as recent people
 * under a single header, and the rest are grouped under letter headers taken from each entry's
 * letter. getSectionForPosition and getPositionForSection together decide which row opens a letter
 * group. setCacheLength stores a search string, after which every occurrence of it in a name is
 * colored, and then refreshes the list. Each row's check icon follows the item's isChecked flag.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ScSelectWorkerAdapter extends BaseAdapter {

    List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mList;
    List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> cachelist;


    /**
     * Number of leading rows that belong to the recent-people block, taken from the cache list's
     * size.
     */
    private int cacheLength;
    /**
     * Lowercased search text. Empty means names are shown without highlighting.
     */
    private String compareText = "";

    public ScSelectWorkerAdapter(Context context, List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> list,
                                 List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> cacheList) {
        super(context, list);

        this.mList = list;
        this.cachelist = cacheList;

        // cacheList must be non-null, since its size is read immediately.
        cacheLength = cacheList.size();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // mInflater and mContext are inherited from the framework BaseAdapter.
            convertView = mInflater.inflate(R.layout.sc_item_select_worker, null);
            holder = new ViewHolder();
            holder.initView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScTaskListBean.DataBean.ResultListBean.Auxiliary item = mList.get(position);

        if (item == null) {
            return convertView;
        }


        // 列表前部为缓存的最近人员
        if (position < cacheLength) {
            // Only the first cached row shows the header, at the taller 52dp height via
            // setMaxLayout.
            if (position == 0) {
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mTextLetter.setText(StringUtils.getString(R.string.sc_last_with_man));
                setMaxLayout(holder.mTextLetter);
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
            }
        } else {
            //如果当前的位置 等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
            if (position == getPositionForSection(getSectionForPosition(position))) {
                // Example: two cached rows followed by letters a, b, b, c. Rows 2, 3 and 5 show A,
                // B and C. Row 4 stays hidden because the first B row is 3. setMinLayout sets the
                // header back to 32dp, since a recycled row may have been the tall header.
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mTextLetter.setText(item.getLetter().toUpperCase());
                setMinLayout(holder.mTextLetter);
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
            }
        }

        // Without search text the name is shown as is. Otherwise each match in the name is
        // colored.
        if (TextUtils.isEmpty(compareText)) {
            holder.mTextWorkerName.setText(item.getAuxiliaryUserName());
        } else {
            String string = item.getAuxiliaryUserName().toLowerCase();
            // A name shorter than the search text cannot contain it, so it is shown unchanged.
            if (string.length() >= compareText.length()) {
                // The span is built over the lowercased name, so a highlighted name is displayed
                // in lowercase.
                SpannableString spannable = new SpannableString(string);
                if (string.contains(compareText)) {
                    int lastIndex = 0;
                    while (lastIndex < string.length()) {
                        // 返回此字符串中指定的字符的第一个匹配项的索引，从指定的索引开始搜索。
                        if (string.indexOf(compareText, lastIndex) == -1) {
                            break;
                        } else {
                            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")),
                                    string.indexOf(compareText, lastIndex),
                                    string.indexOf(compareText, lastIndex) + compareText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Moves past the match just colored. Example: search "an" in "anna
                            // dan" colors 0–2, then 6–8, and the loop ends when lastIndex reaches
                            // the length, 8.
                            lastIndex = string.indexOf(compareText, lastIndex) + compareText.length();
                        }
                    }
                }
                holder.mTextWorkerName.setText(spannable);
            } else {
                holder.mTextWorkerName.setText(item.getAuxiliaryUserName());
            }
        }

        if (item.isChecked()) {
            holder.mImgSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_multiple_round_check));
        } else {
            holder.mImgSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.sc_multiple_round_uncheck));
        }
        return convertView;
    }

    public int getSectionForPosition(int position) {
        // Returns the uppercased first letter as its char code, for example 'b' gives 66. Returns
        // -1 for an empty list or an empty letter.
        if (mList.size() == 0 || TextUtils.isEmpty(mList.get(position).getLetter())) {
            return -1;
        } else {
            return mList.get(position).getLetter().toUpperCase().charAt(0);
        }
    }


    public int getPositionForSection(int section) {
        // Scans only past the cached rows, so the recent block never claims a letter's first
        // position. The scan stops with -1 at the first entry whose letter is empty.
        for (int i = cacheLength; i < mList.size(); i++) {
            String str = mList.get(i).getLetter();
            if (TextUtils.isEmpty(str)) {
                return -1;
            } else {
                char fChar = str.toUpperCase().charAt(0);
                if (fChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }


    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;
        private View mLine;

        private void initView(View itemView) {
            mTextLetter = (TextView) itemView.findViewById(R.id.sc_item_select_worker_tv_head);
            mTextWorkerName = (TextView) itemView.findViewById(R.id.tv_worker_name);
            mImgSelect = (ImageView) itemView.findViewById(R.id.iv_ischecked);
            mLine = (View) itemView.findViewById(R.id.view_line);
        }
    }


    /**
     * Gives the recent-people header its taller height. setMinLayout below gives letter headers
     * the shorter one.
     */
    private void setMaxLayout(TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_52dp);
        textView.setLayoutParams(layoutParams);
    }

    private void setMinLayout(TextView textView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Takes the search text, which must be non-null because it is lowercased. Reads the cache size
     * again in case the cache list changed, then redraws all rows.
     */
    public void setCacheLength(String text) {
        compareText = text.toLowerCase();
        cacheLength = cachelist.size();
        notifyDataSetChanged();
    }
}
