/*
 * Shows a paged, pull-to-refresh list of jobs loaded through JobListService inside a host that
 * must be a JobListActivity. Pull-down resets to page 1 and pull-up asks for the next page; both,
 * and getDataFromActivity, set mEnableRefresh before calling getData, which builds one JobRequest
 * per filter and sends the request. Cached and network replies both go through initUrlData, which
 * updates the activity's tab counts, drops unusable or already-listed jobs, applies the search
 * keyword and appends the rest to the list the adapter shows. A cached or successful reply turns
 * mEnableRefresh off, so getData does nothing more until a refresh path turns it back on.
 */
package com.calsalia.property.business.joblist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.utils.BuinessUtil;
import com.calsalia.property.business.joblist.activity.JobListActivity;
import com.calsalia.property.business.joblist.adapter.JobListAdapter;
import com.calsalia.property.business.joblist.bean.JobList;
import com.calsalia.property.business.joblist.bean.TaskStatusCountBean;
import com.calsalia.property.business.joblist.webrequest.JobListService;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.crm.bean.JobRequest;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobListFragment extends QdBaseFragment {
    public static final String TAG = "JobListFragment";
    private JobListAdapter madapter;
    private String finishPhoto;
    private RefreshableListView mlistview;
    /**
     * The same instance is handed to the adapter in initView, and this class only changes it in
     * place with clear and addAll before calling notifyDataSetChanged.
     */
    private List<JobList.DataEntity.JobListEntity> mlist = new ArrayList<JobList.DataEntity.JobListEntity>();
    private Boolean My_MAKE = false;
    private String userid = "11";
    private List<JobList.DataEntity.JobListEntity> mCacheList = new ArrayList<>();
    /**
     * Gate read at the top of getData; the refresh listeners and getDataFromActivity set it to
     * true, while the cache and success callbacks set it to false, and a failure leaves it true.
     */
    public boolean mEnableRefresh = true;
    /**
     * Only read by getDataFromActivity; when false, reloads asked for by the activity are skipped.
     */
    public boolean mScreenRefresh = true;
    public boolean mkeywordRefresh = false;
    // 第几页
    public int pagenuber = 1;

    /**
     * Filter sent as the main request parameter; getData re-reads it through getParamsBean, so a
     * value given to setParamsBean is used on the next load.
     */
    private ScreenParamsBean.ParamsBean paramsBean = new ScreenParamsBean.ParamsBean();
    private List<ScreenParamsBean.ParamsBean> paramsBeanList = new ArrayList<>();
    private String jobid;
    private int jobstate;
    private int typeindex;
    private int mSelectFragmentIndex;
    private int mDefaultFlag;
    // 弹框显示次数
    private int mPopCount;
    private String keyword;

    public JobListFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_job_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is missing; the value is passed as the first
            // argument of every getJobList call.
            typeindex = getArguments().getInt("typeindex");
        }
    }

    @Override
    protected void initView() {
        mlistview = (RefreshableListView) findViewById(R.id.fragment_job_list_view);
        madapter = new JobListAdapter(getActivity(), mlist);
        if (mlistview != null) {
            // The loading drawable is set for pull-down only, and mode BOTH then also enables
            // pull-up so more pages can be loaded.
            mlistview.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.icon_pulldown_refresh),
                    PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            mlistview.setMode(PullToRefreshBase.Mode.BOTH);

            mlistview.getRefreshableView().setDivider(null);
            mlistview.setAdapter(madapter);
            mlistview.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        paramsBean = getParamsBean();
    }

    @Override
    protected void setListener() {
        mlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing here and starting again from page 1 makes the reply replace the content
                // rather than add to it.
                pagenuber = 1;
                mEnableRefresh = true;
                mlist.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request and is rolled back if the
                // request fails.
                pagenuber++;
                mEnableRefresh = true;
                getData();
            }
        });
    }

    public void getDataFromActivity() {
        // Without this check an activity-driven reload would run even while screen-triggered
        // refreshing is switched off.
        if (!mScreenRefresh) {
            return;
        }
        mEnableRefresh = true;
        getData();
    }

    @Override
    protected void getData() {
        // Filters and the activity's static keyword are read on every call, so changes made since
        // the last load are always sent.
        paramsBean = getParamsBean();
        paramsBeanList = getParamsBeanList();
        keyword = JobListActivity.keyWord;

        // Returns before any request when the previous reply has already been handled and nothing
        // has re-enabled loading, which prevents a duplicate fetch.
        if (!mEnableRefresh) {
            return;
        }

        // For the first page, old rows are removed at once so they are not shown behind the
        // loading dialog; if no adapter exists yet, one is built over mlist.
        if (pagenuber == 1) {
            mlist.clear();
            if (madapter != null) {
                madapter.notifyDataSetChanged();
            } else {
                madapter = new JobListAdapter(getActivity(), mlist);
            }
        }
        dialogOn();

        // 0 until setDefaultFlag is called; 1 makes this fragment store its filter in the
        // activity, and 0 lets it reuse a filter stored there.
        int defaultFlag = getDefaultFlag();
        Log.d("defaultFlag", paramsBean.getName() + "==defaultFlag==" + defaultFlag);
        List<JobRequest> reqParamsBeans = new ArrayList<>();

        // The cast throws ClassCastException if the host is any other activity, so this fragment
        // can only live in JobListActivity.
        JobListActivity mJobListActivity = (JobListActivity) getActivity();
        Log.d("defaultParamsBean", "defaultParamsBean===21==" + mJobListActivity.getDefaultParamsBean());
        if (defaultFlag == 1) {
            mJobListActivity.setDefault1To7ParamsBean(paramsBean);
        }

        // The stored default filter goes first, with flag 1, before one flag-0 entry per item of
        // paramsBeanList; for example, a stored default plus two list items gives three requests,
        // with the default at index 0.
        if (defaultFlag == 0 && mJobListActivity.getDefault1To7ParamsBean() != null) {
            JobRequest jobRequest1To7 = new JobRequest();
            jobRequest1To7.setTypeIndex(1);
            jobRequest1To7.setSearchBox(keyword);
            jobRequest1To7.setmParamsBean(mJobListActivity.getDefault1To7ParamsBean());
            jobRequest1To7.setDefaultFlag(1);
            reqParamsBeans.add(jobRequest1To7);
        }

        for (ScreenParamsBean.ParamsBean item : paramsBeanList) {
            JobRequest jobRequest = new JobRequest();
            jobRequest.setTypeIndex(1);
            jobRequest.setSearchBox(keyword);
            jobRequest.setmParamsBean(item);
            jobRequest.setDefaultFlag(0);
            jobRequest.setTabName(item.getName());
            reqParamsBeans.add(jobRequest);
        }

        HttpRequestAbstractCallBack callBack = new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onCacheCallBack(String cacheData) {
                super.onCacheCallBack(cacheData);
                // The cached reply is handled like a network one but with isCache true, which
                // changes how tab counts are applied; a later success reply for page 1 clears
                // mlist again, so cached rows are replaced.
                initUrlData(cacheData, true);
                mEnableRefresh = false;
                dialogDelayOff(500L);
                try {
                    // Any exception while ending the refresh animation is caught and printed, so
                    // the callback does not fail at this point.
                    mlistview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessCallBack(String data) {
                super.onSuccessCallBack(data);
                initUrlData(data,false);
                mEnableRefresh = false;
                dialogDelayOff(500L);
                try {
                    mlistview.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                try {
                    mlistview.onRefreshComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Rolls back the early increment from pull-up so the next pull-up asks for the
                // same page again; page 1 is never taken below 1.
                if (pagenuber > 1) {
                    pagenuber--;
                }
                // 请求出错，关闭progress
                showToast(message);
                dialogDelayOff(500L);
            }

        };


        new JobListService().getJobList(typeindex, pagenuber, keyword, paramsBean, defaultFlag, reqParamsBeans, callBack);

    }

    /**
     * Expects a reply with a "code" field and a "data" object holding "jobList", "powerMsg",
     * "finishPhoto", an optional "jobStatusCount" and an optional "powerCode".
     */
    private void initUrlData(String jsonStr, boolean isCache) {
        if (pagenuber == 1) {
            mlist.clear();
        }
        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                new BeanUtils(getActivity()).handleQdpCode(jsonObject);
                int code = jsonObject.getInt("code");
                // For a non-zero code, all tab counts are set to zero and no rows are added, which
                // leaves page 1 empty and keeps earlier pages as they were.
                if (code != 0) {
                    showToast(R.string.http_failure);
                    JobListActivity mJobListActivity = (JobListActivity) getActivity();
                    if (mJobListActivity != null) {
                        mJobListActivity.setTabCount(0L, 0L, 0L, 0L, 0L, 0L, 0L, null);
                    }
                    return;
                }
                JSONObject dataJB = jsonObject.getJSONObject("data");
                JSONArray dataJA = dataJB.getJSONArray("jobList");
                // getString and getInt throw when these keys are missing, which sends control to
                // the catch below before any row is added.
                String powerMsg = dataJB.getString("powerMsg");
                finishPhoto = String.valueOf(dataJB.getInt("finishPhoto"));

                // 获取计数
                if (dataJB.has("jobStatusCount") && dataJB.getString("jobStatusCount").startsWith("{") && dataJB.getString("jobStatusCount").endsWith("}")) {
                    TaskStatusCountBean taskStatusCountBean = JSON.parseObject(dataJB.getJSONObject("jobStatusCount").toString(), TaskStatusCountBean.class);
                    JobListActivity mJobListActivity = (JobListActivity) getActivity();
                    // Network counts are applied only while the network is up, and cached counts
                    // only while it is down, so a cached reply that arrives while online cannot
                    // overwrite live counts.
                    if (NetWorkUtils.isNetOK(getActivity()) && !isCache) {
                        if (taskStatusCountBean != null) {
                            mJobListActivity.setTabCount(taskStatusCountBean.getPendingssignMentCount(), taskStatusCountBean.getOrderReceivedCount(),
                                    taskStatusCountBean.getProcessingCount(), taskStatusCountBean.getTimeOutCount(), taskStatusCountBean.getFinishCount(),
                                    taskStatusCountBean.getCommentCount(), taskStatusCountBean.getAllCount(), taskStatusCountBean.getCustomList());
                        }
                    } else if (!NetWorkUtils.isNetOK(getActivity()) && isCache) {
                        if (taskStatusCountBean != null) {
                            mJobListActivity.setTabCount(taskStatusCountBean.getPendingssignMentCount(), taskStatusCountBean.getOrderReceivedCount(),
                                    taskStatusCountBean.getProcessingCount(), taskStatusCountBean.getTimeOutCount(), taskStatusCountBean.getFinishCount(),
                                    taskStatusCountBean.getCommentCount(), taskStatusCountBean.getAllCount(), taskStatusCountBean.getCustomList());
                        }
                    }
                }
                List<JobList.DataEntity.JobListEntity> mlist_temp = new ArrayList<JobList.DataEntity.JobListEntity>();
                mlist_temp = JSON.parseArray(dataJA.toString(), JobList.DataEntity.JobListEntity.class);

                // A missing powerCode counts as 0, which never shows the dialog.
                int powerCode = 0;
                if (dataJB.has("powerCode")) {
                    powerCode = dataJB.getInt("powerCode");
                }
                madapter.getFinishPhoto(finishPhoto);

                // 有权限时弹框提示，且只弹一次
                if (powerCode == 1 && BuinessUtil.getPopTime(getContext()) && mPopCount == 0) {
                    mPopCount++;
                    String message = powerMsg;
                    DialogUtil.showAlert(getActivity(), message, new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                }


                // Marks entries that are null, have no job entity or have an empty job code, and
                // entries whose job code is already in mlist, such as overlap between pages; an
                // entry can be marked twice, which removeAll handles.
                List<JobList.DataEntity.JobListEntity> removeList = new ArrayList<>();
                for (JobList.DataEntity.JobListEntity findRemove : mlist_temp) {
                    if (findRemove == null || findRemove.getJobEntity() == null) {
                        removeList.add(findRemove);
                        continue;
                    } else if (TextUtils.isEmpty(findRemove.getJobEntity().getJobCode())) {
                        removeList.add(findRemove);
                    }
                    for (JobList.DataEntity.JobListEntity checkReal : mlist) {
                        // Safe from null dereference on checkReal because only entries that passed
                        // this filter ever enter mlist; duplicates inside the same reply are not
                        // compared with each other.
                        boolean jobCodeCheck = checkReal.getJobEntity().getJobCode().equals(findRemove.getJobEntity().getJobCode());
                        if (jobCodeCheck) {
                            removeList.add(findRemove);
                        }
                    }

                }

                mlist_temp.removeAll(removeList);

                // Client-side search keeps an entry when the keyword is a case-sensitive substring
                // of its report name, job code, phone number or room code; for example, keyword
                // "12" keeps job code "A123".
                if (!TextUtils.isEmpty(keyword)) {
                    List<JobList.DataEntity.JobListEntity> temp = new ArrayList<>();

                    for (int i = 0; i < mlist_temp.size(); i++) {
                        //查询条件
                        if (containsKeyword(mlist_temp.get(i).getJobEntity().getReportName())
                                || containsKeyword(mlist_temp.get(i).getJobEntity().getJobCode())
                                || containsKeyword(mlist_temp.get(i).getJobEntity().getPhoneNumber())
                                || containsKeyword(mlist_temp.get(i).getJobEntity().getRoomCode())) {
                            temp.add(mlist_temp.get(i));
                        }
                    }
                    mlist.addAll(temp);
                } else {
                    mlist.addAll(mlist_temp);
                }

                if (madapter != null) {
                    madapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

                // Any parsing error only shows a toast; on page 1 the list has already been
                // cleared, and rows appended before the error remain.
                showToast(R.string.http_failure);
            }
        } else {
            ToastUtil.show(getActivity(), "没有数据");
        }
    }

    private boolean containsKeyword(String field) {
        // A null field never matches, so entries without that value are filtered out only by the
        // other fields.
        return field != null && field.contains(keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public ScreenParamsBean.ParamsBean getParamsBean() {
        return paramsBean;
    }

    public void setParamsBean(ScreenParamsBean.ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }

    public List<ScreenParamsBean.ParamsBean> getParamsBeanList() {
        return paramsBeanList;
    }

    /**
     * Each item of this list becomes its own flag-0 JobRequest, tagged with its name, in the next
     * getData.
     */
    public void setParamsBeanList(List<ScreenParamsBean.ParamsBean> paramsBeanList) {
        this.paramsBeanList = paramsBeanList;
    }

    public int getSelectFragmentIndex() {
        return mSelectFragmentIndex;
    }

    public void setSelectFragmentIndex(int mSelectFragmentIndex) {
        this.mSelectFragmentIndex = mSelectFragmentIndex;
    }

    public int getDefaultFlag() {
        return mDefaultFlag;
    }

    /**
     * 1 stores this fragment's filter in the activity as the default; 0 adds a stored default to
     * the front of the requests.
     */
    public void setDefaultFlag(int defaultFlag) {
        mDefaultFlag = defaultFlag;
    }
}
