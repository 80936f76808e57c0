/*
 * Shows a paged, pull-to-refresh list of owners whose birthday falls on the date given in the
 * arguments. The user ticks owners one at a time or all at once, then confirms to open the
 * greeting-template screen with the ticked owners. initVariables stores the date and init stores
 * the login info, and requestBirthdayData needs both before it queries. Each reply fills
 * mBirthdayBeans, and notifyData hands that same list to the item binder. Row taps therefore flip
 * isChecked on the objects that the select-all header, isQuanXuan and the confirm button all read.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BirthdayBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.CommonRefreshFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MultiChooseBirthUserFragment extends CommonRefreshFragment {

    public LinearLayout llSelect;
    public ImageView ivSelect;
    public TextView tvTip;
    public LinearLayout llContent;
    /**
     * Bundle key under which the caller passes the birthday date to query.
     */
    public static final String SELECTDATE = "选中日期";
    public LinearLayoutCompat llEmpty;
    public AppCompatImageView iv_empty;
    public TextView tv_empty;
    /**
     * 页码
     */
    private int mPage = 1;

    /**
     * True when every loaded owner is ticked. It decides whether a tap on the select-all header
     * ticks every row or clears every row.
     */
    private boolean isQuanXuan;
    /**
     * All owners loaded so far across pages. notifyData passes this same list reference to the
     * binder, so both sides see the same isChecked flags.
     */
    private ArrayList<BirthdayBean.DataBean> mBirthdayBeans = new ArrayList<>();
    private MultiUserItemViewBinder mViewHolder;
    private String mBirthDayDate;
    private LoginSucessBean mLoginSucessBean;

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // The bundle must be non-null. Without a date, requestBirthdayData only stops the refresh
        // indicator and loads nothing.
        mBirthDayDate = bundle.getString(SELECTDATE);
    }

    @Override
    public void init() {
        super.init();
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();
        titleMiddle.setText("批量送祝福");
    }

    @Override
    public void registerAdapter(MultiTypeAdapter adapter) {

        // The binder flips the tapped row's isChecked before calling this. The callback recounts
        // the ticks to update the header text, icon and flag. Example: with 3 rows loaded and 2
        // ticked, the text shows 2, the icon is normal and the flag is false; ticking the third
        // makes num 3 equal the size, so the icon lights and the flag becomes true.
        mViewHolder = new MultiUserItemViewBinder((view, s) -> {

            getAdapter().notifyDataSetChanged();
            //1、先取出所有业主数据
            ArrayList<BirthdayBean.DataBean> birthdayBeans = mViewHolder.getBirthdayBeans();
            // The binder's list stays null until notifyData has run with data, and then there is
            // nothing to count.
            if (!ListUtils.isEmpty(birthdayBeans)) {
                //2、遍历界面上所有选中数据
                int num = 0;
                for (int i = 0; i < birthdayBeans.size(); i++) {
                    if (birthdayBeans.get(i).isChecked) {
                        num++;
                    }
                }
                //3、处理全选按钮text
                if (num == 0) {
                    tvTip.setText("全选");
                } else
                    tvTip.setText("全选（已选中" + num + "位业主）");

                //4、判断是否全选中了
                if (num == mBirthdayBeans.size()) {
                    //已全选
                    ivSelect.setImageResource(R.drawable.danxuan_xiao_light);
                    isQuanXuan = true;
                } else {
                    ivSelect.setImageResource(R.drawable.danxuan_xiao_normal);
                    isQuanXuan = false;
                }
            }
        });
        adapter.register(BirthdayBean.DataBean.class, mViewHolder);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestBirthdayData(true,refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    requestBirthdayData(false,refreshLayout);
    }

    /**
     * 查询生日列表
     */
    private void requestBirthdayData(boolean refresh, RefreshLayout refreshLayout) {
        // A query runs only when the login info, its userInfo and the date are all present.
        // Otherwise the refresh indicator is finished and nothing loads.
        if (mLoginSucessBean != null && mLoginSucessBean.userInfo != null&&!StringUtils.isEmpty(mBirthDayDate)) {
            // A refresh restarts at page 1, and a load-more advances the page before the request.
            // Every unsuccessful path on load-more subtracts it again, so the next try asks for
            // the same page. Example: with page 2 loaded, load-more sets 3; an empty reply sets it
            // back to 2.
            if (refresh)
                mPage = 1;
            else
                mPage += 1;
            // The community id of the logged-in user scopes the query together with the date and
            // page.
            InterfaceBirthday.getBirthdayList(mLoginSucessBean.userInfo.communityId, mBirthDayDate, mPage, new HttpCallbackResult() {
                @Override
                public void onSuccess(String result, String msg) {
                    ResultData resultData = FromJsonUtils.fromJson(result, BirthdayBean.class);
                    // Only result code 100 with non-null data changes the list. Any other reply
                    // ends the refresh or load-more and keeps the previous page number.
                    if (100 == resultData.code) {
                        if (resultData.data != null) {
                            // A refresh replaces the whole list, so the select-all icon, flag and
                            // text are reset to their unticked state.
                            if (refresh) {
                                //重置全选按钮
                                ivSelect.setImageResource(R.drawable.danxuan_xiao_normal);
                                isQuanXuan = false;
                                tvTip.setText("全选");
                            }
                            BirthdayBean bean = (BirthdayBean) resultData.data;

                            // On refresh, an empty page clears the list, and notifyData then shows
                            // the empty placeholder. On load-more it marks that no more data
                            // exists and rolls the page back.
                            if (ListUtils.isEmpty(bean.data)) {
                                if (refresh) {
                                    if (mBirthdayBeans == null) {
                                        mBirthdayBeans = new ArrayList<>();
                                    } else
                                        mBirthdayBeans.clear();
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    mPage -= 1;
                                }
                            } else {
                                if (refresh) {
                                    if (mBirthdayBeans == null) {
                                        mBirthdayBeans = new ArrayList<>();
                                    } else
                                        mBirthdayBeans.clear();
                                    mBirthdayBeans.addAll(bean.data);
                                    refreshLayout.finishRefresh();
                                } else {
                                    mBirthdayBeans.addAll(bean.data);
                                    // Appended rows may be unticked, so the select-all flag and
                                    // icon are cleared. The count text is left unchanged.
                                    if (isQuanXuan) {
                                        ivSelect.setImageResource(R.drawable.danxuan_xiao_normal);
                                        isQuanXuan = false;
                                    }
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Rebinds the adapter to the full accumulated list after each
                            // successful page.
                            notifyData();
                            return;
                        }
                    }
                    // Reached when the code is not 100 or the data is null.
                    if (refresh)
                        refreshLayout.finishRefresh();
                    else {
                        refreshLayout.finishLoadMore();
                        mPage -= 1;
                    }
                }

                @Override
                public void onFail(Exception ex, String msg) {
                    // Network or parsing failure: the same indicator handling and page rollback as
                    // an unusable reply.
                    if (refresh)
                        refreshLayout.finishRefresh();
                    else {
                        refreshLayout.finishLoadMore();
                        mPage -= 1;
                    }
                }
            });
        } else
            refreshLayout.finishRefresh();
    }

    /**
     * Copies the rows into a new Items container for the adapter, while the rows themselves stay
     * the same objects. It also gives the binder the list reference that the binder's position
     * lookups rely on. An empty list only switches to the placeholder.
     */
    private void notifyData() {
        if (!ListUtils.isEmpty(mBirthdayBeans)) {
            showEmptyLayout(false);
            Items items = new Items();
            items.addAll(mBirthdayBeans);
            getAdapter().setItems(items);
            mViewHolder.setBirthdayBeans(mBirthdayBeans);
            getAdapter().notifyDataSetChanged();
        } else {
            showEmptyLayout(true);
        }
    }
    /**
     * Swaps between the content area and the empty placeholder. The non-empty branch also makes
     * the base class's smartRefresh visible again.
     */
    private void showEmptyLayout(boolean isEmpty) {
        if (isEmpty) {
            llContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.wuehngre_pic_normal);
            tv_empty.setText("今天没有业主过生日~");
        } else {
            llContent.setVisibility(View.VISIBLE);
            smartRefresh.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandleEvent(EventBean bean) {
        // Any event whose text contains the close-page phrase finishes the host activity.
        if (bean.shijian.contains("关闭当前页")) {
            mActivity.finish();
        }
    }

    /**
     * The generated view binding calls this for taps on ll_select and tv_sure.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                // The toggle direction comes from isQuanXuan rather than from a recount. After
                // ticking every row, the shown count equals the list size.
                if (!isQuanXuan) {
                    //改成全选
                    Iterator<BirthdayBean.DataBean> iterator = mBirthdayBeans.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isChecked = true;
                    }
                    mViewHolder.setBirthdayBeans(mBirthdayBeans);
                    getAdapter().notifyDataSetChanged();
                    ivSelect.setImageResource(R.drawable.danxuan_xiao_light);
                    tvTip.setText("全选（已选中" + mBirthdayBeans.size() + "位业主）");
                    isQuanXuan = true;
                } else {
                    //全部去掉
                    Iterator<BirthdayBean.DataBean> iterator = mBirthdayBeans.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isChecked = false;
                    }
                    mViewHolder.setBirthdayBeans(mBirthdayBeans);
                    getAdapter().notifyDataSetChanged();
                    ivSelect.setImageResource(R.drawable.danxuan_xiao_normal);
                    tvTip.setText("全选");
                    isQuanXuan = false;
                }
                break;
            case R.id.tv_sure:
                //1、先取出所有业主数据
                ArrayList<BirthdayBean.DataBean> birthdayBeans = mBirthdayBeans;
                ArrayList<BirthdayBean.DataBean> selectBirthdayBeans = new ArrayList<>();
                //2、遍历界面上所有选中数据
                for (BirthdayBean.DataBean bean:birthdayBeans) {
                    if (bean.isChecked)
                        selectBirthdayBeans.add(bean);
                }
                if (!ListUtils.isEmpty(selectBirthdayBeans)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("从哪个按钮点击进来的",0);
                    bundle.putParcelableArrayList("BirthdayBean", selectBirthdayBeans);
                    ActivityBindFragment.getInstance(mActivity, BirthdayTemplateFragment.class, bundle);
                } else
                    Toast.makeText(mActivity, "请选择业主", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_choose_birthday_template;
    }

    /**
     * Binds one owner row. It reads and flips the check state through its own list by adapter
     * position instead of through the bound item, so setBirthdayBeans must have supplied a list in
     * the same order as the adapter items before any bind.
     */
    private static class MultiUserItemViewBinder extends ItemViewBinder<BirthdayBean.DataBean, MultiUserItemViewBinder.Holder> {
        private ArrayList<BirthdayBean.DataBean> mBirthdayBeans;
        private OnItemClick<BirthdayBean.DataBean> mOnItemClick;

        ArrayList<BirthdayBean.DataBean> getBirthdayBeans() {
            return mBirthdayBeans;
        }

        void setBirthdayBeans(ArrayList<BirthdayBean.DataBean> birthdayBeans) {
            mBirthdayBeans = birthdayBeans;
        }

        MultiUserItemViewBinder(OnItemClick<BirthdayBean.DataBean> onItemClick) {
            mOnItemClick = onItemClick;
        }

        @Override
        protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.item_multi_birthday_user, parent, false));
        }

        @Override
        protected void onBindViewHolder(final Holder holder, BirthdayBean.DataBean item) {
            // The check icon follows the flag on the list entry at this holder's adapter position.
            if (mBirthdayBeans.get(holder.getAdapterPosition()).isChecked)
                holder.iv_select.setImageResource(R.drawable.danxuan_xiao_light);
            else
                holder.iv_select.setImageResource(R.drawable.danxuan_xiao_normal);

            // Flips the row's flag first, then reports the tap. The fragment's callback calls
            // notifyDataSetChanged, which redraws the icon.
            holder.itemView.setOnClickListener(v -> {
                boolean isChecked = mBirthdayBeans.get(holder.getAdapterPosition()).isChecked;
                mBirthdayBeans.get(holder.getAdapterPosition()).isChecked = !isChecked;

                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, item);
                }
            });


            holder.tv_name.setText(item.ownerName);
            holder.tv_address.setText(item.fullRoomName);
            holder.tv_birthday.setText("出生日期：" + item.birthyDay);
            //农历
            if (StringUtils.isNotEmpty(item.calendarDay)) {
                holder.tv_calendar.setVisibility(View.VISIBLE);
                holder.tv_calendar.setText("阴历：" + item.calendarDay);
            } else
                holder.tv_calendar.setVisibility(View.GONE);
            //业主类型（是否：0.业主 1.亲友 2.多经收入用户 3.临时用户 4.其它）
            String userType;
            // Maps isOwner codes 0 to 4 to labels, and any other value is shown as owner.
            if (0 == item.isOwner)
                userType = "业主";
            else if (1 == item.isOwner)
                userType = "亲友";
            else if (2 == item.isOwner)
                userType = "多经收入用户";
            else if (3 == item.isOwner)
                userType = "临时用户";
            else if (4 == item.isOwner)
                userType = "其它";
            else
                userType = "业主";
            holder.tv_user_type.setText("客户类型：" + userType);
            //(1：男，2：女，0：未知）
            String userSex;
            // Maps sex codes 1 and 2 to male and female; 0 and any other value show as unknown.
            if (0 == item.sex)
                userSex = "未知";
            else if (1 == item.sex)
                userSex = "男";
            else if (2 == item.sex)
                userSex = "女";
            else
                userSex = "未知";
            holder.tv_userSex.setText("性别：" + userSex);

        }

        /**
         * Caches the row's child views, looked up once when the holder is created.
         */
        static class Holder extends RecyclerView.ViewHolder {
            ImageView iv_select;
            TextView tv_name;
            TextView tv_address;
            TextView tv_birthday;
            TextView tv_calendar;
            TextView tv_user_type;
            TextView tv_userSex;

            Holder(View itemView) {
                super(itemView);
                iv_select = itemView.findViewById(R.id.iv_select);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_address = itemView.findViewById(R.id.tv_address);
                tv_birthday = itemView.findViewById(R.id.tv_birthday);
                tv_calendar = itemView.findViewById(R.id.tv_calendar);
                tv_user_type = itemView.findViewById(R.id.tv_user_type);
                tv_userSex = itemView.findViewById(R.id.tv_userSex);
            }
        }
    }
}
