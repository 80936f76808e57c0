/*
 * Shows a paged list of overdue bills for the area the user picked, with a picker popup,
 * pull-to-refresh, load-more and an empty state. The picked area is kept in mHashMap under integer
 * level keys 0 to 5. When the map is empty, a refresh seeds keys 0 and 1 from the login check
 * tree, and getRoomData then fills keys 2 and 3. Otherwise dealWithHashMap reads the map and calls
 * getData, which fetches page mPage. judgeView then closes the refresh or load-more gesture and
 * switches between the list and the empty view. All of this runs after onActivityCreated has set
 * up the list and the refresh layout.
 */
package com.employee.ygf.nView.fragment.propertymanagement.outbill;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.customPopup.ProjectAndRoomInfoBottomPopup;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.OverdueBillBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.RoomBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 欠费账单
 */
public class ManagementOfOutstandingBillsFragment extends BaseFragment {

    TextView tvProject;
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutCompat llEmpty;
    AppCompatImageView ivEmpty;
    TextView tvEmpty;
    Unbinder unbinder;
    /**
     * One-based page index: a refresh or a new pick resets it to 1, load-more adds 1, and
     * judgeView takes 1 back when a later page came back empty.
     */
    private int mPage = 1;
    /**
     * Filled asynchronously by the project request in onActivityCreated; until it arrives, the
     * project row ignores clicks.
     */
    private AreaBean mAreaBean;
    private BasePopupView mBasePopupView;
    /**
     * Created on the first project click and reused afterwards, together with mBasePopupView.
     */
    private ProjectAndRoomInfoBottomPopup mPopup;
    /**
     * The map's size decides the request: size 4 targets key 3, size 5 targets key 4, and anything
     * else except 3 targets key 5.
     */
    private HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult> mHashMap;
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 response arrives.
     */
    private final List<OverdueBillBean> mList = new ArrayList<>();
    ImageView mIvTop;
    private String mCommunityName;
    /**
     * Set by each response and read by judgeView, where true means the last request added no rows.
     */
    private boolean isEmptyData;
    private MultiTypeAdapter mAdapter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_management_of_outstanding_bills, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIvTop = view.findViewById(R.id.iv_top);
        // The back-to-top button jumps to the first row and then hides itself.
        mIvTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            v.setVisibility(View.GONE);
        });
        return view;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Reached through the binding's debounced listeners; the close icon finishes the host
     * activity, and the project row opens the area picker.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.ll_project:
                if (null == mAreaBean) {
                    return;
                }
                if (mPopup == null) {
                    mPopup = new ProjectAndRoomInfoBottomPopup(mActivity);
                    mPopup.setAreaBean(mAreaBean);
                    mBasePopupView = new XPopup.Builder(mActivity).asCustom(mPopup);
                }

                // The popup receives the current selection on every open, so it starts from what
                // is already chosen.
                mPopup.setGetSparseArray(mHashMap);
                // The listener is replaced on each click; only a non-empty pick replaces the
                // selection and reloads from page 1, and an empty pick keeps the old one.
                mPopup.setOnItemClick((v, data) -> {
                    if (data != null && data.size() > 0) {
                        mHashMap = data;
                        showLoading();
                        mPage = 1;
                        dealWithHashMap();
                    }
                });
                // The popup is shown only while it is dismissed, so a second click while it is
                // open does nothing.
                if (mBasePopupView != null && mBasePopupView.isDismiss()) {
                    mBasePopupView.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int screenHeight = ScreenUtil.getScreenHeight(mActivity);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                // The button appears only once the scroll offset exceeds one screen height, and
                // this is checked whenever the scroll state changes, not on every frame.
                mIvTop.setVisibility(scrollDistance > screenHeight ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last row gets an extra 20dp bottom gap, so it is not flush with the
                // screen edge.
                int count = parent.getAdapter().getItemCount();
                if (parent.getChildAdapterPosition(view) == count - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 20);
                }
            }
        });
        mAdapter = new MultiTypeAdapter();
        // Tapping a bill opens the task detail screen with that bill's room code, full room name
        // and community code.
        OutStandingBillItem viewBinder = new OutStandingBillItem((view, data) -> {
            TaskDetailActivity.start(mActivity, data.roomCode, false, data.fullRoomName, data.communityCode, data.roomCode);
        });
        mAdapter.register(OverdueBillBean.class, viewBinder);
        recyclerView.setAdapter(mAdapter);


        // Restores the selection saved under this key; when nothing is saved it is null, and the
        // first refresh builds a new map.
        mHashMap = (HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult>) Share.getObject("ProjectAndRoomInfoBottomPopup");

        // If this request fails, mAreaBean stays null and the project picker stays disabled.
        CommonUtils.getProjectData(new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                mAreaBean = GsonUtils.jsonToBean(result, AreaBean.class);
            }

            @Override
            public void onFail(Exception e, String msg) {

            }
        });

        // Load-more fires only on an explicit pull-up, not on reaching the list's end.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            // With no selection, keys 0 and 1 come from the login check tree, and getRoomData is
            // left to finish the refresh.
            if (mHashMap == null || mHashMap.size() == 0) {
                if (mHashMap == null) {
                    mHashMap = new HashMap<>();
                }
                Object object = Share.getObject("GET_LOGIN");
                if (object != null) {
                    LoginSucessBean loginSucessBean = (LoginSucessBean) object;
                    if (loginSucessBean.userInfo.checkTree != null) {
                        mHashMap.put(0, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.checkTree.dqName, Integer.parseInt(loginSucessBean.userInfo.checkTree.dqId)));
                        mHashMap.put(1, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.checkTree.pqName, Integer.parseInt(loginSucessBean.userInfo.checkTree.pqId)));
                        //房屋 id
                        getRoomData(loginSucessBean);
                        // The refresh is left open on purpose: getRoomData or judgeView closes it
                        // once the room lookup answers.
                        return;
                    }
                }
                // Without a stored login or a check tree, the refresh ends with nothing requested.
                mSmartRefreshLayout.finishRefresh();
            } else {
                dealWithHashMap();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage = mPage + 1;
            dealWithHashMap();
        });
        // autoRefresh fires the refresh listener above, so the first load takes the same path as a
        // manual pull.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Loads the rooms of the login community. On code 100 with a non-empty tree, it sets key 2 to
     * the community and key 3 to the first node, shows "xmName·name", and requests page 1 with
     * type 1. Any other result ends the refresh with nothing loaded.
     */
    public void getRoomData(LoginSucessBean loginSucessBean) {
        ApiDateCenter.create().getRoomInfoByCommunityId(loginSucessBean.userInfo.communityId, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                // The views are unbound once the screen has gone.
                if (null == tvProject) {
                    return;
                }
                ResultData room = FromJsonUtils.fromJson(result, RoomBean.class);
                if (100 == room.code) {
                    ArrayList<RoomBean> roomBeans = (ArrayList<RoomBean>) room.data;
                    if (roomBeans != null && roomBeans.size() > 0 && roomBeans.get(0) != null && roomBeans.get(0).children != null && roomBeans.get(0).children.size() > 0 && roomBeans.get(0).children.get(0).children != null) {
                        mHashMap.put(2, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.communityName, CommonUtils.string2Int(loginSucessBean.userInfo.communityId)));
                        mHashMap.put(3, new ProjectAndRoomInfoBottomPopup.DataForResult(roomBeans.get(0).name, roomBeans.get(0).id));
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(loginSucessBean.userInfo.checkTree.xmName).append("·").append(roomBeans.get(0).name);
                        tvProject.setText(stringBuilder.toString());
                        mCommunityName = loginSucessBean.userInfo.checkTree.xmName;
                        // Keys 0 to 3 are now present, so this matches the size-4 branch of
                        // dealWithHashMap: the id of key 3 is sent with type 1.
                        getData(mHashMap.get(3).getId(), 1);
                        return;
                    }
                }
                // No rooms to load: the refresh and the loading end here.
                delayDismissLoading();
                isEmptyData = true;
                judgeView();
            }

            @Override
            public void onFail(Exception e, String msg) {
                delayDismissLoading();
                isEmptyData = true;
                judgeView();
            }
        });
    }

    /**
     * Ends whichever gesture is running according to mPage. For example, if load-more raised mPage
     * from 3 to 4 and page 4 came back empty, mPage drops back to 3 so the next pull asks for page
     * 4 again.
     */
    private void judgeView() {
        // Returns early when the views were unbound and a late callback arrives.
        if (null == mSmartRefreshLayout || null == llEmpty) {
            return;
        }
        if (mPage == 1) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (isEmptyData) {
            if (mPage > 1) {
                mPage -= 1;
            }
        }
        // Rows from earlier pages stay visible; the empty view appears only when no page has added
        // anything.
        if (!ListUtils.isEmpty(mList)) {
            llEmpty.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) ivEmpty.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(mActivity, 15);
            ivEmpty.setLayoutParams(layoutParams);
            ivEmpty.setImageResource(R.drawable.no_out_bill_icon);
            tvEmpty.setText("暂无欠费账单");
            mSmartRefreshLayout.setVisibility(View.GONE);
            // Tapping the empty view retries with the current selection.
            llEmpty.setOnClickListener(v -> {
                showLoading();
                dealWithHashMap();
            });
        }
    }

    /**
     * Builds the "·"-joined label from keys 2 upward and requests the deepest key. For example,
     * with keys 0 to 4 (size 5) it sends the id of key 4 with type 2 and shows
     * "name2·name3·name4". Size 3 means only key 2 is picked, so the label is set and nothing is
     * requested. The final branch sends a request only when keys 2 through 5 are all present.
     */
    private void dealWithHashMap() {
        // Without key 2 (the room lookup failed), the lookup runs again to fill it.
        if (!mHashMap.containsKey(2)) {
            Object object = Share.getObject("GET_LOGIN");
            if (object != null) {
                getRoomData((LoginSucessBean) object);
            } else {
                isEmptyData = true;
                judgeView();
            }
            return;
        }
        mCommunityName = mHashMap.get(2).getName();
        Set<Integer> integers = mHashMap.keySet();
        if (mHashMap.size() == 3) {
            if (integers.contains(2)) {
                String strValue = mHashMap.get(2).getName();
                tvProject.setText(strValue);
            }
            // No request is sent, so the refresh and the loading end here.
            delayDismissLoading();
            isEmptyData = true;
            judgeView();
        } else if (mHashMap.size() == 4) {
            if (integers.contains(2) && integers.contains(3)) {
                int commnutiId = mHashMap.get(3).getId();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(mHashMap.get(2).getName())
                        .append("·")
                        .append(mHashMap.get(3).getName());
                tvProject.setText(stringBuilder.toString());
                getData(commnutiId, 1);
            }
        } else if (mHashMap.size() == 5) {
            if (integers.contains(2) && integers.contains(3) && integers.contains(4)) {
                int commnutiId = mHashMap.get(4).getId();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(mHashMap.get(2).getName())
                        .append("·")
                        .append(mHashMap.get(3).getName())
                        .append("·")
                        .append(mHashMap.get(4).getName());
                tvProject.setText(stringBuilder.toString());
                getData(commnutiId, 2);
            }
        } else {
            if (integers.contains(2) && integers.contains(3) && integers.contains(4) && integers.contains(5)) {
                int commnutiId = mHashMap.get(5).getId();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(mHashMap.get(2).getName())
                        .append("·")
                        .append(mHashMap.get(3).getName())
                        .append("·")
                        .append(mHashMap.get(4).getName())
                        .append("·")
                        .append(mHashMap.get(5).getName());
                tvProject.setText(stringBuilder.toString());
                getData(commnutiId, 3);
            }
        }
    }

    private void getData(int commnutiId, int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Paging is 20 rows per request, with mPage as the page index; type tells the server which
        // level the id belongs to.
        hashMap.put("id", commnutiId);
        hashMap.put("type", type);
        hashMap.put("pageIndex", mPage);
        hashMap.put("pageSize", "20");
        OkhttpHelper.doRequest(RequestUrl.GETARERRSBILLLIST, hashMap, RequestUrl.GETARERRSBILLLIST, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                delayDismissLoading();
                ResultData listResultData = FromJsonUtils.fromJson(result, OverdueBillBean.class);
                // A refused page counts as empty, so a load-more page number is rolled back.
                isEmptyData = true;
                if (100 == listResultData.code) {
                    ArrayList<OverdueBillBean> list = (ArrayList<OverdueBillBean>) listResultData.data;
                    // A page-1 response replaces the list, which covers both refreshes and new
                    // picks.
                    if (mPage == 1) {
                        mList.clear();
                    }
                    if (!ListUtils.isEmpty(list)) {
                        isEmptyData = false;
                        mList.addAll(list);
                    } else {
                        isEmptyData = true;
                    }
                    if (mPage == 1) {
                        refreshAdapter();
                    } else {
                        // Later pages reach the adapter 800 ms after the response, while judgeView
                        // below runs at once, so the load-more gesture ends before the new rows
                        // appear.
                        AppUtil.getHandler().postDelayed(() -> refreshAdapter(), 800);
                    }
                } else if (StringUtils.isNotEmpty(listResultData.msg)) {
                    Toast.makeText(mActivity, listResultData.msg, Toast.LENGTH_SHORT).show();
                }
                judgeView();
            }

            @Override
            public void onFail(Exception e, String msg) {
                delayDismissLoading();
                isEmptyData = true;
                judgeView();
            }
        });
    }

    /**
     * Copies the whole of mList into a fresh Items list each time; it does nothing before
     * onActivityCreated has created the adapter.
     */
    private void refreshAdapter() {
        if (mAdapter != null) {
            Items items = new Items();
            items.addAll(mList);
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding sets the bound views to null, which is what the null checks in getRoomData and
        // judgeView detect when a request completes after the view is gone.
        unbinder.unbind();
    }

    /**
     * Renders one overdue bill per row as owner and room, and hands the clicked bill to the
     * listener given at construction.
     */
    public static class OutStandingBillItem extends ItemViewBinder<OverdueBillBean, OutStandingBillItem.OutStandingBillHolder> {
        private final OnItemClick<OverdueBillBean> mOnItemClick;

        OutStandingBillItem(OnItemClick<OverdueBillBean> onItemClick) {
            super();
            mOnItemClick = onItemClick;
        }

        @Override
        protected OutStandingBillHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_management_of_outstanding_bills, parent, false);
            return new OutStandingBillHolder(view);
        }

        @Override
        protected void onBindViewHolder(OutStandingBillHolder holder, OverdueBillBean data) {
            // The owner mark is appended in parentheses only when present, so ownerName "A" with
            // ownerSign "B" shows "A(B)"; an empty owner name shows a fixed no-owner label.
            if (StringUtils.isNotEmpty(data.ownerName)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(data.ownerName);
                if (StringUtils.isNotEmpty(data.ownerSign)) {
                    stringBuilder.append("(").append(data.ownerSign).append(")");
                }
                holder.tv_name.setText(stringBuilder.toString());
            } else {
                holder.tv_name.setText("无业主");
            }
            holder.tv_room_info.setText(data.fullRoomName);
            // The listener is set again on every bind, so a recycled row always reports the bill
            // it currently shows.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, data);
                }
            });
        }

        /**
         * Looks up the name and room text views once per row view, so binding does no id lookups.
         */
        private static class OutStandingBillHolder extends RecyclerView.ViewHolder {
            private final TextView tv_name;
            private final TextView tv_room_info;

            OutStandingBillHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_room_info = itemView.findViewById(R.id.tv_room_info);
            }
        }
    }
}
