/*
 * Shows the owners whose birthday falls on a chosen date in one community, with paging, an empty
 * state, a summary tip bar and per-row send buttons. Setup reads the community id and date from
 * the start bundle, sets the title and stores the hash of today's date. Pull-to-refresh and
 * load-more both go through requestBirthdayData, which moves mPage and fills mBirthdayBeans;
 * notifyData then pushes a copy of those rows into the adapter. The row binder's button flag is
 * set from each response before the adapter is refreshed, so the rebind picks it up. Tapping the
 * title opens a date picker; picking a date resets mReceiveDate and triggers a refresh.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.customPopup.IosBottomPopup;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.MD5Tool;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BirthdayBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.CommonRefreshFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jalvilin.pickerview.builder.ZyfTimePickerBuilder;
import com.jalvilin.pickerview.view.ZyfTimePickerView;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @explain:业主生日列表
 */
public class BirthdayListFragment extends CommonRefreshFragment {
    /**
     * Page number sent to the server: 1 after a refresh, raised by one per load-more, and lowered
     * back when that load yields nothing or fails.
     */
    private int mPage = 1;
    /**
     * Rows from every loaded page. Cleared on each successful refresh and copied into a new Items
     * list on every notify.
     */
    private ArrayList<BirthdayBean.DataBean> mBirthdayBeans = new ArrayList<>();
    /**
     * Kept so the response handler can switch the row buttons on or off before the rows are
     * rebound.
     */
    private BirthdayItemViewBinder mViewHolder;

    private String mBirthdayDateMd5;//当前时间的md5值
    /**
     * Also decides whether the bulk-greeting entry appears in the title-right popup.
     */
    private boolean isShowBtn;//是否显示生日群发和短信发送按钮
    private LoginSucessBean mLoginSucessBean;
    /**
     * May be empty from the start bundle; the first request then fills it from the login info and
     * keeps it.
     */
    private String mCommunityId;
    /**
     * Date string in "-"-separated form, defaulting to today. It is sent with each request and
     * shown in the title.
     */
    private String mReceiveDate;
    /**
     * Visibility applied to the tip bar whenever the list is non-empty. It starts at 0
     * (View.VISIBLE) and becomes GONE once the user closes the tip, so later refreshes keep the
     * tip hidden.
     */
    private int mVisible = 0;

    /**
     * Bundle keys read by initVariables; callers must pass arguments under these same strings.
     */
    public static final String XIAOQUID = "小区id";
    public static final String XIAOXIDATE = "消息日期";
    public RelativeLayout rlTip;//生日统计的小红条
    public TextView tvTotal;//生日小红条
    public LinearLayoutCompat llEmpty;//空布局容器
    public AppCompatImageView iv_empty;//空布局image
    public TextView tv_empty;//空布局tip
    private ZyfTimePickerView mPickerView;
    private BasePopupView mLoading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_birthday_list;
    }

    @Override
    public void initVariables(Bundle initBundle) {
        super.initVariables(initBundle);
        // initBundle is dereferenced directly, so the fragment must be started with arguments.
        mCommunityId = initBundle.getString(XIAOQUID);
        mReceiveDate = initBundle.getString(XIAOXIDATE);
    }

    @Override
    public void init() {
        super.init();

        //登录成功返回bean用于获取用户id和小区id
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();

        //用于判断当前日期是否显示群发和短信按钮的逻辑,当前日期要和点击的时间相同才显示
        String currentDate = CommonUtils.getCurrentDate();
        // Computed once here, so "today" stays the date at setup even if the screen stays open
        // into the next day.
        mBirthdayDateMd5 = MD5Tool.MD5(currentDate);

        // Without a passed-in date the list opens on today.
        if (StringUtils.isEmpty(mReceiveDate))
            mReceiveDate = currentDate;
        //标题显示的时间
        setTitle();
        //最后一条底部留出间隙
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 15dp below the last adapter position only, so the final card does not sit
                // against the bottom edge.
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 15);
            }
        });

        // Built once and shown only after a date pick; both request callbacks dismiss it if it is
        // showing.
        mLoading = new XPopup.Builder(mActivity).asLoading();
    }

    @Override
    public void registerAdapter(MultiTypeAdapter adapter) {
        //注册adapter
        mViewHolder = new BirthdayItemViewBinder((view, item) -> {
            int viewId = view.getId();
            Bundle bundle = new Bundle();
            if (viewId == R.id.ll_sms) {
                bundle.putInt("从哪个按钮点击进来的", 0);
            } else if (viewId == R.id.ll_wechat) {
                bundle.putInt("从哪个按钮点击进来的", 1);
            }
            ArrayList<BirthdayBean.DataBean> beans = new ArrayList<>();
            beans.add(item);
            bundle.putParcelableArrayList("BirthdayBean", beans);
            ActivityBindFragment.getInstance(mActivity, BirthdayTemplateFragment.class, bundle);
        });
        adapter.register(BirthdayBean.DataBean.class, mViewHolder);
    }

    /******************************************对应数据请求成功及反馈的方法************************************************/

    //设置标题
    private void setTitle() {
        // Expects at least three "-"-separated parts; fewer throws ArrayIndexOutOfBoundsException.
        // Each part goes through string2Int before being joined with the year, month and day
        // characters.
        String[] split = mReceiveDate.split("-");
        String month = CommonUtils.string2Int(split[0]) + "年" + CommonUtils.string2Int(split[1]) + "月" + CommonUtils.string2Int(split[2]) + "日";
        titleMiddle.setText(month);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //请求服务的生日信息
        requestBirthdayData(true, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //请求服务的生日信息
        requestBirthdayData(false, refreshLayout);
    }

    /**
     * @param refresh refresh为true代表刷新，为false代表加载
     */
    private void requestBirthdayData(boolean refresh, RefreshLayout refreshLayout) {
        // Login info is only a fallback. When it is missing too, the call ends the refresh, sends
        // no request and leaves mPage untouched.
        if (StringUtils.isEmpty(mCommunityId)) {//如果上一个界面没有带小区的id信息过来
            if (mLoginSucessBean == null || mLoginSucessBean.userInfo == null) {
                refreshLayout.finishRefresh();
                return;
            }
            //用保存登录信息中的小区id当作请求数据的小区id
            mCommunityId = mLoginSucessBean.userInfo.communityId;
        }
        //首先判断是刷新还是加载
        if (refresh)
            mPage = 1;
        else
            mPage += 1;

        // On load-more, mPage has already moved, e.g. from 2 to 3. Each branch below that ends a
        // load-more without rows sets it back to 2, so the next attempt asks for page 3 again.
        InterfaceBirthday.getBirthdayList(mCommunityId, mReceiveDate, mPage, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String flag) {
                if (mLoading != null && mLoading.isShow()) mLoading.dismiss();
                ResultData result = FromJsonUtils.fromJson(json, BirthdayBean.class);
                // 100 is the success code. The list and the tip change only for that code; any
                // other code ends the refresh or load-more and keeps the previous page number.
                if (100 == result.code) {
                    if (result.data != null) {
                        BirthdayBean bean = (BirthdayBean) result.data;
                        // Comparing the two hashes amounts to checking whether the chosen date
                        // equals the setup date. Only then are the row buttons and the bulk option
                        // enabled.
                        if (StringUtils.isEquals(mBirthdayDateMd5, MD5Tool.MD5(mReceiveDate))) {
                            isShowBtn = true;
                            mViewHolder.setBtnShow(true);
                            // allCount must parse as an integer here, or Integer.parseInt throws
                            // NumberFormatException. A count of 0 hides the tip.
                            if (StringUtils.isNotEmpty(bean.allCount) && Integer.parseInt(bean.allCount) > 0) {
                                rlTip.setVisibility(View.VISIBLE);
                                tvTotal.setText("今天共有" + bean.allCount + "位业主过生日");
                            } else {
                                rlTip.setVisibility(View.GONE);
                            }
                        } else {
                            isShowBtn = false;
                            mViewHolder.setBtnShow(false);
                            String[] split = mReceiveDate.split("-");
                            // Any other date leaves the tip bar's visibility as it was and only
                            // rewrites its text with the date and count.
                            tvTotal.setText(CommonUtils.string2Int(split[0]) + "年" + CommonUtils.string2Int(split[1]) + "月" + CommonUtils.string2Int(split[2]) + "日，这天共有" + bean.allCount + "位业主过生日");
                        }
                        // An empty page on refresh clears the list so the empty layout shows. On
                        // load-more it marks no more data and undoes the page increase.
                        if (ListUtils.isEmpty(bean.data)) {
                            if (refresh) {
                                if (mBirthdayBeans == null) {
                                    mBirthdayBeans = new ArrayList<>();
                                } else {
                                    mBirthdayBeans.clear();
                                }
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                mPage--;
                            }
                        } else {
                            if (refresh) {
                                if (mBirthdayBeans == null) {
                                    mBirthdayBeans = new ArrayList<>();
                                } else {
                                    mBirthdayBeans.clear();
                                }
                                mBirthdayBeans.addAll(bean.data);
                                refreshLayout.finishRefresh();
                            } else {
                                // Load-more appends after the existing rows so earlier pages stay
                                // in view.
                                mBirthdayBeans.addAll(bean.data);
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
                        // A null data object is handled the same way as an empty page.
                        if (refresh) {
                            if (mBirthdayBeans == null) {
                                mBirthdayBeans = new ArrayList<>();
                            } else {
                                mBirthdayBeans.clear();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            mPage--;
                        }
                    }
                    //通知adapter更新数据
                    notifyData();
                } else {
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        mPage--;
                    }
                }
            }

            @Override
            public void onFail(Exception e, String flag) {
                // The spinner is dismissed on failure as well, so it does not stay up after a date
                // pick whose request fails.
                if (mLoading != null && mLoading.isShow()) mLoading.dismiss();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    mPage--;
                }
            }
        });
    }

    /**
     * 通知adapter更新数据
     */
    private void notifyData() {
        // Rows are copied into a fresh Items list each time, and the whole adapter is redrawn
        // rather than only the new range.
        if (!ListUtils.isEmpty(mBirthdayBeans)) {
            showEmptyLayout(false);
            Items items = new Items();
            items.addAll(mBirthdayBeans);
            getAdapter().setItems(items);
            getAdapter().notifyDataSetChanged();
        } else {
            showEmptyLayout(true);
        }
    }

    /**
     * 展示空布局
     *
     * @param isShow
     */
    private void showEmptyLayout(boolean isShow) {
        if (isShow) {
            // The empty state hides both the tip bar and the refresh layout, and shows the fixed
            // image and text.
            rlTip.setVisibility(View.GONE);
            smartRefresh.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.wuehngre_pic_normal);
            tv_empty.setText("今天没有业主过生日~");
        } else {
            // Restores the tip bar to the user's choice rather than forcing it visible. For a
            // non-empty list, this overrides whatever visibility the success handler set just
            // before.
            rlTip.setVisibility(mVisible);
            smartRefresh.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandleEvent(EventBean event) {

        // Any event whose shijian text contains this phrase reloads from page 1. It is skipped
        // when the activity is finishing.
        if (event.shijian.contains("刷新当前页") && !mActivity.isFinishing())
            smartRefresh.autoRefresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_tip://关闭小红条
                mVisible = View.GONE;
                rlTip.setVisibility(mVisible);
                break;
            case R.id.title_middle://日期选择
                // The picker is built on the first title tap and reused afterwards.
                if (mPickerView == null) {
                    // On confirm, the picked date becomes the new request date and title.
                    // autoRefresh then leads to onRefresh, and the loading popup is shown only if
                    // it is dismissed.
                    mPickerView = new ZyfTimePickerBuilder(mActivity, (date, v) -> {
                        //将日期转为指定格式的String
                        mReceiveDate = CommonUtils.getCurrentDate(date);
                        //更新标题日期
                        setTitle();
                        //显示刷新布局
                        smartRefresh.autoRefresh();
                        if (mLoading != null && mLoading.isDismiss()) mLoading.show();
                    }).setType(new boolean[]{true, true, true, false, false, false}).isCyclic(true)
                            .setDecorView((ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content))
                            .setCancelColor(Color.parseColor("#FF73716F")).setTitleSize(16).setTitleText("请选择日期")
                            .setTitleColor(Color.parseColor("#FF383532")).setSubmitColor(Color.parseColor("#FF004DA1"))
                            .setTitleBgColor(0xFFFFFFFF).build();
                }
                // Opens only while the list is idle, so the date cannot change during a running
                // refresh or load-more.
                if (smartRefresh.getState() == RefreshState.None)
                    mPickerView.show();
                break;
            case R.id.title_right://右侧按钮
                // The popup needs an idle list and at least one row. Its first option is hidden
                // unless the shown date is today.
                if (smartRefresh.getState() == RefreshState.None && mBirthdayBeans.size() > 0) {
                    IosBottomPopup iosBottomPopup = new IosBottomPopup(mActivity)
                            .setText1("批量送祝福")
                            .setText2("祝福模板管理")
                            .setText1Visible(isShowBtn ? View.VISIBLE : View.GONE)
                            .setText3("取消");
                    new XPopup.Builder(mActivity).asCustom(iosBottomPopup).show();
                    iosBottomPopup.setOnItemClick((view1, o) -> {
                        int viewId = view1.getId();
                        if (viewId == R.id.tv1) {//批量送祝福
                            Bundle bundle = new Bundle();
                            bundle.putString("选中日期", mReceiveDate);
                            ActivityBindFragment.getInstance(mActivity, MultiChooseBirthUserFragment.class, bundle);
                        } else if (viewId == R.id.tv2) {//祝福模板管理
                            ActivityBindFragment.getInstance(mActivity, BirthdayTemplateManageFragment.class);
                        }
                    });
                }
                break;
        }
    }


    /******************************************定义recyclerView条目的ViewHolder************************************************/
    private static class BirthdayItemViewBinder extends ItemViewBinder<BirthdayBean.DataBean, BirthdayItemViewBinder.BirthdayHolder> {

        /**
         * Read on every bind, so a change takes effect at the next rebind, such as the
         * notifyDataSetChanged in notifyData.
         */
        private boolean isShowBtn;
        private OnItemClick<BirthdayBean.DataBean> mOnItemClick;

        BirthdayItemViewBinder(OnItemClick<BirthdayBean.DataBean> onItemClick) {
            mOnItemClick = onItemClick;
        }

        @Override
        protected BirthdayHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_birthday_list, parent, false);
            return new BirthdayHolder(view);
        }

        @Override
        protected void onBindViewHolder(BirthdayHolder holder, BirthdayBean.DataBean item) {
            //业主姓名
            holder.tv_name.setText(item.ownerName);
            //房间名
            holder.tv_address.setText(item.fullRoomName);
            //出生日期
            holder.tv_birthday.setText("出生日期：" + item.birthyDay);
            //阴历
            if (StringUtils.isNotEmpty(item.calendarDay)) {
                holder.tv_calendar.setVisibility(View.VISIBLE);
                holder.tv_calendar.setText("阴历：" + item.calendarDay);
            } else {
                holder.tv_calendar.setVisibility(View.GONE);
            }
            //客户类型
            String userType = "业主";
            // 0 and any value outside 1 to 4 both show the default 业主 label.
            int isOwner = item.isOwner;
            if (isOwner != 0) {
                if (1 == isOwner) {
                    userType = "亲友";
                } else if (2 == isOwner) {
                    userType = "多经收入用户";
                } else if (3 == isOwner) {
                    userType = "临时用户";
                } else if (4 == isOwner) {
                    userType = "其它";
                }
            }
            holder.tv_user_type.setText("客户类型：" + userType);
            //性别
            String userSex = "未知";
            // 0 and any value other than 1 or 2 show 未知.
            int sex = item.sex;
            if (sex != 0) {
                if (1 == sex) {
                    userSex = "男";
                } else if (2 == sex) {
                    userSex = "女";
                }
            }
            holder.tv_userSex.setText("性别：" + userSex);
            //判断按钮是否显示
            if (isShowBtn) {
                holder.ll_btn.setVisibility(View.VISIBLE);
            } else {
                holder.ll_btn.setVisibility(View.GONE);
            }
            //设置监听
            holder.ll_sms.setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, item);
                }
            });
            holder.ll_wechat.setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, item);
                }
            });
        }

        public void setBtnShow(boolean isShow) {
            isShowBtn = isShow;
        }

        static class BirthdayHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_address;
            TextView tv_birthday;
            TextView tv_calendar;
            TextView tv_user_type;
            TextView tv_userSex;
            LinearLayout ll_sms;
            LinearLayout ll_wechat;
            LinearLayout ll_btn;

            BirthdayHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_address = view.findViewById(R.id.tv_address);
                tv_birthday = view.findViewById(R.id.tv_birthday);
                tv_calendar = view.findViewById(R.id.tv_calendar);
                tv_user_type = view.findViewById(R.id.tv_user_type);
                tv_userSex = view.findViewById(R.id.tv_userSex);
                ll_sms = view.findViewById(R.id.ll_sms);
                ll_wechat = view.findViewById(R.id.ll_wechat);
                ll_btn = view.findViewById(R.id.ll_btn);
            }
        }
    }
}
