package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.MessageChildFragmentData;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nView.adapter.MessageAdpter;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.OwnerMsgBean;
import com.employee.ygf.nView.bean.SystemMsgBean;
import com.employee.ygf.nView.iinterface.OnNotifyListener;
import com.employee.ygf.nView.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalvilin.baselibrary.loadingview.LoadingLayout;

import java.util.List;

/**
 * One message tab chosen by type. Work-order and system tabs are paged with load-more. The owner
 * tab loads in one request, and only when the permission flag is 1.
 */
public class MessageChildFragment extends BaseFragment implements OnRefreshListener, HttpCallbackResult, OnNotifyListener {
    //工单消息
    public static final int WORKORDERMSG = 1;
    //业主留言
    public static final int OWNERMSG = 2;
    //系统消息
    public static final int SYSTEMMSG = 3;
    Unbinder unbinder;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private int mType;
    private MessageAdpter mMessageAdpter;
    /**
     * Current page for paged tabs, where 1 means a refresh. onSuccess and onFail use it to pick
     * which indicator to finish.
     */
    private int page = 1;
    LoadingLayout mLoadingLayout;
    /**
     * Type sent with the paged list request. The owner tab leaves it at 0 because it never sends
     * that request.
     */
    private int msgType;

    public static MessageChildFragment newInstance(int type) {
        MessageChildFragment fragment = new MessageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        mType = arguments.getInt("type");
        // map the tab type to the message type used by the list request
        if (WORKORDERMSG == mType) {
            // Tab and request numbering differ: WORKORDERMSG (1) sends 1, SYSTEMMSG (3) sends 2.
            msgType = 1;
        } else if (SYSTEMMSG == mType) {
            msgType = 2;
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.message_child_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        mLoadingLayout = view.findViewById(R.id.loadingLayout);
        mLoadingLayout.setLoading(-1);
        mLoadingLayout.setEmptyImage(R.mipmap.icon_messagge);
        mLoadingLayout.setEmptyText("暂无消息通知");
        // Retry goes through onRefresh, so paged tabs restart from page 1.
        mLoadingLayout.setRetryListener(v -> onRefresh(refreshLayout));
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        // Load-more stays off unless the tab is a paged type, as set below.
        refreshLayout.setEnableLoadMore(false);
        mMessageAdpter = new MessageAdpter(mType);
        recyclerView.setAdapter(mMessageAdpter);
        if (OWNERMSG == mType) {
            mMessageAdpter.setOnNotifyListener(this);//业主消息
            refreshLayout.setEnableLoadMore(false);
        } else if (WORKORDERMSG == mType || SYSTEMMSG == mType) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page is advanced before the request. onFail steps it back, so a failed
                    // load-more asks for the same page next time.
                    page++;
                    MessageChildFragmentData.getSystemListData(page, msgType, MessageChildFragment.this);
                }
            });
        }
        // autoRefresh calls the listener set above, so the first load takes the same path as
        // pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onHandleEvent(EventBean eventBean) {
        // A new login resumes the same home (singleTask): the tab reloads for the new user.
        if ("loginsuccess".equals(eventBean.shijian) && refreshLayout != null) refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (OWNERMSG == mType) {
            // Only a stored value of 1 allows the request. Any other value, including the default
            // 0, shows the empty view.
            int isRight = SharedPreferencesUtil.getIntData(getActivity(), SharedPreferencesUtil.ISIMRIGHT, 0);
            if (isRight == 1) {//有权限去请求
                LoginSucessBean loginSuccessBean = CommonUtils.getLoginSuccessBean();
                if (null != loginSuccessBean) {
                    // The chat list is keyed by the user id with a "wy_" prefix, e.g. id 42 gives
                    // "wy_42".
                    MessageChildFragmentData.getChatList("wy_" + loginSuccessBean.userInfo.id, this);
                }
            } else {//提示无权限查看
                mLoadingLayout.showEmpty();
                refreshLayout.finishRefresh();
            }
        } else if (SYSTEMMSG == mType || WORKORDERMSG == mType) {
            // A refresh always restarts paging at page 1.
            page = 1;
            MessageChildFragmentData.getSystemListData(page, msgType, this);
        }
    }

    @Override
    public void onSuccess(String data, String uri) {
        if (null != refreshLayout) {
            // Page 1 means a refresh is pending and anything above it means load-more. The owner
            // tab never leaves page 1.
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        // One callback serves all three requests, so responses are told apart by the end of their
        // uri.
        if (uri.endsWith(CommonUtils.getUriPath(RequestUrl.GET_MESSAGE))) {
            if (!TextUtils.isEmpty(data)) {
                BaseBean baseBean = JsonUtil.jsonArray(data, SystemMsgBean.class);
                // Only code 100 touches the list. Other codes leave both the list and the loading
                // view as they were.
                if (baseBean.code == 100) {
                    List<SystemMsgBean> list = baseBean.data;
                    mMessageAdpter.setSystemData(list, page);
                    // Content or empty view is chosen from the adapter's state after the new data
                    // is set.
                    if (mMessageAdpter.getVisible()) {
                        mLoadingLayout.showContent();
                    } else {
                        mLoadingLayout.showEmpty();
                    }
                }
            }
        } else if (uri.endsWith(CommonUtils.getUriPath(RequestUrl.GETCHATLIST))) {
            if (!TextUtils.isEmpty(data)) {
                BaseBean basebean = JsonUtil.jsonArray(data, OwnerMsgBean.class);
                if (basebean.code == 100) {
                    List<OwnerMsgBean> list = basebean.data;
                    mMessageAdpter.setOwnerData(list);
                    if (mMessageAdpter.getVisible()) {
                        mLoadingLayout.showContent();
                    } else {
                        mLoadingLayout.showEmpty();
                    }
                }
            }
        } else if (uri.endsWith(CommonUtils.getUriPath(RequestUrl.UPDATECUNREADCNT))) {
            if (!TextUtils.isEmpty(data)) {
                BaseBean baseBean = JsonUtil.jsonObject(data, BaseBean.class);
                if (baseBean.code == 100) {
                    // A successful unread-count update reloads the owner list through onRefresh.
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onFail(Exception e, String uri) {
        // Every failure shows the error view, whose retry runs a refresh.
        mLoadingLayout.showError();
        Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_LONG).show();
        if (null != refreshLayout) {
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                // Undoes the increment from onLoadMore, so the next load-more requests the same
                // page again.
                page--;
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void imNotify(String id, String title, String content) {
        // Sends the unread-count update for the item the adapter reported. On success, onSuccess
        // reloads the list.
        MessageChildFragmentData.updatecUnreadCnt(id, title, content, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed. A second call would throw.
        unbinder.unbind();
    }
}
