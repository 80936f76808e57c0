/*
 * Shows a paged list of records for one house and, when allowed, lets the user add a new record
 * through a dialog. setViewBefore reads the house id and two flags from the launch extras.
 * processLogic then wires the add button, the adapter and the refresh layout, and starts an
 * automatic refresh. onRefresh loads page 1 and replaces the list, while onLoadMore fetches the
 * next page and appends it; both share pageNo and mAdapter. A saved record triggers a new refresh
 * of this list and a call to TaskDetailActivity.refreshUI.
 */
package com.employee.ygf.nView.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.EmptyCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.ListCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.frame.photo.dialog.BaseNiceDialog;
import com.frame.photo.dialog.NiceDialog;
import com.frame.photo.dialog.ViewConvertListener;
import com.frame.photo.dialog.ViewHolder;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 跟进记录
 */
public class TaskRecordListActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    /**
     * Butterknife fills these five fields through TaskRecordListActivity_ViewBinding; they are
     * null before binding and after unbind.
     */
    @BindView(R.id.back_title)
    TextView back_title;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * One adapter serves the whole screen: onRefresh replaces its items and onLoadMore appends to
     * them.
     */
    private MultiTypeAdapter2 mAdapter = new MultiTypeAdapter2();

    /**
     * Page index sent to the server as pageNo, starting at 1; onRefresh resets it to 1 and
     * onLoadMore moves it forward.
     */
    private int pageNo = 1;

    private boolean canOption;
    private boolean autoShowGenJin;
    /**
     * setViewBefore overwrites this empty default, and a missing extra leaves it null.
     */
    private String houseId = "";

    /**
     * The extra keys here must match the ones read in setViewBefore. canOption controls whether
     * adding is offered, and autoShowGenJin opens the add dialog as soon as the screen is set up.
     */
    public static void start(Context mContext, String houseId, boolean canOption, boolean autoShowGenJin) {
        EasyRouter.of(mContext).target(TaskRecordListActivity.class)
                .with("canOption", canOption).with("autoShowGenJin", autoShowGenJin).with("houseId", houseId)
                .start();
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        // Both flags fall back to false when their extras are absent, so a launch that bypasses
        // start shows a read-only list.
        houseId = getIntent().getStringExtra("houseId");
        canOption = getIntent().getBooleanExtra("canOption", false);
        autoShowGenJin = getIntent().getBooleanExtra("autoShowGenJin", false);
    }

    /**
     * Returns before any request when StringUtils.isEmpty reports the text as empty, so confirming
     * a blank dialog sends nothing.
     */
    private void addGenJin(String string) {
        if (StringUtils.isEmpty(string))
            return;
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("content", string);
        // Sends the house id and the typed text; the loading indicator stays up until one of the
        // callbacks below dismisses it.
        OkhttpHelper.doRequest(RequestUrl.saveRecord, map, new EmptyCallbackResult() {
            @Override
            public void onSuccessData(String msg) {
                dismissLoading();
                ToastUtils.get().shortToast("添加成功");
                // autoRefresh reaches onRefresh through the listener set in processLogic,
                // reloading from page 1 so the new record appears.
                smartRefresh.autoRefresh();
                TaskDetailActivity.refreshUI();
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
                ToastUtils.get().shortToast("添加失败");
            }
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Without canOption the add button is hidden and no click handler is attached.
        if (canOption) {
            ViewTools.VISIBLE(tvAdd);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog layout must contain etText, rbCancel and rbOk, which are looked
                    // up by id when the dialog builds its view.
                    NiceDialog.init().setLayoutId(R.layout.dialog_task_record_jiagenjin)
                            .setConvertListener(new ViewConvertListener() {
                                @Override
                                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                    super.convertView(holder, dialog);
                                    final EditText etText = holder.getView(R.id.etText);
                                    holder.getView(R.id.rbCancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            KeyBoardUtil.hideKeyBoard(TaskRecordListActivity.this, etText);
                                            dialog.dismiss();
                                        }
                                    });
                                    holder.getView(R.id.rbOk).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The keyboard is hidden and the dialog dismissed
                                            // first; the text is then read from etText and passed
                                            // to addGenJin.
                                            KeyBoardUtil.hideKeyBoard(TaskRecordListActivity.this, etText);
                                            dialog.dismiss();
                                            addGenJin(etText.getText().toString());
                                        }
                                    });
                                }
                            })
                            .setOutCancel(true)
                            .setShowBottom(false)
                            .setAnimStyle(R.style.base_dialog_bottom_animation)
                            .show(getSupportFragmentManager());
                }
            });
            // callOnClick runs the listener set just above, so it must stay after
            // setOnClickListener; it opens the dialog without the user tapping.
            if (autoShowGenJin) {
                tvAdd.callOnClick();
            }
        } else {
            ViewTools.GONE(tvAdd);
        }
        // Auto load-more lets the layout call onLoadMore when the list is scrolled near its end.
        smartRefresh.setEnableAutoLoadMore(true);
        // The item type is registered before the adapter is attached, so RecordItemData items have
        // a binder to render them.
        mAdapter.register(RecordItemData.class, new RecordItemProvider());
        recyclerView.setAdapter(mAdapter);
        // The listener is set before autoRefresh, so the automatic refresh reaches onRefresh.
        smartRefresh.setOnRefreshLoadMoreListener(this);
        smartRefresh.autoRefresh();
    }

    @Override
    public void setListener() {
        super.setListener();
        back_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number advances before the request and steps back if the request fails, but
        // stays advanced if it returns nothing. For example, if page 2 fails, the next load asks
        // for page 2 again.
        pageNo++;
        final int requestPage = pageNo;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("houseId", houseId);
        OkhttpHelper.doRequest(RequestUrl.getRecordList, map, new ListCallbackResult<RecordItemData>(RecordItemData.class) {
            @Override
            public void onSuccessData(List<RecordItemData> result, String msg) {
                // An empty page marks the layout as having no more data, and pageNo stays at that
                // empty page's number.
                if (!result.isEmpty()) {
                    if (mAdapter != null) {
                        mAdapter.addAll(result);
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
                // Steps back only when pageNo is unchanged since this request. For example, if a
                // refresh reset pageNo to 1 while page 3 was loading, requestPage is 3, pageNo
                // stays 1, and nothing is decremented.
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
        // Starts over from page 1, so the next load-more asks for page 2.
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("houseId", houseId);
        OkhttpHelper.doRequest(RequestUrl.getRecordList, map, new ListCallbackResult<RecordItemData>(RecordItemData.class) {
            @Override
            public void onSuccessData(List<RecordItemData> result, String msg) {
                // A non-empty first page replaces all adapter items and shows the list. An empty
                // one hides the list and shows tvEmpty, leaving the adapter's items in place.
                if (!result.isEmpty()) {
                    ViewTools.VISIBLE(smartRefresh);
                    ViewTools.GONE(tvEmpty);
                    if (mAdapter != null) {
                        mAdapter.refresh(result);
                    }
                } else {
                    ViewTools.GONE(smartRefresh);
                    ViewTools.VISIBLE(tvEmpty);
                }
                // finishRefresh runs after either branch, so the refresh header always stops.
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                // A failed refresh is shown the same way as an empty result: the list is hidden
                // and tvEmpty is shown.
                ViewTools.GONE(smartRefresh);
                ViewTools.VISIBLE(tvEmpty);
                if (smartRefresh != null) {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_task_record_list;
    }

    /**
     * Plain holder for one record, built by ListCallbackResult from the class passed to it; the
     * binder below reads content, createTime and userName.
     */
    public static class RecordItemData {
        public int index;
        public String content;
        public String createTime;
        public String userName;
    }

    /**
     * Renders one record per row in mAdapter, using the holder's position to style the first row
     * differently.
     */
    public static class RecordItemProvider extends ItemViewBinder<RecordItemData, RecordItemProvider.RecordItemViewHolder> {

        @Override
        protected RecordItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.item_task_record, parent, false);
            return new RecordItemViewHolder(root);
        }

        @Override
        protected void onBindViewHolder(RecordItemViewHolder holder, RecordItemData item) {
            // Row 0 shows civTop and hides lineTop and civSecond; every later row shows civSecond
            // and lineTop and hides civTop, so only the first row lacks the top line.
            if (getPosition(holder) == 0) {
                ViewTools.GONE(holder.civSecond, holder.lineTop);
                ViewTools.VISIBLE(holder.civTop);
            } else {
                ViewTools.VISIBLE(holder.civSecond, holder.lineTop);
                ViewTools.GONE(holder.civTop);
            }
            holder.tvTitle.setText(item.content);
            // Joins the time and the user name with two spaces; a null part prints as the text
            // null, as Java string concatenation does.
            holder.tvTime.setText(item.createTime + "  " + item.userName);
        }

        private static class RecordItemViewHolder extends RecyclerView.ViewHolder {
            View lineTop;
            View civTop;
            View civSecond;
            TextView tvTitle;
            TextView tvTime;

            /**
             * Looks up the row's five views once, when the holder is created, so binding only sets
             * text and visibility.
             */
            public RecordItemViewHolder(View itemView) {
                super(itemView);
                lineTop = (View) itemView.findViewById(R.id.lineTop);
                civTop = (View) itemView.findViewById(R.id.civTop);
                civSecond = (View) itemView.findViewById(R.id.civSecond);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            }
        }
    }

}
