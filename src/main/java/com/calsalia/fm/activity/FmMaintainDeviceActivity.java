/*
 * Collects the broken parts with their fault reasons, and the materials used, for one device or
 * facility, on two pages inside a ViewPager. initView reads the category id, device id and the two
 * parcelable lists from the intent, builds the pages through addFragments, then links the tab
 * strip to the pager. Subclasses can change the title through getTitleRes and the pages through
 * addFragments. Part picks arriving as FMJOB_MAIN_PART_CALLBACK are forwarded to the fault-part
 * page. On confirm, submit gathers both pages' lists into one FMJOB_PART_REASON_CALLBACK event and
 * closes.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.fragment.FmAddMaterialFragment;
import com.calsalia.fm.fragment.FmDeviceBreakFragment;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修设备/设施：两个标签页，“故障部位”（部位及故障原因）和“物料”；点确定把两者一起回传给完成工单页
 */
public class FmMaintainDeviceActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * 点确定后才在故障部位页显示警示，选择部位或原因时不显示
     */
    public boolean isShowAlert = false;

    protected String mCategoryId; // 设备/设施类别id
    protected String mDeviceId; // 设备/设施id
    /**
     * Null until addFragments runs; both submit and the event listener depend on it, so an
     * override of addFragments must still assign it.
     */
    protected FmDeviceBreakFragment mDeviceBreakFragment;
    protected FmAddMaterialFragment mAddMaterialFragment;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTextConfirm;
    /**
     * Pages and titles are kept in the same order: mTitles at index i labels mFragments at index i
     * when the arrays reach the adapter.
     */
    protected List<Fragment> mFragments = new ArrayList<>();
    protected List<String> mTitles = new ArrayList<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_maintain_device);
    }

    @Override
    protected void initView() {
        initTitleView(getString(getTitleRes()));
        mTabLayout = (TabLayout) findViewById(R.id.tab_maintain_device_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_maintain_device_viewPager);
        mTextConfirm = (TextView) findViewById(R.id.tv_maintain_device_confirm);

        Intent intent = getIntent();
        mCategoryId = intent.getStringExtra("categoryId");
        mDeviceId = intent.getStringExtra("deviceId");
        // Either list is null when the caller passed no such extra; both go to the pages
        // unchanged.
        List<FmMainPartBean.MainPartCategory.PartCategoryItem> mainPartList = intent.getParcelableArrayListExtra("mainpartlist");
        List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList = intent.getParcelableArrayListExtra("materiallist");
        addFragments(mainPartList, materialList);

        // The zero-length array is only a type hint; toArray returns a new array of the right
        // size.
        String[] titles = mTitles.toArray(new String[0]);
        mViewPager.setAdapter(new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);
        // Only a subclass that adds a single page reaches this branch; with one page the tab strip
        // is hidden and the pager shows that page alone.
        if (mFragments.size() < 2) {
            mTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to change the title; initView resolves it with getString, so it
     * must return a string resource id.
     */
    protected int getTitleRes() {
        return R.string.fm_select_device_break;
    }

    /**
     * 故障部位页在前（selectTab 切回第 0 页），物料页在后
     */
    protected void addFragments(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mainPartList,
                                List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList) {
        // The fault-part page gets the category and device ids so it can look up the parts for
        // this device.
        mDeviceBreakFragment = FmDeviceBreakFragment.instant(mCategoryId, mDeviceId, mainPartList);
        mFragments.add(mDeviceBreakFragment);
        mTitles.add(getString(R.string.fm_maintain_device_tab_part));
        mAddMaterialFragment = FmAddMaterialFragment.instant(materialList);
        mFragments.add(mAddMaterialFragment);
        mTitles.add(getString(R.string.fm_maintain_device_tab_material));
    }

    @Override
    protected void setListener() {
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
    }

    /**
     * 切到故障部位页（故障部位未填时由该页调用）
     */
    public void selectTab() {
        // Index 0 is the fault-part page only because addFragments adds it first; reordering the
        // pages would send the user to the wrong tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // A null action is ignored, so a bare post cannot throw here.
        if (eventAction == null) {
            return;
        }
        // 选择部位页返回的部位交给故障部位页
        if (eventAction.getType() == EventType.FMJOB_MAIN_PART_CALLBACK
                && eventAction.data1 != null && mDeviceBreakFragment != null) {
            // The whole event is passed on unchanged; other event types are ignored on this page.
            mDeviceBreakFragment.onEventBusCallback(eventAction);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTextConfirm) {
            submit();
        }
    }

    /**
     * data1 类别id，data2 设备/设施id，data3 已添加的部位（只含选中的原因），data4 物料
     */
    protected void submit() {
        // Set before the part list is read, so that any warning the fault-part page shows while it
        // is being checked appears only after confirm. It stays true afterwards.
        isShowAlert = true;
        List<FmMainPartBean.MainPartCategory.PartCategoryItem> partList = mDeviceBreakFragment.getDeviceBreakList();
        // A null list ends the submit: nothing is posted and the activity stays open, so the user
        // can finish the fault-part page.
        if (partList == null) {
            return;
        }
        EventAction eventAction = new EventAction(EventType.FMJOB_PART_REASON_CALLBACK);
        eventAction.data1 = mCategoryId;
        eventAction.data2 = mDeviceId;
        eventAction.data3 = partList;
        // Materials are read without a null check on the page, so mAddMaterialFragment must be set
        // whenever confirm is reachable.
        eventAction.data4 = mAddMaterialFragment.getMaterialList();
        // The event is posted before finish, so the receiving page gets all four data slots while
        // this page is still closing.
        EventBusManager.getInstance().post(eventAction);
        finish();
    }
}
