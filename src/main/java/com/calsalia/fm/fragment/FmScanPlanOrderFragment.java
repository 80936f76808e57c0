/*
 * Shows a paged, pull-to-refresh list of plan orders fetched for a scanned QR code and a status
 * flag, and opens an order's detail page when a row is tapped. getData checks the QR code, then
 * getScanPlanData either requests one page through FmRequest or, when offline, empties the list
 * and asks the host activity for offline data, which comes back through setOfflineData.
 * initPlanResponse merges each page into mList, which the adapter holds by reference, records the
 * total used to stop paging, and reports tab counts to the host. The host must be
 * FmScanPlanOrderListActivity, because initView casts to it and the listeners write its
 * isFirstLoaded field.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.adapter.FmScanPlanOrderAdapter;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.utils.ToastUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 扫码计划工单列表
 */

public class FmScanPlanOrderFragment extends QdBaseFragment implements View.OnClickListener {

    private RefreshableRecyclerView mRecyclerView;        // recyclerView
    private RelativeLayout mEmptyView;                    // 无数据的展示布局
    /**
     * Page 1 means the next response replaces the list; a higher page means it is appended.
     */
    private int pageNumber = 1;                           // 页码

    private FmScanPlanOrderAdapter mAdapter;              // 适配器
    /**
     * Created once in initView and given to the adapter, so it is only cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<PlanAndInstructorDto.PlanOrderDto> mList;
    private int flag;                                     // 标识
    /**
     * Compared with mList.size() on pull-up to decide whether another page exists; set from the
     * server total or from the offline list size.
     */
    private int mTotalCount;                              // 列表总数量
    private FmScanPlanOrderListActivity mActivity;
    private String qrCode;

    public static FmScanPlanOrderFragment newInstance(int flag, String qrCode) {
        Bundle bundle = new Bundle();
        // Flag 4 is stored as 0, so such a fragment skips tab-count updates and the offline branch
        // of the row click handler.
        if (flag == 4) {
            bundle.putInt("flag", 0);
        } else {
            bundle.putInt("flag", flag);
        }
        bundle.putString("qrcode", qrCode);
        FmScanPlanOrderFragment payFeeListFragment = new FmScanPlanOrderFragment();
        payFeeListFragment.setArguments(bundle);
        return payFeeListFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_scan_plan_order;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without the key, getInt returns 0, which behaves like the flag 0 case.
            flag = bundle.getInt("flag");
            qrCode = bundle.getString("qrcode");
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();

        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.refreshable_recyclerView);        // 下拉刷新控件
        mEmptyView = (RelativeLayout) findViewById(R.id.emptyView);                                   // 无数据展示控件
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new FmScanPlanOrderAdapter(getActivity(), mList);        // 适配器
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // BOTH turns on pull-down refresh and pull-up loading of the next page.
            mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);             // 设置刷新模式
        }
        mActivity = (FmScanPlanOrderListActivity) getActivity();
    }

    @Override
    protected void setListener() {
        // 设置下拉刷新的监听器
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Back to page 1 so initPlanResponse clears the list before adding; BOTH is
                // restored because pull-up may have been turned off after the last page loaded.
                pageNumber = 1;
                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                mActivity.isFirstLoaded = false;
                getScanPlanData();
            }

            // 上拉刷新
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: total 25 with 20 loaded sends pageNumber to 2; once all 25 are loaded,
                // the next pull-up shows a toast and leaves pull-down only.
                if (mTotalCount <= mList.size()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else {
                    pageNumber++;
                    mActivity.isFirstLoaded = false;
                    getScanPlanData();
                }
            }
        });
        // 监听器的设置
        mAdapter.setScanItemClickListener(new FmScanPlanOrderAdapter.ScanItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Returns only when all three hold together, so a null item with a non-null view
                // still goes on.
                if (view == null && mList != null && mList.get(position) == null) {
                    return;
                }
                FmJobDetailBean bean = null;
                // In every other case bean stays null and null is saved under "detail", replacing
                // any earlier entry.
                if (!NetWorkUtils.isNetOK(mContext) && flag != 0) {   // 离线的情况，要么等合并完成后跳转到详情页，要么去往接口请求详情
                    // Rows without cached detail or button data are handed to the activity by
                    // order id, and no detail page is opened from here.
                    if (mList.get(position).getDetailDto() == null || mList.get(position).getFmButtonPowerVo() == null) {  // 不让去详情的，合并离线订单，然后跳转到离线详情列表
                        mActivity.compareOfflineOrder(mList.get(position).getOrderId());
                        return;
                    }
                    // 已经去过详情的，那么就要重新保存一次
                    bean = new FmJobDetailBean();
                    bean.setDetailDto(mList.get(position).getDetailDto());
                    bean.setFmButtonPowerVo(mList.get(position).getFmButtonPowerVo());
                }
                // 存储数据
                DataHolder.getInstance().save("detail", bean);
                IntentUtil.startNewFmJobDetailsActivity(getActivity(), mList.get(position).getOrderId() + "", qrCode);
            }
        });
    }

    @Override
    protected void getData() {
        // Without a QR code no request is made; doRefresh also passes through this check.
        if (TextUtils.isEmpty(qrCode)) {
            showToast("无法获取二维码！");
            return;
        }
        getScanPlanData();
    }

    /**
     * 获取计划单列表数据
     */
    private void getScanPlanData() {
        // Offline: stop the spinner and clear the rows so stale server data does not show while
        // the activity loads offline orders for this flag.
        if (!NetWorkUtils.isNetOK(getActivity())) {
            if (mRecyclerView != null) {
                mRecyclerView.onRefreshComplete();
            }
            // 加载离线数据
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mActivity.getScanOfflineData(flag);
            return;
        }
        FmRequest.getScanPlanOrderList(flag, pageNumber, qrCode, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                super.onSuccessCallBack(s);
                // The dialog is closed before parsing, so a null parse result still leaves no
                // dialog open.
                dialogOff();
                initPlanResponse(s);
                if (mRecyclerView != null) {
                    mRecyclerView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                super.onFailureCallBack(e, message);
                dialogOff();
                // Undoes the increment from pull-up so the next pull-up asks for the same page
                // again; for example, a failed page 3 leaves pageNumber at 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // The toast is skipped once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ToastUtils.showToast(message);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.onRefreshComplete();
                }
                if (CollectionUtils.isEmpty(mList)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCacheCallBack(String s) {
                // A cached response only closes the dialog and spinner; the list is not filled
                // from it.
                super.onCacheCallBack(s);
                dialogOff();
                if (mRecyclerView != null) {
                    mRecyclerView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 获取接口返回数据
     *
     * @param s
     */
    private void initPlanResponse(String s) {
        // When parsing yields null the list and total stay as they were, and the caller still
        // stops the spinner afterwards.
        PlanAndInstructorDto dto = JSON.parseObject(s, PlanAndInstructorDto.class);
        if (dto == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (pageNumber == 1) {
            mList.clear();
        }
        // 刷新总数量
        mTotalCount = (int) dto.getTotalCount();
        // 保存订单列表返回数据
        List<PlanAndInstructorDto.PlanOrderDto> planOrderDtos = dto.getFmOrderDtoList();
        if (!CollectionUtils.isEmpty(planOrderDtos)) {
            mList.addAll(planOrderDtos);
        }
        if (CollectionUtils.isEmpty(mList)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // flag 为 0 时不更新标签数量
        if (flag == 0 || getActivity() == null) {
            return;
        }
        ((FmScanPlanOrderListActivity) getActivity()).setTabCount(dto.getWaitAssignCount(), dto.getReceivedCount(), dto.getProcessingCount(), dto.getAllCount(), flag);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 刷新列表
     */
    public void doRefresh() {
        // Resetting to page 1 makes the reload replace the list; getData repeats the QR code
        // check.
        pageNumber = 1;
        mActivity.isFirstLoaded = false;
        getData();
    }

    /**
     * 直接跳转详情
     */
    public void doJump() {
        // Jumps straight to detail only when exactly one order is listed, saving its detail data
        // first in the same way a tap would.
        if (CollectionUtils.isEmpty(mList)) return;
        if (mList.size() != 1) return;
        setSingleDetailData(0);
        IntentUtil.startNewFmJobDetailsActivity(getActivity(), mList.get(0).getOrderId() + "", qrCode);
    }

    /**
     * 给离线状态下的订单更新列表
     *
     * @param mList
     */
    public void setOfflineData(List<PlanAndInstructorDto.PlanOrderDto> mList) {
        // An empty offline result shows the empty view but leaves the current rows and total
        // untouched.
        if (CollectionUtils.isEmpty(mList)) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        this.mList.clear();
        this.mList.addAll(mList);
        // The total equals the offline list size, so pull-up reports that everything is loaded.
        mTotalCount = mList.size();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置单条详情数据
     *
     * @param position
     */
    private void setSingleDetailData(int position) {
        FmJobDetailBean bean = null;
        // Unlike the click handler, this ignores the flag: a bean is built only when offline with
        // both cached parts present, otherwise null is saved.
        if (NetWorkUtils.isNetOK(mContext) || mList.get(position).getDetailDto() == null || mList.get(position).getFmButtonPowerVo() == null) { // 有网或者没有详细信息的情况下；走普通的业务逻辑
        } else {
            bean = new FmJobDetailBean();
            bean.setDetailDto(mList.get(position).getDetailDto());
            bean.setFmButtonPowerVo(mList.get(position).getFmButtonPowerVo());
        }
        // 存储数据
        DataHolder.getInstance().save("detail", bean);
    }

    /**
     * 显示没有搜索到工单结果
     */
    public void showEmptyView() {
        // Checked because this may be called before initView has found the view.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
