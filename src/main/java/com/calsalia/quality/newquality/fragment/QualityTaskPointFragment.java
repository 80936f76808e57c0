/*
 * Shows a task's quality standards as expandable groups of points, with a keyword search over
 * those points. The owning screen supplies the task through setListData. A search queries the
 * server, and if that request fails it filters the cached task list locally instead. Every path
 * clears and refills the same listData instance that was handed to the adapter, then refreshes and
 * expands all groups. Header collapse and expand requests go out over EventBus. The adapter is
 * registered on EventBus when it is created and unregistered in onDestroy.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityTaskPointAdapter;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskPointFragment extends QdBaseFragment {


    /**
     * Bundle key under which newInstance stores the task id and getData reads it back.
     */
    public static final String ARG_ID = "taskId";

    private TextView mTvTaskTotal;
    private RelativeLayout mContainerSearch;
    private EditText mSearchEditTitle;
    private TextView mTvCancle;
    private ImageView mIvClear;

    private AnimatedExpandableListView mListView;
    private View emptyView;

    /**
     * Never reassigned, because this exact list is passed to the adapter's constructor; updates
     * must clear and refill it in place.
     */
    private List<QualityStandardBean> listData = new ArrayList<>();
    private QualityTaskPointAdapter mAdapter;
    private String taskId;
    /**
     * Count shown in the search summary. It comes from the server's totalCount, or from the list
     * size on the cache and setListData paths.
     */
    private int totalGroupCount;
    /**
     * Null until setListData runs; while null, cancelling a search does nothing and setAdapterData
     * skips its work.
     */
    private QualityTaskBean originalTaskBean;
    /**
     * Set by a search action and cleared by cancel; setAdapter shows the total line only while it
     * is true.
     */
    private boolean isSearchResult;


    /**
     * Callers should use this factory so that getData can read the task id from the arguments.
     */
    public static Fragment newInstance(String taskId) {
        Fragment fragment = new QualityTaskPointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_point;
    }

    @Override
    protected void initView() {
        mTvTaskTotal = (TextView) findViewById(R.id.tv_quality_task_total);
        mContainerSearch = (RelativeLayout) findViewById(R.id.container_search);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);

        mListView = ((AnimatedExpandableListView) findViewById(R.id.lv_quality_tasklist));
        emptyView = findViewById(R.id.emptyView);

        // Cancel stays visible at all times, so the original list can be restored from any state.
        mTvCancle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onQdCreated(Bundle saveInstanceState) {

    }

    @Override
    protected void setListener() {
        // Clearing only empties the text field; the list keeps the last search result until cancel
        // is pressed.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                postExpandEvent();
            }
        });

        // Restores the full list from the task given to setListData and drops the keyword
        // highlight.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearchResult = false;
                if (listData != null && originalTaskBean != null) {
                    mAdapter.setKeyword("");
                    listData.clear();
                    listData.addAll(originalTaskBean.getQualityRespDtoList());
                    postExpandEvent();
                    setAdapter();
                }
            }
        });

        // Returning false lets the touch continue to the EditText, so focus and the cursor still
        // behave normally.
        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EventAction<Integer> eventAction = new EventAction<>(EventType.HEADER_COLLAPSE);
                EventBus.getDefault().post(eventAction);
                return false;
            }
        });

        mSearchEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while the field holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, but true is returned for every action, so the
                // IME handles none of them itself. Nothing happens before the adapter exists.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mAdapter != null) {
                        isSearchResult = true;
                        String keyword = mSearchEditTitle.getText().toString().trim();
                        mAdapter.setKeyword(keyword);
                        KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                        postExpandEvent();
                        // The keyword is trimmed, and an empty keyword is still sent.
                        getPointItemList(taskId, keyword);
                    }
                }
                return true;
            }
        });
    }

    private void postExpandEvent() {
        EventAction<Integer> eventAction = new EventAction<>(EventType.HEADER_EXPAND);
        EventBus.getDefault().post(eventAction);
    }

    @Override
    protected void getData() {
        // getData creates the adapter first; setAdapterData then has no effect until setListData
        // has supplied the task.
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getString(ARG_ID);
        }
        setAdapter();
        setAdapterData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Lets the adapter react to returning from a scanner it opened.
            mAdapter.scannerClosed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made when the adapter is created in setAdapter.
        if (mAdapter != null) {
            EventBus.getDefault().unregister(mAdapter);
        }
        super.onDestroy();
    }

    public void getPointItemList(final String taskId, final String name) {
        // Records an analytics event for the point-search request under a fixed label before the
        // query is sent.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_POINT_ITEM, "任务详情-按点位执行-搜索", ReportBusinessType.NewQM.name());
        // Passes 2 as the second argument together with the task id and the search name; the
        // response is handled by processResponse.
        QualityRequest.queryQualityItemList(taskId, 2, name, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                processResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String showMsg) {
                // On failure, the same search is applied to cached data instead.
                loadCacheData(taskId, name);
            }
        });
    }

    /**
     * Finds the first cached task whose id matches and keeps only the points whose name contains
     * the given name. Any standard left with no points is dropped. For example, with the keyword
     * "Do", a standard holding "Door" and "Window" keeps only "Door", and a standard holding only
     * "Floor" is removed. An empty name keeps every point.
     */
    private void loadCacheData(String taskId, String name) {
        if (listData != null) listData.clear();
        QualityTaskListBean taskListBean = CacheManagerDao.getTaskCacheData();
        if (taskListBean != null && taskListBean.getData() != null && !CollectionUtils.isEmpty(taskListBean.getData().getReportList())) {
            List<QualityTaskBean> taskListBeen = taskListBean.getData().getReportList();
            for (QualityTaskBean bean : taskListBeen) {
                if (taskId.equals(bean.getTaskId())) {
                    List<QualityStandardBean> standardBeen = bean.getQualityRespDtoList();
                    if (!CollectionUtils.isEmpty(standardBeen)) {
                        ArrayList<TaskPointsBean> removeList = new ArrayList<>();
                        for (QualityStandardBean standardBean : standardBeen) {
                            ArrayList<TaskPointsBean> itemBeen = standardBean.getTaskPoints();
                            if (!CollectionUtils.isEmpty(itemBeen)) {
                                for (TaskPointsBean item : itemBeen) {
                                    if (!item.getName().contains(name)) {
                                        removeList.add(item);
                                    }
                                }
                                itemBeen.removeAll(removeList);
                            }
                            if (!CollectionUtils.isEmpty(itemBeen)) {
                                listData.add(standardBean);
                            }
                        }
                    }
                    // Task ids are treated as unique, so the search stops at the first match.
                    break;
                }
            }
        }

        // Here the total counts the standards that were kept, not the points.
        totalGroupCount = listData.size();
        setAdapter();
    }

    private void processResponse(String result) {
        QualityTaskPointBean taskPointBean = JSON.parseObject(result, QualityTaskPointBean.class);
        if (listData != null) listData.clear();
        // A missing body, data or report list shows an empty list with a total of 0.
        if (taskPointBean == null || taskPointBean.getData() == null || taskPointBean.getData().getReportList() == null) {
            totalGroupCount = 0;
            setAdapter();
            return;
        } else {
            // The total comes from the server and may differ from the number of groups returned.
            totalGroupCount = taskPointBean.getData().getTotalCount();
            listData.addAll(taskPointBean.getData().getReportList());
        }
        setAdapter();
    }

    /**
     * Called by the owning screen. If it runs before getData, setAdapterData skips because the
     * adapter does not exist yet, and getData applies it later.
     */
    public void setListData(QualityTaskBean taskBean) {
        originalTaskBean = taskBean;
        if (listData != null) listData.clear();
        listData.addAll(taskBean.getQualityRespDtoList());
        totalGroupCount = listData.size();
        setAdapterData();
    }

    private void setAdapterData() {
        if (originalTaskBean != null && mAdapter != null) {
            // The task can be done only when the current time is strictly between the planned
            // start and end, with all three values parsed from strings as longs. For example,
            // start 100, current 150 and end 200 gives true, while a current time of 100 gives
            // false.
            boolean canDoTask = (Long.parseLong(originalTaskBean.getPlanStartTime()) < Long.parseLong(originalTaskBean.getCurrentTime()) && Long.parseLong(originalTaskBean.getPlanEndTime()) > Long.parseLong(originalTaskBean.getCurrentTime()));
            mAdapter.setIntentParam(originalTaskBean.getTaskTitle(), originalTaskBean.getCurrentTime(), originalTaskBean.getPlanEndTime()
                    , originalTaskBean.getTaskCode(), originalTaskBean.getRegionId(), originalTaskBean.getTaskMemo(), originalTaskBean.getExeUserName(),originalTaskBean.getExeUserId()
                    , originalTaskBean.getRouTemplateId(), originalTaskBean.getTaskTypeCode(), originalTaskBean.isPhotograph(), canDoTask);
            mAdapter.notifyDataSetChanged();
            // Groups are expanded one by one because the list shows them collapsed by default.
            for (int i = 0; i < listData.size(); i++) mListView.expandGroup(i);
        }
    }

    private void setAdapter() {
        if (isSearchResult) {
            mTvTaskTotal.setVisibility(View.VISIBLE);
            SpannableString spanString = new SpannableString(String.format(StringUtils.getString(R.string.qm_new_task_detail_standard_item_total), totalGroupCount));
            ForegroundColorSpan span = new ForegroundColorSpan(Util.getColor(R.color.qm_c11));
            // Colors the characters from offset 3 for as many characters as the count has digits;
            // a count of 12 colors offsets 3 to 5. This highlights the number only if the string
            // resource places it at offset 3.
            spanString.setSpan(span, 3, (totalGroupCount + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTaskTotal.setText(spanString);
        } else {
            mTvTaskTotal.setVisibility(View.GONE);
        }

        // The first call builds and wires the adapter, registers it, sets the empty view and hides
        // the group indicator. Later calls only refresh the existing adapter.
        if (mAdapter == null) {
            mAdapter = new QualityTaskPointAdapter(mContext, listData);
            // The adapter hears the scans its long-press actions start, while this page lives.
            EventBus.getDefault().register(mAdapter);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(emptyView);
            mListView.setGroupIndicator(null);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Every refresh re-expands all groups, so results are shown fully opened.
        for (int i = 0; i < listData.size(); i++) mListView.expandGroup(i);
    }
}
