/*
 * Shows one payment channel's paged payment records for the room held by the parent
 * PaymentRecordsWayFragment, in a pull-to-refresh list with an optional date range. initData sets
 * up the list, a date popup and the refresh layout, and autoRefresh then triggers the first
 * getData. getData builds the query from the parent's room, the channel state, the range and
 * mPage. Its callback fills mList, rebuilds the adapter and calls judgeView, which closes the
 * refresh or load-more spinner, rolls mPage back after an empty load-more and toggles the empty
 * view. Tapping a row opens PaymentRecordsDetailsFragment with the state, the parent's room and
 * that row.
 */
package com.employee.ygf.nView.fragment.propertymanagement.pay;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.common.Constant;
import com.employee.ygf.customPopup.TimeSelectPopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.PaymentRecordsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.BaseFragment;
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

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PaymentRecordsWayChildFragment extends BaseFragment {
    /**
     * Bundle key for the tapped record passed to PaymentRecordsDetailsFragment.
     */
    public static final String PAYMENTRECORDSWAYCHILDDATA = PaymentRecordsWayChildFragment.class.getSimpleName();

    /**
     * Stores pageState in the arguments under Constant.PAGESTATE. initVariables reads it back into
     * mPageState, which is sent as channelType and also chooses which fields RecordsItem shows.
     */
    public static PaymentRecordsWayChildFragment getInstance(int pageState) {
        PaymentRecordsWayChildFragment fragment = new PaymentRecordsWayChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.PAGESTATE, pageState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayoutCompat llEmpty;
    @BindView(R.id.iv_empty)
    AppCompatImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    Unbinder unbinder;
    /**
     * 三种状态
     */
    private int mPageState;
    /**
     * 时间选择
     */
    SmartRefreshLayout mRefreshLayout;
    QMUILinearLayout mQlLayout;
    TextView mTvTime;
    ImageView mIvJianTou;
    /**
     * Built on the first tap of mQlLayout and reused afterwards, so one popup instance serves
     * every later tap.
     */
    private BasePopupView mTimePopupView;

    /**
     * 是否为空数据
     */
    private boolean isEmptyData;
    /**
     * 页码
     */
    private int mPage = 1;

    private MultiTypeAdapter mAdapter;
    /**
     * Accumulates all loaded pages. It is cleared only when page 1 succeeds with a non-null body,
     * so later pages append to it.
     */
    private final List<PaymentRecordsBean.Child> mList = new ArrayList<>();

    /**
     * Resolved in initData. getData and the row click read its mPaymentRoomsBean, so this fragment
     * must be a child of PaymentRecordsWayFragment.
     */
    private PaymentRecordsWayFragment mParentFragment;

    /**
     * Both ends are set together by the popup, and the range is sent only when both are non-empty.
     */
    private String mBeginUrgePaymentTime;
    private String mEndUrgePaymentTime;

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        //三种状态
        mPageState = bundle.getInt(Constant.PAGESTATE);
    }

    @Nullable
    @Override
    protected View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_payment_records_way_child, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        // These four views are looked up directly rather than through @BindView, so unbind does
        // not null them.
        mRefreshLayout = inflate.findViewById(R.id.smartRefresh);
        mQlLayout = inflate.findViewById(R.id.ql_layout);
        mTvTime = inflate.findViewById(R.id.tv_time);
        mIvJianTou = inflate.findViewById(R.id.iv_jiantou);
        return inflate;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {
        // Without the parent there is no room to query, so the screen closes before any list
        // setup.
        mParentFragment = (PaymentRecordsWayFragment) getParentFragment();
        if (mParentFragment == null) {
            Toast.makeText(mActivity, "父类fragment不能为空", Toast.LENGTH_SHORT).show();
            mActivity.finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp only below the final row; for example, with 20 items only position 19
                // gets the offset.
                int itemCount = parent.getAdapter().getItemCount();
                int position = parent.getChildAdapterPosition(view);
                if (position == itemCount - 1) {
                    //最后一条的底部留白
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 10.0F);
                }
            }
        });
        mAdapter = new MultiTypeAdapter();
        RecordsItem item = new RecordsItem(mPageState);
        // The click bundles the page state, the parent's room and the tapped row, then opens the
        // detail fragment through ActivityBindFragment.
        item.setOnItemClick((view, child) -> {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.PAGESTATE, mPageState);
            bundle.putParcelable(PaymentRecordsWayFragment.PAYMENTDATA, mParentFragment.mPaymentRoomsBean);
            bundle.putParcelable(PAYMENTRECORDSWAYCHILDDATA, child);
            ActivityBindFragment.getInstance(mActivity, PaymentRecordsDetailsFragment.class, bundle);
        });
        mAdapter.register(PaymentRecordsBean.Child.class, item);
        recyclerView.setAdapter(mAdapter);


        //时间选择点击
        mQlLayout.setOnClickListener(v -> {
            // The popup is created once, and its listener applies the chosen range and reloads.
            if (mTimePopupView == null) {
                TimeSelectPopup timeSelectPopup = new TimeSelectPopup(mActivity, Constant.PAYRECORD);
                timeSelectPopup.setOnSelectTimeListener((isSelect, showTime, beginUrgePaymentTime, endUrgePaymentTime) -> {
                            // isSelect changes only the highlight colour; showTime and both range
                            // ends are stored in either case.
                            if (isSelect) {
                                //选中时间
                                mTvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.c_3F6FF9));
                                // Image tint lists need API 21, so older devices keep the default
                                // arrow colour.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mIvJianTou.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.c_3F6FF9)));
                                }
                            } else {
                                //没有选中时间
                                mTvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.c_2D3341));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mIvJianTou.setImageTintList(null);
                                }
                            }
                            mTvTime.setText(showTime);
                            mBeginUrgePaymentTime = beginUrgePaymentTime;
                            mEndUrgePaymentTime = endUrgePaymentTime;
                            // Reloads with the new range from page 1.
                            showLoading();
                            mPage = 1;
                            getData();
                        }
                );
                mTimePopupView = new XPopup.Builder(mActivity).asCustom(timeSelectPopup);
            }
            mTimePopupView.show();
        });


        mRefreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        // Pull-down restarts from page 1. The load-more listener instead advances mPage, which
        // judgeView rolls back if that page is empty.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            getData();
        });
        // Starts the first load through the refresh listener, so no direct getData call is needed
        // here.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Query fields: room code and name only when non-empty, channelType from mPageState, the
        // date range only as a pair, then pageIndex and a fixed page size of 20 sent as a string.
        HashMap<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(mParentFragment.mPaymentRoomsBean.roomCode)) {
            map.put("roomCode", mParentFragment.mPaymentRoomsBean.roomCode);
        }
        if (StringUtils.isNotEmpty(mParentFragment.mPaymentRoomsBean.fullRoomName)) {
            map.put("roomName", mParentFragment.mPaymentRoomsBean.fullRoomName);
        }
        map.put("channelType", mPageState);
        if (StringUtils.isNotEmpty(mBeginUrgePaymentTime) && StringUtils.isNotEmpty(mEndUrgePaymentTime)) {
            map.put("beginDate", mBeginUrgePaymentTime);
            map.put("endDate", mEndUrgePaymentTime);
        }
        map.put("pageIndex", mPage);
        map.put("pageSize", "20");
        // Only code 100 counts as success. Both callbacks end in judgeView, which closes whichever
        // spinner mPage implies.
        OkhttpHelper.doRequest(RequestUrl.PAYMENTRECORDSLIST, map, new HttpCallbackResult() {
            @Override
            public void onSuccess(String jsonResult, String result) {
                delayDismissLoading();
                ResultData resultData = FromJsonUtils.fromJson(jsonResult, PaymentRecordsBean.class);
                if (100 == resultData.code) {
                    //操作成功
                    PaymentRecordsBean recordsBean = (PaymentRecordsBean) resultData.data;
                    if (recordsBean != null) {
                        // Page 1 replaces the list and later pages append to it; for example, a
                        // page 2 with 20 rows grows a 20-row list to 40.
                        if (mPage == 1) {
                            mList.clear();
                        }

                        if (!ListUtils.isEmpty(recordsBean.lists)) {
                            isEmptyData = false;
                            mList.addAll(recordsBean.lists);
                        } else {
                            isEmptyData = true;
                        }
                    }
                    // Page 1 is shown at once, while load-more results appear after an 800 ms
                    // delay through the app handler. judgeView below runs immediately in both
                    // cases, so on a load-more its empty-view check sees the previous adapter
                    // contents.
                    if (mPage == 1) {
                        refreshAdapter();
                    } else {
                        AppUtil.getHandler().postDelayed(() -> refreshAdapter(), 800);
                    }
                } else {
                    //操作失败
                    // A refused page counts as empty, so a load-more page number is rolled back.
                    isEmptyData = true;
                    if (StringUtils.isNotEmpty(resultData.msg)) {
                        Toast.makeText(mActivity, resultData.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                judgeView();
            }

            @Override
            public void onFail(Exception e, String result) {
                delayDismissLoading();
                // A network failure is treated like an empty page, so a failed load-more also
                // rolls mPage back.
                isEmptyData = true;
                judgeView();
            }
        });
    }


    /**
     * Copies mList into a fresh Items list and resets the whole adapter, so the adapter never
     * holds mList itself.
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
     * 判断是否空页面设置
     */
    private void judgeView() {
        // unbind nulls llEmpty in onDestroyView, so a response that arrives after that point does
        // nothing here.
        if (mRefreshLayout != null && llEmpty != null) {
            // mPage decides which spinner to finish, so it must be checked before the rollback
            // below.
            if (mPage == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            //判断是否是空页面
            if (isEmptyData) {
                // Only load-more pages roll back. If page 3 comes back empty, mPage returns to 2,
                // and the next load-more asks for 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            }
            // Visibility follows the adapter count, not isEmptyData, so an empty load-more keeps
            // the existing rows visible.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                llEmpty.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.GONE);
                // Tapping the empty view retries with the current mPage and filters.
                llEmpty.setOnClickListener(view -> {
                    showLoading();
                    getData();
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four @BindView fields; the directly found views keep their references.
        unbinder.unbind();
    }

    /**
     * Binds one record row. mState picks which amount and time fields are shown, and row clicks go
     * to the listener set by the fragment.
     */
    public static class RecordsItem extends ItemViewBinder<PaymentRecordsBean.Child, RecordsItem.RecordsItemHolder> {

        private final int mState;
        private OnItemClick<PaymentRecordsBean.Child> mOnItemClick;

        RecordsItem(int state) {
            mState = state;
        }

        public void setOnItemClick(OnItemClick<PaymentRecordsBean.Child> onItemClick) {
            mOnItemClick = onItemClick;
        }

        @NonNull
        @Override
        protected RecordsItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_payment_records_child, parent, false);
            return new RecordsItemHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull RecordsItemHolder holder, @NonNull PaymentRecordsBean.Child child) {
            // State 3 reads totalMount and createTime, and any other state reads payTotalSum and
            // payTime; for example, state 2 shows payTotalSum.
            holder.tv_price.setText(String.format(Locale.CHINESE, "缴费金额：¥%s", (mState == 3 ? child.totalMount : child.payTotalSum)));
            holder.tv_time.setText(String.format(Locale.CHINESE, "缴费时间：%s", (mState == 3 ? child.createTime : child.payTime)));

            // The listener is read at click time, so while it is null taps are ignored.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, child);
                }
            });
        }

        /**
         * Holds the price and time views, looked up once per inflated row.
         */
        private static class RecordsItemHolder extends RecyclerView.ViewHolder {

            private final TextView tv_price;
            private final TextView tv_time;

            public RecordsItemHolder(View itemView) {
                super(itemView);

                tv_price = itemView.findViewById(R.id.tv_price);
                tv_time = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
