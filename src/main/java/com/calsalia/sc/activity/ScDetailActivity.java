/*
 * Shows one task's detail in two tabs, task info and follow-up, each backed by a fragment. The
 * task id comes from a serialized task bean in the intent, or else from a plain taskId extra.
 * getData requests the task detail and the organisation's CRM config. The first detail result
 * builds the tabs, and later results push the new bean into the existing fragments. An
 * SC_GRAP_TASK bus event grabs the task; a successful grab refreshes the detail and posts
 * SC_GRAP_TASK_SUCCESS. An SC_POINT_FINISH event only refreshes.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScMainListAdapter;
import com.calsalia.sc.bean.CrmConfigBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.fragment.ScDetailFollowFragment;
import com.calsalia.sc.fragment.ScDetailInfoFragment;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.response.ScTaskDetailResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScDetailActivity extends QdBaseActivity implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created only in initTabLayout, so both stay null until the first detail result, and
     * refreshes therefore check them for null.
     */
    ScDetailInfoFragment infoFragment;
    ScDetailFollowFragment followFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private ScMainListAdapter mAdapter;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private String taskId;
    /**
     * Ensures the fragments are built and added to mFragments only once; later results refresh
     * them instead.
     */
    private boolean isFirstInitalize = true;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_detail);
        if (getIntent() != null) {
            // The bean passed from the caller is both a source of the task id and the fallback
            // data when the detail request fails.
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskbean");
            if (mDetailBean != null) {
                taskId = mDetailBean.getTaskId();
            }
            // The plain extra is used only when the bean is absent or has an empty id; if neither
            // source gives one, taskId stays null.
            if (TextUtils.isEmpty(taskId)) {
                taskId = getIntent().getStringExtra("taskId");
            }
        }
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_task_detail));
        mTabLayout = (TabLayout) findViewById(R.id.detail_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.detail_viewpager);
    }

    /**
     * The fixed tab indices 0 and 1 rely on exactly these two fragments being added in this order.
     */
    private void initTabLayout() {
        infoFragment = ScDetailInfoFragment.newInstance(mDetailBean, taskId);
        followFragment = ScDetailFollowFragment.newInstance(mDetailBean, taskId);
        mFragments.add(infoFragment);
        mFragments.add(followFragment);
        mAdapter = new ScMainListAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates the tabs from the adapter, so their texts can only be set
        // afterwards.
        mTabLayout.getTabAt(0).setText(getString(R.string.sc_tab_task_info));
        mTabLayout.getTabAt(1).setText(getString(R.string.sc_tab_follow_info));
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Both requests start independently, and their responses may arrive in any order.
        getTaskDetailData();
        syncCrmConfig();
    }



    private void syncCrmConfig() {
        // The organisation id is appended to the URL path.
        EasyHttp.get(ScApi.URL_CRM_CONFIG + ScUserUtils.getInstance().getOrganId())
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<CrmConfigBean>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(CrmConfigBean crmConfigBean) {
                        if(crmConfigBean!=null && crmConfigBean.getData()!=null) {
                            // Stores the flag only when both the response and its data are
                            // present.
                            ScUserUtils.getInstance().setCrmConfig(crmConfigBean.getData().isCrmConfig());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.getType()) {
            case SC_GRAP_TASK:
                grapTask();
                break;
            case SC_POINT_FINISH:
                getTaskDetailData();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog while loading and hides it on both outcomes. Success with a null
     * response, like a failure, falls back to the intent's bean so the tabs can still appear.
     */
    private void getTaskDetailData() {
        EasyHttp.get(ScApi.URL_TASK_DETAIL + taskId)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<ScTaskDetailResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dialogOff();
                        // The toast is skipped when the activity is already finishing.
                        if (!isFinishing()) {
                            showToast(e.getMessage());
                        }
                        if (mDetailBean != null) {
                            initTaskDetailResponse(mDetailBean);
                        }
                    }

                    @Override
                    public void onSuccess(ScTaskDetailResponse scTaskDetailResponse) {
                        dialogOff();
                        if (scTaskDetailResponse != null) {
                            // Passing null data here keeps the previously held bean rather than
                            // clearing it.
                            initTaskDetailResponse(scTaskDetailResponse.getData());
                            if(scTaskDetailResponse.getData() != null){
                                // Sends the server's current time to ScTimeUtils only when data is
                                // present.
                                ScTimeUtils.getInstance().calculateTimeDifference(scTaskDetailResponse.getData().getCurrentTime());
                            }
                        } else {
                            if (mDetailBean != null) {
                                initTaskDetailResponse(mDetailBean);
                            }
                        }
                    }
                });
    }

    /**
     * A null response keeps the current bean. The failure toast shows only when no bean exists at
     * all: for example, null data with no intent bean gives a toast and no tabs.
     */
    private void initTaskDetailResponse(ScTaskListBean.DataBean.ResultListBean response) {
        if (response != null) {
            mDetailBean = response;
        }
        if (mDetailBean == null) {
            showToast(getString(R.string.sc_toast_get_task_detail_failure));
            return;
        }
        if (isFirstInitalize) {
            initTabLayout();
            isFirstInitalize = false;
        } else {
            if (infoFragment != null) {
                infoFragment.setData(mDetailBean);
            }
            if (followFragment != null) {
                followFragment.setData(mDetailBean);
            }
        }
    }

    /**
     * Needs mDetailBean to be set, because its region id is read without a null check.
     */
    public void grapTask() {
        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskId);
        param.put("handlerUserId", ScUserUtils.getInstance().getUserId());
        param.put("organId", ScUserUtils.getInstance().getOrganId());
        param.put("regionId", mDetailBean.getRegionId());
        param.put("userId", ScUserUtils.getInstance().getUserId());
        Map<String, Object> request = new HashMap<>();
        // The fields are wrapped twice: first into myParam, then the whole request into the body
        // parameter.
        request.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(param));
        request.put("sourceSystem", "1");
        EasyHttp.post(ScApi.URL_GRAB_ORDER)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(request))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dialogOff();
                        // Reloads the detail so the tabs show the task as grabbed.
                        getTaskDetailData();
                        EventAction eventAction = new EventAction(EventType.SC_GRAP_TASK_SUCCESS);
                        // Both data slots carry the same task id.
                        eventAction.setData1(taskId);
                        eventAction.setData2(taskId);
                        EventBus.getDefault().post(eventAction);
                    }
                });
    }
}
