/*
 * Renders one text chat message into a recycled row that holds three alternative layouts: a left
 * one for incoming messages, a right one for outgoing messages, and a centered one for system
 * notices. onBindViewHolder picks the layout from the message's genere and type and copies the
 * chosen layout's views into local variables. It then runs shared steps on those locals: time,
 * send status, message text, avatar and display name. Tapping the failure label hands the message
 * back to the ReSendListener given at construction, and long-pressing the text opens a copy popup.
 * WordsViewHolder looks up every sub-view once, when the row is inflated.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import android.content.ClipboardManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMClipboardUtil;
import com.pelrovo.im.sdk.eim.util.IMConfig;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;
import com.pelrovo.im.sdk.eim.util.IMToastUtils;
import com.pelrovo.im.sdk.eim.util.autospan.IMAutoLinkify;
import com.pelrovo.im.sdk.eim.view.IMCircularImageIM;
import com.pelrovo.im.sdk.eim.view.IMCopyPopWindow;
import com.pelrovo.im.sdk.emoticon.widget.ExpressionTextView;
import com.rockerhieu.emojicon.ShowImojiUtils;

public class WordsBinderIM extends IMItemViewBinder<IM_RoomMsg, WordsBinderIM.WordsViewHolder> {
    /**
     * Receives messages whose failed state the user taps; it may be null, in which case the tap
     * does nothing.
     */
    private ReSendListener reSendListener;
    public WordsBinderIM(ReSendListener reSendListener){
        this.reSendListener = reSendListener;
    }
    @NonNull
    @Override
    protected WordsViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView, not the parent, adds the row; all
        // three layouts come from this single item layout.
        View view =layoutInflater.inflate(R.layout.im_chat_list_item, parent, false);
        return new WordsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final WordsViewHolder holder, @NonNull final IM_RoomMsg item) {
        // Any exception thrown while binding is caught at the end and only logged, so a bad
        // message leaves the row partly bound rather than stopping the list.
        try {
                // The locals start null and are filled only for the chosen layout, and the later
                // steps check them for null; for example, the status block runs only for outgoing
                // rows, the only ones that set the failure and progress views.
                TextView tv_text_time = null;
                IMCircularImageIM sv_text_head = null;
                ExpressionTextView tv_text_userid = null;
                TextView tv_text_msg = null;
                TextView iv_text_fail = null;
                ImageView iv_text_fail_img = null;
                ProgressBar pb_text_send = null;
                // genere 11 / 12: system messages shown centered
                if (item.getGenere() == 11 || item.getGenere()==12) {
                    // All three containers are set on every bind because holders are recycled;
                    // without this, a row reused from another kind of message would still show its
                    // old layout.
                    holder.ll_right_text.setVisibility(View.GONE);
                    holder.ll_left_text.setVisibility(View.GONE);
                    holder.ll_center_msg.setVisibility(View.VISIBLE);
                    tv_text_time = holder.tv_center_msg_time;
                    tv_text_msg = holder.tv_center_msg;
                }else {
                    // Type 0 selects the left layout and type 1 the right one; only the right
                    // layout has status views, so those locals stay null for type 0.
                    if (item.getType() == 0) {
                        holder.ll_right_text.setVisibility(View.GONE);
                        holder.ll_left_text.setVisibility(View.VISIBLE);
                        holder.ll_center_msg.setVisibility(View.GONE);
                        tv_text_time = holder.tv_left_text_time;

                        sv_text_head = holder.sv_left_text_head;

                        tv_text_userid = holder.tv_left_text_userid;

                        tv_text_msg = holder.tv_left_text_msg;
                        // The selected flag is fixed per side, false here and true on the right,
                        // so a view always carries its own side's state whatever it showed before.
                        tv_text_msg.setSelected(false);
                    } else if (item.getType() == 1) {
                        holder.ll_right_text.setVisibility(View.VISIBLE);
                        holder.ll_left_text.setVisibility(View.GONE);
                        holder.ll_center_msg.setVisibility(View.GONE);
                        tv_text_time = holder.tv_right_text_time;

                        sv_text_head = holder.sv_right_text_head;

                        tv_text_userid = holder.tv_right_text_userid;

                        tv_text_msg = holder.tv_right_text_msg;
                        tv_text_msg.setSelected(true);
                        iv_text_fail = holder.iv_right_text_fail;
                        iv_text_fail_img = holder.iv_right_text_fail_img;
                        pb_text_send = holder.pb_right_text_send;
                    }
                }
                // Runs for every layout, since each layout has its own time view.
                showTime(item, tv_text_time);
                if (iv_text_fail != null && pb_text_send != null) {
                    // Statuses 1, 2 and 3 all show the failure label and icon with a retry click;
                    // status 4 shows only the progress bar; any other value hides all three.
                    if (item.getStatus() == 1 ||
                            item.getStatus() == 2 ||
                            item.getStatus() == 3) {
                        iv_text_fail.setVisibility(View.VISIBLE);
                        iv_text_fail_img.setVisibility(View.VISIBLE);
                        pb_text_send.setVisibility(View.GONE);
                        // The listener is set again on each bind so that it captures the current
                        // item, not the one the holder showed before.
                        iv_text_fail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (reSendListener != null)
                                    reSendListener.reSend(item);
                            }
                        });
                    } else if (item.getStatus() == 4) {
                        iv_text_fail.setVisibility(View.GONE);
                        iv_text_fail_img.setVisibility(View.GONE);
                        pb_text_send.setVisibility(View.VISIBLE);
                    } else {
                        iv_text_fail.setVisibility(View.GONE);
                        iv_text_fail_img.setVisibility(View.GONE);
                        pb_text_send.setVisibility(View.GONE);
                    }
                }
                if (tv_text_msg != null) {

                    // Null and empty content both end in an empty string, which also clears text
                    // left over from a recycled row.
                    if (item.getMessageContent()!=null&&!TextUtils.isEmpty(item.getMessageContent())) {
                        if (item.getGenere()==11||item.getGenere()==12) {//系统消息
                            String showtext = item.getMessageContent();
                            // For a system notice the prefix depends on who caused it: when a user
                            // is logged in with a positive id and that id, turned into a string,
                            // equals the message's user id (42 matches "42"), a fixed prefix is
                            // added. Otherwise the sender's show name is added after passing
                            // through parseServerFilter, or nothing is added if the name is null
                            // or empty.
                            if(IMConfig.IMUserBean!=null
                                    &&IMConfig.IMUserBean.userId > 0&&item.getUserId().equals(IMConfig.IMUserBean.userId+"")){
                                showtext = "你"+ showtext;
                            }else{
                                showtext = (item.getShowName()!=null&&!"".equals(item.getShowName())?ShowImojiUtils.parseServerFilter(item
                                        .getShowName()):"")+showtext;
                            }
                            // System text goes through Html.fromHtml, so HTML markup in the
                            // content or name is rendered rather than shown literally; ordinary
                            // messages only pass through parseServerFilter.
                            tv_text_msg.setText(Html.fromHtml(showtext));
                        }else {
                            tv_text_msg.setText(ShowImojiUtils.parseServerFilter(item
                                .getMessageContent()));
                        }
                    }else {
                        tv_text_msg.setText("");
                    }

                    // Link detection runs after the text is set, in both branches, so it works on
                    // the text this bind just placed.
                    IMAutoLinkify.addLinks(tv_text_msg);

                    // Returning true consumes the long press, so Android does not also deliver a
                    // click for it.
                    tv_text_msg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(final View v) {
                            v.setTag(v.getId(), true);
                            IMCopyPopWindow.CopyPopWindow(holder.itemView.getContext(), v, IMCopyPopWindow.CENTER,new IMCopyPopWindow.EventCallBack() {
                                @Override
                                public void doCopyEvent() {
                                    ((TextView) v).setSelectAllOnFocus(false);
                                    // The copy reads the view's current text, so it copies what is
                                    // displayed, with filtering already applied, not the raw
                                    // message content.
                                    IMClipboardUtil.getInstance().copyText("text", ((TextView) v).getText()
                                            .toString());
                                    // The clipboard-change listener is registered right after the
                                    // copy, and its toast confirms the copy through the row's
                                    // context.
                                    IMClipboardUtil.getInstance().addOnPrimaryClipChangedListener(new IMClipboardUtil.OnPrimaryClipChangedListener() {
                                        @Override
                                        public void onPrimaryClipChanged(ClipboardManager manager) {
                                            IMToastUtils.get().shortToast(holder.itemView.getContext(),"复制成功");
                                        }
                                    });
                                }

                                @Override
                                public void doPlasteEvent() {

                                }
                            });
                            return true;
                        }
                    });
                }
                if (sv_text_head != null) {
                    // Outgoing rows (type 1) load the message's avatar URL and incoming rows load
                    // the receive avatar URL; the default image covers loading, errors and a null
                    // URL.
                    Glide.with(holder.itemView.getContext()).
                            load(item.getType()==1?item.getAvatarUrl():item.getReceiveAvatarUrl()).
                            error(R.mipmap.im_index_image_moren).
                            placeholder(R.mipmap.im_index_image_moren).
                            fallback(R.mipmap.im_index_image_moren).
                            into(sv_text_head);
                    sv_text_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                // The shown name prefers the display name and falls back to the user name, each
                // taken from the sender fields for type 1 and from the receive fields otherwise.
                // Both go through parseServerFilter, and a null or empty fallback becomes an empty
                // string; system rows skip this because their name view stays null.
                String show_userName = item.getType()==1?item.getShowName():item.getReceiveShowName();
                String show_userId = item.getType()==1?item.getuName():item.getReceiveUserName();
                if (tv_text_userid != null) {
                    if(!TextUtils.isEmpty(show_userName)){
                        tv_text_userid.setText(ShowImojiUtils.parseServerFilter(TextUtils.isEmpty(show_userName) ? "":show_userName));
                    }else{
                        tv_text_userid.setText(ShowImojiUtils.parseServerFilter(TextUtils.isEmpty(show_userId) ? "":show_userId));
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RoomChatAdapter", "error:" + e.getMessage());
        }
    }

    /**
     * Shows the formatted time only when the message's isShowTime flag is set and hides the view
     * otherwise, so each row decides whether its time header appears.
     */
    private void showTime(IM_RoomMsg info, TextView tv_title_time) {
        if (info.isShowTime) {
            tv_title_time.setVisibility(View.VISIBLE);
            tv_title_time.setText(IMRCDateUtils.formatTime(info.getTime()));
        } else {
            tv_title_time.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the sub-views of all three layouts, found once per inflated row so that binding does
     * no lookups; the left, right and center groups match the layouts chosen in onBindViewHolder.
     */
    public static class WordsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_left_text;
        TextView tv_left_text_time;
        ExpressionTextView tv_left_text_userid;
        IMCircularImageIM sv_left_text_head;
        ExpressionTextView tv_left_text_msg;
        LinearLayout ll_right_text;
        TextView tv_right_text_time;
        ExpressionTextView tv_right_text_userid;
        IMCircularImageIM sv_right_text_head;
        ExpressionTextView tv_right_text_msg;
        TextView iv_right_text_fail;
        ImageView iv_right_text_fail_img;
        ProgressBar pb_right_text_send;
        TextView tv_right_text_live;

        LinearLayout ll_center_msg;
        TextView tv_center_msg_time;
        TextView tv_center_msg;
        public WordsViewHolder(View itemView) {
            super(itemView);
            ll_left_text = (LinearLayout) itemView.findViewById(R.id.ll_left_text);
            tv_left_text_time = (TextView) itemView.findViewById(R.id.tv_left_text_time);
            tv_left_text_userid = (ExpressionTextView) itemView.findViewById(R.id.tv_left_text_userid);
            sv_left_text_head = (IMCircularImageIM) itemView.findViewById(R.id.sv_left_text_head);
            tv_left_text_msg = (ExpressionTextView) itemView.findViewById(R.id.tv_left_text_msg);
            ll_right_text = (LinearLayout) itemView.findViewById(R.id.ll_right_text);
            tv_right_text_time = (TextView) itemView.findViewById(R.id.tv_right_text_time);
            tv_right_text_userid = (ExpressionTextView) itemView.findViewById(R.id.tv_right_text_userid);
            sv_right_text_head = (IMCircularImageIM) itemView.findViewById(R.id.sv_right_text_head);
            tv_right_text_msg = (ExpressionTextView) itemView.findViewById(R.id.tv_right_text_msg);
            iv_right_text_fail = (TextView) itemView.findViewById(R.id.iv_right_text_fail);
            iv_right_text_fail_img = (ImageView) itemView.findViewById(R.id.iv_right_text_fail_img);
            pb_right_text_send = (ProgressBar) itemView.findViewById(R.id.pb_right_text_send);
            tv_right_text_live = (TextView) itemView.findViewById(R.id.tv_right_text_live);

            ll_center_msg = (LinearLayout) itemView.findViewById(R.id.ll_center_msg);
            tv_center_msg_time = (TextView) itemView.findViewById(R.id.tv_center_msg_time);
            tv_center_msg = (TextView) itemView.findViewById(R.id.tv_center_msg);
        }
    }


}
