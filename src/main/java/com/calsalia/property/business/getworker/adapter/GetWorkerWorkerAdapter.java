/*
 * Renders the worker picker list, where rows whose position is below cacheLength form a leading
 * "cached" group and later rows are grouped under uppercase letter headers. getView chooses each
 * row's header from mDicValue, the current CRM user id and the row's position. For the letter
 * group it calls getSectionForPosition and getPositionForSection to find the first row of each
 * letter. It also highlights the search keyword in worker names and shows a tick for selected
 * items. compareText and cacheLength are shared by all of these, and setCacheLength is the only
 * method after construction that changes them before redrawing the list.
 */
package com.calsalia.property.business.getworker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.log.LogUtil;

import java.util.List;

public class GetWorkerWorkerAdapter extends BaseAdapter<CrmGetWorkerBean.DataEntity.ListEntity> {

    /**
     * Lowercased search keyword; while it is empty, names are shown as plain text with no
     * highlighting.
     */
    private String compareText = "";
    //缓存group的个数值
    private int cacheLength;
    /**
     * Kept by reference so that setCacheLength can re-read its size after the caller changes the
     * list.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mCacheList;

    private String mDicValue;
    /**
     * dicValue picks the header rules for the cached group: "6" and "7" get the current-user
     * rules, while any other value, including null, gets a single header on row 0.
     */
    public GetWorkerWorkerAdapter(Context context, List<CrmGetWorkerBean.DataEntity.ListEntity> showList, List<CrmGetWorkerBean.DataEntity.ListEntity> cacheList, String dicValue) {
        super(context, showList);
        this.mCacheList = cacheList;
        cacheLength = cacheList.size();
        mDicValue = dicValue;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row when one is given, so each row's header, name and tick must be set
        // on every call, because the holder may still show another item's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_letter, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CrmGetWorkerBean.DataEntity.ListEntity item = mList.get(position);

        if (position < cacheLength){
            String id = UserUtils.getInstance().getCrmUserId();
            LogUtil.d("UserUtil的id===" + id + "===bean里的Id==" + item.getPersonId() + "===名字==" + item.getPersonName());
            // Example with cacheLength 3 and row 2 being the current user: row 0 gets "最近指派", row
            // 1 gets no header and row 2 gets "自己". If cacheLength is 1, the position 0 branch is
            // taken before the last-row check.
            if (!TextUtils.isEmpty(mDicValue) && (mDicValue.equals("6") || mDicValue.equals("7"))) {
                if (position == 0) {
                    if (!item.getPersonId().equals(id)) {
                        holder.mTextLetter.setText("最近指派");

                    } else {
                        holder.mTextLetter.setText("自己");
                    }

                    holder.mTextLetter.setVisibility(View.VISIBLE);
                    // Cached-group headers use the 52dp height, and letter headers use 32dp, so
                    // the height has to be reset on every bind.
                    setMaxLayout(holder.mTextLetter);
                }
                else if (position == cacheLength-1) {
                    if (item.getPersonId().equals(id))
                    {
                        holder.mTextLetter.setVisibility(View.VISIBLE);
                        holder.mTextLetter.setText("自己");
                        setMaxLayout(holder.mTextLetter);
                    }
                    else{
                        holder.mTextLetter.setVisibility(View.GONE);
                    }
                }
                else {
                    holder.mTextLetter.setVisibility(View.GONE);
                }
            }else {
                if (position == 0) {
                    holder.mTextLetter.setVisibility(View.VISIBLE);
                    holder.mTextLetter.setText("最近指派");

                    setMaxLayout(holder.mTextLetter);
                }
                else {
                    holder.mTextLetter.setVisibility(View.GONE);
                }
            }
        }
        else {
            // Shows a letter header only on the first non-cached row whose letter starts with the
            // same uppercase character. A row with an empty letter yields section -1, which never
            // matches a real position, so that row gets no header.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mTextLetter.setText(item.getLetter().toUpperCase());

                setMinLayout(holder.mTextLetter);
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(compareText)) {
            holder.mTextWorkerName.setText(item.getPersonName());
        } else {
            // When a keyword is set and the name is at least as long as it, the lowercased name is
            // what gets displayed.
            String legalText = item.getPersonName().toLowerCase();
            if (legalText.length() >= compareText.length()) {
                SpannableString spannableString = new SpannableString(legalText);
                if (legalText.contains(compareText)) {
                    // 高亮所有匹配关键字的位置
                    for (int lastIndex = 0; lastIndex < legalText.length() && legalText.indexOf(compareText, lastIndex) != -1;
                            lastIndex = legalText.indexOf(compareText, lastIndex) + compareText.length()) {
                        // Each pass colors one match and then moves lastIndex just past it. For
                        // name "anna" and keyword "a", this colors [0,1) and then [3,4), and the
                        // loop stops when indexOf returns -1.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")),
                                legalText.indexOf(compareText, lastIndex),
                                legalText.indexOf(compareText, lastIndex) + compareText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.mTextWorkerName.setText(spannableString);
            } else {
                holder.mTextWorkerName.setText(item.getPersonName());
            }
        }

        // The tick follows the item's isSelect flag, so it is correct even on a recycled row.
        if (item.isSelect()) {
            holder.mImgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mImgSelect.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;

        private void initView(View convertView){
            mTextLetter= (TextView) convertView.findViewById(R.id.letter_item);
            mTextWorkerName= (TextView) convertView.findViewById(R.id.name_item);
            mImgSelect= (ImageView) convertView.findViewById(R.id.isSelect_item);
        }

    }

    //返回position对应的item是哪个section
    public int getSectionForPosition(int position) {
        // The section key is the uppercase first character's char code, so letter "b" gives 66. It
        // returns -1 for an empty list or an empty letter.
        if (mList.size() == 0 || TextUtils.isEmpty(mList.get(position).getLetter())) {
            return -1;
        }
        return mList.get(position).getLetter().toUpperCase().charAt(0);
    }

    public int getPositionForSection(int sectionIndex) {
        // Scans only rows from cacheLength onward, so cached rows never become letter-section
        // starts. The scan returns -1 as soon as it meets an empty letter, even if a matching row
        // comes later.
        for (int i = cacheLength; i < mList.size(); i++) {
            String mName = mList.get(i).getLetter();
            if (TextUtils.isEmpty(mName)) {
                return -1;
            }
            char firstChar = mName.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * keyWord must not be null because it is lowercased here. Re-reading the cache size lets the
     * cached group shrink or grow to match the list the caller has changed.
     */
    public void setCacheLength(String keyWord){
        compareText = keyWord.toLowerCase();
        cacheLength = mCacheList.size();

        notifyDataSetChanged();
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, or the cast fails.
     */
    private void setMaxLayout(TextView view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) mContext.getResources().getDimension(R.dimen.dimen_52dp);
        view.setLayoutParams(params);
    }

    private void setMinLayout(TextView view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) mContext.getResources().getDimension( R.dimen.dimen_32dp );
        view.setLayoutParams(params);
    }
}
