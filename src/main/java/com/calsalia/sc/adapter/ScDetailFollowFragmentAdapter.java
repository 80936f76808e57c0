/*
 * Binds a task's follow-up records as a vertical timeline of time plus content. getContent expands
 * participant names in each record to name:phone. getHighlightPhoneSpan then colors each known
 * phone, makes it tap-to-call and puts a phone icon before it. The ViewHolder enables
 * LinkMovementMethod, which the clickable spans need in order to receive taps.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.widget.MyImageSpan;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: :巡检任务详情-跟进记录列表
 */
public class ScDetailFollowFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Never null after the constructor, because a null argument is replaced by an empty list.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> mList;

    public ScDetailFollowFragmentAdapter(Context context, List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> list) {
        mContext = context;
        if (list == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = list;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailFollowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sc_item_detail_follow_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailFollowViewHolder) {
            DetailFollowViewHolder viewHolder = (DetailFollowViewHolder) holder;
            //上内容横线
            if (position == 0) {
                viewHolder.mViewTop.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mViewTop.setVisibility(View.VISIBLE);
            }
            //下内容横线
            if (position == (mList.size() - 1)) {
                viewHolder.mViewBottom.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mViewBottom.setVisibility(View.VISIBLE);
            }

            ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean detailFollowBean = mList.get(position);
            if (detailFollowBean != null) {
                // The numeric createTime is turned into a string and formatted as yyyy-MM-dd
                // HH:mm:ss.
                String createTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(detailFollowBean.getCreateTime()));
                viewHolder.mTextTime.setText(createTime);

                viewHolder.mTextContent.setText(getHighlightPhoneSpan(mContext, detailFollowBean));
            }
        }
    }

    /**
     * Each participant name becomes "name:phone". For example, "A assigned to B" becomes "A:p1
     * assigned to B:p2". A null or empty content is returned as it is.
     */
    private String getContent(ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean detailFollowBean) {
        String content = detailFollowBean.getTaskReviewContent();
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String createUserName = detailFollowBean.getCreateUserName();
        String recipientName = detailFollowBean.getRecipientName();
        String createUserPhone = detailFollowBean.getCreateUserPhone();
        String recipientPhone = detailFollowBean.getRecipientPhone();
        if (!TextUtils.isEmpty(createUserName) && content.contains(createUserName)) {
            //把姓名换成姓名：手机号
            content = content.replace(createUserName, createUserName + ":" + createUserPhone);
        }
        if (!TextUtils.isEmpty(recipientName) && content.contains(recipientName)) {
            // When both names are the same, the first replacement already expanded every
            // occurrence, and a second pass would add the phone again. Example: "Li to Li" becomes
            // "Li:p1 to Li:p1" and stops here, rather than "Li:p2:p1 to Li:p2:p1".
            if (!TextUtils.isEmpty(createUserName) && recipientName.equals(createUserName)) {
                return content;
            }
            //把姓名换成姓名：手机号
            content = content.replace(recipientName, recipientName + ":" + recipientPhone);
        }
        return content;
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single view type created in onCreateViewHolder.
        return 0;
    }


    class DetailFollowViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextContent;
        private TextView mTextTime;
        private View mViewTop;
        private View mViewBottom;

        public DetailFollowViewHolder(View itemView) {
            super(itemView);
            mTextContent = itemView.findViewById(R.id.sc_item_detail_follow_tv_content);
            mTextTime = itemView.findViewById(R.id.sc_item_detail_follow_tv_time);
            mViewTop = itemView.findViewById(R.id.sc_follow_line_top);
            mViewBottom = itemView.findViewById(R.id.sc_follow_line_bottom);
            // Without this movement method, the ClickableSpan set in getHighlightPhoneSpan would
            // not react to taps.
            mTextContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * 给指定的内容添加电话icon，电话部分高亮
     *
     * @param mContext
     * @param detailFollowBean
     * @return
     */
    public SpannableString getHighlightPhoneSpan(final Context mContext, ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean detailFollowBean) {
        // Works on the name:phone text from getContent; null or empty content yields an empty
        // span.
        String mPhoneNumber = getContent(detailFollowBean);
        if (TextUtils.isEmpty(mPhoneNumber)) {
            return new SpannableString("");
        }

        Pattern pattern = Pattern.compile("\\(((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199)\\d{8}\\)");
        Matcher matcher = pattern.matcher(mPhoneNumber);

        // The creator phone is searched first and the recipient phone second, the same order in
        // which getContent expands the names.
        List<String> phoneNumberList = new ArrayList();
        if (!TextUtils.isEmpty(detailFollowBean.getCreateUserPhone())) {
            phoneNumberList.add(detailFollowBean.getCreateUserPhone());
        }
        if (!TextUtils.isEmpty(detailFollowBean.getRecipientPhone())) {
            phoneNumberList.add(detailFollowBean.getRecipientPhone());
        }

        SpannableString contentSpanString = new SpannableString(mPhoneNumber);

        // Each search starts where the previous match ended, so the recipient's phone is only
        // looked for after the creator's; when both phones are equal, the second search needs a
        // later occurrence.
        int lastEndIndex = 0;
        int phoneNumberSize = phoneNumberList.size();
        for (int i = 0; i < phoneNumberSize; i++) {
            final String finalPhone = phoneNumberList.get(i);
            // Matches only a phone followed directly by ']'; the bracket is left out of the
            // colored range, because end is start plus the phone length.
            int index = mPhoneNumber.indexOf(finalPhone + "]", lastEndIndex);
            if (index >= 0) {
                int start = index;

                int end = start + finalPhone.length();
                // Example: an 11-digit phone at index 10 colors characters 10 to 20, and the next
                // search starts at 21.
                contentSpanString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.sc_c11)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastEndIndex = end;
                // The underline is turned off so the number reads as colored text, and a tap opens
                // the call dialog for this phone.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        CallPhoneUtils.showCallPhoneDialog(mContext, finalPhone);
                    }
                };
                // The clickable range starts one character before the phone, so the icon placed
                // there can be tapped too.
                contentSpanString.setSpan(clickableSpan, start - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                try {
                    //添加电话图标
                    contentSpanString.setSpan(new MyImageSpan(mContext, R.mipmap.sc_icon_phone_blue, 2), start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }

            }
        }

        return contentSpanString;
    }


}
