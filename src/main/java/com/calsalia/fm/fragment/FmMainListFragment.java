/*
 * Shows one tab of work orders in one of two list modes: an expandable list of plan groups when
 * the activity's static selectedTag is "1", and a flat list of repair orders otherwise.
 * onFragmentLoad picks the mode, hides and empties the other list, resets paging to page 1 and
 * starts a refresh. getPlanData or getRepairData then either asks the host activity for offline
 * data or sends a paged request. Live and cached replies go through a main-thread Handler, are
 * parsed on a worker thread, and are merged into the backing lists on the main thread, which also
 * pushes tab counts to the activity. Pull-down reloads page 1 and pull-up asks for the next page
 * until the reported total is reached.
 */
package com.calsalia.fm.fragment;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmMainListActivity;
import com.calsalia.fm.adapter.FmMainRepairAdapter;
import com.calsalia.fm.adapter.PlanExpandableListAdapter;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.utils.ToastUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Both list widgets live in one layout and only one is visible at a time. Which one is shown
 * depends on the activity's selectedTag when the fragment loads, not on flag.
 */
public class FmMainListFragment extends QdBaseFragment{

    /**
     * Set by casting getActivity() in initView, so hosting this fragment in any other activity
     * throws ClassCastException there. The activity supplies offline data and receives tab counts.
     */
    private FmMainListActivity mActivity;

    /**
     * Both backing lists are the same instances handed to the adapters, so the code only mutates
     * them in place with clear and addAll and then notifies the adapter.
     */
    private List<PlanAndInstructorDto> mPlanList;
    private List<FmJobListBean.OrderListBean> mRepairList;

    /**
     * Message codes for mHandler. Each success code shares a branch with its cache code, so cached
     * and live replies are rendered the same way.
     */
    private static final int PlanSuccess = 1;
    private static final int PlanCache = 2;
    private static final int RepairSuccess = 3;
    private static final int RepairCache = 4;

    /**
     * Total reported by the last parsed reply, or the offline list size. Pull-up compares it with
     * the list size to decide whether another page exists.
     */
    private int mPlanTotalCount;
    private int mRepairTotalCount;

    private RelativeLayout rootView;
    private RefreshableListView mRecyclerView;
    private RelativeLayout mEmptyView;

    private PlanExpandableListAdapter mPlanAdapter;
    private ExpandableListView mExpandableListView;
    private RefreshableExpandableListView mRefreshableExpandableListView;

    private FmMainRepairAdapter mRepairAdapter;
    /**
     * Suffix for the view-tag lookup in initView; with "1" the tag looked up is
     * "frag_margin_refreshable_recyclerView_1".
     */
    private String tag = "1";

    /**
     * One page counter shared by both modes: page 1 replaces a list and higher pages append to it.
     * It is reset to 1 on every load and every pull-down.
     */
    private int pageNumber = 1;
    /**
     * Order filter read from the arguments, sent with each request and passed to the plan adapter.
     * Values 2 and 3 enable the offline fallback when the status check reports closed.
     */
    private int flag = 1;
    /**
     * Replies are parsed only while the fragment is at least RESUMED, so replies that arrive while
     * it is paused are dropped. The refresh indicator is stopped either way, so the spinner never
     * stays up.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RepairSuccess:
                case RepairCache:
                    if( getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                        initRepairResponse((String) msg.obj);
                    }
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    break;
                case PlanSuccess:
                case PlanCache:
                    if( getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                        initPlanResponse((String) msg.obj);
                    }
                    if (mRefreshableExpandableListView != null) {
                        mRefreshableExpandableListView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Stores the filter under "flag", mapping tag 5 to 0 and passing the others through. For
     * example, newInstance(5) gives flag 0 and newInstance(2) gives flag 2.
     */
    public static FmMainListFragment newInstance(int tag) {

        Bundle bundle = new Bundle();
        if (tag == 5) {
            bundle.putInt("flag", 0);
        } else {
            bundle.putInt("flag", tag);
        }
        FmMainListFragment fragment = new FmMainListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_main_list_order;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // getInt returns 0 when the key is missing, so a fragment built without newInstance gets
        // flag 0.
        flag = bundle.getInt("flag");
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    /**
     * 初始化View
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mActivity = (FmMainListActivity) getActivity();
        mPlanList = new ArrayList<>();
        mRepairList = new ArrayList<>();

        // The refreshable wrapper owns an inner ExpandableListView; the adapter and a fixed id go
        // on that inner view, and mExpandableListView keeps it for setListener.
        mRefreshableExpandableListView = (RefreshableExpandableListView) view.findViewById(R.id.expandable_listview);
        mPlanAdapter = new PlanExpandableListAdapter(mActivity, mPlanList, flag);
        if (mRefreshableExpandableListView != null) {
            mExpandableListView = mRefreshableExpandableListView.getRefreshableView();
            if (mExpandableListView != null) {
                mExpandableListView.setId(R.id.expand_able_list);
                mExpandableListView.setAdapter(mPlanAdapter);
            }
        }

        rootView = (RelativeLayout) view.findViewById(R.id.frag_main_list_order_root);
        // The repair list is found by tag inside the root layout rather than by id. If no view
        // carries that tag, mRecyclerView stays null and the guarded calls below skip it.
        mRecyclerView = (RefreshableListView) rootView.findViewWithTag("frag_margin_refreshable_recyclerView_" + tag);
        mEmptyView = (RelativeLayout) view.findViewById(R.id.emptyView);

        mRepairAdapter = new FmMainRepairAdapter(getActivity(), mRepairList);

        if (mRecyclerView != null) {
            mRecyclerView.getRefreshableView().setId(R.id.normal_list);
            mRecyclerView.setAdapter(mRepairAdapter);
            // BOTH enables the pull-down and pull-up callbacks registered in setListener.
            mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if (mRefreshableExpandableListView != null) {
            mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // selectedTag is static and so shared by every instance of this fragment. The other mode's
        // list is cleared and hidden so stale rows don't reappear, and setRefreshing shows the
        // spinner that the request callbacks later stop.
        if(getActivity() != null && FmMainListActivity.selectedTag.equals("1")){
            mRefreshableExpandableListView.setVisibility(View.VISIBLE);
            mRepairList.clear();
            mRepairAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.GONE);
            pageNumber = 1;
            mRefreshableExpandableListView.setRefreshing();
            getPlanData();
        }else{
            if(getActivity() != null ){
                mRecyclerView.setVisibility(View.VISIBLE);
                mPlanList.clear();
                mPlanAdapter.notifyDataSetChanged();
                mRefreshableExpandableListView.setVisibility(View.GONE);
                pageNumber = 1;
                mRecyclerView.setRefreshing();
                getRepairData();
            }
        }


    }

    @Override
    protected void getData() {

    }

    @Override
    public boolean isLazy() {
        return false;
    }

    /**
     * @description 获取报修工单数据
     * @methodName getRepairData
     */
    private void getRepairData() {

        // The status check reports through a callback as isOpen. For flags 2 and 3 with isOpen
        // false, the list is emptied and the activity is asked for offline repair data, which
        // comes back through setRepairOfflineData.
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean isOpen) {

                if ((flag == 2 || flag == 3) && !isOpen) {
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    mRepairList.clear();
                    mRepairAdapter.notifyDataSetChanged();
                    mActivity.getOfflineRepairData(FmMainListFragment.this, flag);
                    return;
                }

                FmRequest.getOrderList(13, flag, pageNumber, new HttpRequestAbstractCallBack() {

                   @Override
                   public void onStartCallBack() {
                   }

                   @Override
                   public void onSuccessCallBack(String s) {
                       super.onSuccessCallBack(s);
                       // The reply is ignored unless selectedTag is still "2". A reply that
                       // arrives after the user has switched modes therefore never touches the
                       // repair list.
                       if(FmMainListActivity.selectedTag.equals("2")){
                           Message msg = Message.obtain();
                           msg.what = RepairSuccess;
                           msg.obj = s;
                           mHandler.sendMessage(msg);
                       }

                   }

                   @Override
                   public void onFailureCallBack(HttpException error, String msg) {
                       super.onFailureCallBack(error, msg);

                       if(FmMainListActivity.selectedTag.equals("2")){
                           // Steps the page back so the next pull-up asks for the same page again.
                           // For example, a failed page 3 leaves pageNumber 2, and pull-up raises
                           // it to 3 again; page 1 stays 1.
                           if (pageNumber > 1) {
                               pageNumber--;
                           }
                           if ((getActivity() != null) && (!(getActivity().isFinishing()))){
                               ToastUtil.show(mActivity, msg);
                           }

                           //加载完成
                           if (mRecyclerView != null) {
                               mRecyclerView.onRefreshComplete();
                           }
                           //显示空界面
                           if (CollectionUtils.isEmpty(mRepairList)) {
                               mEmptyView.setVisibility(View.VISIBLE);
                           } else {
                               mEmptyView.setVisibility(View.GONE);
                           }
                       }


                   }

                   @Override
                   public void onCacheCallBack(String s) {
                       super.onCacheCallBack(s);

                       if(FmMainListActivity.selectedTag.equals("2")){
                           Message msg = Message.obtain();
                           msg.what = RepairCache;
                           msg.obj = s;
                           mHandler.sendMessage(msg);
                       }
                   }
               });
            }
        });
    }

    /**
     * @description 获取计划工单数据
     * @methodName getPlanData
     */
    private void getPlanData() {
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean isOpen) {
                // Falls back to offline plan data when NetWorkUtils reports the device offline,
                // whatever the flag, or when flag is 2 or 3 and the status check reports closed.
                // Unlike the repair path, it also steps the page back.
                if (!NetWorkUtils.isNetOK(getActivity()) || ((flag ==2 || flag == 3) && !isOpen)) {
                    if ((mRefreshableExpandableListView != null) ) {
                        mRefreshableExpandableListView.onRefreshComplete();
                    }

                    mPlanList.clear();
                    mPlanAdapter.notifyDataSetChanged();

                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    // The offline plans arrive through setOfflineData, which ignores them unless
                    // plan mode is still selected.
                    mActivity.getOfflinePlanData(FmMainListFragment.this);
                    return;
                }

                FmRequest.getPlanOrderList(99, flag, pageNumber, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onSuccessCallBack(String s) {
                        super.onSuccessCallBack(s);

                        // Replies are accepted only while plan mode is still selected, matching
                        // the check in onFragmentLoad.
                        if(FmMainListActivity.selectedTag.equals("1")){
                            Message msg = Message.obtain();
                            msg.what = PlanSuccess;
                            msg.obj = s;
                            mHandler.sendMessage(msg);
                        }

                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);

                        if(FmMainListActivity.selectedTag.equals("1")){
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            if ((getActivity() != null) && (!(getActivity().isFinishing()))){
                                ToastUtils.showToast(msg);
                            }
                            if (mRefreshableExpandableListView != null) {
                                mRefreshableExpandableListView.onRefreshComplete();
                            }
                            //显示空界面
                            if (CollectionUtils.isEmpty(mPlanList)) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }


                    }

                    @Override
                    public void onCacheCallBack(String s) {
                        super.onCacheCallBack(s);
                        if(FmMainListActivity.selectedTag.equals("1")){
                            Message msg = Message.obtain();
                            msg.what = PlanCache;
                            msg.obj = s;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses on a fresh background thread. Any RuntimeException from fastjson is treated like a
     * null result: a failure toast is posted to the main thread and the list stays as it was.
     * pageNumber is read when the posted runnable runs, not when the request was sent.
     */
    private void initRepairResponse(final String object) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FmJobListBean parsed;
                try {
                    parsed = JSON.parseObject(object, FmJobListBean.class);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                final FmJobListBean bean = parsed;
                if (bean == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.http_failure);
                        }
                    });
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the list and later pages append to it. For example, page 1
                        // with 20 orders followed by page 2 with 15 orders leaves 35 rows. The list
                        // the ListView shows changes on the main thread only.
                        if (pageNumber == 1) {
                            mRepairList.clear();
                        }
                        // For example, a totalCount of 35 with 35 rows already shown makes the
                        // next pull-up report that everything is loaded.
                        mRepairTotalCount = bean.getTotalCount();

                        List<FmJobListBean.OrderListBean> beanList = bean.getOrderList();
                        if (!CollectionUtils.isEmpty(beanList)) {
                            mRepairList.addAll(beanList);
                        }
                        if (CollectionUtils.isEmpty(mRepairList)) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                        }
                        if (mRepairAdapter != null) {
                            mRepairAdapter.notifyDataSetChanged();
                        }

                        //更新tab数量
                        FmMainListActivity activity = (FmMainListActivity) getActivity();
                        // The runnable can run after the activity has started finishing, so tab
                        // counts are pushed only to a live activity.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            // The repair path passes the evaluate count and true; the plan path
                            // passes 0L and false in those slots.
                            activity.setTabCount(bean.getWaitAssignCount(),
                                    bean.getReceivedCount(),
                                    bean.getProcessingCount(),
                                    bean.getFinishedCount(),
                                    bean.getEvaluateCount(),
                                    bean.getAllCount(),
                                    true,
                                    false);
                        }
                    }
                });
            }
        }).start();
    }

    private void initPlanResponse(final String object) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FmPlanListBean parsed;
                try {
                    parsed = JSON.parseObject(object, FmPlanListBean.class);
                } catch (RuntimeException e) {
                    parsed = null;
                }
                final FmPlanListBean bean = parsed;

                if (bean == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.http_failure);
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNumber == 1) {
                            mPlanList.clear();
                        }
                        // The total is narrowed to int by the cast, so a value above
                        // Integer.MAX_VALUE would wrap.
                        mPlanTotalCount = (int) bean.getTotalCount();

                        List<PlanAndInstructorDto> beanList = bean.getPlanAndInstructorVoList();


                        if (!CollectionUtils.isEmpty(beanList)) {
                            // Every newly added group starts unselected, whatever the reply
                            // carried; onGroupClick toggles this flag later.
                            for (int j = 0; j < beanList.size(); j++) {
                                beanList.get(j).setSelected(false);
                            }
                            mPlanList.addAll(beanList);
                        }

                        if (CollectionUtils.isEmpty(mPlanList)) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                        }
                        if (mPlanAdapter != null) {
                            mPlanAdapter.notifyDataSetChanged();
                        }

                        //更新tab数量
                        FmMainListActivity activity = (FmMainListActivity) getActivity();
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.setTabCount(bean.getWaitAssignCount(),
                                    bean.getReceivedCount(),
                                    bean.getProcessingCount(),
                                    bean.getFinishedCount(),
                                    0L,
                                    bean.getAllCount(),
                                    false,
                                    false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called by the activity with offline plans and applied only while plan mode is selected. A
     * null or empty list shows the empty view and leaves mPlanList as it is, already cleared by
     * getPlanData. Null entries skip the selected reset but are still added. The total is set to
     * the list size, so the first pull-up reports that everything is loaded.
     */
    public void setOfflineData(List<PlanAndInstructorDto> fmOrderDtos) {
        if (FmMainListActivity.selectedTag.equals("1")) {

            if (CollectionUtils.isEmpty(fmOrderDtos)) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }

            for (int j = 0; j < fmOrderDtos.size(); j++) {
                if (fmOrderDtos.get(j) != null) {
                    fmOrderDtos.get(j).setSelected(false);
                }
            }

            mEmptyView.setVisibility(View.GONE);
            mPlanList.clear();
            mPlanList.addAll(fmOrderDtos);
            mPlanTotalCount = mPlanList.size();

            mPlanAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Repair counterpart of setOfflineData, applied only while selectedTag is "2". It replaces the
     * whole list, and setting the total to the size turns off further paging for offline rows.
     */
    public void setRepairOfflineData(List<FmJobListBean.OrderListBean> fmOrderDtos) {
        if (FmMainListActivity.selectedTag.equals("2")) {

            if (CollectionUtils.isEmpty(fmOrderDtos)) {
                mEmptyView.setVisibility(View.VISIBLE);
                return;
            }

            mEmptyView.setVisibility(View.GONE);
            mRepairList.clear();
            mRepairList.addAll(fmOrderDtos);
            mRepairTotalCount = mRepairList.size();

            mRepairAdapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void setListener() {

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with no orders consumes the click and never expands.
                if (CollectionUtils.isEmpty(mPlanList.get(groupPosition).getFmOrderDtoList())) {
                    return true;
                }

                // Toggles selected on every other click. If the group is already expanded,
                // returning false lets the list collapse it by default; otherwise it is expanded
                // without animation and the click is consumed.
                mPlanList.get(groupPosition).setSelected(!mPlanList.get(groupPosition).isSelected());
                if (parent.isGroupExpanded(groupPosition)) {
                    return false;
                }
                parent.expandGroup(groupPosition, false);
                return true;
            }
        });

        mRepairAdapter.setOnItemClickListener(new FmMainRepairAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                    @Override
                    public void netStatus(boolean isOpen) {
                        // An empty list is checked, but position is assumed to be in range of
                        // mRepairList.
                        if (!CollectionUtils.isEmpty(mRepairList)) {
                            FmJobListBean.OrderListBean entity = mRepairList.get(position);
                            if (entity != null) {
                                FmJobDetailBean bean = null;
                                // Offline with flag 2 or 3: an entity missing its detail or button
                                // data is passed to the activity to compare against its offline
                                // order, and no detail screen opens here. Otherwise a detail bean
                                // is built from the data embedded in the entity. Online, bean
                                // stays null.
                                if ((flag == 2 || flag == 3) && !isOpen) {
                                    //新建离线数据
                                    if (entity.getFmOrderDetailDto() == null || entity.getFmButtonPowerDto() == null) {
                                        mActivity.compareRepairOfflineOrder(entity.getOrderId(), flag);
                                        return;
                                    }
                                    bean = new FmJobDetailBean();
                                    bean.setDetailDto(entity.getFmOrderDetailDto());
                                    bean.setFmButtonPowerVo(entity.getFmButtonPowerDto());
                                }
                                // The bean is stored under "detail" before the detail screen is
                                // started, and on the online path it is stored as null.
                                DataHolder.getInstance().save("detail", bean);
                                IntentUtil.startNewFmJobDetailsActivity(getActivity(), String.valueOf(entity.getOrderId()));
                            }
                        }
                    }
                });
            }

            @Override
            public void onEvaluationClick(int position) {
                if (!CollectionUtils.isEmpty(mRepairList)) {
                    FmJobListBean.OrderListBean entity = mRepairList.get(position);
                    if (entity != null) {
                        IntentUtil.startFmEvaluationActivity(getActivity(), String.valueOf(entity.getOrderId()));
                    }
                }
            }
        });

        mRefreshableExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Page 1 and BOTH mode bring back pull-up, which the last-page branch below may
                // have switched off.
                pageNumber = 1;
                mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
                getPlanData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // For example, a total of 35 with 35 rows shown stops the spinner, shows the
                // load-all toast and turns off pull-up until the next pull-down. A total of 35
                // with 20 rows shown moves to page 2.
                if (mPlanTotalCount <= mPlanList.size()) {
                    if (mRefreshableExpandableListView != null) {
                        mRefreshableExpandableListView.onRefreshComplete();
                    }
                    showToast(getString(R.string.load_all));
                    mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else {
                    pageNumber++;
                    getPlanData();
                }
            }
        });

        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Mirrors the plan list: reload page 1 and bring back pull-up.
                pageNumber = 1;
                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                getRepairData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Same last-page test as the plan list, using the repair total and the repair list
                // size.
                if (mRepairTotalCount <= mRepairList.size()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else {
                    pageNumber++;
                    getRepairData();
                }
            }
        });
    }

    /**
     * Public hook that shows the empty view and does nothing while mEmptyView is null.
     */
    public void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
