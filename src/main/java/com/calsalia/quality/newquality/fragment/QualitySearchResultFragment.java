/*
 * Hosts five QualitySearchTaskFragment pages behind a tab bar whose tabs each show a title and a
 * count. The host passes the starting tab and the route template and region id lists in the
 * arguments. It then calls refreshData with a search key and query date, which forwards them to
 * each page with that page's 1-based tab index. setTabCount writes the five counts into the tab
 * badges in tab order, and getData re-runs the last search only once a key has been set.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:搜索结果
 */

public class QualitySearchResultFragment extends QdBaseFragment{

    /* 默认选中的标签位置 */
    public static final String ARG_POSITION = "tabPosition";
    /* 路由模板id集合 */
    public static final String ARG_ROUTEMPLATEIDLIST = "rouTemplateIdList";
    /* 区域id集合*/
    public static final String ARG_REGIONIDLIST = "regionIdList";

    private List<String> mRouTemplateIdList;
    private List<String> mRegionIdList;
    private ViewPager mVpTask;
    private BaseViewPagerFragmentAdapter mPagerAdapter;
    private List<Fragment> mFragments;
    private TabLayout mTabLayoutTask;
    /**
     * Tab to select first, read from ARG_POSITION and defaulting to 0.
     */
    private int mTabPosition = 0;
    //查询关键字
    private String searchKey;
    /**
     * Query date from the last refreshData call, reused together with searchKey by getData.
     */
    private String mQueryDate;

    /**
     * 创建搜索结果页面
     */
    public static QualitySearchResultFragment newInstance(int position, List<String> rouTemplateIdList, List<String> regionIdList) {
        QualitySearchResultFragment fragment = new QualitySearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        // The lists are cast to ArrayList for the Bundle, so callers must pass ArrayList instances
        // or null; any other List type throws ClassCastException here.
        bundle.putStringArrayList(ARG_ROUTEMPLATEIDLIST, (ArrayList<String>) rouTemplateIdList);
        bundle.putStringArrayList(ARG_REGIONIDLIST, (ArrayList<String>) regionIdList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_search_result;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTabPosition = bundle.getInt(ARG_POSITION, 0);
            mRouTemplateIdList = bundle.getStringArrayList(ARG_ROUTEMPLATEIDLIST);
            mRegionIdList = bundle.getStringArrayList(ARG_REGIONIDLIST);
        }
    }

    @Override
    protected void initView() {

        mTabLayoutTask = (TabLayout) findViewById(R.id.tabLayout_task);
        mVpTask = (ViewPager) findViewById(R.id.vp_task);
        mFragments = new ArrayList<>();
        // Runs five times (i from 1 to 5), one page per title below; the page order must match the
        // titles and the switch in setTabCount.
        for (int i=1; i<6; i++){
            mFragments.add(QualitySearchTaskFragment.newInstance(mRouTemplateIdList,mRegionIdList));
        }
        ArrayList<String> titles = new ArrayList<>();
        titles.add(StringUtils.getString(R.string.qm_task_list_title_undone));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_finish));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_all));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_create));
        titles.add(StringUtils.getString(R.string.qm_task_list_title_execute));
        // Titles are passed as null; the tab text comes from the custom views set below.
        mPagerAdapter = new BaseViewPagerFragmentAdapter(getActivity().getSupportFragmentManager(), mFragments, null);
        // A limit of 4 keeps all five pages alive, so each can receive refreshData even while off
        // screen.
        mVpTask.setOffscreenPageLimit(4);
        mVpTask.setAdapter(mPagerAdapter);
        // Tabs are created from the adapter here, so this must run before getTabAt is used below.
        mTabLayoutTask.setupWithViewPager(mVpTask);
        mVpTask.setCurrentItem(mTabPosition);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayoutTask.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.pc_tab_custom_num_item);
                final TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                final TextView tvNum = tab.getCustomView().findViewById(R.id.tv_tab_num);
                tvTitle.setText(titles.get(i));
                //初始化全0，在接口请求成功后在更新数据
                tvNum.setText("(0)");
            }
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // On first creation searchKey is still null, so nothing loads until the host calls
        // refreshData.
        if(!TextUtils.isEmpty(searchKey)){
            refreshData(searchKey, mQueryDate, mRouTemplateIdList, mRegionIdList);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(String searchKey, String queryDate, List<String> rouTemplateIdList, List<String> regionIdList) {
        this.searchKey = searchKey;
        this.mQueryDate = queryDate;
        // Before initView the page list is null, so the key and date are only stored and getData
        // applies them later.
        if (!CollectionUtils.isEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                QualitySearchTaskFragment qmSearchTaskFragment = (QualitySearchTaskFragment) mFragments.get(i);
                if (qmSearchTaskFragment != null) {
                    // The 1-based index tells each page which tab it is, e.g. the third tab gets
                    // 3. The id lists given here go only to the pages; the fields keep the ones
                    // from the arguments.
                    qmSearchTaskFragment.refreshData(searchKey, queryDate, i + 1, rouTemplateIdList, regionIdList);
                }
            }
        }
    }

    public void setTabCount(long undoneCount, long finishCount, long allCount,long createCount,long executeCount) {
        // Counts arriving before initView are dropped, since the adapter and tab layout do not
        // exist yet.
        if (mPagerAdapter == null) {
            return;
        }
        if(mTabLayoutTask == null){
            return;
        }

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayoutTask.getTabAt(i);

            if (tab != null ) {
                // A tab without the custom view has no badge to update.
                if(tab.getCustomView()==null){
                    continue;
                }

                final TextView tvNum = tab.getCustomView().findViewById(R.id.tv_tab_num);
                // The tab index picks the count in argument order, e.g. setTabCount(3, 7, 10, 2,
                // 5) shows (10) on the third tab.
                switch (i) {
                    case 0:
                        //未完成
                        tvNum.setText("(" + undoneCount + ")");
                        break;
                    case 1:
                        tvNum.setText("(" + finishCount + ")");
                        break;
                    case 2:
                        tvNum.setText("(" + allCount + ")");
                        break;
                    case 3:
                        tvNum.setText("(" + createCount + ")");
                        break;
                    case 4:
                        tvNum.setText("(" + executeCount + ")");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
