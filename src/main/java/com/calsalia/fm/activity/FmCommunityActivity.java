/*
 * Lets the user choose a device or a facility for a community, on two tabs. getData reads the
 * community list from a local cache and requests it over the network only when the cache is empty.
 * initCommunityResponse parses it and builds two FmDeviceClassFragment pages from the same region
 * list: type 2 on the first tab and type 1 on the second. The screen closes when either the
 * facility or the device callback event arrives, so a choice made inside a page ends the flow.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.fragment.FmDeviceClassFragment;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class FmCommunityActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "FmCommunityActivity";
    /**
     * Intent extra key for the region id read in getData.
     */
    public static final String INTENT_ID = "regionId";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    public static final String ARG_TYPE = "type";
    /**
     * FmComActivity also uses this key for its region list.
     */
    public static final String ARG_REGION_DATA = "regionData";

    private MyBaseFragmentAdapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private String regionId;

    private List<NewFmCommunityBean.RegionlistBean> mList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_community_new);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_equipment));

        mTabLayout = (TabLayout) findViewById(R.id.community_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager_fm_community);

        mList = new ArrayList<>();
    }

    /**
     * Clears mFragments before adding pages, so a second call still leaves exactly two pages. The
     * list may be null after a failed parse, and both pages then receive null.
     */
    private void initViewPager(ArrayList<NewFmCommunityBean.RegionlistBean> mList) {

        mFragments.clear();
        // Order matters: index 0 (type 2) gets the first tab label below and index 1 (type 1) the
        // second.
        mFragments.add(FmDeviceClassFragment.newInstance(2, mList));
        mFragments.add(FmDeviceClassFragment.newInstance(1, mList));

        mAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);

        mViewPager.setAdapter(mAdapter);

        if (mTabLayout != null) {
            // This creates one tab per adapter page, so getTabAt(0) and getTabAt(1) exist only
            // after this call and only because there are two pages.
            mTabLayout.setupWithViewPager(mViewPager);

            mTabLayout.getTabAt(0).setText("选择设备");
            mTabLayout.getTabAt(1).setText("选择设施");

            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if(eventAction == null){
            return;
        }
        // Both selection callbacks close the screen, and all other event types are ignored.
        switch(eventAction.getType()){
            case FMJOB_FACILITY_CALLBACK:
                finish();
                break;
            case FMJOB_DEVICE_CALLBACK:
                finish();
                break;
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(FmCommunityActivity.INTENT_ID);
        }

        // Cached community data is read from the offline region store under the "community" key.
        // Only an empty result goes on to the network.
        String response = DaoUtils.getCacheData("fm/offline/region", "community");
        if (TextUtils.isEmpty(response)) {
            //网络获取社区列表
            LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_COMMUNITY_LIST, "获取社区列表",ReportBusinessType.NewFM.name());
            FmRequest.getCommunityList(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initCommunityResponse(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        } else {
            initCommunityResponse(response);
        }
    }

    private void initCommunityResponse(String response) {
        NewFmCommunityBean newFmCommunityBean = JSON.parseObject(response, NewFmCommunityBean.class);
        // A failed parse still builds both tabs, with no region data, so the screen is not left
        // blank.
        if (newFmCommunityBean == null) {
            showToast(R.string.http_failure);
            initViewPager(null); //传递数据空
            return;
        }

        // The region list is passed through as is, even if the bean holds none.
        initViewPager(newFmCommunityBean.getRegionlist());
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
