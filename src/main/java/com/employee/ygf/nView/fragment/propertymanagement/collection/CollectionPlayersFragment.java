/*
 * Shows the people taking part in one work order's task, either as a read-only list or, in
 * handling mode, with accept and reject buttons on each row. toView and toHandle put isOwner,
 * workerOrderId and action into a Bundle and open the fragment through ActivityBindFragment.
 * onActivityCreated reads them back, registers one of two item binders on the shared adapter and
 * calls onLoadData. In handling mode each row's buttons call okJoin or noJoin, which post to
 * dealAuditUser. On success those post a refresh event that onHandleEvent answers by reloading the
 * list.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.alirct.util.NetUtils;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.EmptyCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.TaskDetailActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.employee.ygf.nView.bean.CollectionTaskPlayersBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class CollectionPlayersFragment extends BaseFragment {
    // Bound in CollectionPlayersFragment_ViewBinding
    TextView titleRight;
    RecyclerView recyclerView;
    TextView tvEmpty;
    ImageView im_close;
    private Unbinder unbinder;

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    @Override
    protected void initData() {

    }

    /**
     * Posts an EventBean on the default EventBus. Any instance of this fragment that receives it
     * through onHandleEvent reloads its list, which is how okJoin and noJoin refresh the screen
     * they were called from.
     */
    public static void refreshUI() {
        EventBean eventBean = new EventBean();
        eventBean.shijian = "refresh_CollectionPlayersFragment_ui";
        EventBus.getDefault().post(eventBean);
    }

    /**
     * Calls super first so base handling still runs. Only the refresh key below triggers a reload,
     * and other events pass through untouched.
     */
    @Override
    public void onHandleEvent(EventBean event) {
        super.onHandleEvent(event);
        if (StringUtils.isEquals("refresh_CollectionPlayersFragment_ui", event.shijian)) {
            onLoadData();
        }
    }

    //查看参与任务人员
    public static void toView(Context mContext, boolean isOwner, String workerOrderId) {
        // getData reads these keys back. isOwner together with action "toView" is the only
        // combination that shows the title-right button.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOwner", isOwner);
        bundle.putString("workerOrderId", workerOrderId);
        bundle.putString("action", "toView");
        ActivityBindFragment.getInstance(mContext, CollectionPlayersFragment.class, bundle);
    }

    /**
     * Always marks the caller as owner. Calling it from the title-right button opens a second
     * screen in handling mode for the same work order, and the current screen stays open.
     */
    public static void toHandle(Context mContext, String workerOrderId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOwner", true);
        bundle.putString("workerOrderId", workerOrderId);
        bundle.putString("action", "toHandle");
        ActivityBindFragment.getInstance(mContext, CollectionPlayersFragment.class, bundle);
    }

    /**
     * These defaults hold only until getData runs at the start of onActivityCreated; every later
     * use reads the argument values.
     */
    private boolean isOwner = false;
    private String workerOrderId = "";
    private String action = "";

    /**
     * Must run before the listeners and onLoadData read these fields. It reads the arguments
     * supplied by toView or toHandle.
     */
    private void getData() {
        isOwner = getArguments().getBoolean("isOwner");
        workerOrderId = getArguments().getString("workerOrderId");
        action = getArguments().getString("action");
    }

    @Nullable
    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.fragment_collection_records_task_players, container, false);
        // Fills the four view fields through the generated binding. The returned Unbinder is kept
        // so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, inflateView);

        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first because the title button, the binder choice and the load request all depend
        // on action and isOwner.
        getData();
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The button is visible only to an owner in view mode. Tapping it starts handling mode for
        // the same workerOrderId.
        if (isOwner && StringUtils.isEquals("toView", action)) {//物业端查看
            ViewTools.VISIBLE(titleRight);
            titleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toHandle(mActivity, workerOrderId);
                }
            });
        } else {
            ViewTools.GONE(titleRight);
        }
        // Exactly one binder is registered for the item class. "toHandle" gets TaskMainPlayerItem
        // wired to okJoin and noJoin, and any other action gets the read-only TaskPlayerItem.
        if (StringUtils.isEquals("toHandle", action)) {
            TaskMainPlayerItem taskMainPlayerItem = new TaskMainPlayerItem();
            taskMainPlayerItem.okListener = new OnItemClick<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean>() {
                @Override
                public void itemClick(View v, CollectionTaskPlayersBean.CollectionTaskPlayersItemBean obj) {
                    okJoin(obj);
                }
            };
            taskMainPlayerItem.noListener = new OnItemClick<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean>() {
                @Override
                public void itemClick(View v, CollectionTaskPlayersBean.CollectionTaskPlayersItemBean obj) {
                    noJoin(obj);
                }
            };
            mTypeAdapter2.register(CollectionTaskPlayersBean.CollectionTaskPlayersItemBean.class, taskMainPlayerItem);
        } else {
            mTypeAdapter2.register(CollectionTaskPlayersBean.CollectionTaskPlayersItemBean.class, new TaskPlayerItem());
        }
        // The adapter is attached before onLoadData so the first response has somewhere to go.
        recyclerView.setAdapter(mTypeAdapter2);
        onLoadData();
    }

    /**
     * The network check returns before showLoading, so no indicator is left open when offline. The
     * row's taskId is sent with status 2. On success the task detail screen and this list reload,
     * and a toast names the user.
     */
    private void okJoin(CollectionTaskPlayersBean.CollectionTaskPlayersItemBean obj) {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("网络连接失败");
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", obj.taskId);
        map.put("status", 2);
        OkhttpHelper.doRequest(RequestUrl.dealAuditUser, map, new EmptyCallbackResult() {
            @Override
            public void onSuccessData(String response) {
                dismissLoading();
                TaskDetailActivity.refreshUI();
                CollectionPlayersFragment.refreshUI();
                ToastUtils.get().shortToast("您同意了" + obj.userName + "的申请");
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
                // The generic failure toast appears only when isEmptyErrorMsg() returns true.
                // Otherwise the loading indicator is simply dismissed.
                if (isEmptyErrorMsg()) {
                    ToastUtils.get().shortToast("操作失败");
                }
            }
        });
    }

    /**
     * Follows the same flow as okJoin, including the offline early return and the conditional
     * failure toast. Only the status and the success toast differ.
     */
    private void noJoin(CollectionTaskPlayersBean.CollectionTaskPlayersItemBean obj) {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("网络连接失败");
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", obj.taskId);
        // Sends status 4. On success, as for an approval, the task detail screen and this list reload.
        map.put("status", 4);
        OkhttpHelper.doRequest(RequestUrl.dealAuditUser, map, new EmptyCallbackResult() {
            @Override
            public void onSuccessData(String response) {
                dismissLoading();
                TaskDetailActivity.refreshUI();
                CollectionPlayersFragment.refreshUI();
                ToastUtils.get().shortToast("您拒绝了" + obj.userName + "的申请");
            }

            @Override
            public void onFail(Exception e, String msg) {
                dismissLoading();
                if (isEmptyErrorMsg()) {
                    ToastUtils.get().shortToast("操作失败");
                }
            }
        });
    }

    /**
     * One adapter serves the fragment's whole life. onActivityCreated registers its binder and
     * onLoadData feeds it items.
     */
    private MultiTypeAdapter2 mTypeAdapter2 = new MultiTypeAdapter2();

    /**
     * The status filter comes from the action. For example, "toHandle" requests status 1, and
     * "toView" or any other value requests status 2. The loading indicator is shown for every
     * call, including reloads triggered by the refresh event.
     */
    private void onLoadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("workerOrderId", workerOrderId);
        map.put("status", StringUtils.isEquals("toHandle", action) ? 1 : 2);
        showLoading();
        OkhttpHelper.doRequest(RequestUrl.TASKPLAYERS, map, new ModelCallbackResult<CollectionTaskPlayersBean>(CollectionTaskPlayersBean.class) {
            @Override
            public void onSuccessData(CollectionTaskPlayersBean response, String result) {
                dismissLoading();
                // When the list is null or empty, refresh is not called, so the adapter keeps its
                // previous items but the RecyclerView is hidden and tvEmpty is shown instead.
                if (response.userList == null || response.userList.isEmpty()) {
                    ViewTools.GONE(recyclerView);
                    ViewTools.VISIBLE(tvEmpty);
                } else {
                    ViewTools.VISIBLE(recyclerView);
                    ViewTools.GONE(tvEmpty);
                    mTypeAdapter2.refresh(response.userList);
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                // A failed request is shown the same way as an empty list.
                dismissLoading();
                ViewTools.GONE(recyclerView);
                ViewTools.VISIBLE(tvEmpty);
            }
        });
    }

    /**
     * Read-only row binder. It shows the user's name and the join time, which is createTime with a
     * fixed prefix.
     */
    public static class TaskPlayerItem extends ItemViewBinder<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean, TaskPlayerItem.TaksPlayerItemHolder> {
        private static class TaksPlayerItemHolder extends RecyclerView.ViewHolder {
            private final TextView tvTaskPlayerName;
            private final TextView tvTaskPlayerEnterTime;

            /**
             * Looks up both text views once per holder, so binding a recycled row does no view
             * lookups.
             */
            public TaksPlayerItemHolder(View itemView) {
                super(itemView);
                tvTaskPlayerName = (TextView) itemView.findViewById(R.id.tv_task_player_name);
                tvTaskPlayerEnterTime = (TextView) itemView.findViewById(R.id.tv_task_player_join_time);
            }
        }

        @Override
        protected TaksPlayerItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View root = inflater.inflate(R.layout.item_colletcion_task_player, parent, false);
            return new TaksPlayerItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull TaksPlayerItemHolder holder, @NonNull CollectionTaskPlayersBean.CollectionTaskPlayersItemBean item) {
            ViewTools.setText(holder.tvTaskPlayerName, item.userName);
            ViewTools.setText(holder.tvTaskPlayerEnterTime, "加入时间 " + item.createTime);
        }
    }

    /**
     * Row binder for handling mode. okListener and noListener are public fields that the fragment
     * assigns after construction, and each is null-checked on click.
     */
    public static class TaskMainPlayerItem extends ItemViewBinder<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean, TaskMainPlayerItem.TaskMainPlayerItemHolder> {
        private static class TaskMainPlayerItemHolder extends RecyclerView.ViewHolder {
            private final TextView tvTaskPlayerName;
            private final TextView tv_join_no;
            private final TextView tv_join_ok;

            public TaskMainPlayerItemHolder(View itemView) {
                super(itemView);
                tvTaskPlayerName = (TextView) itemView.findViewById(R.id.tv_task_player_name);
                tv_join_no = (TextView) itemView.findViewById(R.id.tv_join_no);
                tv_join_ok = (TextView) itemView.findViewById(R.id.tv_join_ok);
            }
        }

        @Override
        protected TaskMainPlayerItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View root = inflater.inflate(R.layout.item_colletcion_task_player_main, parent, false);
            return new TaskMainPlayerItemHolder(root);
        }

        public OnItemClick<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean> noListener;
        public OnItemClick<CollectionTaskPlayersBean.CollectionTaskPlayersItemBean> okListener;

        @Override
        protected void onBindViewHolder(@NonNull TaskMainPlayerItemHolder holder, @NonNull CollectionTaskPlayersBean.CollectionTaskPlayersItemBean item) {
            ViewTools.setText(holder.tvTaskPlayerName, item.userName);
            // Listeners are replaced on every bind because holders are recycled. This way a click
            // always reports the item currently bound to the row, not the item it was first
            // created for.
            holder.tv_join_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != okListener) {
                        okListener.itemClick(view, item);
                    }
                }
            });
            holder.tv_join_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != noListener) {
                        noListener.itemClick(view, item);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields. The generated unbind throws if called twice, so this must pair
        // with exactly one bind in initViews.
        unbinder.unbind();
    }

}
