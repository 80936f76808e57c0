/*
 * Shows the user's collection tasks from RequestUrl.myAwardTask in a pull-to-refresh list, with
 * keyword search and a drop-down of three sort orders. onRefresh asks for page 1 and either
 * replaces the list or shows the empty view; onLoadMore asks for the next page and appends it.
 * Both send the current orderType, search text and page number, and changing the sort or pressing
 * search starts a new refresh. RecordsItem binds each row and, for rows whose user is not the main
 * owner, runs a one-second countdown. Its two houseId-keyed maps let a rebound row continue its
 * count and stop its stale timer.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.timer.OnTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.span.SpanSetting;
import com.employee.ygf.nModle.projectUtils.span.SpanTextUtils;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.employee.ygf.nView.bean.CollectionTaskListBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.apache.commons.lang.math.NumberUtils;

/**
 * @desc 任务催收主页面.
 */
public class CollectionRecordsTaskHomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * View fields used throughout the fragment; etSearch, recyclerView and mRefreshLayout are
     * dereferenced in onActivityCreated, so they must be assigned by then.
     */
    LinearLayout llLeftSelect;
    LinearLayoutCompat llEmpty;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView recyclerView;
    EditText etSearch;
    ImageView ivArrow;
    TextView tvProject, tvUseRoom, tvUseZhangLing, tvUseJiangLi;
    private Unbinder unbinder;
    private MultiTypeAdapter2 mAdapter = new MultiTypeAdapter2();
    /**
     * Page last requested: onRefresh resets it to 1, and it is raised by one before each load-more
     * request.
     */
    private int mPage = 1;
    /**
     * Sort key sent with every request; only the three sort options change it, and it starts as
     * the room-name order that tvUseRoom selects.
     */
    private String orderType = "taskName";

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_collection_records_task_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any editor action hides the keyboard and is consumed by returning true. Only the search
        // action reloads, calling onRefresh directly so that the keyword in etSearch is sent with
        // page 1.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyBoardUtil.hideKeyBoard(getActivity(), etSearch);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh(mRefreshLayout);
                }
                return true;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last adapter position gets a 20 dp bottom gap; with 5 items that is
                // position 4, and the others keep the default offsets.
                int count = parent.getAdapter().getItemCount();
                if (parent.getChildAdapterPosition(view) == count - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 20);
                }
            }
        });

        // Rows in the adapter are CollectionJobItemBean objects drawn by RecordsItem; the refresh
        // and addAll calls in the request callbacks supply them.
        mAdapter.register(CollectionTaskListBean.CollectionJobItemBean.class, new RecordsItem(mActivity));
        recyclerView.setAdapter(mAdapter);

        // autoRefresh shows the refresh header and calls onRefresh through the listener set just
        // above, so the first page loads as soon as setup ends; the listener must be set before
        // this call.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.autoRefresh();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;
            // Toggles the sort drop-down: opening it turns the arrow to 180 degrees, and closing
            // it turns the arrow back to 0.
            case R.id.ll_project:
                if (llLeftSelect.getVisibility() == View.VISIBLE) {
                    arrowUp();
                    ViewTools.GONE(llLeftSelect);
                } else {
                    arrowDown();
                    ViewTools.VISIBLE(llLeftSelect);
                }
                break;
            // A tap on the drop-down container itself closes it without changing the sort.
            case R.id.llLeftSelect:
                arrowUp();
                ViewTools.GONE(llLeftSelect);
                break;
            case R.id.tvUseRoom: {
                //按房名排序
                if (!StringUtils.isEquals(orderType, "taskName")) {
                    orderType = "taskName";
                    selectOrderType(tvUseRoom, true);
                    selectOrderType(tvUseZhangLing, false);
                    selectOrderType(tvUseJiangLi, false);
                    ViewTools.setText(tvProject, tvUseRoom.getText().toString());
                    mRefreshLayout.autoRefresh();
                }
                ViewTools.GONE(llLeftSelect);
            }
            break;
            case R.id.tvUseZhangLing: {
                //按账单开始日期排序
                if (!StringUtils.isEquals(orderType, "startBillDate")) {
                    orderType = "startBillDate";
                    selectOrderType(tvUseRoom, false);
                    selectOrderType(tvUseZhangLing, true);
                    selectOrderType(tvUseJiangLi, false);
                    ViewTools.setText(tvProject, tvUseZhangLing.getText().toString());
                    mRefreshLayout.autoRefresh();
                }
                ViewTools.GONE(llLeftSelect);
            }
            break;
            case R.id.tvUseJiangLi: {
                //按奖励排序
                if (!StringUtils.isEquals(orderType, "taskAward")) {
                    orderType = "taskAward";
                    selectOrderType(tvUseRoom, false);
                    selectOrderType(tvUseZhangLing, false);
                    selectOrderType(tvUseJiangLi, true);
                    ViewTools.setText(tvProject, tvUseJiangLi.getText().toString());
                    mRefreshLayout.autoRefresh();
                }
                ViewTools.GONE(llLeftSelect);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Selected labels are bold and dark, unselected ones are normal weight and grey; each sort
     * option sets all three labels, so only the chosen one is bold.
     */
    private void selectOrderType(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#001631"));
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(Color.parseColor("#667385"));
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // onFail steps mPage back, so the next load-more asks for the same page.
        mPage++;
        // requestPage pins the page this request asked for, and onFail steps mPage back only if no
        // other request changed it meanwhile. Example: mPage 2 becomes 3, the request fails and
        // mPage is still 3, so it returns to 2. If a refresh had reset mPage to 1, it stays 1.
        final int requestPage = mPage;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("keyWord", etSearch.getText().toString());
        params.put("pageNo", mPage);
        OkhttpHelper.doRequest(RequestUrl.myAwardTask, params, new ModelCallbackResult<CollectionTaskListBean>(CollectionTaskListBean.class) {
            @Override
            public void onSuccessData(CollectionTaskListBean result, String msg) {
                // A null or empty page ends paging with finishLoadMoreWithNoMoreData; a non-empty
                // page is appended after the rows already shown.
                if (result.myAwardTask == null || result.myAwardTask.isEmpty()) {
                    // The null checks skip view work when the layout or adapter field is null as
                    // the response arrives.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (mAdapter != null) {
                        mAdapter.addAll(result.myAwardTask);
                    }
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore(true);
                    }
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                if (mPage == requestPage) {
                    mPage--;
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is requested on every refresh, whether a pull, autoRefresh or the search key
        // started it, and the rows returned replace the whole list.
        mPage = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderType", orderType);
        params.put("keyWord", etSearch.getText().toString());
        params.put("pageNo", mPage);
        OkhttpHelper.doRequest(RequestUrl.myAwardTask, params, new ModelCallbackResult<CollectionTaskListBean>(CollectionTaskListBean.class) {
            @Override
            public void onSuccessData(CollectionTaskListBean result, String msg) {
                delayDismissLoading();
                // No rows hides the list and shows llEmpty, while rows show the list again and
                // hide llEmpty. After a successful response only one of the two is visible.
                if (result.myAwardTask == null || result.myAwardTask.isEmpty()) {
                    ViewTools.GONE(mRefreshLayout);
                    ViewTools.VISIBLE(llEmpty);
                } else {
                    ViewTools.VISIBLE(mRefreshLayout);
                    ViewTools.GONE(llEmpty);
                    if (mAdapter != null) {
                        mAdapter.refresh(result.myAwardTask);
                    }
                }
                if (mRefreshLayout != null) {
                    // The refresh header is finished on success and, with false, on failure, so it
                    // does not stay spinning after either outcome.
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                delayDismissLoading();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void arrowUp() {
        // Turns the arrow from 180 back to 0 degrees over 500 ms, the reverse of arrowDown.
        ObjectAnimator rotationUp = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0f);
        rotationUp.setDuration(500);
        rotationUp.start();
    }

    private void arrowDown() {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
        rotation.setDuration(500);
        rotation.start();
    }

    /**
     * Draws one task row and manages the per-row countdowns; one instance serves every row, so its
     * two maps are shared across all holders.
     */
    public class RecordsItem extends ItemViewBinder<CollectionTaskListBean.CollectionJobItemBean, RecordsItem.RecordsItemHolder> {

        /**
         * Remaining seconds per houseId, written on each tick, so a rebound row for the same
         * houseId continues from the last count instead of from overTime.
         */
        private HashMap<String, Long> map = new HashMap<>();
        /**
         * The timer that counts each houseId now. Any other timer of that houseId stops on its
         * next tick.
         */
        private HashMap<String, SoonTimerTask> taskMap = new HashMap<>();
        /**
         * The host activity, used for colours, for the finishing check that stops timers, for
         * creating timers and for starting the detail screen.
         */
        private final BaseActivity mContext;

        RecordsItem(BaseActivity mContext) {
            this.mContext = mContext;
        }

        @Override
        protected RecordsItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_colletcion_task_records, parent, false);
            return new RecordsItemHolder(view);
        }

        @Override
        protected void onBindViewHolder(final RecordsItemHolder holder, final CollectionTaskListBean.CollectionJobItemBean item) {

            // Each row shows task name, owner name, bill start date, task award, total award and
            // the record's task detail; the detail is empty when there is no collection record.
            ViewTools.setText(holder.tvJobHouseName, item.taskName);
            ViewTools.setText(holder.tvJobHouseOwnerName, item.getHouseOwerName());
            ViewTools.setText(holder.tvJobDate, item.startBillDate);
            ViewTools.setText(holder.tvJobArrears, item.taskAward);
            ViewTools.setText(holder.tvJobBonus, item.allTaskAward);
            ViewTools.setText(holder.tvHhouseJobDetail, item.collectionRecord != null ? item.collectionRecord.getTaskDetail() : "");

            if (item.isMainOwner()) {
                // A recycled holder's countdown is stopped, so it does not overwrite the message.
                Object tag = holder.tvShowMsg.getTag();
                if (tag instanceof SoonTimerTask) {
                    ((SoonTimerTask) tag).onDestroy();
                    holder.tvShowMsg.setTag(null);
                }
                ViewTools.setText(holder.tvShowMsg, item.joinUserMsg);
            } else {
                // overTime is read as a count of seconds; a null or non-numeric value becomes 0.
                long tasktime = NumberUtils.toLong(item.overTime, 0);
                // A houseId already counted, in this or another holder, goes on from its count.
                if (taskMap.containsKey(item.houseId) && map.containsKey(item.houseId)) {
                    tasktime = map.get(item.houseId);
                }
                // The carried-over count is read before this block removes the houseId's entry and
                // is put back just below, so stopping the old timer here does not lose it.
                Object tag = holder.tvShowMsg.getTag();
                // The holder's previous timer is stopped whatever houseId it was counting.
                if (tag != null && tag instanceof SoonTimerTask) {
                    ((SoonTimerTask) tag).onDestroy();
                    holder.tvShowMsg.setTag(null);
                    if (map.containsKey(item.houseId)) {
                        map.remove(item.houseId);
                    }
                }
                // A value of 0 still starts a timer. That timer writes zero on its first tick and
                // stops.
                if (tasktime >= 0) {
                    map.put(item.houseId, tasktime);
                    // Each tick takes one second off the stored value for the row's houseId.
                    SoonTimerTask timerTask = SoonTimer.create().setRepeatTime(1000).setTimerListener(new OnTimerListener() {
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int time) {
                            if (mContext.isFinishing()) {//退出界面时终止定时器
                                task.onDestroy();
                                return;
                            }
                            String houseId = item.houseId;
                            // A missing entry, or a newer timer of this houseId, means the row was
                            // rebound, so this timer stops.
                            if (!map.containsKey(houseId) || taskMap.get(houseId) != task) {
                                task.onDestroy();
                                return;
                            }
                            long oldTime = map.get(houseId);
                            long newTime = oldTime - 1;

                            // The timer writes zero and stops, so the last value shown is zero.
                            if (newTime <= 0) {//终止定时器
                                newTime = 0;
                                task.onDestroy();
                            }

                            int day, hour, minute, second;
                            // Splits the remaining seconds into days, hours, minutes and seconds
                            // by integer division: 90061 gives 1 day (86400). The 3661 left gives
                            // 1 hour, and the 61 left after that gives 1 minute and 1 second,
                            // shown as 1天1小时1分1秒.
                            day = (int) (newTime / (60 * 60 * 24));
                            hour = (int) (newTime - (day * 60 * 60 * 24)) / (60 * 60);
                            minute = (int) (newTime - day * 60 * 60 * 24 - hour * 60 * 60) / 60;
                            second = (int) (newTime - day * 60 * 60 * 24 - hour * 60 * 60 - minute * 60);

                            String value = day + "天" + hour + "小时" + minute + "分" + second + "秒";

                            // The count is written even on the last tick, so a later rebind of
                            // this houseId starts from 0.
                            map.put(houseId, newTime);

                            setText(holder.tvShowMsg, value);

                        }

                        @Override
                        public void onTimerPause() {

                        }

                        @Override
                        public void onTimerResume() {

                        }

                        @Override
                        public void onTimerDestroy() {

                        }

                        @Override
                        public void onTimerFinish() {

                        }
                    }).creatTask(mContext);
                    // The new timer is recorded before start so that its first tick passes the
                    // identity check against taskMap; any older timer for this houseId then fails
                    // that check.
                    taskMap.put(item.houseId, timerTask);

                    timerTask.start();

                    // The tag lets the next bind of this holder find and stop this timer.
                    holder.tvShowMsg.setTag(timerTask);
                } else {
                    setText(holder.tvShowMsg, "--");
                }

            }
            // Tapping a row opens TaskDetailActivity for the item's houseThridId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskDetailActivity.start(mContext, item.houseThridId);
                }
            });
        }

        /**
         * Writes a grey countdown label followed by the value in blue, as two spans; the label
         * text is the same for every value.
         */
        private void setText(TextView tvShowMsg, String str) {
            List<SpanSetting> settingList = new ArrayList<>();
            SpanSetting textSetting = new SpanSetting();
            textSetting.setColor(ContextCompat.getColor(mContext, R.color.c_667385));
            textSetting.setCharSequence("任务倒计时：");
            SpanSetting valueSetting = new SpanSetting();
            valueSetting.setColor(ContextCompat.getColor(mContext, R.color.c_267EE1));
            valueSetting.setCharSequence(str);
            settingList.add(textSetting);
            settingList.add(valueSetting);
            SpanTextUtils.setText(tvShowMsg, settingList);
        }

        /**
         * Looks up the seven row views once per holder, so binding does not search the layout
         * again.
         */
        private class RecordsItemHolder extends RecyclerView.ViewHolder {
            private final TextView tvJobHouseName;
            private final TextView tvJobHouseOwnerName;
            private final TextView tvHhouseJobDetail;
            private final TextView tvJobDate;
            private final TextView tvJobArrears;
            private final TextView tvJobBonus;
            private final TextView tvShowMsg;

            public RecordsItemHolder(View itemView) {
                super(itemView);
                tvJobHouseName = itemView.findViewById(R.id.tv_job_house_name);
                tvJobHouseOwnerName = itemView.findViewById(R.id.tv_house_owner_name);
                tvHhouseJobDetail = itemView.findViewById(R.id.tv_house_job_detail);
                tvJobDate = itemView.findViewById(R.id.tv_job_date);
                tvJobArrears = itemView.findViewById(R.id.tv_job_arrears);
                tvJobBonus = itemView.findViewById(R.id.tv_job_bonus);
                tvShowMsg = itemView.findViewById(R.id.tv_show_msg);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews; a second call throws.
        unbinder.unbind();
    }

}
