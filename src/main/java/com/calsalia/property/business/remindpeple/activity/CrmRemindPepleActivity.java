/*
 * Hosts the remind-person picker, which shows two pages of CrmRemindPeopleFragment under a tab
 * bar: one lists people, the other lists roles. getData reads the region id from the launching
 * intent, records a tracking point and requests the reminder list. initResponse parses the reply
 * and hands persons to page 0 and roles to page 1. It reads those pages from mPagerAdapter, so the
 * adapter built in initView must exist when the response arrives. Selecting and submitting entries
 * happen inside the fragments.
 */
package com.calsalia.property.business.remindpeple.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.fragment.CrmRemindPeopleFragment;
import com.calsalia.property.business.remindpeple.webrequest.CrmRemindPeopleService;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选择提醒人
 */
public class CrmRemindPepleActivity extends QdBaseActivity {
    /**
     * 选择提醒人activity传递参数（regionId）
     */
    public static final String INTENT_REGIONID = "remindregionid";

    /**
     * The tab bar and pager are linked in initView; tab 0 labels the person page and tab 1 the
     * role page.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Holds the two fragments in a fixed order, and initResponse relies on index 0 being the
     * person page and index 1 the role page.
     */
    private MyBaseFragmentAdapter mPagerAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it once the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_remindpeple);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.remindPepleSelect));

        mTabLayout = (TabLayout) findViewById(R.id.crmRemindPeple_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.crmRemindPeple_viewPager);
        List<Fragment> fragments = new ArrayList<>();
        // true builds the by-person page and false the by-role page, and the order of these two
        // calls fixes the page indices.
        fragments.add(CrmRemindPeopleFragment.getFragment(true));
        fragments.add(CrmRemindPeopleFragment.getFragment(false));
        mPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // The labels are set after the tab bar is linked to the pager: index 0 names the person
        // page and index 1 the role page, and the person page starts selected.
        mTabLayout.getTabAt(0).setText(getResources().getString(R.string.accordingPeple));
        mTabLayout.getTabAt(1).setText(getResources().getString(R.string.accordingRole));
        mTabLayout.getTabAt(0).select();
    }

    /**
     * Reaches the tab strip by reflection on the private field mTabStrip, then gives every tab
     * zero padding, equal weight and 50dp margins on both sides.
     */
    private void initTabLayout() {
        Field field = null;
        Class tabLayout = mTabLayout.getClass();
        try {
            // getDeclaredField only finds fields declared on the runtime class itself, not on its
            // superclasses.
            field = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        //设置可见
        field.setAccessible(true);
        LinearLayout linearLayoutTabs = null;
        try {
            linearLayoutTabs = (LinearLayout) field.get(mTabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Both margins convert 50dp to pixels with the system display metrics, truncated to int;
        // at density 2.0 each becomes 100px.
        int dp50 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, Resources.getSystem().getDisplayMetrics());
        int rightMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < linearLayoutTabs.getChildCount(); i++) {
            View child = linearLayoutTabs.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip evenly, so two tabs each take half of
            // the space left after their margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dp50;
            params.rightMargin = rightMarginPx;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void setListener() {
        // The title bar's back button only closes the picker and sends no selection.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        // Records a CRM tracking point for the reminder list before the request is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_REMINDLIST, getString(R.string.remindPepleSelect), ReportBusinessType.CRM.name());
        CrmRemindPeopleService service = new CrmRemindPeopleService();
        // getStringExtra yields null when the caller set no INTENT_REGIONID, and the value is
        // passed on unchanged.
        String regionId = getIntent().getStringExtra(INTENT_REGIONID);
        service.getCrmRemindPeople(regionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // A progress dialog covers the request, and both the success path and the failure
                // path close it before doing anything else.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMessage) {
                dialogOff();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Turns the raw response into page data. Malformed JSON or an empty parse ends in the generic
     * failure toast. A non-zero code, or code 0 with persons or roles missing, shows the server's
     * message from data, or the generic toast when data itself is absent.
     */
    private void initResponse(String result) {
        CrmRemindPeopleBean bean;
        try {
            bean = JSON.parseObject(result, CrmRemindPeopleBean.class);
        } catch (JSONException e) {
            bean = null;
        }
        if (bean == null) {
            showToast(R.string.http_failure);
            return;
        }
        CrmRemindPeopleBean.DataEntity data = bean.getData();
        // handleQdpCode receives data before the code is checked, so it sees the payload of both
        // success and error replies.
        new BeanUtils(this).handleQdpCode(data);
        if (bean.getCode() == 0) {
            // A success code alone is not enough: both lists must be present, or neither page is
            // filled.
            if (bean.getData() == null || bean.getData().getPersons() == null || bean.getData().getRoles() == null) {
                if (bean.getData() == null) {
                    showToast(R.string.http_failure);
                    return;
                }
                showToast(bean.getData().getMessage());
                return;
            }

            // Pages are fetched by the indices set in initView and cast, so the adapter must still
            // hold CrmRemindPeopleFragment instances at 0 and 1.
            CrmRemindPeopleFragment fragment = (CrmRemindPeopleFragment) mPagerAdapter.getItem(0);
            fragment.setData(bean.getData().getPersons());

            CrmRemindPeopleFragment fragment2 = (CrmRemindPeopleFragment) mPagerAdapter.getItem(1);
            // The role list has the same element type as the person list, so the same fragment
            // class and row adapter render it.
            fragment2.setData(bean.getData().getRoles());
        } else {
            if (bean.getData() == null) {
                showToast(R.string.http_failure);
                return;
            }
            showToast(bean.getData().getMessage());
        }
    }
}
