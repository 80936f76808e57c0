/*
 * Binds an order's follow-up history into a RecyclerView timeline, one row per review entry in the
 * supplied list. onBindViewHolder sets the connector lines, title and time and clears the row's
 * dynamic containers. setContentView then fills the rest by review type: photos through initImage,
 * the summary text through getSpan or getNormalSpan, and extra label rows through getItemView and
 * addTextView. setDetailData and setJobType supply shared order data that types 6, 9 and 10 read
 * when the job type is 13. One lazily created audio player is shared by all rows until
 * releasePlayer stops it.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.helper.LFImageLayoutManager;
import com.calsalia.fm.utils.AudioPlayerUtil;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FmJobOrderFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in, not copied, so changes the caller makes to this list show up after the
     * next notify call.
     */
    private List<FmDetailDtoBean.OrderReviewDtoListBean> mList;
    private Context mContext;

    /**
     * Order-level data read only by review types 6, 9 and 10 when mJobType is 13; setDetailData
     * must run before such rows bind.
     */
    private FmDetailDtoBean mDetailBean;
    /**
     * Stays 0 until setJobType is called; only the value 13 enables the extra rows for types 6, 9
     * and 10.
     */
    private int mJobType;

    /**
     * Created on the first tap of any play button and then reused by every row.
     */
    private AudioPlayerUtil player;//播放音视频用

    public FmJobOrderFollowAdapter(Context context, List<FmDetailDtoBean.OrderReviewDtoListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, matching the single view type from getItemViewType.
        return new OrderFollowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType always returns 0 and onCreateViewHolder always builds this holder, so
        // this check passes for every row created here.
        if (holder instanceof OrderFollowViewHolder) {
            OrderFollowViewHolder viewHolder = (OrderFollowViewHolder) holder;
            FmDetailDtoBean.OrderReviewDtoListBean bean = mList.get(position);
            int size = mList.size();
            // A null entry returns before any view is touched, so a recycled holder keeps the
            // previous row's content.
            if (bean == null) {
                return;
            }
            // vTop and vBottom are the halves of the timeline connector: the first row has no line
            // above its dot and the last has none below. With one item, position 0 takes this
            // branch, so that row still shows its lower half.
            if (position == 0) {//第一条
                viewHolder.vTop.setVisibility(View.GONE);
                viewHolder.vBottom.setVisibility(View.VISIBLE);
            } else if ((position == size - 1)) {
                viewHolder.vTop.setVisibility(View.VISIBLE);
                viewHolder.vBottom.setVisibility(View.GONE);
            } else {
                viewHolder.vTop.setVisibility(View.VISIBLE);
                viewHolder.vBottom.setVisibility(View.VISIBLE);
            }
            // Checked separately from the branch above, so a single-item list also hides the
            // divider.
            if (position == (size - 1)) {
                viewHolder.vBottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.vBottomLine.setVisibility(View.VISIBLE);
            }

            viewHolder.mTextTitle.setText(bean.getOrderReviewTypeName());
            viewHolder.mTextTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
            // Holders are recycled, so the dynamic containers are emptied here; otherwise rows
            // added by setContentView would pile up across binds.
            viewHolder.mLayoutContent.removeAllViews();
            viewHolder.mLayoutPhoto.removeAllViews();
            setContentView(viewHolder, bean);
        }
    }

    /**
     * Shows the voice-note bar only when the entry has a sound URL; setContentView hides it first,
     * so it stays hidden otherwise.
     */
    private void setReplyView(OrderFollowViewHolder holder, FmDetailDtoBean.OrderReviewDtoListBean bean) {
        //回复跟进
        if (!TextUtils.isEmpty(bean.getSoundUrl())) {
            holder.mLayoutVideo.setVisibility(View.VISIBLE);
            String recordTime = "";
            // Lengths of 1 or less, including 0 or negative values, all display as one second; for
            // example 5 shows "5”".
            if (bean.getSoundLength() > 1) {
                recordTime = bean.getSoundLength() + "”";
            } else {
                recordTime = "1''";
            }
            holder.mTextRecordTime.setText(recordTime);
            // The URL is kept on the view and read back in onClick, so a recycled holder plays the
            // entry it was last bound to rather than one captured earlier.
            holder.mLayoutPlay.setTag(bean.getSoundUrl());
            holder.mLayoutPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Created lazily and kept in the adapter, so every row plays through the same
                    // player instance.
                    if (player == null) {
                        player = new AudioPlayerUtil();
                    }
                    // The completion callback does nothing, so no row state changes when playback
                    // ends.
                    player.startInternet(view.getTag().toString(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Resets the voice bar and photos, then sets the summary text. Type 6 gets plain coloring with
     * no tappable links. Type 2 sets its text inside the switch. Every other type gets getSpan
     * with LinkMovementMethod so its ClickableSpan reacts to taps.
     */
    private void setContentView(OrderFollowViewHolder holder, FmDetailDtoBean.OrderReviewDtoListBean bean) {
        holder.mLayoutVideo.setVisibility(View.GONE);
        initImage(bean, holder.mLayoutPhoto);
        if (6 == bean.getOrderReviewType()) {
            holder.mTextChargeName.setText(getNormalSpan(bean));
        } else if (bean.getOrderReviewType() != 2) {
            holder.mTextChargeName.setText(getSpan(bean));
            // Without LinkMovementMethod the TextView would not forward touches to the
            // ClickableSpan built in getSpan, and the phone call dialog would never open.
            holder.mTextChargeName.setMovementMethod(LinkMovementMethod.getInstance());
        }
        switch (bean.getOrderReviewType()) {
            case 1:
                setReplyView(holder, bean);
                break;
            case 6:
                // Adds the CRM order code from mDetailBean; getItemView skips the row when the
                // code is empty.
                if (mJobType == 13) {
                    getItemView(mContext.getString(R.string.fm_order_follow_crm), mDetailBean.getCrmOrderCode(), false, holder.mLayoutContent);
                }
                break;
            case 2:
                // content holds the summary, the rating and the remark separated by "/n"
                if (bean.getOrderReviewContent().contains("/n")) {
                    // Up to three parts are read from the split: the summary, the rating and the
                    // remark.
                    String tempStr[] = bean.getOrderReviewContent().split("/n");

                    // For example "Done/nScore：5/nRemark：ok" gives summary "Done", info "Score：5"
                    // and remark "Remark：ok". The "/n" is a literal slash and n, not a newline.
                    String summary = tempStr[0];
                    String info = tempStr[1];
                    String remark = tempStr.length > 2 ? tempStr[2] : "";
                    // The bean's content is set to the first part only while the span is built,
                    // then restored so a later rebind still finds the "/n" parts.
                    String original = bean.getOrderReviewContent();
                    bean.setOrderReviewContent(summary);
                    holder.mTextChargeName.setText(getSpan(bean));
                    bean.setOrderReviewContent(original);
                    holder.mTextChargeName.setMovementMethod(LinkMovementMethod.getInstance());
                    String title;
                    // The label is split at the first full-width colon, so "Score：5" yields title
                    // "Score" and info "5"; without a colon the whole part is the info and a
                    // default title is used.
                    if (info.contains("：")) {
                        title = info.substring(0, info.indexOf("："));
                        info = info.substring(info.indexOf("：") + 1);
                    } else {
                        title = "评价";
                    }
                    String remarkTitle;
                    // An empty remark takes the default title, and getItemView then adds no row
                    // because its info is empty.
                    if (remark.contains("：")) {
                        remarkTitle = remark.substring(0, remark.indexOf("："));
                        remark = remark.substring(remark.indexOf("：") + 1);
                    } else {
                        remarkTitle = "备注";
                    }
                    getItemView(title, info, false, holder.mLayoutContent);
                    getItemView(remarkTitle, remark, false, holder.mLayoutContent);
                } else {
                    holder.mTextChargeName.setText(getSpan(bean));
                    holder.mTextChargeName.setMovementMethod(LinkMovementMethod.getInstance());
                }

                break;
            case 9://设施定位
                if (mJobType == 13) {
                    // Target type 1 picks the facility label and every other value picks the
                    // device label; both show the same target location.
                    if (mDetailBean.getTargetType() == 1) {
                        getItemView(mContext.getString(R.string.fm_order_follow_facility_location), mDetailBean.getTargetLocation(), false, holder.mLayoutContent);
                    } else {
                        getItemView(mContext.getString(R.string.fm_order_follow_device_location), mDetailBean.getTargetLocation(), false, holder.mLayoutContent);
                    }
                }
                break;
            // Type 10 builds the fullest row, in this order: target location, remark, each target
            // with its parts and materials, work hours and auxiliary staff. Nothing is added
            // unless mJobType is 13.
            case 10:
                if (mJobType == 13) {
                    if (mDetailBean.getTargetType() == 1) {
                        getItemView(mContext.getString(R.string.fm_order_follow_facility_location), mDetailBean.getTargetLocation(), false, holder.mLayoutContent);

                    } else {
                        getItemView(mContext.getString(R.string.fm_order_follow_device_location), mDetailBean.getTargetLocation(), false, holder.mLayoutContent);

                    }
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        getItemView(mContext.getString(R.string.fm_order_follow_remark), bean.getRemark(), false, holder.mLayoutContent);
                    }

                    if (bean.getFmOrderTargetDtoList() != null) {
                        for (int i = 0; i < bean.getFmOrderTargetDtoList().size(); i++) {
                            // Target type 2 is labeled as a device and any other type as a
                            // facility; the value shows as name and code separated by two spaces.
                            if (bean.getFmOrderTargetDtoList().get(i).getType() == 2) {
                                getItemView(mContext.getString(R.string.device), bean.getFmOrderTargetDtoList().get(i).getTargetName() + "  " + bean.getFmOrderTargetDtoList().get(i).getTargetCode(), false, holder.mLayoutContent);
                            } else {
                                getItemView(mContext.getString(R.string.facility), bean.getFmOrderTargetDtoList().get(i).getTargetName() + "  " + bean.getFmOrderTargetDtoList().get(i).getTargetCode(), false, holder.mLayoutContent);
                            }
                            // The part and cause lines appear only when the signed-in user's
                            // partCause setting is 2.
                            if (FmUserUtils.getFmOrderUserBean().getPartCause() == 2) {
                                if (!CollectionUtils.isEmpty(bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList())) {
                                    holder.mLayoutContent.addView(addTextView(mContext.getString(R.string.fm_order_follow_mainpart_reason), mContext.getResources().getColor(R.color.c4)));

                                    for (int j = 0; j < bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().size(); j++) {
                                        StringBuilder temp = new StringBuilder();
                                        // Joins the part's cause names with full-width commas and
                                        // no trailing comma, so causes A and B give "A，B" and the
                                        // line reads "PartName  A，B".
                                        for (int k = 0; k < bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().size(); k++) {
                                            if (k == bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().size() - 1) {
                                                temp.append(bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().get(k).getCauseName());
                                            } else {
                                                temp.append(bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().get(k).getCauseName()).append("，");
                                            }
                                        }
                                        holder.mLayoutContent.addView(addTextView(bean.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getPartName() + "  " + temp, mContext.getResources().getColor(R.color.c_151515)));
                                    }
                                }
                            }
                            // The target list was already checked for null by the enclosing if and
                            // is being iterated, so this check always passes inside the loop.
                            if (!CollectionUtils.isEmpty(bean.getFmOrderTargetDtoList())) {
                                if (!CollectionUtils.isEmpty(bean.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList())) {
                                    holder.mLayoutContent.addView(addTextView("物料：", mContext.getResources().getColor(R.color.c4)));

                                    for (int m = 0; m < bean.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().size(); m++) {
                                        // Each material becomes one line of its memo and price
                                        // joined by a full-width comma, listed under a "物料："
                                        // header in the header color.
                                        holder.mLayoutContent.addView(addTextView(bean.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().get(m).getMaterielMemo() + "，" + bean.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().get(m).getMaterielPrice(), mContext.getResources().getColor(R.color.c_151515)));

                                    }

                                }

                            }


                        }
                    }
                    // A work hour of 0 or less adds no row.
                    if (bean.getWorkHour() > 0) {
                        getItemView(mContext.getString(R.string.fm_order_follow_work_hour), bean.getWorkHour() + "", false, holder.mLayoutContent);

                    }
                    List<FmDetailDtoBean.OrderReviewDtoListBean.AuxiliaryDtoListBean> auxiliaryDtoListList = bean.getFmOrderAuxiliaryDtoList();
                    if (!CollectionUtils.isEmpty(auxiliaryDtoListList)) {
                        StringBuilder builder = new StringBuilder();
                        // Builds one line such as "Li 40%，Wang": each name is followed by " N%"
                        // only when its proportion is above 0, and a full-width comma separates
                        // names. Null entries are skipped.
                        for (int i = 0; i < auxiliaryDtoListList.size(); i++) {
                            FmDetailDtoBean.OrderReviewDtoListBean.AuxiliaryDtoListBean aBean = auxiliaryDtoListList.get(i);
                            if (aBean != null) {

                                if (i == auxiliaryDtoListList.size() - 1) {
                                    builder.append(aBean.getAuxiliaryPersonName());
                                    if (aBean.getProportion() > 0) {
                                        builder.append(" ");
                                        builder.append(aBean.getProportion());
                                        builder.append("%");
                                    }

                                } else {
                                    builder.append(aBean.getAuxiliaryPersonName());
                                    if (aBean.getProportion() > 0) {
                                        builder.append(" ");
                                        builder.append(aBean.getProportion());
                                        builder.append("%");
                                    }
                                    builder.append("，");
                                }

                            }
                        }
                        // If no name text was appended, no auxiliary row is added.
                        if (!TextUtils.isEmpty(builder.toString())) {
                            getItemView(mContext.getString(R.string.fm_order_follow_auxiliary), builder.toString(), false, holder.mLayoutContent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row is created by onCreateViewHolder as an
        // OrderFollowViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Keeps the reference as is; rows already bound only pick up new data after they rebind.
     */
    public void setDetailData(FmDetailDtoBean bean) {
        mDetailBean = bean;
    }

    public void setJobType(int type) {
        mJobType = type;
    }

    /**
     * Looks up the row's views once per inflation so each bind can reuse them without further
     * findViewById calls.
     */
    class OrderFollowViewHolder extends RecyclerView.ViewHolder {
        private View vTop; //上半段线条
        private View vBottom;//下半段线条
        private View vBottomLine;//分割线
        private TextView mTextTitle;//类型
        private TextView mTextTime;//操作时间
        private TextView mTextChargeName;//负责人
        private LinearLayout mLayoutContent;//内容
        private LinearLayout mLayoutPhoto;//图片
        private RelativeLayout mLayoutVideo;//视频

        private TextView mTextRecordTime;//录音时间
        private RelativeLayout mLayoutPlay;//播放按钮

        public OrderFollowViewHolder(View itemView) {
            super(itemView);
            vTop = itemView.findViewById(R.id.v_item_ofollow_top);
            vBottom = itemView.findViewById(R.id.v_item_ofollow_bottom);
            vBottomLine = itemView.findViewById(R.id.v_item_ofollow_bottomLine);
            mTextTitle = itemView.findViewById(R.id.tv_item_ofollow_title);
            mTextTime = itemView.findViewById(R.id.tv_item_ofollow_time);
            mTextChargeName = itemView.findViewById(R.id.tv_item_ofollow_chargeName);
            mLayoutContent = itemView.findViewById(R.id.ll_item_ofollow_content);
            mLayoutPhoto = itemView.findViewById(R.id.ll_item_ofollow_photo);
            mLayoutVideo = itemView.findViewById(R.id.rl_item_ofollow_video);
            mTextRecordTime = itemView.findViewById(R.id.tv_item_ofollow_recordTime);
            mLayoutPlay = itemView.findViewById(R.id.rl_item_ofollow_play);
        }
    }

    /**
     * Shows only attachments whose URL passes StringUtils.isUrl. With no attachments the container
     * is hidden; if some exist but none pass, it stays visible and empty, because onBindViewHolder
     * already cleared it.
     */
    private void initImage(FmDetailDtoBean.OrderReviewDtoListBean orderReviewBean, LinearLayout layout) {
        List<FmDetailDtoBean.OrderReviewDtoListBean.AttachDtoListBean> attachDtoList = orderReviewBean.getAttachDtoList();
        if (CollectionUtils.isEmpty(attachDtoList)) {
            layout.setVisibility(View.GONE);
            return;
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < attachDtoList.size(); i++) {
            if (StringUtils.isUrl(attachDtoList.get(i).getAdjunctUrl())) {
                data.add(attachDtoList.get(i).getAdjunctUrl());
            }
        }
        if (data.isEmpty()) {
            return;
        }
        // LFImageLayoutManager builds the image views inside the given layout from the filtered
        // URL list.
        LFImageLayoutManager.initLlImages(mContext, layout, data);
    }

    /**
     * Appends one title–value row to the given layout, adding a full-width colon after the title.
     * Every caller here passes isBold as false.
     */
    private void getItemView(String title, String info, boolean isBold, LinearLayout layout) {
        // An empty or null value adds no row, which is why callers can pass optional fields
        // without checking them.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // With a null parent, the root's layout attributes from the XML are not applied, and
        // addView then gives the view the LinearLayout's default parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detial_follow_textview, null);
        TextView textTitle = view.findViewById(R.id.item_detail_tvTitle);
        TextView textInfo = view.findViewById(R.id.item_detail_tvName);
        textTitle.setText(title + "：");
        textInfo.setText(info);
        if (isBold) {
            textTitle.getPaint().setFakeBoldText(true);
            textInfo.getPaint().setFakeBoldText(true);
        }
        layout.addView(view);
    }

    // colors the text after the first six characters
    private SpannableString getNormalSpan(FmDetailDtoBean.OrderReviewDtoListBean bean) {
        // Null or empty content returns an empty span, so the TextView is cleared rather than
        // keeping the previous row's text.
        if (!TextUtils.isEmpty(bean.getOrderReviewContent())) {
            String str = bean.getOrderReviewContent();
            str = StringUtils.ignoreChangeLine(str);
            SpannableString ss = new SpannableString(str);
            // Text of six characters or fewer stays in the TextView's default color; for "Assigned
            // to Tom", characters from index 6 to the end take the color.
            if (ss.length() > 6) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_151515))), 6, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
        return new SpannableString("");
    }

    private SpannableString getSpan(FmDetailDtoBean.OrderReviewDtoListBean bean) {
        // Falls back to the plain coloring when there is no user list or it is empty. Only the
        // first user's name decides this.
        if (CollectionUtils.isEmpty(bean.getReviewUserList())) {
            return getNormalSpan(bean);
        } else {
            List<FmDetailDtoBean.OrderReviewDtoListBean.ReviewUserListBean> userBean = bean.getReviewUserList();
            if (TextUtils.isEmpty(userBean.get(0).getReviewUserName())) {
                return getNormalSpan(bean);
            } else {
                // Builds the linked text in two passes. The first pass removes each reviewer's
                // phone, taking the surrounding parentheses when they are present. The second pass
                // reinserts each phone after its name, preceded by the fm_span_img text padded
                // with spaces.
                String str = bean.getOrderReviewContent();
                str = StringUtils.ignoreChangeLine(str);
                int select2 = 0;
                for (int i = 0; i < bean.getReviewUserList().size(); i++) {
                    String phone = bean.getReviewUserList().get(i).getReviewPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        // For content "Sent to Tom(555)." with phone "555", the text becomes "Sent
                        // to Tom.", because the bracketed form is removed first.
                        if (str.contains("(" + phone + ")")) {
                            str = str.replace("(" + phone + ")", "");
                        } else if (str.contains(phone)) {
                            str = str.replace(phone, "");
                        }
                    }
                }
                // temp is changed by the insertions below, while the contains checks still use
                // str, the text without phones.
                final StringBuilder temp = new StringBuilder(str);

                for (int i = 0; i < bean.getReviewUserList().size(); i++) {
                    String phone = bean.getReviewUserList().get(i).getReviewPhone();
                    String name = bean.getReviewUserList().get(i).getReviewUserName();
                    if (str.contains(name)) {
                        if (!TextUtils.isEmpty(phone)) {
                            // The phone goes one character past the end of the name, capped at the
                            // text length. In "Sent to Tom." the name ends at 11, so "555" is
                            // inserted at 12, the end, giving "Sent to Tom.555".
                            temp.insert(Math.min(temp.indexOf(name, select2) + name.length() + 1, temp.length()), phone);
                            temp.insert(temp.indexOf(phone, select2), " " + mContext.getString(R.string.fm_span_img) + " ");
                            // select2 moves past each processed phone so the next search starts
                            // after it. This keeps the matches in order when several reviewers
                            // appear.
                            select2 = temp.indexOf(phone, select2) + phone.length();
                        } else {
                            select2 = temp.indexOf(name, select2) + name.length() + 1;
                        }
                    }
                }
                if (TextUtils.isEmpty(temp.toString())) {
                    return new SpannableString("");
                }
                SpannableString ss = new SpannableString(temp.toString());
                try {
                    if (ss.length() > 6) {
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_151515))), 6, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The second pass repeats the searches from the same starting points as the
                    // first, so each index found here matches the text inserted above.
                    select2 = 0;
                    for (int i = 0; i < bean.getReviewUserList().size(); i++) {
                        final String phone = bean.getReviewUserList().get(i).getReviewPhone();
                        String name = bean.getReviewUserList().get(i).getReviewUserName();
                        if (str.contains(name)) {
                            if (TextUtils.isEmpty(phone)) {
                                // A reviewer without a phone gets only the blue color, from one
                                // character before the name to one character after it.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_4f9efa))), Math.max(0, temp.indexOf(name, select2) - 1), temp.indexOf(name, select2) + name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                select2 = temp.indexOf(name, select2) + name.length();
                            } else {
                                // With a phone, the color and the tap target both run from one
                                // character before the name to the end of the phone, so tapping
                                // either the name or the number opens the call dialog.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor(mContext.getString(R.string.fm_color_4f9efa))), Math.max(0, temp.indexOf(name, select2) - 1), temp.indexOf(phone, select2) + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // Overridden so the link keeps the color span's look
                                        // without the default underline.
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        // The phone is final and captured by each span, so every
                                        // reviewer's link dials its own number.
                                        CallPhoneUtils.showCallPhoneDialog(mContext, phone);
                                    }
                                }, Math.max(0, temp.indexOf(name, select2) - 1), temp.indexOf(phone, select2) + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The image covers the three characters that end just before the
                                // space in front of the phone, where the padded fm_span_img text
                                // was inserted.
                                ss.setSpan(new ImageSpan(mContext, R.drawable.fm_phone), temp.indexOf(phone, select2) - 4, temp.indexOf(phone, select2) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                select2 = temp.indexOf(phone, select2) + phone.length();
                            }
                        }
                    }
                } catch (Exception e) {
                    // setSpan throws when a range falls outside the text, for example when indexOf
                    // returns -1. The catch keeps the spans set so far and still returns the text.
                    e.printStackTrace();
                }
                return ss;
            }
        }

    }

    /**
     * Builds a plain line for the part, cause and material lists. It has an 8dp top gap and a text
     * size of 15, which setTextSize(float) treats as scaled pixels.
     */
    private TextView addTextView(String text, int color) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.dimen_8dp), 0, 0);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        return textView;
    }

    /**
     * The owner should call this when the list goes away, since the shared player otherwise keeps
     * playing; it does nothing if no clip was ever played.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
        }
    }

}
