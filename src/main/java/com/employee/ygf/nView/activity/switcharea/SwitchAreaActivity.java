/*
 * Lets the user pick an area at three levels (regional company, district, project) through a row
 * of three tabs over a three-page pager whose pages are AreaFragment instances. The pager is
 * filled only after a network request returns an AreaBean with code "100" and a non-empty data
 * list. If a selection was saved with the login info, its names fill the tab titles, its ids fill
 * selectP/selectC/selectA, and the third page opens. Two listeners then keep the tabs and pager in
 * step: picking a tab moves the pager, and landing on a page resets the titles of deeper tabs and
 * limits swiping. The back view closes the screen, and the search row opens SearchAreaActivity
 * with the isSave flag.
 */
package com.employee.ygf.nView.activity.switcharea;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.employee.ygf.R;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.adapter.AreaViewPageAdapter;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.widget.LimitSlideDirectionViewPager;
import com.employee.ygf.nView.widget.SwipeDirection;

import java.util.ArrayList;

public class SwitchAreaActivity extends BaseActivity {
    /**
     * Ids of the chosen region, district and project, parsed from the saved selection; -1 means
     * nothing has been restored.
     */
    public int selectP = -1;
    public int selectC = -1;
    public int selectA = -1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    LimitSlideDirectionViewPager vp_area;
    /**
     * Set to the TabLayout's first child, cast to LinearLayout, once the response passes its
     * checks.
     */
    LinearLayout tabStrip;
    private AreaBean mAreaBean;
    /**
     * Intent extra key. initView reads it with a default of true, and the search click passes the
     * same key on to SearchAreaActivity.
     */
    public static final String FLAG = "isSave";
    public boolean isSave = true;


    @Override
    public int setLayoutId() {
        return R.layout.activity_switch_area2;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra counts as true.
        isSave = getIntent().getBooleanExtra(FLAG, true);
        // All three tabs exist from the start, but only the first has a title; the other two get
        // titles from the saved selection or as the pager reaches deeper pages.
        tabLayout.addTab(tabLayout.newTab().setText("区域公司"));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        getJsonFromUrl();
    }

    private void getJsonFromUrl() {
        // The loading indicator is dismissed in both onSuccess and onFail, so it cannot outlive
        // the request.
        showLoading();
        ApiDateCenter.create().getCommunityInfoByUserId( "", new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String msg) {
                dismissLoading();
                mAreaBean = GsonUtils.jsonToBean(result, AreaBean.class);
                // mAreaBean is null when parsing fails, and any code other than "100" is ignored,
                // so the screen keeps its empty pager.
                if (null != mAreaBean && "100".equals(mAreaBean.getCode())) {
                    // An empty data list also leaves the pager without an adapter, so the tab
                    // listeners below are never registered.
                    if (tabLayout != null && tabLayout.getChildCount() > 0 && !ListUtils.isEmpty(mAreaBean.getData())) {
                        tabStrip = (LinearLayout) tabLayout.getChildAt(0);


                        // All three pages get the same AreaBean and differ only by level constant;
                        // their order 0, 1, 2 must match the tab order, because both listeners map
                        // tab and page positions one to one.
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        fragments.add(AreaFragment.newInstance(AreaFragment.PROVINCE, mAreaBean));
                        fragments.add(AreaFragment.newInstance(AreaFragment.CITY, mAreaBean));
                        fragments.add(AreaFragment.newInstance(AreaFragment.AREA, mAreaBean));

                        AreaViewPageAdapter adapter = new AreaViewPageAdapter(getSupportFragmentManager(), fragments);

                        vp_area.setAdapter(adapter);
                        // A limit of 3 keeps every page's neighbours retained, so with only three
                        // pages none of the fragments is ever destroyed while the user switches.
                        vp_area.setOffscreenPageLimit(3);

                        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                        // The restore runs only when the saved login has a checkTree; otherwise
                        // all tabs after the first stay blank and page 0 is shown.
                        if (null != loginSucessBean && null != loginSucessBean.userInfo.checkTree) {//回显

                            if (tabLayout.getTabAt(0) != null)
                                tabLayout.getTabAt(0).setText(loginSucessBean.userInfo.checkTree.dqName);
                            if (tabLayout.getTabAt(1) != null)
                                tabLayout.getTabAt(1).setText(loginSucessBean.userInfo.checkTree.pqName);
                            if (tabLayout.getTabAt(2) != null)
                                tabLayout.getTabAt(2).setText(loginSucessBean.userInfo.checkTree.xmName);

                            // The ids are stored as strings; a non-numeric value makes parseInt
                            // throw here, inside onSuccess.
                            selectP = Integer.parseInt(loginSucessBean.userInfo.checkTree.dqId);
                            selectC = Integer.parseInt(loginSucessBean.userInfo.checkTree.pqId);
                            selectA = Integer.parseInt(loginSucessBean.userInfo.checkTree.xmId);
                            if (tabLayout.getTabAt(2) != null)
                                tabLayout.getTabAt(2).select();
                            // This jump happens before either listener is added, so onPageSelected
                            // does not fire for it and the restored titles are not blanked.
                            vp_area.setCurrentItem(2);
                        }
                        // A tab tap moves the pager to the same index; a position outside 0–2
                        // matches no case and does nothing.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                int position = tab.getPosition();
                                switch (position) {
                                    case 0:
                                        vp_area.setCurrentItem(0);
                                        break;
                                    case 1:
                                        vp_area.setCurrentItem(1);
                                        break;
                                    case 2:
                                        vp_area.setCurrentItem(2);
                                        break;
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });

                        vp_area.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Landing on a page sets its tab's generic title, clears deeper
                                // tabs and selects the tab. For page 0, the title was just set to
                                // "区域公司", so the check below matches and swiping is limited to
                                // LEFT.
                                switch (position) {
                                    case 0:
                                        if (tabLayout.getTabAt(0) != null)
                                            tabLayout.getTabAt(0).setText("区域公司");
                                        tabLayout.getTabAt(1).setText("");
                                        tabLayout.getTabAt(2).setText("");
                                        tabLayout.getTabAt(0).select();
                                        if (tabLayout.getTabAt(0).getText().equals("区域公司")) {
                                            vp_area.setAllowedSwipeDirection(SwipeDirection.LEFT);
                                        } else {
                                            vp_area.setAllowedSwipeDirection(com.employee.ygf.nView.widget.SwipeDirection.ALL);
                                        }
                                        break;
                                    // Page 1 works the same way: the title becomes "片区", the third
                                    // tab is cleared, and the check matches, limiting swiping to
                                    // LEFT.
                                    case 1:
                                        tabLayout.getTabAt(1).setText("片区");
                                        tabLayout.getTabAt(2).setText("");
                                        tabLayout.getTabAt(1).select();
                                        if (tabLayout.getTabAt(1).getText().equals("片区")) {
                                            vp_area.setAllowedSwipeDirection(SwipeDirection.LEFT);
                                        } else {
                                            vp_area.setAllowedSwipeDirection(com.employee.ygf.nView.widget.SwipeDirection.ALL);
                                        }
                                        break;
                                    // Page 2 only selects its tab and leaves every title as it is.
                                    case 2:
                                        tabLayout.getTabAt(2).select();
                                        break;
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    }
                }

            }

            @Override
            public void onFail(Exception e, String erroMsg) {
                // On failure the tabs keep their placeholder titles and the pager has no adapter.
                dismissLoading();
            }
        });
    }

    /**
     * Returns null until a response has been parsed, or if parsing failed.
     */
    public AreaBean getData() {
        return mAreaBean;
    }

    @Override
    public void processLogic() {
        super.processLogic();
    }

    @OnClick({R.id.switcharea_back, R.id.switcharea_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switcharea_back:
                finish();
                break;
            case R.id.switcharea_rl:
                // Forwards this screen's isSave value under the same key and swaps the default
                // animation for a fade.
                EasyRouter.of(mActivity).with(FLAG, isSave).target(SearchAreaActivity.class).start();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first back press is passed to the superclass like any other key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {


            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
