/*
 * Hosts a one-page ViewPager holding an UpdateCommunityFragment and turns the title-bar menu icon
 * into a cache-clearing menu. Choosing an action sheet item opens a confirm dialog, and the path
 * passed along decides the work. A URL deletes the single cached entry stored under it and then
 * tells the fragment which sync state to show. A null path clears the reason data and file caches,
 * shows a loading HUD for three seconds, and then refreshes the fragment. The report business type
 * is saved when the activity is created and reset to empty in onDestroy.
 */
package com.calsalia.property.business.basicdata.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.fragment.UpdateCommunityFragment;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.fm.cache.JsonDB;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.plugin.common.library.utils.FilePublicUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据activity
 */

public class BasicDataActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView[] mTabs = new TextView[1];
    private ImageView mImageDelect;
    private TextView mTextJob, mTextReport, mTextAllSyncView;
    private ViewPager mViewPager;
    private MyBaseFragmentAdapter mViewPagerAdapter;
    private View mViewLine;
    private int mCurrentIndicatorLeft;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept as a field so the dialog callbacks can push sync-state changes to the only page after a
     * cache is deleted.
     */
    private UpdateCommunityFragment mUpdateCommunityFragment;
    /**
     * Created in clearAllData and dismissed by the delayed runnable there, so it is only non-null
     * after a full clear has started.
     */
    private KProgressHUD mProgress;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic_data);
        // Pairs with onDestroy, which writes an empty business type, so the BASE type only applies
        // while this screen exists.
        UserReportUtils.saveBusinessType(ReportBusinessType.BASE.name());
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        initTitleView("基础数据");
        // The shared title menu view is reused as the delete button; its clicks reach onClick
        // through setListener, and onClick opens the action sheet when the id matches.
        mImageDelect = (ImageView) findViewById(R.id.menu_title);
        mImageDelect.setImageResource(R.drawable.img_deletes);
        mImageDelect.setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.viewPager_basicdata);
        initViewPager();
    }

    /**
     * 初始化下划线宽度
     */
    private void initLineView() {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);// 获取手机屏幕的宽度
        mCurrentIndicatorLeft = 0;
        LinearLayout.LayoutParams cursor_Params = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        cursor_Params.width = screenWidth / 2; // 初始化滑动下标的宽
        mViewLine.setLayoutParams(cursor_Params);
    }

    private void initViewPager() {
        //添加Fragment
        mFragments.clear();// fragment清空
        // The adapter receives a list holding just this fragment, so the pager has exactly one
        // page and item 0 is it.
        mUpdateCommunityFragment = new UpdateCommunityFragment();
        mFragments.add(mUpdateCommunityFragment);

        mViewPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void setListener() {
        mImageDelect.setOnClickListener(this);
        // The back button simply finishes the activity and triggers no cleanup beyond onDestroy.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_title) {
            initDialog();
        }
    }

    private void initDialog() {
        //清除基础数据
        DialogUtil.showActionSheet(mContext, new String[]{"清除CRM原因类型缓存", "清除FM原因类型缓存", "清除手机所有缓存"}, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                String url;
                // Index follows the order of the option array: 0 is the CRM reason URL, 1 the FM
                // order type URL, and 2 passes null, which later selects a full clear.
                switch (index) {
                    case 0:
                        url = GlobleConstant.Crm.URL_GET_REASONTLABLE;
                        showDeleteDialog("清除CRM原因类型缓存", url);
                        break;
                    case 1:
                        url = FmConstant.URL_GET_FIX_ORDER_TYPE;
                        showDeleteDialog("清除FM原因类型缓存", url);
                        break;
                    case 2:
                        //清除所有缓存
                        showDeleteDialog("清除手机所有缓存", null);
                        break;
                }
            }
        }, "退出", null);
    }

    private void showDeleteDialog(String title, final String path) {
        DialogUtil.showConfirm(mContext, title, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                colorDialog.dismiss();
                // A null path only comes from the "clear all" option; any other value is one of
                // the two URL constants.
                if (path == null) {
                    // 删除所有数据
                    clearAllData();
                } else {
                    showToast("数据清除成功");
                    // 删除数据库
                    JsonDBProxy proxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(path));
                    proxy.packageDeleteCacheByKey(LongForDBContext.urlGetDBKey(path));
                    // The CRM URL makes the fragment show state 1 and the FM URL state 3; any
                    // other path leaves the fragment untouched.
                    if (path == GlobleConstant.Crm.URL_GET_REASONTLABLE) {
                        //更新UI
                        mUpdateCommunityFragment.updateSyncUpdateState(1);
                    } else if (path == FmConstant.URL_GET_FIX_ORDER_TYPE) {
                        //更新UI
                        mUpdateCommunityFragment.updateSyncUpdateState(3);
                    }
                }
            }
        });
    }

    private void clearAllData() {
        //清除所有数据
        GetReasonDataManager.clearAllData();
        // All three caches are cleared synchronously before the loading HUD is shown.
        FileUtils.clearAllCache();
        FilePublicUtils.clearAllCache();
        mProgress = DialogUtil.showLoading(mContext, "正在删除数据...", null, 0.7f);
        // The HUD stays up for a fixed 3000 ms however long the clearing took; afterwards the
        // no-argument updateSyncUpdateState refreshes the fragment and the success toast appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.dismiss();
                mUpdateCommunityFragment.updateSyncUpdateState();
                showToast("数据清除成功");
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the value saved in onQdCreate so later reports do not carry this screen's type.
        UserReportUtils.saveBusinessType("");
    }

    private void initAllSyncView() {
    }

}
