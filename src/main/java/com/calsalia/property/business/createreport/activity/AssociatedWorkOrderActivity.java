/*
 * Lets the user pick an existing work order for a room and returns the choice through EventBus.
 * The room id arrives as the "roomid" extra. Orders are fetched page by page from
 * CreateReportService using the last search keyword; pull-down reloads page 1 and pull-up advances
 * pagenumber. initList merges each reply into mlist, the adapter's backing list, drops rows
 * without a job code or already shown, and rolls pagenumber back when a later page fails. Tapping
 * a row posts GET_ASSOCIATED_ORDER with the job id and code, then closes the screen.
 */
package com.calsalia.property.business.createreport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.adapter.AssociatedWorkerOrderAdapter;
import com.calsalia.property.business.createreport.utils.BuinessUtil;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.property.business.joblist.bean.JobList;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建工单选择检修单列表
 */
public class AssociatedWorkOrderActivity extends QdBaseActivity {
    private String mRoomId;

    private EditText mEditText;
    private RefreshableListView mListView;
    /**
     * Page last requested; starts at 1. It is raised before a pull-up request and lowered again if
     * that page fails, so the next pull-up asks for the same page.
     */
    private int pagenumber = 1;
    private static final int PAGE_SIZE = 10;//分页
    private AssociatedWorkerOrderAdapter mAdapter;
    /**
     * Shared with the adapter: it is changed in place and then notified, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<JobList.DataEntity.JobListEntity> mlist = new ArrayList<JobList.DataEntity.JobListEntity>();
    /**
     * Null until the first search action; pull refreshes reuse the last keyword typed, while the
     * initial load sends "".
     */
    private String mSearch;
    private String finishPhoto;

    /**
     * Counts power dialogs shown, so the dialog appears at most once per activity instance.
     */
    private int mPopCount;//显示界面的次数

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_associated_job_list);
        // Read once here; every query on this screen uses this room id.
        mRoomId = getIntent().getStringExtra("roomid");
    }

    @Override
    protected void initView() {
        initTitleView("选择工单");

        mAdapter = new AssociatedWorkerOrderAdapter(AssociatedWorkOrderActivity.this,mlist);
        mEditText = (EditText) findViewById(R.id.et_associate_key);
        mListView = (RefreshableListView) findViewById(R.id.rlv_associate_list_view);

        if (mListView != null) {
            // The custom loading drawable is set for pull-down only; mode BOTH still enables
            // pull-up for the next page.
            mListView.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.icon_pulldown_refresh), PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.getRefreshableView().setDivider(null);

            //设置适配器
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }

    }

    @Override
    protected void setListener() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; other actions return false
                // so their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearch = v.getText().toString().trim();
                    // A new search restarts at page 1, which makes initList clear the rows of the
                    // previous keyword.
                    pagenumber = 1;
                    getList(mRoomId, mSearch, pagenumber, PAGE_SIZE);

                    KeyBoardUtil.hideKeyBoard(AssociatedWorkOrderActivity.this, getWindow().getDecorView());

                    return true;
                }
                return false;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pagenumber = 1;
                getList(mRoomId, mSearch, pagenumber,PAGE_SIZE );
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; both failure paths undo this when the page does not
                // load.
                pagenumber++;
                getList(mRoomId, mSearch, pagenumber,PAGE_SIZE );
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mAdapter != null){
                    EventAction eventAction = new EventAction(EventType.GET_ASSOCIATED_ORDER);
                    // Only the job id (data1) and job code (data2) are sent back; the receiver is
                    // whoever subscribes to GET_ASSOCIATED_ORDER.
                    eventAction.data1 = ((JobList.DataEntity.JobListEntity) mAdapter.getItem(position)).getJobEntity().getJobId();
                    eventAction.data2 = ((JobList.DataEntity.JobListEntity) mAdapter.getItem(position)).getJobEntity().getJobCode();
                    EventBus.getDefault().post(eventAction);
                    // The screen closes right after posting, so the result must be handled by a
                    // subscriber outside this activity.
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The first load always uses page 1 and an empty keyword rather than mSearch.
        getList(mRoomId, "", 1, PAGE_SIZE);
    }

    private void getList(String roomId, final String searchBox, final int pageNo, final int pageSize) {

        CreateReportService.getInstance().getJobList(roomId, searchBox, pageNo, pageSize, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long count, long current, boolean isUploading) {
                // The progress dialog is opened from the loading callback, not from
                // onStartCallBack, which does nothing.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {

                // Rows are merged first, so they are in place before the refresh indicator stops.
                initList(data, searchBox, pageNo);
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                // Rollback happens only if pagenumber still equals the failed page. Example:
                // pull-up moves it from 2 to 3, page 3 fails, so it goes back to 2. If a pull-down
                // has already reset it to 1, it is left alone, and page 1 is never rolled back.
                if (pageNo > 1 && pagenumber == pageNo) {
                    pagenumber = pageNo - 1;
                }
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                dialogOff();
            }

            @Override
            public void onCacheCallBack(String s) {

            }
        });
    }

    private void initList(String data, String searchBox, int pageNo) {
        // Page 1 clears the rows before the reply is parsed, so a failed first page leaves the
        // list empty.
        if (pageNo == 1) {
            mlist.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);

                new BeanUtils(this).handleQdpCode(jsonObject);
                int code = jsonObject.getInt("code");
                // A non-zero code returns before the new rows are added.
                if (code != 0) {
                    // Same rollback rule as in onFailureCallBack, applied when the server answers
                    // with an error code.
                    if (pageNo > 1 && pagenumber == pageNo) {
                        pagenumber = pageNo - 1;
                    }
                    showToast(R.string.http_failure);
                    return;
                }
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray jobArrays = dataObject.getJSONArray("jobList");
                // powerMsg and finishPhoto are required keys: if either is missing the JSON call
                // throws and the catch shows the failure toast. finishPhoto is an int turned into
                // text and handed to the adapter on every successful page.
                String powerMsg = dataObject.getString("powerMsg");
                finishPhoto = dataObject.getInt("finishPhoto") + "";
                List<JobList.DataEntity.JobListEntity> list = new ArrayList<>();
                list = JSON.parseArray(jobArrays.toString(), JobList.DataEntity.JobListEntity.class);
                // powerCode is optional and counts as 0 when absent, so no dialog is shown.
                int powerCode = 0;
                if (dataObject.has("powerCode")) {
                    powerCode = dataObject.getInt("powerCode");
                }
                mAdapter.getFinishPhoto(finishPhoto);


                // The notice is shown only when powerCode is 1, BuinessUtil.getPopTime allows it,
                // and it has not yet appeared in this activity instance.
                if (powerCode == 1 && BuinessUtil.getPopTime(this) && mPopCount == 0) {
                    mPopCount++;
                    DialogUtil.showAlert(this, powerMsg, new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }

                // 去掉无效的以及已在列表中的工单
                ArrayList<JobList.DataEntity.JobListEntity> repeatList = new ArrayList<JobList.DataEntity.JobListEntity>();
                // Rejected rows are collected first and removed after the loop, so the list is not
                // changed while being iterated. Duplicates are checked only against rows already
                // in mlist. Example: a job from page 1 that comes back on page 2 is dropped, but
                // two equal codes within one page both stay.
                for (JobList.DataEntity.JobListEntity job : list) {
                    // Filtering these out keeps every row in mlist with a non-null job entity and
                    // a non-empty code, which the inner comparison and the item click rely on.
                    if (job==null||job.getJobEntity()==null||TextUtils.isEmpty(job.getJobEntity().getJobCode())) {
                        repeatList.add(job);
                        continue;
                    }
                    for (JobList.DataEntity.JobListEntity jobbean : mlist) {
                        if (jobbean.getJobEntity().getJobCode().equals(job.getJobEntity().getJobCode())) {
                            repeatList.add(job);
                        }
                    }
                }
                list.removeAll(repeatList);
                mlist.addAll(list);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // The refresh indicator is stopped here on success and again by the caller, so
                // both paths end with it stopped.
                mListView.onRefreshComplete();

            } catch (Exception e) {
                showToast(R.string.http_failure);
            }
        } else {
            // A null reply only shows a message: pagenumber is not rolled back.
            ToastUtil.show(AssociatedWorkOrderActivity.this, "没有数据");
        }
    }

}
