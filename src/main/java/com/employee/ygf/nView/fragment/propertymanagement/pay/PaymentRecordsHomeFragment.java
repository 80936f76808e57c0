/*
 * Shows a paged list of rooms for the project or room picked by the user, and opens a room's
 * payment screen on tap. The selection lives in mHashMap, keyed by level. It comes from a stored
 * object, from the login's checkTree plus a room lookup, or from the bottom popup. dealWithHashMap
 * turns the selection into header text and an id/type pair for getData, which fills mList.
 * judgeView then ends the refresh or load-more, rolls back mPage on an empty page, and swaps
 * between the list and the empty view. Pull-to-refresh resets mPage to 1, and load-more advances
 * it.
 */
package com.employee.ygf.nView.fragment.propertymanagement.pay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.PaymentRoomsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.bean.RoomBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * description: 物管缴费
 */
public class PaymentRecordsHomeFragment extends BaseFragment {

    /**
     * Shows the selected names joined with "·". unbind sets this and the other bound views to
     * null, so callbacks that arrive after onDestroyView test them before use.
     */
    TextView tvProject;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutCompat llEmpty;
    AppCompatImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Only PaymentRoomsBean is registered, so every row is a RecordsItem.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Created together with mPopup on the first ll_project click and reused after that.
     */
    private BasePopupView mBasePopupView;
    private ProjectAndRoomInfoBottomPopup mPopup;
    /**
     * Selection by level: 0 and 1 come from checkTree, 2 is the community, and 3 to 5 are deeper
     * levels. The map's size decides the request depth in dealWithHashMap. The popup gets this map
     * and replaces it with its result.
     */
    private HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult> mHashMap;
    /**
     * Filled asynchronously by getProjectData. While it is null, clicks on ll_project do nothing.
     */
    private AreaBean mAreaBean;

    /**
     * One-based page index sent as pageIndex. judgeView steps it back when a later page comes back
     * empty.
     */
    private int mPage = 1;
    /**
     * Every response path sets this before it calls judgeView.
     */
    private boolean isEmptyData;
    /**
     * Rows gathered across pages. Page 1 clears it, and refreshAdapter hands a copy to the
     * adapter.
     */
    private final List<PaymentRoomsBean> mList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_records_home, container, false);
        // Binding must follow inflation, because the bound fields stay null until then.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last item gets a 20dp bottom offset: with 5 items, only position 4 is
                // padded.
                int itemCount = parent.getAdapter().getItemCount();
                if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 20.0F);
                }
            }
        });
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(PaymentRoomsBean.class, new RecordsItem(mActivity));
        recyclerView.setAdapter(mAdapter);
        // Restores a saved selection. If it is null or empty, the refresh listener builds one from
        // the login data.
        mHashMap = (HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult>) Share.getObject("ProjectAndRoomInfoBottomPopup");

        // On failure mAreaBean stays null, and the project picker cannot open.
        CommonUtils.getProjectData(new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                mAreaBean = GsonUtils.jsonToBean(json, AreaBean.class);
            }

            @Override
            public void onFail(Exception e, String msg) {

            }
        });


        // A new page loads only on an explicit pull-up gesture.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //刷新监听
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            // With no stored selection, keys 0 and 1 are filled here, and getRoomData adds keys 2
            // and 3. Without checkTree nothing loads, and the refresh is ended at once.
            if (mHashMap == null || mHashMap.size() == 0) {
                if (mHashMap == null) {
                    mHashMap = new HashMap<>();
                }

                LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                if (loginSucessBean != null && loginSucessBean.userInfo.checkTree != null) {
                    // parseInt expects dqId and pqId to be decimal integer strings; any other
                    // value throws NumberFormatException here.
                    mHashMap.put(0, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.checkTree.dqName, Integer.parseInt(loginSucessBean.userInfo.checkTree.dqId)));
                    mHashMap.put(1, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.checkTree.pqName, Integer.parseInt(loginSucessBean.userInfo.checkTree.pqId)));

                    getRoomData(loginSucessBean);
                } else {
                    mRefreshLayout.finishRefresh();
                }
            } else {
                dealWithHashMap();
            }
        });

        // The page is advanced before the request is sent. If that page comes back empty,
        // judgeView moves it back.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            dealWithHashMap();
        });

        // Runs the refresh listener once on open, which loads page 1.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 按登录用户所在小区获取房间信息
     *
     * @param loginSucessBean 登录信息
     */
    public void getRoomData(LoginSucessBean loginSucessBean) {
        // Asks for the rooms of the login's community. A usable tree (a first node whose first
        // child has children) fills keys 2 and 3 and loads page 1 with type 1.
        ApiDateCenter.create().getRoomInfoByCommunityId("" + loginSucessBean.userInfo.communityId, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                // The views are unbound once the screen has gone.
                if (null == tvProject) {
                    return;
                }
                ResultData result = FromJsonUtils.fromJson(json, RoomBean.class);
                // Code 100 is the success code here and in getData.
                if (100 == result.code) {
                    ArrayList<RoomBean> data = (ArrayList<RoomBean>) result.data;
                    if (data != null && data.size() > 0 && data.get(0) != null) {
                        if (data.get(0).children != null && data.get(0).children.size() > 0 && data.get(0).children.get(0).children != null) {
                            mHashMap.put(2, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.communityName, CommonUtils.string2Int(loginSucessBean.userInfo.communityId)));
                            mHashMap.put(3, new ProjectAndRoomInfoBottomPopup.DataForResult(data.get(0).name, data.get(0).id));
                            String summaryInfo = loginSucessBean.userInfo.checkTree.xmName + "·" + data.get(0).name;
                            tvProject.setText(summaryInfo);

                            // getData sends the current mPage, which the refresh listener has
                            // already set to 1.
                            getData(mHashMap.get(3).getId(), 1);
                            return;
                        }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, and pending callbacks return early or skip their
        // view work.
        unbinder.unbind();
    }

    /**
     * Called by the view binding for clicks on im_close and ll_project.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            case R.id.ll_project:
                if (mAreaBean != null) {
                    if (mPopup == null) {
                        mPopup = new ProjectAndRoomInfoBottomPopup(mActivity);
                        mPopup.setAreaBean(mAreaBean);
                        mBasePopupView = new XPopup.Builder(mActivity).asCustom(mPopup);
                    }

                    // The current selection is passed in each time, so the popup opens on it.
                    mPopup.setGetSparseArray(mHashMap);
                    mPopup.setOnItemClick((returnView, sparseArray) -> {
                        // An empty result is ignored. Otherwise it replaces the selection and
                        // reloads from page 1 with loading shown.
                        if (sparseArray != null && sparseArray.size() > 0) {
                            mHashMap = sparseArray;
                            showLoading();
                            mPage = 1;
                            dealWithHashMap();
                        }
                    });
                    // The popup is shown only when it is not already showing.
                    if (mBasePopupView != null && mBasePopupView.isDismiss()) {
                        mBasePopupView.show();
                    }
                }
                break;
        }
    }

    /**
     * Picks the request by the map's size. Size 3 shows only the community and sends nothing. Size
     * 4 uses key 3 with type 1, size 5 uses key 4 with type 2, and any other size uses key 5 with
     * type 3. For example, keys 0 to 4 give "A·B·C" and getData(id of key 4, 2). If the keys a
     * branch needs are missing, nothing is requested.
     */
    private void dealWithHashMap() {
        // Without key 2 (the room lookup failed), the lookup runs again to fill it.
        if (!mHashMap.containsKey(2)) {
            Object object = Share.getObject("GET_LOGIN");
            if (object != null) {
                // The login object is stored untyped and cast here.
                getRoomData((LoginSucessBean) object);
            } else {
                isEmptyData = true;
                judgeView();
            }
            return;
        }
        Set<Integer> keySet = mHashMap.keySet();
        if (mHashMap.size() == 3) {
            if (keySet.contains(2)) {
                String summaryInfo = mHashMap.get(2).getName();
                tvProject.setText(summaryInfo);
            }
            // No request is sent, so the refresh and the loading end here.
            delayDismissLoading();
            isEmptyData = true;
            judgeView();
        } else if (mHashMap.size() == 4) {
            if (keySet.contains(2) && keySet.contains(3)) {
                String summaryInfo = mHashMap.get(2).getName() + "·" + mHashMap.get(3).getName();
                tvProject.setText(summaryInfo);
                getData(mHashMap.get(3).getId(), 1);
            }
        } else if (mHashMap.size() == 5) {
            if (keySet.contains(2) && keySet.contains(3) && keySet.contains(4)) {
                String summaryInfo = mHashMap.get(2).getName() + "·" + mHashMap.get(3).getName() + "·" + mHashMap.get(4).getName();
                tvProject.setText(summaryInfo);
                getData(mHashMap.get(4).getId(), 2);
            }
        } else {
            if (keySet.contains(2) && keySet.contains(3) && keySet.contains(4) && keySet.contains(5)) {
                String summaryInfo = mHashMap.get(2).getName() + "·" + mHashMap.get(3).getName() + "·" + mHashMap.get(4).getName() + "·" + mHashMap.get(5).getName();
                tvProject.setText(summaryInfo);
                getData(mHashMap.get(5).getId(), 3);
            }
        }
    }

    /**
     * Sends the node id, the depth type (1 to 3, as chosen in dealWithHashMap), the current mPage
     * and a fixed page size of "20".
     */
    private void getData(int id, int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("type", type);
        hashMap.put("pageIndex", mPage);
        hashMap.put("pageSize", "20");

        OkhttpHelper.doRequest(RequestUrl.PAYMENTROOMLIST, hashMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                delayDismissLoading();
                ResultData data = FromJsonUtils.fromJson(json, PaymentRoomsBean.class);
                // A refused page counts as empty, so a load-more page number is rolled back.
                isEmptyData = true;
                if (100 == data.code) {
                    ArrayList<PaymentRoomsBean> list = (ArrayList<PaymentRoomsBean>) data.data;
                    // Clearing on page 1 makes a refresh replace the rows instead of adding to
                    // them.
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
                        // Later pages are drawn after 800 ms. judgeView has already ended the
                        // load-more by then.
                        AppUtil.getHandler().postDelayed(() -> refreshAdapter(), 800);
                    }
                } else if (StringUtils.isNotEmpty(data.msg)) {
                    Toast.makeText(mActivity, data.msg, Toast.LENGTH_SHORT).show();
                }
                judgeView();
            }

            @Override
            public void onFail(Exception e, String errMsg) {
                delayDismissLoading();
                isEmptyData = true;
                judgeView();
            }
        });

    }

    /**
     * Copies mList into a fresh Items list, so the adapter does not hold mList itself.
     */
    private void refreshAdapter() {
        if (mAdapter != null) {
            Items items = new Items();
            items.addAll(mList);
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses mPage before any rollback to choose finishRefresh or finishLoadMore. For example, an
     * empty page 3 ends the load-more and sets mPage to 2, so the next pull asks for page 3 again.
     */
    private void judgeView() {
        if (mRefreshLayout == null || llEmpty == null) {
            return;
        }
        if (mPage == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        if (isEmptyData && mPage > 1) {
            mPage -= 1;
        }

        // Visibility follows the adapter's count. Rows from earlier pages keep the list visible
        // after a failed or empty later page.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            llEmpty.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            // Tapping the empty view retries the current selection with loading shown.
            llEmpty.setOnClickListener(v -> {
                showLoading();
                dealWithHashMap();
            });
        }
    }

    /**
     * Binds a PaymentRoomsBean row to its project and room names. A tap opens
     * PaymentRecordsWayFragment with the item as a parcel.
     */
    public static class RecordsItem extends ItemViewBinder<PaymentRoomsBean, RecordsItem.RecordsItemHolder> {
        /**
         * The activity passed in by the fragment, used to start the payment screen.
         */
        private final Context mContext;

        RecordsItem(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected RecordsItem.RecordsItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.item_payment_records, parent, false);
            return new RecordsItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(RecordsItem.RecordsItemHolder holder, PaymentRoomsBean item) {
            // An empty community name sets the text to "" explicitly, so a recycled holder does
            // not keep an old name.
            if (StringUtils.isNotEmpty(item.communityName)) {
                String project = item.communityName;
                holder.tv_project.setText(project);
            } else {
                holder.tv_project.setText("");
            }
            holder.tv_room_info.setText(item.fullRoomName);

            holder.itemView.setOnClickListener(view -> {
                // The tap is ignored when AppUtil.isFastClick() reports a fast click.
                if (!AppUtil.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(PaymentRecordsWayFragment.PAYMENTDATA, item);
                    ActivityBindFragment.getInstance(mContext, PaymentRecordsWayFragment.class, bundle);
                }
            });
        }

        /**
         * Looks up its two text views once when created, so binding does no view lookups.
         */
        private static class RecordsItemHolder extends RecyclerView.ViewHolder {

            private final TextView tv_project;
            private final TextView tv_room_info;

            public RecordsItemHolder(View itemView) {
                super(itemView);
                tv_project = itemView.findViewById(R.id.tv_project);
                tv_room_info = itemView.findViewById(R.id.tv_room_info);
            }
        }
    }
}
