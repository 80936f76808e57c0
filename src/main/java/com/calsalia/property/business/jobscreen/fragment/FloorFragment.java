/*
 * Shows a list of communities as one screening option and reports the one the user taps. getData
 * asks SelectCommunityService for community data. Both a cached and a fresh response go through
 * initCommunityData, which parses the JSON, keeps entries with a non-empty id and name in
 * mCommunBeansLsit and refreshes the adapter that initView bound to that same list. A tap appends
 * the community id to the static JobScreenActivity.mlistCom and posts a COMMUNITY_FLOOR event
 * carrying a ReportPBean. initView must run before data arrives, since initCommunityData notifies
 * mAdapter.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.FloorAdapter;
import com.calsalia.property.business.selectcommunity.SelectCommunityManager;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FloorFragment extends QdBaseFragment implements View.OnClickListener {

    private static final String TAG = "FloorFragment";

    private ListView mListView;
    // 布局
    private LinearLayout ll_back_community;

    private FloorAdapter mAdapter;
    /**
     * Shared by reference with mAdapter and, after a load, with SelectCommunityManager, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCommunBeansLsit = new ArrayList<>();
    // 搜索关键词
    private String mKeyword;
    // 判断哪个搜索
    private int mIndex;
    private ReportPBean customerbean;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void initView() {
        ll_back_community = (LinearLayout) findViewById(R.id.ll_back_community);
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        mAdapter = new FloorAdapter(mContext, mCommunBeansLsit);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }

    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCommunBeansLsit directly, which holds because the adapter was
                // built on that same list, so row n is element n.
                String communityid = mCommunBeansLsit.get(position).getCommunityid();
                String communityName = mCommunBeansLsit.get(position).getCommunityname();
                customerbean = new ReportPBean();
                customerbean.setCommunityid(communityid);
                customerbean.setCommunityname(communityName);
                // Appends rather than replaces, so each tap adds one more id, including a repeat
                // of the same row.
                JobScreenActivity.mlistCom.add(communityid);
                submitFloor();
            }
        });
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mIndex = getArguments().getInt("JobScreenActivity");
        }
    }

    private void submitFloor() {
        EventAction action = new EventAction<>(EventType.COMMUNITY_FLOOR);
        action.data1 = customerbean;
        // data2 is 1 for every post from this fragment, and data1 is the bean built in the tap
        // handler just before.
        action.data2 = 1;
        EventBusManager.getInstance().post(action);
    }

    @Override
    protected void getData() {
        //群建埋点的统计
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST, "筛选-获取社区数据", ReportBusinessType.CRM.name());
        // 获取下拉框数据
        SelectCommunityService.getInstance().getCommunityData(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            // If both a cached and a network result arrive, the second initCommunityData call
            // clears the list before refilling it, so rows are not doubled.
            @Override
            public void onCacheCallBack(String cache) {
                initCommunityData(cache);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // On failure the list is left as it was, so rows already filled from cache stay
                // visible.
                dialogOff();
                showToast(msg);
            }
        });
    }


    /**
     * 解析社区数据
     *
     * @param data
     */
    private void initCommunityData(String data) {
        CommunityInfo mCommInfo = JSON.parseObject(data, CommunityInfo.class);
        // A null parse result or any non-zero code falls to the else branch; only code 0 lets the
        // payload be used.
        if (mCommInfo != null && mCommInfo.getCode() == 0) {
            //==========处理钱丁code start =======
            BeanUtils mBeanUtils = new BeanUtils(getActivity());
            mBeanUtils.handleQdpCode(mCommInfo.getData());
            //==========处理钱丁code end =======
            List<CommunityInfo.DataBean.RegionlistBean> regionlist = mCommInfo.getData().getRegionList();
            // A missing or empty region list leaves the current rows and SelectCommunityManager
            // untouched.
            if (regionlist != null && !regionlist.isEmpty()) {
                mCommunBeansLsit.clear();
                for (int i = 0; i < regionlist.size(); i++) {
                    // Builds a fresh bean instead of reusing the parsed one, copying only the id
                    // and name from getCommunityId/getCommunityName into the
                    // communityid/communityname fields that the tap handler reads.
                    CommunityInfo.DataBean.RegionlistBean c = new CommunityInfo.DataBean.RegionlistBean();
                    c.setCommunityid(regionlist.get(i).getCommunityId());
                    c.setCommunityname(regionlist.get(i).getCommunityName());
                    String communityid = c.getCommunityid();
                    String communityname = c.getCommunityname();
                    // Example: of three regions where one has an empty name, only two rows are
                    // added.
                    if (!TextUtils.isEmpty(communityid) && !TextUtils.isEmpty(communityname)) {
                        mCommunBeansLsit.add(c);
                    }
                }
                SelectCommunityManager.getInstance().setmCommunityInfos(mCommunBeansLsit);
                mAdapter.notifyDataSetChanged();

            }
        } else {
            // The failure toast shows only when nothing is listed yet; a bad response after a good
            // one keeps the old rows without a message.
            if (mCommunBeansLsit.isEmpty()) {
                showToast(R.string.http_failure);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }
}
