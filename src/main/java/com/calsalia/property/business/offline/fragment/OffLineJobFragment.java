/*
 * Lists offline jobs waiting to be uploaded and submits them, either one row at a time from the
 * row's own button or all rows in sequence from the one-key button. getData merges stored offline
 * jobs with stored FM create-order records and keeps only the job types the current login can
 * submit. Each submit starts a request chosen by the row's job type and returns at once; the
 * outcome arrives later as an EventAction in onEventBusListener, which removes the row on success,
 * re-enables its button and asks the host activity to refresh its tabs. In one-key mode the event
 * handler calls doNextTask to start the next row, so the batch runs as a chain of request and
 * event pairs over mListItemIterator until submitDataComplete reports the counts. mOverJobInfo,
 * mJobType and mIsClickOneKeySubmitBtn are shared by the submit side and the event side, and the
 * handler applies each event to the row that was started last.
 */
package com.calsalia.property.business.offline.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OffLineJobAdapter;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.business.overjob.webrequest.CrmJobOverRequest;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.newfm.service.FmOfflineOrderUploadService;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderService;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the adapter's row-submit listener and as the click listener for the one-key button;
 * onEventBusListener overrides a QdBaseFragment hook that receives EventAction objects.
 */
public class OffLineJobFragment extends QdBaseFragment implements OffLineJobAdapter.OnSubmitOverJobListener, View.OnClickListener {
    public static final String TAG = "OffLineJobFragment";
    private ListView mListView;
    /**
     * Rows currently shown. The same list object is passed to the adapter, refilled in place by
     * getData and shrunk by the event handler as rows succeed. After a one-key run it holds only
     * the rows no event removed, and submitDataComplete counts those as failures.
     */
    private List<OfflineJobBean> mList = new ArrayList<OfflineJobBean>();
    private OffLineJobAdapter mAdapter;
    private OffLineActivity mOffLineActivity;
    /**
     * Job type of the submit in flight, written by doNextTask and onSubmitOverJobClick just before
     * the request is built.
     */
    private int mJobType;
    private OfflineJobBean mCurrentListItem;
    /**
     * Row of the submit in flight. Every event case reads it without a null check, so it must be
     * set by doNextTask or onSubmitOverJobClick before any event arrives.
     */
    private OfflineJobBean mOverJobInfo;
    private LinearLayout mOneKeySubmitLayout;
    private TextView mOneKeySubmitView;
    /**
     * Cursor of a one-key run over mList. Chain-mode removals go through its remove(), because
     * removing from the ArrayList directly while the cursor is open would make its next next()
     * call throw ConcurrentModificationException.
     */
    private Iterator<OfflineJobBean> mListItemIterator;
    private int mAllSize;//总共需要提交的数据
    /**
     * Selects the branch taken in each event case: set to true by oneKeySubmit and cleared only by
     * onSubmitOverJobClick.
     */
    private boolean mIsClickOneKeySubmitBtn = false;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_off_line_job;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity; the
        // field is then used as the adapter's context and for updateTab calls.
        mOffLineActivity = (OffLineActivity) getActivity();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mOneKeySubmitLayout = (LinearLayout) findViewById(R.id.one_key_submit_layout);
        mOneKeySubmitView = (TextView) findViewById(R.id.one_key_submit);
        // initLv runs only when the layout has a listView. getData, doNextTask and
        // onSubmitOverJobClick use mAdapter without a null check, so they depend on this having
        // run.
        if (mListView != null) {
            initLv();
        }
    }

    private void initLv() {
        mAdapter = new OffLineJobAdapter(mOffLineActivity, mList, this);
        mListView.setAdapter(mAdapter);
        // The layout's emptyView is shown in place of the list while mList has no rows.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        // mOneKeySubmitView is used without a null check, so the layout must contain
        // one_key_submit.
        mOneKeySubmitView.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        List<OfflineJobBean> listItem = new ArrayList<OfflineJobBean>();
        // First source: previously stored offline jobs; an empty result adds nothing.
        List<OfflineJobBean> offlineListItem = OfflineJobService.getInstance().getOfflineJobList();
        if (!CollectionUtils.isEmpty(offlineListItem)) {
            listItem.addAll(offlineListItem);
        }
        List<FmCreateOrderRequestBean> fmListItem = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        /**fm新建加入离线数据
         * */
        if (!CollectionUtils.isEmpty(fmListItem)) {
            for (FmCreateOrderRequestBean bean : fmListItem) {
                // FM create-order records have no OfflineJobBean of their own, so each one is
                // wrapped in a new bean carrying its job type, job code and the request bean
                // itself, which the submit paths later pass to FmCreateOrderService.
                OfflineJobBean offlineJobBean = new OfflineJobBean();
                offlineJobBean.setJobtype(bean.getJobType());
                offlineJobBean.setJobcode(bean.getJobCode());
                offlineJobBean.setFmCreateOrderRequestBean(bean);
                listItem.add(offlineJobBean);
            }
        }
        // Cleared only after both sources are read, then refilled in place so the field keeps the
        // same list object that initLv passed to OffLineJobAdapter.
        mList.clear();
        for (int i = 0; i < listItem.size(); i++) {
            OfflineJobBean offlineJobBean = listItem.get(i);
            // Every listed row starts with its submit button enabled; rows whose login is missing
            // are dropped from the list, not shown disabled.
            offlineJobBean.setBtnEnable(true);
            // Keeps type 0 only with a CRM login, type 3 only with an elevator login, type 7 only
            // when the new-FM login has a non-empty organ id, and types 8 and 9 with no login
            // check; any other type, 6 included, is left out. Example: with only a CRM login,
            // stored rows of types 0, 3 and 8 give a list of types 0 and 8.
            if (offlineJobBean.getJobtype() == 0 && UserUtils.getInstance().isLoginCrm()) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == 3 && ElevUserUtils.isLoginEv()) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == 7 && !TextUtils.isEmpty(UserUtils.getInstance().getLoginNewFm().getOrganId())) {//登录下用户
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == 8) {
                mList.add(offlineJobBean);
            } else if (offlineJobBean.getJobtype() == 9) {
                mList.add(offlineJobBean);
            }
        }
        // Redraws the rows from the refilled list and then sets the one-key button state to match
        // it.
        mAdapter.notifyDataSetChanged();
        isOneKeySubmitViewVisbility();
        //记录所有的提交任务数量
        mAllSize = mList.size();
    }

    /**
     * Only toggles the one-key button's enabled state, and visibility is not touched: enabled
     * while mList has rows, disabled once it is empty.
     */
    private void isOneKeySubmitViewVisbility() {
        if (!CollectionUtils.isEmpty(mList)) {
            mOneKeySubmitView.setEnabled(true);
        } else {
            mOneKeySubmitView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // setListener registers only the one-key button with this listener.
        if (v.getId() == R.id.one_key_submit) {
            oneKeySubmit();
        }
    }

    /**
     * 一键提交
     */
    private void oneKeySubmit() {
        // Every guard returns before dialogOn, so a rejected tap never leaves a progress dialog
        // open.
        if (!NetWorkUtils.isNetOK(mContext)) {
            ToastUtil.show(mContext, "你的网络信号不好，不能提交！");
            return;
        }
        //快速按钮不操作
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // A showing mProgress is taken as a run already in progress; returning here keeps a second
        // tap from replacing mListItemIterator in the middle of a chain.
        if (mProgress != null && mProgress.isShowing()) {
            return;
        }
        // The dialog goes on before the empty check, which is why that branch must close it again
        // with dialogOff.
        dialogOn();
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(mContext, "没有数据可提交");
            dialogOff();
            return;
        }
        //记录所有的提交任务数量
        mAllSize = mList.size();
        //获取Iterator实例
        mListItemIterator = mList.iterator();
        // The flag must be true before doNextTask starts the first request so that its event takes
        // the chain branch. From here on the chain advances only from inside onEventBusListener,
        // one event per row.
        mIsClickOneKeySubmitBtn = true;
        //若有数据开始一条一条递归提交
        doNextTask();
    }

    /**
     * 开始提交下一条数据
     */
    private void doNextTask() {
        //判断集合里是否还有数据
        if (mListItemIterator.hasNext()) {
            // The cursor now points at this row, which lets the event handler drop it with
            // mListItemIterator.remove().
            mOverJobInfo = mListItemIterator.next();
            mJobType = mOverJobInfo.getJobtype();
            // The row's button is disabled while its request is in flight and enabled again by
            // whichever event closes it.
            mOverJobInfo.setBtnEnable(false);
            mAdapter.notifyDataSetChanged();
            // The module value is set before each request: 1 for type 0, 2 for types 3 and 9, and
            // 3 for types 6, 7 and 8. Each constructor here takes one more trailing true argument
            // than the same call in onSubmitOverJobClick. Every type getData lists has a branch,
            // so each step starts one request.
            if (mJobType == 0) {
                EnumModuleUtils.getInstance().setModuleValue(1);
                new CrmJobOverRequest(mContext, mOverJobInfo, true, true).submitCrmJob();
            } else if (mJobType == 3) {
                EnumModuleUtils.getInstance().setModuleValue(2);
                // Types 3 and 9 use the same request class, told apart by the job type passed as
                // its fourth argument.
                new EvOfflineJobRequest(mContext, mOverJobInfo, true, 3, true).commit();
            } else if (mJobType == 6) {//台账
                EnumModuleUtils.getInstance().setModuleValue(3);
                new FmOfflineOrderUploadService(mContext, mOverJobInfo, true, 3, true).commit();
            } else if (mJobType == 7) {
                EnumModuleUtils.getInstance().setModuleValue(3);
                new FmOfflineOrderUploadService(mContext, mOverJobInfo, true, 3, true).commit();
            } else if (mJobType == 8) {//新建提交
                EnumModuleUtils.getInstance().setModuleValue(3);
                // Type 8 rows pass the wrapped FmCreateOrderRequestBean built in getData rather
                // than the row itself.
                new FmCreateOrderService(mContext, mOverJobInfo.getFmCreateOrderRequestBean(), true, "1", true).commit();
            } else if (mJobType == 9) {
                EnumModuleUtils.getInstance().setModuleValue(2);
                new EvOfflineJobRequest(mContext, mOverJobInfo, true, 9, true).commit();
            }
        } else {
            //提交完成
            submitDataComplete();
        }
    }

    /**
     * 提交数据完毕
     */
    private void submitDataComplete() {
        //因为提交成功的就已经移除了，所以现在mList里面的就是提交失败的
        int failSize = mList.size();
        Log.d("submitDataComplete", "submitDataComplete==failSize==" + failSize + "===mAllSize==" + mAllSize);
        // failSize counts rows still in mList against the total taken when the run started.
        // Example: with mAllSize 5 and three success events, failSize is 2 and the toast reports 3
        // submitted and 2 failed; with failSize 5 only the retry message shows; with 0 the one-key
        // button is disabled as nothing is left.
        if (failSize == 0) {
            showToast("成功提交" + mAllSize + "条离线数据");
            mOneKeySubmitView.setEnabled(false);
        } else {
            if(failSize == mAllSize){
                showToast("数据提交失败，请重试");
            }else{
                showToast("成功提交"+(mAllSize - failSize)+"条离线数据,失败提交"+failSize+"条数据");
            }
        }
        // This is where a chain closes the dialog that oneKeySubmit opened; the empty-list return
        // is the only other place that closes it.
        dialogOff();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {

        // In chain mode every case must end with doNextTask, or the chain stops with the dialog
        // open; EV_CHECK_ITEM_SUCESS_NO_OVER_JOB is the exception, as another event for the same
        // row always follows it. All cases read mOverJobInfo, so they assume a submit was started
        // from this fragment. Success cases remove the current row. Failure cases keep it, so it counts as
        // failed in submitDataComplete.
        switch (eventAction.getType()) {
            //巡检任务或台账任务 上传完成回调
            case OVER_JOB:
                // Chain branch: the row is dropped through the cursor, which still points at it
                // from doNextTask's next() call.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    mListItemIterator.remove();
                    // A null data1 counts as false. When data1 is true, data2 carries a list of
                    // FmCreateOrderRequestBean, and later rows wrapping a create order whose plan
                    // order id appears in it are removed as well.
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> fmList = new ArrayList<>();
                            ArrayList<FmCreateOrderRequestBean> offlineFmOrderList = (ArrayList<FmCreateOrderRequestBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineFmOrderList)) {
                                for (FmCreateOrderRequestBean bean : offlineFmOrderList) {
                                    // The plan order ids are gathered first so that each later row
                                    // needs only one contains check.
                                    fmList.add(bean.getFmPlanOrderId());
                                }
                            }
                            // This scan runs the cursor on to the end of mList, removing matches
                            // as it goes.
                            while (mListItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = mListItemIterator.next();
                                if (offlineJobBean.getFmCreateOrderRequestBean() != null && fmList.contains(offlineJobBean.getFmCreateOrderRequestBean().getFmPlanOrderId())) {
                                    mListItemIterator.remove();
                                }
                            }
                            // A fresh cursor is needed because the scan left hasNext false. The
                            // chain then resumes from the first remaining row of mList, not from
                            // the row after the current one.
                            mListItemIterator = mList.iterator();
                        } catch (Exception e) {
                            // A failed cast of data2 or a null bean inside it lands here; the
                            // current row is already removed, the chain still continues below, and
                            // the cursor carries on from wherever the scan stopped.
                            e.printStackTrace();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // The next row is started only after the list and adapter reflect this result.
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    // Single-row branch: the row object itself is removed from mList, since no
                    // chain cursor is in use.
                    mList.remove(mOverJobInfo);
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> fmList = new ArrayList<>();
                            ArrayList<FmCreateOrderRequestBean> offlineFmOrderList = (ArrayList<FmCreateOrderRequestBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineFmOrderList)) {
                                for (FmCreateOrderRequestBean bean : offlineFmOrderList) {
                                    fmList.add(bean.getFmPlanOrderId());
                                }
                            }
                            // A local iterator is used so rows can be removed during the scan
                            // without touching mListItemIterator.
                            Iterator<OfflineJobBean> listItemIterator = mList.iterator();
                            while (listItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = listItemIterator.next();
                                if (offlineJobBean.getFmCreateOrderRequestBean() != null && fmList.contains(offlineJobBean.getFmCreateOrderRequestBean().getFmPlanOrderId())) {
                                    listItemIterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Disables the one-key button when this removal emptied the list.
                    isOneKeySubmitViewVisbility();
                }
                // Runs in both modes after each OVER_JOB event so the host can refresh its tabs;
                // it is skipped once the activity is finishing.
                if (mOffLineActivity != null && !mOffLineActivity.isFinishing()) {
                    mOffLineActivity.updateTab();
                }
                break;
            case JOB_SETDO_CALLBACK://巡检工单申请支援离线提交完成后 从列表删除
                // Removes only the current row, with no scan for related rows. JOB_REPLY_CALLBACK,
                // CRM_OVER_JOB, FMJOB_CREATE_CALLBACK and EV_CREATE_JOB below follow the same
                // pattern in both modes.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    mListItemIterator.remove();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    mList.remove(mOverJobInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null && !mOffLineActivity.isFinishing()) {
                    mOffLineActivity.updateTab();
                }
                break;
            case JOB_REPLY_CALLBACK://异常工单快速恢复离线提交完成后 从列表删除
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    mListItemIterator.remove();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    mList.remove(mOverJobInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null && !mOffLineActivity.isFinishing()) {
                    mOffLineActivity.updateTab();
                }
                break;
            case EV_CHECK_ITEM_SUCESS_NO_OVER_JOB://电梯保养上传完成 但不提交保养单
                if (mIsClickOneKeySubmitBtn) {
                    // Unlike EV_CHECK_ITEM_SUCESS, the current row is not removed here, but it
                    // gets its button back. Only other rows that match data2 are dropped. OVER_JOB
                    // or a cache callback always follows for the current row and moves the chain
                    // on, so this case does not call doNextTask.
                    mOverJobInfo.setBtnEnable(true);
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> evList = new ArrayList<>();
                            ArrayList<OfflineJobBean> offlineEvOrderList = (ArrayList<OfflineJobBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineEvOrderList)) {
                                for (OfflineJobBean bean : offlineEvOrderList) {
                                    // Each id is orderId turned into text by string concatenation.
                                    // A bean in data2 without an elevator job or fix order throws
                                    // here, and the catch then skips all removals for this event.
                                    evList.add(bean.getEvOfflineJobBean().getFixOrderBean().orderId + "");
                                }
                            }
                            while (mListItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = mListItemIterator.next();
                                // The null checks pass over rows without an elevator job or fix
                                // order, such as CRM or FM rows, which are kept.
                                if (offlineJobBean.getEvOfflineJobBean() != null && offlineJobBean.getEvOfflineJobBean().getFixOrderBean() != null && evList.contains(offlineJobBean.getEvOfflineJobBean().getFixOrderBean().orderId + "")) {
                                    mListItemIterator.remove();
                                }
                            }
                            mListItemIterator = mList.iterator();
                            // The current row stays listed, so the new cursor stops on it again.
                            while (mListItemIterator.hasNext()) {
                                if (mListItemIterator.next() == mOverJobInfo) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("mList==", "mList==" + mList);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // As in chain mode, the current row stays in mList with its button back; only
                    // rows matching data2 are removed.
                    mOverJobInfo.setBtnEnable(true);
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> evList = new ArrayList<>();
                            ArrayList<OfflineJobBean> offlineEvOrderList = (ArrayList<OfflineJobBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineEvOrderList)) {
                                for (OfflineJobBean bean : offlineEvOrderList) {
                                    evList.add(bean.getEvOfflineJobBean().getFixOrderBean().orderId + "");
                                }
                            }

                            Iterator<OfflineJobBean> listItemIterator = mList.iterator();
                            while (listItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = listItemIterator.next();
                                if (offlineJobBean.getEvOfflineJobBean() != null && offlineJobBean.getEvOfflineJobBean().getFixOrderBean() != null && evList.contains(offlineJobBean.getEvOfflineJobBean().getFixOrderBean().orderId + "")) {
                                    listItemIterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // The current row is still listed, so the one-key button stays enabled after
                    // this case.
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case EV_CHECK_ITEM_SUCESS://电梯保养上传完成回调
                // Same shape as OVER_JOB, but related rows are matched by elevator fix-order id
                // instead of FM plan order id, using the same null checks as
                // EV_CHECK_ITEM_SUCESS_NO_OVER_JOB.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    mListItemIterator.remove();
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> evList = new ArrayList<>();
                            ArrayList<OfflineJobBean> offlineEvOrderList = (ArrayList<OfflineJobBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineEvOrderList)) {
                                for (OfflineJobBean bean : offlineEvOrderList) {
                                    evList.add(bean.getEvOfflineJobBean().getFixOrderBean().orderId + "");
                                }
                            }
                            while (mListItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = mListItemIterator.next();
                                if (offlineJobBean.getEvOfflineJobBean() != null && offlineJobBean.getEvOfflineJobBean().getFixOrderBean() != null && evList.contains(offlineJobBean.getEvOfflineJobBean().getFixOrderBean().orderId + "")) {
                                    mListItemIterator.remove();
                                }
                            }
                            // Reset for the same reason as in OVER_JOB: the scan exhausted the
                            // cursor, and the chain resumes from the first remaining row.
                            mListItemIterator = mList.iterator();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    // The current row is removed before the scan, so the scan only affects other
                    // rows with a matching fix-order id.
                    mList.remove(mOverJobInfo);
                    if (eventAction.data1 != null ? (boolean) eventAction.data1 : false) {
                        try {
                            List<String> evList = new ArrayList<>();
                            ArrayList<OfflineJobBean> offlineEvOrderList = (ArrayList<OfflineJobBean>) eventAction.data2;
                            if (!CollectionUtils.isEmpty(offlineEvOrderList)) {
                                for (OfflineJobBean bean : offlineEvOrderList) {
                                    evList.add(bean.getEvOfflineJobBean().getFixOrderBean().orderId + "");
                                }
                            }

                            Iterator<OfflineJobBean> listItemIterator = mList.iterator();
                            while (listItemIterator.hasNext()) {
                                OfflineJobBean offlineJobBean = listItemIterator.next();
                                if (offlineJobBean.getEvOfflineJobBean() != null && offlineJobBean.getEvOfflineJobBean().getFixOrderBean() != null && evList.contains(offlineJobBean.getEvOfflineJobBean().getFixOrderBean().orderId + "")) {
                                    listItemIterator.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case JOB_OVER_OFFLINE_CALLBACK://短期任务离线提交完成后 从列表删除
                if (mIsClickOneKeySubmitBtn) {
                    // Only data1 true removes the row. With false or null the row stays listed
                    // with its button back, so it is counted as failed at the end, yet the chain
                    // still moves on.
                    if (eventAction.data1 != null && (boolean) eventAction.data1) {
                        mListItemIterator.remove();
                    }
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    // Same data1 test for a single-row submit; a kept row can be retried from its
                    // own button.
                    if (eventAction.data1 != null && (boolean) eventAction.data1) {
                        mList.remove(mOverJobInfo);
                    }
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case CRM_OVER_JOB://巡检任务离线提交完成后 从列表删除
                if (mIsClickOneKeySubmitBtn) {
                    // The row is removed before its button flag is reset; both happen before the
                    // redraw, so the order does not show.
                    mListItemIterator.remove();
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    mList.remove(mOverJobInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case FMJOB_CREATE_CALLBACK://fm新建任务离线提交成功 从列表删除
                if (mIsClickOneKeySubmitBtn) {
                    mListItemIterator.remove();
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    mList.remove(mOverJobInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case FMJOB_CREATE_FAILURE_CALLBACK://fm新建任务离线提交失败回调
                // Failure: the row stays in mList with its button enabled, so it can be retried
                // from its own button and a one-key run counts it as failed.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;
            case JOB_OVER_OFFLINE_BTN_CALLBACK://离线任务提交按钮不可用的状态 取消恢复
                // Runs in both modes before the branch: the row is kept and re-enabled, with no
                // removal.
                mOverJobInfo.setBtnEnable(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mIsClickOneKeySubmitBtn) {
                    // The kept row becomes one of the failures counted by submitDataComplete.
                    doNextTask();
                } else {
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;

            case EV_CREATE_JOB:
                // Removes the current row like the other plain success cases, with no scan for
                // related rows.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    mListItemIterator.remove();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    mList.remove(mOverJobInfo);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;//电梯增项离线包上传 接口调用成功
            case EV_CREATE_JOB_FAIL:
                // Mirrors FMJOB_CREATE_FAILURE_CALLBACK: the row is kept and re-enabled, and a
                // chain continues with the next row.
                if (mIsClickOneKeySubmitBtn) {
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    doNextTask();
                } else {
                    mOverJobInfo.setBtnEnable(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    isOneKeySubmitViewVisbility();
                }
                if (mOffLineActivity != null) {
                    if (!mOffLineActivity.isFinishing()) {
                        mOffLineActivity.updateTab();
                    }
                }
                break;//电梯增项离线包上传 接口调用失败
            // Events of any other type leave the list, the cursor and the chain untouched.
            default:
                break;
        }
    }

    @Override
    public void onSubmitOverJobClick(int position) {
        // Clearing the flag routes this row's events to the single-row branches, and none of those
        // call doNextTask.
        mIsClickOneKeySubmitBtn = false;
        // position is used as an index into mList, the list passed to the adapter, so the row must
        // still be listed.
        mOverJobInfo = mList.get(position);
        mJobType = mOverJobInfo.getJobtype();
        mOverJobInfo.setBtnEnable(false);
        mAdapter.notifyDataSetChanged();
        // Same type dispatch and module values as doNextTask, using the constructors without the
        // extra trailing true argument.
        if (mJobType == 0) {
            EnumModuleUtils.getInstance().setModuleValue(1);
            new CrmJobOverRequest(mContext, mOverJobInfo, true).submitCrmJob();
        } else if (mJobType == 3) {//电梯保养
            EnumModuleUtils.getInstance().setModuleValue(2);
            new EvOfflineJobRequest(mContext, mOverJobInfo, true, 3).commit();
        } else if (mJobType == 6) {//台账
            EnumModuleUtils.getInstance().setModuleValue(3);
            new FmOfflineOrderUploadService(mContext, mOverJobInfo, true, 3).commit();
        } else if (mJobType == 7) {
            EnumModuleUtils.getInstance().setModuleValue(3);
            new FmOfflineOrderUploadService(mContext, mOverJobInfo, true, 3).commit();
        } else if (mJobType == 8) {//新建提交
            EnumModuleUtils.getInstance().setModuleValue(3);
            new FmCreateOrderService(mContext, mOverJobInfo.getFmCreateOrderRequestBean(), true, "1").commit();
        } else if (mJobType == 9) {
            EnumModuleUtils.getInstance().setModuleValue(2);
            new EvOfflineJobRequest(mContext, mOverJobInfo, true, 9).commit();
        }
    }

}
