/*
 * Shows one page of customer verification records, pending (mPosition 0) or already verified, in a
 * paged RecyclerView inside a pull-to-refresh layout. A refresh comes from autoRefresh in
 * initData, from the page becoming visible, or from a tap on the empty view. It calls
 * getData(true), which restarts at page 1, while load-more calls getData(false) for the next page;
 * both fill the shared mInfoBeanList that the MultiTypeAdapter shows. MyBinder draws each
 * CustomerInfoBean in one of two layouts chosen by the same position value and reports button taps
 * back, which open a refusal, verification or detail screen. Results from those screens either
 * switch the parent to the verified tab or reload this list.
 */
package com.employee.ygf.newcustomerverification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.url.VerificationUrl;
import com.employee.ygf.nModle.projectUtils.router.result.OnActivityResultListener;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.CustomerInfoBean;
import com.employee.ygf.nView.bean.CustomerVerificationBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.frame.photo.gallery.widget.RoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description:客户核验
 */
public class CustomerVerificationContentFragment extends BaseFragment {

    /**
     * Request code for the verification screen; when the same value comes back as the result code,
     * the list reloads instead of switching tabs.
     */
    public static final int VERIFICATIONCODE = 3;//核验界面跳转返回码
    /**
     * Read from the parent's arguments; 0 selects the pending endpoint and the pending row layout,
     * and any other value selects the verified ones.
     */
    private int mPosition = 0; //0 未核验  1已核验
    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set in initData from getParentFragment; its public tab layout is used to jump to the
     * verified tab (index 1).
     */
    NewCustomerVerificationFragment mVerificationFragment; //上级fragment
    /**
     * Last page requested: reset to 1 on refresh, incremented before each load-more, and stepped
     * back when that load-more fails.
     */
    private int pageNo;
    /**
     * Accumulates all loaded pages; replaced with a new list at the start of each refresh and
     * given to the adapter after each successful non-empty response.
     */
    private List<CustomerInfoBean> mInfoBeanList;
    private LinearLayoutCompat ll_empty; //空布局
    private TextView tv_empty;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_customer_verification_content, container, false);
        mRefreshLayout = inflate.findViewById(R.id.smartRefresh);
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        ll_empty = inflate.findViewById(R.id.ll_empty);
        tv_empty = inflate.findViewById(R.id.tv_empty);
        return inflate;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        // The key is the one the parent's pager adapter uses when it builds this fragment with its
        // page index.
        mPosition = arguments.getInt("NewCustomerVerificationFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when isPrepared reports true and the page is being shown, so switching tabs
        // refreshes the list that comes into view.
        if (isPrepared() && isVisibleToUser) {
            //注意这里的刷新触发是在这个地方执行，在这个fragment切换到当前UI界面时候就自动请求接口
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {


        // The cast requires this fragment to be a child of NewCustomerVerificationFragment; that
        // parent's tab layout is read when a child screen returns RESULT_OK.
        mVerificationFragment = (NewCustomerVerificationFragment) getParentFragment();
        mRefreshLayout.setEnableLoadMore(true); //开启加载更多
        // Both listeners go through getData: pull-down starts over at page 1, and load-more asks
        // for the next page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mAdapter = new MultiTypeAdapter();
        // The binder gets the page type once, before registration, so every row in this list uses
        // the same pending or verified layout.
        MyBinder myBinder = new MyBinder();
        myBinder.setStatus(mPosition);
        // Rows pass back the tapped button itself, so its id decides which screen opens; the bean
        // travels in the bundle under its class name, the key RefuseVerificationReasonFragment
        // reads back.
        myBinder.setOnItemClick((view, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(CustomerInfoBean.class.getName(), bean);
            if (R.id.rb_refuse == view.getId()) {
                ActivityBindFragment.getInstance(mActivity,
                        RefuseVerificationReasonFragment.class,
                        bundle,
                        2,
                        new OnActivityResultListener() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                // A successful refusal selects the verified tab (index 1), and the
                                // pager's visibility change then makes that page run its own
                                // refresh.
                                if (Activity.RESULT_OK == resultCode) {
                                    TabLayout.Tab tabAt = mVerificationFragment.mTabLayout.getTabAt(1);
                                    if (tabAt != null) {
                                        tabAt.select();
                                    }
                                }
                            }
                        });
            }
            if (R.id.rb_verification == view.getId()) {
                // Refusal can only start from pending rows, because the verified layout hides that
                // button; the verification button opens VerificationUserInfoFragment on the
                // pending page and CheckTheDetailFragment otherwise.
                if (mPosition == 0) { //如果是待核验界面 跳转界面1 否则 跳转界面2
                    ActivityBindFragment.getInstance(mActivity,
                            VerificationUserInfoFragment.class,
                            bundle,
                            VERIFICATIONCODE,
                            new OnActivityResultListener() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    Log.e("TAG", "onActivityResult: " + resultCode);
                                    if (Activity.RESULT_OK == resultCode) {
                                        TabLayout.Tab tabAt = mVerificationFragment.mTabLayout.getTabAt(1);
                                        if (tabAt != null) {
                                            tabAt.select();
                                        }
                                    } else if (VERIFICATIONCODE == resultCode) {
                                        mRefreshLayout.autoRefresh();
                                    }
                                }
                            });
                } else {
                    // Opened with no request code or listener, so coming back from the detail
                    // screen leaves the list as it was.
                    ActivityBindFragment.getInstance(mActivity,
                            CheckTheDetailFragment.class,
                            bundle);
                }
            }
        });
        mAdapter.register(CustomerInfoBean.class, myBinder);

        mRecyclerView.setAdapter(mAdapter);
        // Initial load; it fires the refresh listener above, which means getData(true).
        mRefreshLayout.autoRefresh();
    }

    /**
     * Loads one page for this tab; flag true refreshes from page 1 and false appends the next
     * page. For example, after three pages pageNo is 3; a load-more sends pageIndex 4 and, if it
     * fails or returns a code other than 100, pageNo drops back to 3 so the next attempt asks for
     * page 4 again.
     */
    private void getData(boolean flag) {
        if (flag) { //下拉刷新
            pageNo = 1;
            mInfoBeanList = new ArrayList<>();
        } else { //加载更多
            pageNo = pageNo + 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageNo);
        map.put("pageSize", "20");
        map.put("userId", CommonUtils.getLoginSuccessBean().userInfo.id);
        // The endpoint follows the tab: UNCHECKMANAGE for the pending page (mPosition 0) and
        // GETCHECKMANAGE otherwise.
        OkhttpHelper.doRequest(mPosition == 0 ? VerificationUrl.UNCHECKMANAGE : VerificationUrl.GETCHECKMANAGE,
                map, new HttpCallbackResult() {
                    @Override
                    public void onSuccess(String response, String extra) {
                        ResultData<CustomerVerificationBean> resultData =
                                FromJsonUtils.fromJson(response, CustomerVerificationBean.class);
                        // Only code 100 with a data object counts as success; anything else just
                        // closes the spinner and, for load-more, rewinds pageNo.
                        if (100 == resultData.code && resultData.data != null) {
                            if (resultData.data != null) {
                                List<CustomerInfoBean> list = resultData.data.list;
                                if (flag) {
                                    // On refresh, an empty first page swaps the list for the empty
                                    // view. A non-empty one shows the rows, scrolls to the top and
                                    // turns load-more back on, since an earlier load-more that
                                    // came back empty may have turned it off.
                                    if (list != null && !list.isEmpty()) {
                                        mInfoBeanList.addAll(list);
                                        mAdapter.setItems(mInfoBeanList);
                                        mAdapter.notifyDataSetChanged();
                                        mRecyclerView.smoothScrollToPosition(0);
                                        mRefreshLayout.setEnableLoadMore(true);
                                        showEmpty(false);
                                    } else {
                                        showEmpty(true);
                                    }
                                    // The spinner has to be closed on every path, or the refresh
                                    // header stays open.
                                    mRefreshLayout.finishRefresh();
                                } else {
                                    if (list != null && !list.isEmpty()) {
                                        mInfoBeanList.addAll(list);
                                        mAdapter.setItems(mInfoBeanList);
                                        mAdapter.notifyDataSetChanged();
                                        mRefreshLayout.setEnableLoadMore(true);
                                    } else {
                                        // An empty later page means there is nothing more, so
                                        // load-more stays off until a refresh that returns rows
                                        // turns it back on.
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            if (flag) {
                                mRefreshLayout.finishRefresh();
                            } else {
                                pageNo = pageNo - 1;
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e, String msg) {
                        if (flag) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            pageNo = pageNo - 1;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Switches between the refresh layout holding the list and the empty view. While the empty
     * view shows, the refresh layout is gone, so a tap on the empty view calls getData(true)
     * directly. Only a refresh that returns rows calls this with false to bring the list back.
     */
    private void showEmpty(boolean flag) {
        mRefreshLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        ll_empty.setVisibility(flag ? View.VISIBLE : View.GONE);
        tv_empty.setText("暂无数据");
        ll_empty.setOnClickListener(view -> getData(true));
    }

    /**
     * Draws CustomerInfoBean rows from item_customer_verification; which fields and buttons appear
     * depends on status, and both buttons report through mOnItemClick with the tapped view and the
     * row's bean.
     */
    private static class MyBinder extends ItemViewBinder<CustomerInfoBean, MyBinder.ViewHolder> {
        private OnItemClick<CustomerInfoBean> mOnItemClick; //item里面的点击事件
        private int status; //0 未核验O 1已核验

        public void setOnItemClick(OnItemClick<CustomerInfoBean> onItemClick) {
            mOnItemClick = onItemClick;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_customer_verification, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CustomerInfoBean item) {
            // Both branches set the visibility of the same six views, so a recycled holder does
            // not keep state from the other layout.
            if (status == 0) { //为未核验
                holder.tv_verification_time.setVisibility(View.GONE);
                holder.tv_verification_people.setVisibility(View.GONE);
                holder.tv_status_tip.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_record_time.setVisibility(View.VISIBLE);
                holder.rb_refuse.setVisibility(View.VISIBLE);
                holder.rb_verification.setText("核验客户信息");
                holder.tv_record_time.setText("记录时间：" + CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss",
                        item.recordTime));
                holder.rb_refuse.setText("不通过");
                // The refusal listener is only attached here, since the verified layout hides that
                // button.
                holder.rb_refuse.setOnClickListener(view -> {
                    if (mOnItemClick != null) {
                        mOnItemClick.itemClick(view, item);
                    }
                });
            } else { //已核验
                holder.tv_verification_time.setVisibility(View.VISIBLE);
                holder.tv_verification_people.setVisibility(View.VISIBLE);
                holder.tv_status_tip.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_record_time.setVisibility(View.GONE);
                holder.rb_refuse.setVisibility(View.GONE);
                holder.tv_verification_time.setText("核验时间:" + CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss",
                        item.checkTime));
                holder.tv_verification_people.setText("核验人:" + item.editName);
                // passType 1 shows the pass label in blue; any other value, including 0, shows the
                // fail label in red.
                holder.tv_status.setText(1 == item.passType ? "通过" : "不通过");
                holder.tv_status.setTextColor(Color.parseColor(1 == item.passType ? "#FF004DA1" :
                        "#FFCF000F"));
                holder.rb_verification.setText("查看核验明细");
            }
            holder.tv_project.setText("所属项目:" + item.zuName);
            holder.tv_room.setText("房间信息:" + item.room);
            holder.tv_content.setText(item.remark);
            // dataCome 1 is labelled as the customer centre; any other value gets the second
            // source label.
            holder.tv_data.setText(1 == item.dataCome ? "客户中心" : "示例平台+");
            // Attached again on every bind, so the lambda captures the bean shown in this recycled
            // holder now, not an earlier one.
            holder.rb_verification.setOnClickListener(view -> {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(view, item);
                }
            });
        }

        /**
         * Looks up the row's views once per holder, so binding does not repeat findViewById.
         */
        private static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_verification_time; //核验时间
            private TextView tv_verification_people; //核验人
            private TextView tv_project; //所属项目
            private TextView tv_room; //房间信息
            private TextView tv_content; //备注
            private TextView tv_record_time;//记录时间
            private TextView tv_data; //数据来源
            private TextView tv_status_tip;//状态提示
            private TextView tv_status; //通过 不通过
            private RoundButton rb_refuse; //不通过
            private RoundButton rb_verification; //核验客户信息
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_verification_time = itemView.findViewById(R.id.tv_verification_time);
                tv_verification_people = itemView.findViewById(R.id.tv_verification_people);
                tv_project = itemView.findViewById(R.id.tv_project);
                tv_room = itemView.findViewById(R.id.tv_room);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_record_time = itemView.findViewById(R.id.tv_record_time);
                tv_data = itemView.findViewById(R.id.tv_data);
                tv_status_tip = itemView.findViewById(R.id.tv_status_tip);
                tv_status = itemView.findViewById(R.id.tv_status);
                rb_refuse = itemView.findViewById(R.id.rb_refuse);
                rb_verification= itemView.findViewById(R.id.rb_verification);
            }
        }
    }
}
