/*
 * Shows one tab of payment-collection records as a paged list, filtered by a location chosen in
 * the parent CollectionRecordsHomeFragment, by an optional time range, and by a record state fixed
 * when the tab is created. Pull-to-refresh, load-more, the time popup and the parent's project
 * popup all reset or advance mPage and then call dealWithHashMap. dealWithHashMap picks the
 * deepest location level in the parent's shared mHashMap and calls getData. getData posts the
 * query, writes the record count into the parent's tab title and fills mList and the adapter;
 * judgeView then closes the refresh state and toggles the empty view. When the shared map has
 * fewer than three entries, the refresh listener seeds it from the cached login, and getRoomData
 * fetches a default room before loading.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.customPopup.ProjectAndRoomInfoBottomPopup;
import com.employee.ygf.customPopup.TimeSelectPopup;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.CollectionRecordsBean;
import com.employee.ygf.nView.bean.CollectionRecordsChildBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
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
import com.garteza.baselibrary.views.quui.QMUILinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 催缴记录
 */
public class CollectionRecordsFragment extends BaseFragment {

    @BindView(R.id.mQuRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayoutCompat llEmpty;
    @BindView(R.id.iv_empty)
    AppCompatImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private MultiTypeAdapter mAdapter;
    /**
     * Request code passed to ActivityBindFragment when the details page is opened; the result
     * callback attached to that call triggers a refresh.
     */
    private final int REQUESTCODE = 1;
    /**
     * Set when the last response brought no list items or the request failed; judgeView uses it to
     * step mPage back.
     */
    private boolean isEmptyData;
    private BasePopupView mTimePopupView;
    private CollectionRecordsHomeFragment mCollectionRecordsHomeFragment;
    /**
     * 1-based page index sent as pageIndex; every reload resets it to 1 and load-more raises it.
     */
    private int mPage = 1;
    SmartRefreshLayout mRefreshLayout;
    QMUILinearLayout mQlLayout;
    Unbinder unbinder;
    TextView mTvTime;
    ImageView mIvJianTou;
    /**
     * All records loaded so far across pages; cleared when page 1 arrives and copied into a fresh
     * Items list by refreshAdapter.
     */
    private final List<CollectionRecordsChildBean> mList = new ArrayList<>();
    /**
     * Record state of this tab, sent as recordState and used to choose the tab title: 0 pending
     * payment, 1 paid, any other value expired.
     */
    private int mPageState;
    private ProjectAndRoomInfoBottomPopup mPopup;
    private BasePopupView mBasePopupView;
    /**
     * Optional time bounds from TimeSelectPopup; getData sends them only when both are non-empty.
     */
    private String mBeginUrgePaymentTime;
    private String mEndUrgePaymentTime;

    /**
     * Stores pageState in the arguments under Constant.PAGESTATE, where initVariables reads it
     * back into mPageState.
     */
    public static CollectionRecordsFragment getInstance(int pageState) {
        CollectionRecordsFragment mFragment = new CollectionRecordsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(Constant.PAGESTATE, pageState);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    public CollectionRecordsFragment() {
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        // Bundle.getInt returns 0 for a missing key, which selects the pending-payment tab.
        mPageState = bundle.getInt(Constant.PAGESTATE);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_collection_records, container, false);
        // ButterKnife binds the four annotated views, and the returned Unbinder is released in
        // onDestroyView; the other views are looked up by id.
        unbinder = ButterKnife.bind(this, mView);
        mRefreshLayout = mView.findViewById(R.id.smartRefresh);
        mQlLayout = mView.findViewById(R.id.ql_layout);
        mTvTime = mView.findViewById(R.id.tv_time);
        mIvJianTou = mView.findViewById(R.id.iv_jiantou);
        return mView;
    }

    @Override
    protected void initData() {
        // The shared location map, project label and tab adapter all live on the parent; without
        // the parent there is nothing to query, so the host activity is closed.
        mCollectionRecordsHomeFragment = (CollectionRecordsHomeFragment) getParentFragment();
        if (null == mCollectionRecordsHomeFragment) {
            mActivity.finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds 10dp below the last item only, so the end of the list clears the bottom edge; with
        // 20 items, only position 19 gets the offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int mCount = parent.getAdapter().getItemCount();//item总数
                if (parent.getChildAdapterPosition(view) == mCount - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 10);
                }
            }
        });
        mAdapter = new MultiTypeAdapter();
        RecordsItem mRecordsItem = new RecordsItem();
        // Opens the details page for the tapped room with this tab's state, city, community and
        // room id; a RESULT_OK return triggers a full refresh.
        mRecordsItem.setOnItemClick((v, data) -> {
            Bundle mBundle = new Bundle();
            mBundle.putInt(Constant.PAGESTATE, mPageState);
            mBundle.putString("cityName", data.cityName);
            mBundle.putString("communityName", data.communityName);
            mBundle.putString("roomId", data.id);
            ActivityBindFragment.getInstance(mActivity, CollectionRecordsDetailsFragment.class, mBundle, REQUESTCODE, (resultCode, data1) -> {
                if (resultCode == Activity.RESULT_OK) {
                    //刷新
                    mRefreshLayout.autoRefresh();
                }
            });
        });
        mAdapter.register(CollectionRecordsChildBean.class, mRecordsItem);
        recyclerView.setAdapter(mAdapter);
        // Load-more runs only on an explicit pull-up, not automatically when the end of the list
        // is reached.
        mRefreshLayout.setEnableAutoLoadMore(false);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            //请求接口
            // A map without a community yet (a sibling tab's room request still pending) is filled here too.
            if (null == mCollectionRecordsHomeFragment.mHashMap || mCollectionRecordsHomeFragment.mHashMap.size() < 3) {
                if (null == mCollectionRecordsHomeFragment.mHashMap)
                    mCollectionRecordsHomeFragment.mHashMap = new HashMap<>();
                LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                if (null == bean || bean.userInfo.checkTree == null) {
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // Keys 0 and 1 take the check tree's dq and pq entries; Integer.parseInt needs
                // dqId and pqId to be decimal strings and throws NumberFormatException otherwise.
                mCollectionRecordsHomeFragment.mHashMap.put(0, new ProjectAndRoomInfoBottomPopup.DataForResult(bean.userInfo.checkTree.dqName, Integer.parseInt(bean.userInfo.checkTree.dqId)));
                mCollectionRecordsHomeFragment.mHashMap.put(1, new ProjectAndRoomInfoBottomPopup.DataForResult(bean.userInfo.checkTree.pqName, Integer.parseInt(bean.userInfo.checkTree.pqId)));
                // getRoomData fills keys 2 and 3 and sends the first list request itself, so this
                // branch does not call dealWithHashMap.
                getRoomData(bean);
            } else {
                dealWithHashMap();
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advances the page and reloads with the current selection; judgeView steps the page
            // back if it comes back empty.
            mPage++;
            dealWithHashMap();
        });
        mQlLayout.setOnClickListener(v -> {
            // The time popup is built once and reused, so its listener keeps writing into this
            // fragment's fields.
            if (mTimePopupView == null) {
                TimeSelectPopup mStartTimePopup = new TimeSelectPopup(mActivity);
                mStartTimePopup.setOnSelectTimeListener((isSelectTime, startTime, beginUrgePaymentTime, endUrgePaymentTime) -> {
                    // A chosen range tints the label and arrow blue; clearing it restores the dark
                    // label and removes the tint, and setImageTintList needs API 21.
                    if (isSelectTime) {
                        mTvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.c_3F6FF9));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mIvJianTou.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.c_3F6FF9)));
                        }
                    } else {
                        mTvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.c_2D3341));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mIvJianTou.setImageTintList(null);
                        }
                    }
                    mTvTime.setText(startTime);
                    // The stored bounds are read by every later getData call, load-more included,
                    // until the popup changes them.
                    mBeginUrgePaymentTime = beginUrgePaymentTime;
                    mEndUrgePaymentTime = endUrgePaymentTime;
                    showLoading();
                    mPage = 1;
                    //请求接口
                    dealWithHashMap();
                });
                mTimePopupView =
                        new XPopup.Builder(mActivity).asCustom(mStartTimePopup);
            }
            mTimePopupView.show();
        });
        // Setting the listener on the parent's view replaces any listener set there before, so
        // whichever fragment sets it last is the one that reloads on selection.
        mCollectionRecordsHomeFragment.mLlProject.setOnClickListener(v -> {
            // With no area tree loaded in the parent, the popup has nothing to show.
            if (null == mCollectionRecordsHomeFragment.mAreaBean) return;
            if (null == mPopup) {
                mPopup = new ProjectAndRoomInfoBottomPopup(mActivity);
                mPopup.setAreaBean(mCollectionRecordsHomeFragment.mAreaBean);
                mBasePopupView = new XPopup.Builder(mActivity).asCustom(mPopup);
            }
            // The popup receives the current shared map on each click, and its selection callback
            // is registered again each time.
            mPopup.setGetSparseArray(mCollectionRecordsHomeFragment.mHashMap);
            mPopup.setOnItemClick((v1, data) -> {
                // A null or empty selection leaves the previous filter untouched; otherwise the
                // returned map replaces the parent's map wholesale and page 1 is reloaded.
                if (null == data || data.size() <= 0) return;
                mCollectionRecordsHomeFragment.mHashMap = data;
                showLoading();
                mPage = 1;
                dealWithHashMap();
            });
            // Showing is skipped while the popup is already visible, so repeated taps do not stack
            // it.
            if (null == mBasePopupView || !mBasePopupView.isDismiss()) return;
            mBasePopupView.show();
        });
        // Replaces the parent's map with the selection cached under this key; if that comes back
        // null, the refresh listener seeds a new map from the login.
        mCollectionRecordsHomeFragment.mHashMap = (HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult>) Share.getObject("ProjectAndRoomInfoBottomPopup");
        //进入刷新
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null == mCollectionRecordsHomeFragment) return;
        // Reloads each time the tab becomes visible, but only after initData has found the parent.
        if (isVisibleToUser && null != mRefreshLayout) {
            mRefreshLayout.autoRefresh();
        }
    }

    public void getRoomData(LoginSucessBean loginSucessBean) {
        // Requests the rooms of the login's community. Only a code-100 reply whose first room has
        // non-null children, and whose first child also has non-null children, fills the map and
        // loads; any other reply leaves the map at two entries and sends no list request.
        ApiDateCenter.create().getRoomInfoByCommunityId(loginSucessBean.userInfo.communityId, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                Log.e("TAG", result);
                ResultData resultData = FromJsonUtils.fromJson(result, RoomBean.class);
                if (100 == resultData.code) {
                    ArrayList<RoomBean> rooms = (ArrayList) resultData.data;
                    if (rooms != null && rooms.size() > 0) {
                        RoomBean myRooms = rooms.get(0);
                        if (myRooms != null && myRooms.children != null && myRooms.children.size() > 0 && myRooms.children.get(0).children != null) {
                            // Key 2 holds the login's community and key 3 the first room; the
                            // label shows "xmName·roomName", and page 1 loads with type 1.
                            mCollectionRecordsHomeFragment.mHashMap.put(2, new ProjectAndRoomInfoBottomPopup.DataForResult(loginSucessBean.userInfo.communityName, CommonUtils.string2Int(loginSucessBean.userInfo.communityId)));
                            mCollectionRecordsHomeFragment.mHashMap.put(3, new ProjectAndRoomInfoBottomPopup.DataForResult(rooms.get(0).name, rooms.get(0).id));
                            String mShowId = loginSucessBean.userInfo.checkTree.xmName + "·" + rooms.get(0).name;
                            mCollectionRecordsHomeFragment.tvProject.setText(mShowId);
                            getData(mCollectionRecordsHomeFragment.mHashMap.get(3).getId(), 1);
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String s) {
                // A failed room request marks the data as empty so that judgeView stops the
                // refresh spinner and shows the empty view.
                isEmptyData = true;
                judgeView();
            }
        });
    }

    /**
     * Uses the map size to find the deepest selected level, writes the joined names to the parent
     * label and requests that level's id. For example, names A, B and C at keys 2 to 4 in a
     * five-entry map show "A·B·C" and call getData with key 4's id and type 2.
     */
    private void dealWithHashMap() {
        Set<Integer> set = mCollectionRecordsHomeFragment.mHashMap.keySet();
        // With exactly three entries, only the community name is shown and no list request is
        // made.
        if (mCollectionRecordsHomeFragment.mHashMap.size() == 3) {
            if (set.contains(2)) {
                String mShow = mCollectionRecordsHomeFragment.mHashMap.get(2).getName();
                mCollectionRecordsHomeFragment.tvProject.setText(mShow);
            }
        } else if (mCollectionRecordsHomeFragment.mHashMap.size() == 4) {
            // Four entries load key 3's id as type 1, which the inline comment calls a building.
            if (set.contains(2) && set.contains(3)) {
                String mShow = mCollectionRecordsHomeFragment.mHashMap.get(2).getName() + "·" + mCollectionRecordsHomeFragment.mHashMap.get(3).getName();
                mCollectionRecordsHomeFragment.tvProject.setText(mShow);
                getData(mCollectionRecordsHomeFragment.mHashMap.get(3).getId(), 1);//楼栋
            }
        } else if (mCollectionRecordsHomeFragment.mHashMap.size() == 5) {
            if (set.contains(2) && set.contains(3) && set.contains(4)) {
                String mShow = mCollectionRecordsHomeFragment.mHashMap.get(2).getName() + "·" + mCollectionRecordsHomeFragment.mHashMap.get(3).getName() + "·" + mCollectionRecordsHomeFragment.mHashMap.get(4).getName();
                mCollectionRecordsHomeFragment.tvProject.setText(mShow);
                getData(mCollectionRecordsHomeFragment.mHashMap.get(4).getId(), 2);//单元
            }
        } else {
            // Sizes other than 3, 4 and 5 land here; a map that lacks any of keys 2 to 5 sends no
            // request, and otherwise key 5's id is loaded as type 3.
            if (set.contains(2) && set.contains(3) && set.contains(4) && set.contains(5)) {
                String mShow = mCollectionRecordsHomeFragment.mHashMap.get(2).getName() + "·"
                        + mCollectionRecordsHomeFragment.mHashMap.get(3).getName() + "·" + mCollectionRecordsHomeFragment.mHashMap.get(4).getName() + "·" + mCollectionRecordsHomeFragment.mHashMap.get(5).getName();
                mCollectionRecordsHomeFragment.tvProject.setText(mShow);
                getData(mCollectionRecordsHomeFragment.mHashMap.get(5).getId(), 3);
            }
        }
    }

    private void getData(int id, int type) {
        // Builds one page's query: the id and its level type, the current user as collector when a
        // login is cached, this tab's state, the time range when both ends are set, and a fixed
        // page size of 20.
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("id", id);  //楼栋或者单元，或者房间
        mHashMap.put("type", type);   //类型
        if (null != CommonUtils.getLoginSuccessBean() && CommonUtils.getLoginSuccessBean().userInfo != null) {
            mHashMap.put("urgePaymentUserId", CommonUtils.getLoginSuccessBean().userInfo.id);   //催缴人id
        }
        mHashMap.put("recordState", mPageState);
        if (!StringUtils.isEmpty(mBeginUrgePaymentTime) && !StringUtils.isEmpty(mEndUrgePaymentTime)) {
            mHashMap.put("beginUrgePaymentTime", mBeginUrgePaymentTime);
            mHashMap.put("endUrgePaymentTime", mEndUrgePaymentTime);
        }
        mHashMap.put("pageIndex", mPage);
        mHashMap.put("pageSize", "20");
        OkhttpHelper.doRequest(RequestUrl.GETCOLLECTIONRECORDLIST, mHashMap, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                // Loading is dismissed on both the success and the failure path.
                delayDismissLoading();
                ResultData resultData = FromJsonUtils.fromJson(result, CollectionRecordsBean.class);
                if (100 == resultData.code) {
                    CollectionRecordsBean mCollectionRecordsBean = (CollectionRecordsBean) resultData.data;
                    if (mCollectionRecordsBean != null) {
                        //设置头部数据
                        if (null != mCollectionRecordsHomeFragment.mFeeAdapter) {
                            // The parent's tab title shows the server total, or 0 when the total
                            // is empty; for example, state 1 with total "7" gives "已支付(7)".
                            if (mPageState == 0) {
                                //待支付
                                mCollectionRecordsHomeFragment.mFeeAdapter.setPageTitle(mPageState, "待支付(" + (!StringUtils.isEmpty(mCollectionRecordsBean.total) ? mCollectionRecordsBean.total : "0") + ")");
                            } else if (mPageState == 1) {
                                mCollectionRecordsHomeFragment.mFeeAdapter.setPageTitle(mPageState, "已支付(" + (!StringUtils.isEmpty(mCollectionRecordsBean.total) ? mCollectionRecordsBean.total : "0") + ")");
                            } else {
                                mCollectionRecordsHomeFragment.mFeeAdapter.setPageTitle(mPageState, "已失效(" + (!StringUtils.isEmpty(mCollectionRecordsBean.total) ? mCollectionRecordsBean.total : "0") + ")");
                            }
                        }
                        // Page 1 replaces the accumulated list, and later pages append to it.
                        if (mPage == 1) mList.clear();
                        // An empty page marks the data as empty, so judgeView steps mPage back and
                        // the next pull-up asks for the same page again.
                        if (!ListUtils.isEmpty(mCollectionRecordsBean.list)) {
                            isEmptyData = false;
                            mList.addAll(mCollectionRecordsBean.list);
                        } else {
                            isEmptyData = true;
                        }
                        // Page 1 is shown at once; later pages reach the adapter after an 800 ms
                        // delay on the shared handler.
                        if (mPage == 1) {
                            refreshAdapter();
                        } else {
                            AppUtil.getHandler().postDelayed(CollectionRecordsFragment.this::refreshAdapter, 800);
                        }
                    }
                } else {
                    // On a non-100 code, the server message is toasted when present and the list
                    // stays as it was.
                    if (StringUtils.isNotEmpty(resultData.msg)) {
                        Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every success reply, including one whose data body is null, so the
                // spinner always stops.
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
     * Copies mList into a new Items list so the adapter does not hold mList itself, then redraws
     * every row.
     */
    private void refreshAdapter() {
        if (null != mAdapter) {
            Items mItems = new Items();
            mItems.addAll(mList);
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void judgeView() {
        // The views may already be gone when a callback arrives, and nothing is touched in that
        // case.
        if (null == mRefreshLayout || null == llEmpty) {
            return;
        }
        // Ends the spinner that matches the request kind: refresh for page 1, load-more otherwise.
        if (mPage == 1) {
            recyclerView.scrollToPosition(0);
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        //自动回退一页
        if (isEmptyData) if (mPage > 1) mPage = mPage - 1;
        // Checks the adapter's current items; for later pages refreshAdapter has not run yet, so
        // the check reflects the rows shown before.
        if (null != mAdapter && mAdapter.getItems().size() > 0) {
            llEmpty.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            // Tapping the empty view retries with the current selection and page.
            llEmpty.setOnClickListener(v -> {
                showLoading();
                //请求接口
                dealWithHashMap();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews.
        unbinder.unbind();
    }

    /**
     * Binds CollectionRecordsChildBean rows to item_collection_records and passes taps to the
     * listener given to setOnItemClick.
     */
    public static class RecordsItem extends ItemViewBinder<CollectionRecordsChildBean, RecordsItem.RecordsItemHolder> {

        private OnItemClick<CollectionRecordsChildBean> mOnItemClick;

        public void setOnItemClick(OnItemClick<CollectionRecordsChildBean> onItemClick) {
            mOnItemClick = onItemClick;
        }

        @NonNull
        @Override
        protected RecordsItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_collection_records, parent, false);
            return new RecordsItemHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecordsItemHolder holder, @NonNull CollectionRecordsChildBean bean) {
            // A missing owner name clears the field, so a recycled row never keeps the previous
            // owner's name.
            if (StringUtils.isNotEmpty(bean.ownerName)) {
                String mShowName;
                mShowName = "" + bean.ownerName;
                holder.tv_name.setText(mShowName);
            } else {
                holder.tv_name.setText("");
            }
            holder.tv_room_info.setText(bean.fullRoomName);
            String mShowTime;
            // recordState decides which timestamp is shown: 0 the urge time, 1 the pay time, any
            // other value the invalid time, each parsed by string2Long and formatted as yyyy-MM-dd
            // HH:mm:ss.
            if (CommonUtils.string2Int(bean.recordState) == 0) {
                //待支付
                mShowTime = String.format(Locale.CHINESE, "催缴时间：%s", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(bean.urgePaymentTime)));
            } else if (CommonUtils.string2Int(bean.recordState) == 1) {
                mShowTime = String.format(Locale.CHINESE, "支付时间：%s", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(bean.payTime)));
            } else {
                mShowTime = String.format(Locale.CHINESE, "失效时间：%s", CommonUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss", CommonUtils.string2Long(bean.invalidTime)));
            }
            // payTotalSum is inserted as is; for example, "120.00" shows as "支付金额：120.00元".
            String mPrice = String.format(Locale.CHINESE, "支付金额：%s元", bean.payTotalSum);
            holder.tv_pay_price.setText(mPrice);
            holder.tv_pay_time.setText(mShowTime);
            // The listener is set again on each bind, so a tap reports the bean this row currently
            // shows.
            holder.itemView.setOnClickListener(v -> {
                if (null != mOnItemClick) {
                    mOnItemClick.itemClick(v, bean);
                }
            });
        }

        /**
         * Holds the four text views, found once per created row, so that binding does not search
         * the layout again.
         */
        private static class RecordsItemHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final TextView tv_room_info;
            private final TextView tv_pay_price;
            private final TextView tv_pay_time;

            public RecordsItemHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_room_info = itemView.findViewById(R.id.tv_room_info);
                tv_pay_price = itemView.findViewById(R.id.tv_pay_price);
                tv_pay_time = itemView.findViewById(R.id.tv_pay_time);
            }
        }
    }
}
