/*
 * One RecyclerView adapter serves every message tab. The type passed to the constructor decides
 * both how items are cast and how they are bound. On the owner tab the items are OwnerMsgBean
 * chats, and on the other tabs they are SystemMsgBean notices. The list is filled through
 * setSystemData (paged) or setOwnerData (replace), and the bean type supplied must match mType.
 * Row clicks branch on the tab and on msgType to open a chat, a screen or a web page, to post an
 * event, or to make a request.
 */
package com.employee.ygf.nView.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ChatHelper;
import com.employee.ygf.nModle.projectUtils.DateUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.FuckSPUtil;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.AllTaskListActivity;
import com.employee.ygf.nView.activity.HouseOwnerDetailActivity;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.bean.BaseMsgBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.OwerCertificationBean;
import com.employee.ygf.nView.bean.OwnerMsgBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.SystemMsgBean;
import com.employee.ygf.nView.fragment.MessageChildFragment;
import com.employee.ygf.nView.fragment.RegisterRemindDetailsFragment;
import com.employee.ygf.nView.fragment.birthdaymemo.BirthdayListFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionPlayersFragment;
import com.employee.ygf.nView.iinterface.OnNotifyListener;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.newcustomerverification.NewCustomerVerificationFragment;
import com.employee.ygf.web.BrowserActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.frame.analysis.Analy;
import com.pelrovo.im.sdk.eim.manager.calllback.IMReadCallBack;
import com.pelrovo.im.sdk.eim.manager.calllback.IMWorkOrderCallBack;
import com.pelrovo.im.sdk.eim.util.IMToastUtils;
import com.pelrovo.im.sdk.emoticon.widget.ExpressionTextView;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdpter extends RecyclerView.Adapter<MessageAdpter.ViewHolder> {
    /**
     * Holds both bean kinds as BaseMsgBean. onBindViewHolder casts by mType, so mixing kinds would
     * fail at the cast.
     */
    private List<BaseMsgBean> mList = new ArrayList<>();
    private OnNotifyListener mOnNotifyListener;
    /**
     * Tab type, compared against the MessageChildFragment constants.
     */
    private int mType;
    /**
     * Captured from the parent in onCreateViewHolder and used by click handlers. It is null until
     * the first holder is created.
     */
    private Context mContext;

    public MessageAdpter(int type) {
        mType = type;
    }

    public void setOnNotifyListener(OnNotifyListener listener) {
        mOnNotifyListener = listener;
    }

    @Override
    public MessageAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new MessageAdpter.ViewHolder(view);
    }

    /**
     * True when at least one row is present.
     */
    public boolean getVisible() {
        return getItemCount() > 0;
    }

    @Override
    public void onBindViewHolder(MessageAdpter.ViewHolder holder, int position) {
        if (MessageChildFragment.OWNERMSG == mType) {
            OwnerMsgBean item = (OwnerMsgBean) mList.get(position);
            // Uses landOwnerAndPhone as the title when it is non-empty, and otherwise showName.
            holder.tv_title.setText(StringUtils.isEmpty(item.landOwnerAndPhone) ? item.showName : item.landOwnerAndPhone);
            // Owner rows show tv_time2 with a formatted timestamp, while system rows show tv_time.
            // Both visibilities are set on every bind so that recycled rows switch correctly.
            holder.tv_time.setVisibility(View.GONE);
            //时间
            holder.tv_time2.setVisibility(View.VISIBLE);
            holder.tv_time2.setText(DateUtils.longToDateStr(item.LastReceiveTime, "yyyy-MM-dd HH:mm:ss"));
            int msgType = item.msgType;
            // Type 8 shows "工单" and type 1 shows "图片". Type 0 and any other value render
            // lastReceiveMsg as HTML, or an empty string when it is empty.
            switch (msgType) {
                case 0:
                default:
                    holder.tv_content.setText(Html.fromHtml(TextUtils.isEmpty(item.lastReceiveMsg) ? "" : item.lastReceiveMsg));
                    break;
                case 8:
                    holder.tv_content.setText("工单");
                    break;
                case 1:
                    holder.tv_content.setText("图片");
                    break;
            }
            // A null avatar URL passes a null URI, clearing the previous image.
            holder.imageView.setImageURI(item.avatarUrl == null ? null : Uri.parse(item.avatarUrl));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is recorded before the chat opens.
                    Analy.get()
                            .createEvent("B_ownermsg", "B_ownermsg")
                            .over();
                    // Opens a chat with this owner's user. When messages are read, the read
                    // callback passes agentUserId, userId and appId to the notify listener if one
                    // is set. The work-order callback ignores the order id it receives.
                    ChatHelper.startTalkWithCB(holder.itemView.getContext(), item.userId, item.showName, item.avatarUrl,
                            item.landOwnerId,
                            new IMReadCallBack() {
                                @Override
                                public void call() {
                                    if (mOnNotifyListener != null) {
                                        mOnNotifyListener.imNotify(item.agentUserId, item.userId, item.appId);
                                    }
                                }
                            },
                            new IMWorkOrderCallBack() {
                                @Override
                                public void call(String orderId) {
                                }
                            });
                }
            });
        } else {
            final SystemMsgBean bean = (SystemMsgBean) mList.get(position);
            holder.tv_title.setText(bean.title);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time2.setVisibility(View.GONE);
            holder.tv_time.setText(bean.createTime);
            // Hidden by default and made visible only for types 10 and 11 below.
            holder.tv_look_details.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.msgContent)) {
                holder.tv_content.setText(Html.fromHtml(bean.msgContent));
            } else {
                holder.tv_content.setText("");
            }

            // Picks the row icon by msgType from fixed resource URIs. Types 1, 6, 7, 8 and 9 share
            // the same icon as the final fallback.
            if (bean.msgType == 1 || bean.msgType == 6 || bean.msgType == 7 || bean.msgType == 8 || bean.msgType == 9) {
                holder.imageView.setImageURI(Uri.parse("res:///2131624005"));
            } else if (bean.msgType == 2) {
                holder.imageView.setImageURI(Uri.parse("res:///2131623942"));
            } else if (bean.msgType == 3) {
                holder.imageView.setImageURI(Uri.parse("res:///2131624421"));
            } else if (bean.msgType == 4) {
                holder.imageView.setImageURI(Uri.parse("res:///2131624426"));
            } else if (bean.msgType == 10) {
                holder.imageView.setImageURI(Uri.parse("res:///2131623988"));
                holder.tv_look_details.setVisibility(View.VISIBLE);
            } else if (bean.msgType == 11) {
                holder.imageView.setImageURI(Uri.parse("res:///2131231840"));
                holder.tv_look_details.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageURI(Uri.parse("res:///2131624005"));
            }
            // A click acts only when hasDetail is 1. The work-order tab dispatches on 88xxx codes,
            // while the other tabs use the small codes and 999.
            holder.itemView.setOnClickListener(v -> {
                if (bean.hasDetail == 1) {
                    if (MessageChildFragment.WORKORDERMSG == mType) {
                        if (bean.msgType == 88001) {
                            // detailCode is parsed as a JSON object. Nothing opens when the
                            // expected key is absent.
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("roomCode")) {//房间号
                                String order = jsonObject.getString("roomCode");
                                TaskDetailActivity.start(mContext, order);
                            }
                        } else if (bean.msgType == 88002) {
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("workOrderId")) {
                                String workOrderId = jsonObject.getString("workOrderId");
                                // Passes the workOrderId value from detailCode to
                                // CollectionPlayersFragment.toHandle.
                                CollectionPlayersFragment.toHandle(mContext, workOrderId);
                            }
                        } else if (bean.msgType == 88003) {
                            // Opens the full task list without any payload from the message.
                            EasyRouter.of(mContext).target(AllTaskListActivity.class).start();
                        } else if (bean.msgType == 88004) {
                            // Posts an EventBean with shijian "first_activity_jump_mine" on the
                            // default EventBus instead of starting a screen.
                            EventBean eventBean = new EventBean();
                            eventBean.shijian = "first_activity_jump_mine";
                            EventBus.getDefault().post(eventBean);
                        } else if (bean.msgType == 88005) {
                            // nothing to open for this type
                        } else if (bean.msgType == 88006) {
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("h5Url")) {
                                String h5Url = jsonObject.getString("h5Url");
                                // Opens the in-app browser at h5Url with the fixed title "网页".
                                EasyRouter.of(mContext).target(BrowserActivity.class)
                                        .with("BrowserActivity_url", h5Url)
                                        .with("BrowserActivity_title", "网页")
                                        .start();
                            }
                        } else {
                            // For any other work-order type, a non-empty detailCode is handed as
                            // is to SkipToComponentOrPluginUtil.skipToPage.
                            if (!StringUtils.isEmpty(bean.detailCode)) {
                                SkipToComponentOrPluginUtil.skipToPage(mContext, bean.detailCode);
                            }
                        }
                    } else {
                        if (bean.msgType == 1) {
                            // A processInstanceId of 0 shows a toast and stops. Otherwise, type 1
                            // only stores the flag below and starts no screen here.
                            if (bean.processInstanceId == 0) {
                                IMToastUtils.get().shortToast(mContext, "工单已取消").show();
                                return;
                            }
                            // Stores a true FROMMESSAGE flag in shared preferences.
                            FuckSPUtil.saveDatatoShare("FROMMESSAGE", true);
                        } else if (bean.msgType == 3) {
                            FuckSPUtil.saveDatatoShare("FROMMESSAGE", true);
                            // Opens owner details with the message's landOwnerId and roomId.
                            EasyRouter.of(holder.itemView.getContext()).with("ownerId", bean.landOwnerId).with("ownerRoomId", bean.roomId).target(HouseOwnerDetailActivity.class).start();
                        } else if (bean.msgType == 4) {
                            // Type 4 asks the server IF_HAVE_CHECK.
                            // NewCustomerVerificationFragment opens only when the response code is
                            // 100. onFail does nothing.
                            OkhttpHelper.doRequest(RequestUrl.IF_HAVE_CHECK, null, RequestUrl.IF_HAVE_CHECK, new HttpCallbackResult() {
                                @Override
                                public void onSuccess(String response, String errorMsg) {
                                    ResultData<OwerCertificationBean> becl = FromJsonUtils.fromJson(response, OwerCertificationBean.class);
                                    if (100 == becl.code) {
                                        ActivityBindFragment.getInstance(holder.itemView.getContext(), NewCustomerVerificationFragment.class);
                                    }
                                }

                                @Override
                                public void onFail(Exception e, String errorMsg) {
                                }
                            });

                        } else if (bean.msgType == 10) {
                            // Type 10 passes the registerId from detailCode under the same key to
                            // RegisterRemindDetailsFragment.
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("registerId")) {
                                String registerId = jsonObject.getString("registerId");
                                Bundle bundle = new Bundle();
                                bundle.putString("registerId", registerId);
                                ActivityBindFragment.getInstance(mContext, RegisterRemindDetailsFragment.class, bundle);
                            }
                        } else if (bean.msgType == 11) {
                            // Type 11 needs communityId, which goes under the key "小区id". pushDate
                            // is optional and, when present, goes under "消息日期". The bundle then
                            // goes to BirthdayListFragment.
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("communityId")) {
                                String communityId = jsonObject.getString("communityId");
                                Bundle bundle = new Bundle();
                                bundle.putString("小区id", communityId);

                                if (jsonObject.containsKey("pushDate")) {
                                    String date = jsonObject.getString("pushDate");
                                    bundle.putString("消息日期", date);
                                }

                                ActivityBindFragment.getInstance(mContext, BirthdayListFragment.class, bundle);
                            }
                        } else if (bean.msgType == 999) {
                            // Type 999 opens h5Url in the browser, handled the same way as 88006
                            // on the work-order tab.
                            JSONObject jsonObject = JSONObject.parseObject(bean.detailCode);
                            if (jsonObject.containsKey("h5Url")) {
                                String h5Url = jsonObject.getString("h5Url");
                                EasyRouter.of(mContext).target(BrowserActivity.class)
                                        .with("BrowserActivity_url", h5Url)
                                        .with("BrowserActivity_title", "网页")
                                        .start();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Page 1 replaces the contents and later pages append. A null list (an empty "data") counts as
     * empty, so on page 1 it clears the adapter.
     */
    public void setSystemData(List<SystemMsgBean> list, int page) {
        if (null == list) list = new ArrayList<>();
        if (null == mList) mList = new ArrayList<>();
        // For example, page 1 with 10 items and then page 2 with 10 items gives 20 rows. Loading
        // page 1 again resets the list to those 10.
        if (1 == page) mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Always replaces the whole list. A null list (an empty "data") clears it.
     */
    public void setOwnerData(List<OwnerMsgBean> list) {
        if (null == list) list = new ArrayList<>();
        if (null == mList) mList = new ArrayList<>();
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView tv_title;
        ExpressionTextView tv_content;
        TextView tv_time;
        TextView tv_time2;
        TextView tv_look_details;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (ExpressionTextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_time2 = (TextView) itemView.findViewById(R.id.tv_time2);
            tv_look_details = (TextView) itemView.findViewById(R.id.tv_look_details);
        }
    }
}
