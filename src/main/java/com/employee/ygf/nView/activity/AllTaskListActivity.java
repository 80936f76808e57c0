/*
 * Shows a searchable, sortable and filterable list of tasks fetched page by page from
 * RequestUrl.getWorkerOrderList; tapping a row opens TaskDetailActivity for that task's
 * houseThridId. processLogic wires the adapter and the refresh listener, then starts a refresh.
 * onRefresh loads page 1 and replaces the rows, and onLoadMore fetches the next page and appends
 * it. The fields keyWord, orderType and joinStatus hold the current query and both loaders read
 * them, so each sort, filter or search control changes them first and then calls onLoadData to
 * rerun the refresh. The two drop-down panels llLeftSelect and llRightSelect hold the sort and
 * join-status options and are shown one at a time.
 */
package com.employee.ygf.nView.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class AllTaskListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Views assigned by AllTaskListActivity_ViewBinding from the layout ids of the same names and
     * set back to null by its unbind; the network callbacks check smartRefresh and mAdapter for
     * null before using them.
     */
    TextView back_title;
    EditText etSearch;
    LinearLayout llSelectLeft;
    LinearLayout llSelectRight;
    TextView tvSelectLeft;
    TextView tvSelectRight;
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    TextView tvEmpty;
    LinearLayout llLeftSelect;
    TextView tvUseRoom;
    TextView tvUseZhangLing;
    TextView tvUseJiangLi;
    LinearLayout llRightSelect;
    TextView tvUseJoin;
    TextView tvNotJoin;
    TextView tvShenHe;
    /**
     * Holds the rows: onRefresh replaces its contents and onLoadMore appends to them.
     */
    private MultiTypeAdapter2 mAdapter = new MultiTypeAdapter2();
    /**
     * One-based number of the last requested page; onRefresh resets it to 1, onLoadMore raises it,
     * and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    /**
     * Search text with all spaces removed; it is sent as keyWord only when non-empty, so the empty
     * default means no search filter.
     */
    private String keyWord = "";
    /**
     * Sort key sent on every request; the three left-panel options set it to "taskName",
     * "startBillDate" or "taskAward".
     */
    private String orderType = "taskName";
    /**
     * Join-status filter. 0 means none, and the parameter is then left out. tvShenHe, tvUseJoin
     * and tvNotJoin set it to 1, 2 and 3, the same codes onBindViewHolder reads from
     * userTaskStatus.
     */
    private int joinStatus = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_all_task_list;
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // With auto load-more, the layout calls onLoadMore when the list scrolls near its end,
        // without a pull-up gesture.
        smartRefresh.setEnableAutoLoadMore(true);
        // TaskItem is registered before the adapter is attached, so the first bind finds its
        // binder; a row tap opens TaskDetailActivity with that row's houseThridId.
        mAdapter.register(TaskItem.class, new TaskItemProvider(new OnItemClick<TaskItem>() {
            @Override
            public void itemClick(View view, TaskItem taskItem) {
                TaskDetailActivity.start(AllTaskListActivity.this, taskItem.houseThridId);
            }
        }));
        recyclerView.setAdapter(mAdapter);
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // The listener is set before this call so that the automatic refresh runs onRefresh and
        // loads page 1 with the default sort and no filters.
        smartRefresh.autoRefresh();
    }

    /**
     * Binds one TaskItem to the item_all_task_item row layout and passes taps on the row root to
     * the OnItemClick given to the constructor, if one was given.
     */
    public static class TaskItemProvider extends ItemViewBinder<TaskItem, TaskItemProvider.TaskItemViewHolder> {
        private OnItemClick<TaskItem> mOnItemClick;

        public TaskItemProvider(OnItemClick<TaskItem> onItemClick) {
            this.mOnItemClick = onItemClick;
        }

        @Override
        protected TaskItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_all_task_item, parent, false);
            TaskItemViewHolder viewHolder = new TaskItemViewHolder(view);
            return viewHolder;
        }

        @Override
        protected void onBindViewHolder(TaskItemViewHolder holder, TaskItem item) {
            // userTaskStatus "1", "2" and "3" each get a label and a colour; any other value
            // blanks the label, so a reused row does not keep an older status text.
            if (StringUtils.isEquals(item.userTaskStatus, "1")) {
                holder.tvState.setText("待审核");
                holder.tvState.setTextColor(Color.parseColor("#267EE1"));
            } else if (StringUtils.isEquals(item.userTaskStatus, "2")) {
                holder.tvState.setText("已加入");
                holder.tvState.setTextColor(Color.parseColor("#B2B9C2"));
            } else if (StringUtils.isEquals(item.userTaskStatus, "3")) {
                holder.tvState.setText("未加入");
                holder.tvState.setTextColor(Color.parseColor("#B2B9C2"));
            }else{
                holder.tvState.setText("");
            }
            holder.tvAddress.setText(item.taskName);
            // Each value is joined to a prefix label, and the two amounts also get a 元 suffix; a
            // null field appears as the word null.
            holder.tvName.setText("客户姓名：" + item.userName);
            holder.tvQianFei.setText("欠费金额：" + item.allBillsDue + "元");
            holder.tvJiangLi.setText("奖励金额：" + item.taskAward + "元");
            holder.tvPersons.setText("参与人员：" + item.joinUserName);
            // The listener is replaced on every bind, so a click reports the item now bound to
            // this holder, not the one it was first created for.
            holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TaskItemProvider.this.mOnItemClick != null) {
                        TaskItemProvider.this.mOnItemClick.itemClick(v, item);
                    }
                }
            });
        }

        /**
         * Looks up the row's views once, when the holder is created, so each bind only sets text
         * and listeners.
         */
        private static class TaskItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvState;
            TextView tvAddress;
            TextView tvName;
            TextView tvQianFei;
            TextView tvJiangLi;
            TextView tvPersons;
            RelativeLayout rlRoot;

            public TaskItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvState = itemView.findViewById(R.id.tvState);
                tvAddress = itemView.findViewById(R.id.tvAddress);
                tvName = itemView.findViewById(R.id.tvName);
                tvQianFei = itemView.findViewById(R.id.tvQianFei);
                tvJiangLi = itemView.findViewById(R.id.tvJiangLi);
                tvPersons = itemView.findViewById(R.id.tvPersons);
                rlRoot = itemView.findViewById(R.id.rlRoot);
            }
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Tapping the open panel itself closes both panels; the option handlers call callOnClick
        // on it to close the menu after a choice.
        llLeftSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.GONE(llRightSelect);
                ViewTools.GONE(llLeftSelect);
            }
        });
        // Opening one panel hides the other, so at most one is visible.
        llSelectLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.VISIBLE(llLeftSelect);
                ViewTools.GONE(llRightSelect);
            }
        });
        // A sort option does nothing when tapped again. Otherwise it sets orderType, bolds the
        // chosen option, copies its text into tvSelectLeft, closes the panels and reloads from
        // page 1.
        tvUseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEquals(orderType, "taskName")) {
                    orderType = "taskName";
                    selectOrderType(tvUseRoom, true);
                    selectOrderType(tvUseZhangLing, false);
                    selectOrderType(tvUseJiangLi, false);
                    ViewTools.setText(tvSelectLeft, tvUseRoom.getText().toString());
                    llLeftSelect.callOnClick();
                    onLoadData();
                }
            }
        });
        tvUseZhangLing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEquals(orderType, "startBillDate")) {
                    orderType = "startBillDate";
                    selectOrderType(tvUseRoom, false);
                    selectOrderType(tvUseZhangLing, true);
                    selectOrderType(tvUseJiangLi, false);
                    ViewTools.setText(tvSelectLeft, tvUseZhangLing.getText().toString());
                    llLeftSelect.callOnClick();
                    onLoadData();
                }
            }
        });
        tvUseJiangLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEquals(orderType, "taskAward")) {
                    orderType = "taskAward";
                    selectOrderType(tvUseRoom, false);
                    selectOrderType(tvUseZhangLing, false);
                    selectOrderType(tvUseJiangLi, true);
                    ViewTools.setText(tvSelectLeft, tvUseJiangLi.getText().toString());
                    llLeftSelect.callOnClick();
                    onLoadData();
                }
            }
        });
        // Join-status options toggle. Tapping the active one resets joinStatus to 0, clears all
        // three highlights and restores the tvSelectRight caption; either way the panels close and
        // the list reloads. Example: tapping tvUseJoin twice sets joinStatus to 2 and then back to
        // 0.
        tvUseJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinStatus != 2) {
                    joinStatus = 2;
                    selectOrderType(tvUseJoin, true);
                    selectOrderType(tvNotJoin, false);
                    selectOrderType(tvShenHe, false);
                    ViewTools.setText(tvSelectRight, tvUseJoin.getText().toString());
                } else {
                    joinStatus = 0;
                    selectOrderType(tvUseJoin, false);
                    selectOrderType(tvNotJoin, false);
                    selectOrderType(tvShenHe, false);
                    ViewTools.setText(tvSelectRight, "参与状态");
                }
                // callOnClick runs the llRightSelect listener directly, hiding both panels without
                // a real touch.
                llRightSelect.callOnClick();
                onLoadData();
            }
        });
        tvNotJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinStatus != 3) {
                    joinStatus = 3;
                    selectOrderType(tvUseJoin, false);
                    selectOrderType(tvNotJoin, true);
                    selectOrderType(tvShenHe, false);
                    ViewTools.setText(tvSelectRight, tvNotJoin.getText().toString());
                } else {
                    joinStatus = 0;
                    selectOrderType(tvUseJoin, false);
                    selectOrderType(tvNotJoin, false);
                    selectOrderType(tvShenHe, false);
                    ViewTools.setText(tvSelectRight, "参与状态");
                }
                llRightSelect.callOnClick();
                onLoadData();
            }
        });
        tvShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (joinStatus != 1) {
                    joinStatus = 1;
                    selectOrderType(tvUseJoin, false);
                    selectOrderType(tvNotJoin, false);
                    selectOrderType(tvShenHe, true);
                    ViewTools.setText(tvSelectRight, tvShenHe.getText().toString());
                } else {
                    joinStatus = 0;
                    selectOrderType(tvUseJoin, false);
                    selectOrderType(tvNotJoin, false);
                    selectOrderType(tvShenHe, false);
                    ViewTools.setText(tvSelectRight, "参与状态");
                }
                llRightSelect.callOnClick();
                onLoadData();
            }
        });
        llRightSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.GONE(llLeftSelect);
                ViewTools.GONE(llRightSelect);
            }
        });
        llSelectRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTools.GONE(llLeftSelect);
                ViewTools.VISIBLE(llRightSelect);
            }
        });
        back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the done, go and search keyboard actions start a search; returning true consumes
        // them, and any other action returns false and gets default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Every space is removed, not just those at the ends, so "a b " searches for
                    // "ab".
                    String content = v.getText().toString().replace(" ", "");
                    doSearch(content);
                    result = true;
                }
                return result;
            }
        });
        // Tapping the empty or error text retries the current query.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadData();
            }
        });
    }

    /**
     * Shows the list again before autoRefresh, because onRefresh hides smartRefresh when the last
     * load was empty or failed; autoRefresh then runs onRefresh with the current fields.
     */
    private void onLoadData() {
        ViewTools.GONE(tvEmpty);
        ViewTools.VISIBLE(smartRefresh);
        smartRefresh.autoRefresh();
    }

    /**
     * The keyword is stored before reloading because onRefresh reads it when it builds the
     * request; the soft keyboard is hidden afterwards.
     */
    private void doSearch(String content) {
        this.keyWord = content;
        onLoadData();
        KeyBoardUtil.hideKeyBoard(AllTaskListActivity.this, etSearch);
    }

    /**
     * Highlight shared by both panels: the chosen option gets the bold typeface and the darker
     * colour, and the rest get the normal typeface and the grey colour.
     */
    private void selectOrderType(TextView textView, boolean select) {
        if (select) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#001631"));
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(Color.parseColor("#667385"));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number is raised before the request so that the parameter asks for the next
        // page; requestPage records which page this call asked for.
        pageNo++;
        final int requestPage = pageNo;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("orderType", orderType);
        if (StringUtils.isNotEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }
        if (joinStatus != 0) {
            map.put("joinStatus", joinStatus);
        }
        OkhttpHelper.doRequest(RequestUrl.getWorkerOrderList, map, new ModelCallbackResult<TaskItemData>(TaskItemData.class) {
            @Override
            public void onSuccessData(TaskItemData data, String msg) {
                // A non-empty page is appended and the load-more is finished as a success; an
                // empty or missing list instead tells the layout there is no more data.
                if (data.worderOrderList != null && !data.worderOrderList.isEmpty()) {
                    if (mAdapter != null) {
                        mAdapter.addAll(data.worderOrderList);
                    }
                    if (smartRefresh != null) {
                        smartRefresh.finishLoadMore(true);
                    }
                } else {
                    if (smartRefresh != null) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                // The rollback happens only if no other call changed pageNo in the meantime.
                // Example: load-more asks for page 3, a refresh then sets pageNo to 1, and the
                // failed page-3 call leaves pageNo at 1 instead of lowering it to 0.
                if (pageNo == requestPage) {
                    pageNo--;
                }
                if (smartRefresh != null) {
                    smartRefresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 with the current orderType, keyWord and
        // joinStatus.
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("orderType", orderType);
        if (StringUtils.isNotEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }
        if (joinStatus != 0) {
            map.put("joinStatus", joinStatus);
        }
        OkhttpHelper.doRequest(RequestUrl.getWorkerOrderList, map, new ModelCallbackResult<TaskItemData>(TaskItemData.class) {
            @Override
            public void onSuccessData(TaskItemData data, String msg) {
                // A non-empty result replaces the rows. An empty one hides the list and shows
                // tvEmpty, whose tap retries through onLoadData.
                if (data.worderOrderList != null && !data.worderOrderList.isEmpty()) {
                    ViewTools.VISIBLE(smartRefresh);
                    ViewTools.GONE(tvEmpty);
                    if (mAdapter != null) {
                        mAdapter.refresh(data.worderOrderList);
                    }
                } else {
                    ViewTools.GONE(smartRefresh);
                    ViewTools.VISIBLE(tvEmpty);
                }
                if (smartRefresh != null) {
                    // The refresh animation is ended in both branches.
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                // On failure the old rows stay in the adapter but are hidden behind tvEmpty.
                ViewTools.GONE(smartRefresh);
                ViewTools.VISIBLE(tvEmpty);
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Shape of the response body, read by ModelCallbackResult for TaskItemData.class;
     * worderOrderList holds one page of rows and may be null or empty.
     */
    public static class TaskItemData {
        ArrayList<TaskItem> worderOrderList;
    }

    /**
     * One task row, with every value kept as a string as received; onBindViewHolder shows
     * taskName, userName, allBillsDue, taskAward, joinUserName and userTaskStatus.
     */
    public static class TaskItem {
        String allBillsDue;
        String allTaskAward;
        String houseThridId;
        String isOwner;
        String joinUserName;

        /**
         * True only when isOwner is exactly "1".
         */
        public boolean isMainOwner() {
            return StringUtils.isEquals(isOwner, "1");
        }

        String overTime;
        String overTimeShow;
        String taskAward;
        String taskName;
        String taskOwnerId;
        String taskType;
        String userName;
        String userTaskStatus;
        String workerOrderId;
    }
}
