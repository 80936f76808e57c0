/*
 * Hosts the three-tab home screen, a ViewPager driven by a BottomNavigationViewEx. Tab taps,
 * EventBean events and the JumpMessage intent action all end in the same page switches. initView
 * wires up the pager and the bar. getData then runs at start and on each onNewIntent: it reports
 * push registration ids, refreshes a stored IM-menu flag and checks the server for a newer app
 * version. A newer version whose upgrade time has passed opens a FullScreenPopup, held in a static
 * field, and shows a dot on the third tab.
 */
package com.employee.ygf.nView.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.SampleApplicationLike;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppInfoUtils;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.adapter.HomeViewPagerAdapter;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.CheckUpAppBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.IMMenuBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.widget.FullScreenPopup;
import com.employee.ygf.nView.widget.FullScreenPopup1;
import com.employee.ygf.push.XiaomiPushBean;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @描述 首页 操作面板 左 “工作桌”，中 “消息通知”，右“我的”
 */
public class FirstActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent action that makes getData open the message-notification tab (page 1).
     */
    public static final String JumpMessage = "JumpMessage";
    ViewPager viewpagerView;
    BottomNavigationViewEx bnve;
    private HomeViewPagerAdapter mHomeViewPagerAdapter;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true exits
     * the app.
     */
    private Boolean mIsExit = false;
    /**
     * Static so other code can reach the update popup; it is reset to null in initView and in
     * onDestroy.
     */
    public static FullScreenPopup fullScreenPopup;

    /**
     * Puts content on the system clipboard as a plain-text clip labelled "text", replacing
     * whatever was there.
     */
    public void fuzhi(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //把clip对象放在剪贴版中
        ClipData clip = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(clip);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because getData reads getIntent() to look for the JumpMessage
        // action; without it the action of the original launch intent would be checked instead.
        setIntent(intent);
        if (bnve != null) {
            // Returns the bar to the first tab, before getData may switch again to messages.
            bnve.setCurrentItem(0);
        }
        getData();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_first;
    }

    @Override
    public void initView() {
        fullScreenPopup = null;
        FullScreenPopup1.mFullScreenPopup1 = null;
        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        mHomeViewPagerAdapter.init();
        viewpagerView.setAdapter(mHomeViewPagerAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so moving
        // among the tabs does not recreate their fragments.
        viewpagerView.setOffscreenPageLimit(3);
        // The activity itself receives item selections; see onNavigationItemSelected for the
        // tab-to-page mapping.
        bnve.setOnNavigationItemSelectedListener(this);
        bnve.setTextSize(10);
        bnve.setIconSize(18, 18);
        bnve.enableAnimation(false);
        bnve.enableItemShiftingMode(false);
        bnve.enableShiftingMode(false);
        // Clearing the tint list lets the normal and highlight mipmap icons show in their own
        // colors instead of being recolored by the bar.
        bnve.setItemIconTintList(null);
        //设置默认选中
        bnve.getMenu().findItem(R.id.i_music).setIcon(R.mipmap.gongzuotai_button_highlight);
        getData();
    }

    private void getData() {
        // Device registration is only reported when a login object is stored under "GET_LOGIN".
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (loginSucessBean != null) {
            saveDeviceInfo(loginSucessBean.userInfo);
        }
        // A launch with the JumpMessage action opens the message tab; the event is sent from a
        // posted runnable and lands in the message_notification case of onHandleEvent, which
        // selects page 1.
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(JumpMessage)) {
            AppUtil.getHandler().post(() -> {
                EventBean eventBean = new EventBean();
                eventBean.shijian = "message_notification";
                EventBus.getDefault().post(eventBean);
            });
        }
        getIMMenuByUseId();
        CheckGengXin();
        mActivity.setBlueStatusBar();
    }


    /**
     * Asks the server whether a newer build exists. With code 100 and data present, an appCode
     * above the installed version code shows the popup and the dot, but only once the current time
     * reaches upgradeTime. For example, server 12 against installed 11 with a past upgradeTime
     * shows both, while 11 against 11 hides the dot. Any other code shows the server msg as a
     * toast, and failures are ignored.
     */
    public void CheckGengXin() {
        Map<String, Object> map = new HashMap<>();
        OkhttpHelper.doRequest(RequestUrl.IS_GENGXIN, map, RequestUrl.IS_GENGXIN, new HttpCallbackResult() {
            @Override
            public void onSuccess(String data, String msgId) {
                BaseDataBean bean = JsonUtil.parseDataObject(data, CheckUpAppBean.class);
                if (bean.code == 100) {//成功
                    if (bean.data != null) {
                        if (((CheckUpAppBean) bean.data).appCode > AppInfoUtils.getVersionCode(AppUtil.getApplication())) {
                            CheckUpAppBean data1 = (CheckUpAppBean) bean.data;
                            String upgradeTime = data1.upgradeTime;
                            // upgradeTime is turned into a long that is compared with
                            // System.currentTimeMillis(); while it is still in the future, neither
                            // the popup nor the dot changes.
                            long dateFormat = CommonUtils.getDateFormat(upgradeTime);
                            if (System.currentTimeMillis() >= dateFormat) {

                                fullScreenPopup = new FullScreenPopup(mActivity, data1);
                                fullScreenPopup.showPopupWindow();

                                //显示小红点
                                addBadgeAt1(1, 1);
                            }
                        } else {
                            //隐藏小红点
                            addBadgeAt1(1, 0);
                        }
                    }
                } else {
                    Toast.makeText(AppUtil.getApplication(), bean.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Exception e, String msgId) {
            }
        });
    }

    /**
     * Single dot badge on the third bottom-navigation item view (index 2), created on first need
     * by addBadgeAt1 and reused after that.
     */
    Badge badge2;

    /**
     * Number 0 hides the badge, first creating it already hidden if none exists. Any other number
     * creates the badge or sets it again to badge number -2. Nothing is created while bnve is
     * null.
     */
    private Badge addBadgeAt1(int position, int number) {

        if (number == 0) {
            if (badge2 != null) {
                badge2.hide(false);
            } else {
                if (bnve != null) {
                    badge2 = new QBadgeView(this)
                            .setBadgeNumber(-2)
                            .setGravityOffset(12 + 39, 4, true)
                            .bindTarget(bnve.getBottomNavigationItemView(2))
                            .setBadgeTextSize(10, true)
                            .setBadgePadding(4, true);
                    badge2.hide(false);
                }
            }
        } else {
            if (badge2 == null) {
                if (bnve != null) {
                    badge2 = new QBadgeView(this)
                            .setBadgeNumber(-2)
                            .setGravityOffset(12 + 40, 4, true)
                            .bindTarget(bnve.getBottomNavigationItemView(2))
                            .setBadgeTextSize(10, true)
                            .setBadgePadding(4, true);
                }
            } else {
                badge2.setBadgeNumber(-2);
            }
        }
        return badge2;
    }

    /**
     * Routes EventBean.shijian values. gongzuotai, message_notification and
     * first_activity_jump_mine select tab and page 0, 1 and 2 without animation. push_notification
     * brings the app forward when needed and then posts message_notification. Other values do
     * nothing.
     */
    @Override
    public void onHandleEvent(EventBean eventBean) {
        //工作台
        if (eventBean.shijian.equals("gongzuotai")) {
            bnve.setCurrentItem(0);
            viewpagerView.setCurrentItem(0, false);
            mActivity.setBlueStatusBar();
        } else
            //消息通知
            if (eventBean.shijian.equals("message_notification")) {
                bnve.setCurrentItem(1);
                viewpagerView.setCurrentItem(1, false);
            } else
                //我的
                if (eventBean.shijian.equals("first_activity_jump_mine")) {
                    bnve.setCurrentItem(2);
                    viewpagerView.setCurrentItem(2, false);
                } else
                //推送服务 消息通知
                if (eventBean.shijian.equals("push_notification")) {
                    // When getCount() is zero or less, FirstActivity is started as the launcher
                    // entry with NEW_TASK and RESET_TASK_IF_NEEDED, which brings an existing task
                    // to the front when there is one.
                    if (SampleApplicationLike.getCount() <= 0) {
                        Intent intent = new Intent(FirstActivity.this, FirstActivity.class);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    // The 500 ms delay gives the relaunched screen time to come up before the
                    // message_notification event switches it to page 1.
                    AppUtil.getHandler().postDelayed(() -> {
                        EventBean eventBean1 = new EventBean();
                        eventBean1.shijian = "message_notification";
                        EventBus.getDefault().post(eventBean1);
                    }, 500);
                }
    }

    /**
     * Resets all three icons to normal, then highlights the chosen one and moves the pager without
     * animation: i_music goes to page 0, i_backup to 1 and i_friends1 to 2. Returning true lets
     * the bar show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //重置所有图标
        resetToDefaultIcon();
        //根据点击的Item来改变图片
        switch (item.getItemId()) {
            //工作台
            case R.id.i_music:
                //更换为按下图片
                item.setIcon(R.mipmap.gongzuotai_button_highlight);
                viewpagerView.setCurrentItem(0, false);
                break;
            //消息通知
            case R.id.i_backup:
                //更换为按下图片
                item.setIcon(R.mipmap.xiaoxitongzhi_button_highlight);
                viewpagerView.setCurrentItem(1, false);
                break;
            case R.id.i_friends1:
                //更换为按下图片
                item.setIcon(R.mipmap.wo_button_highlight);
                viewpagerView.setCurrentItem(2, false);
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static popup references, including the shuiping_pro field of FullScreenPopup1
        // before its instance, so they do not outlive this activity.
        fullScreenPopup = null;
        if (FullScreenPopup1.mFullScreenPopup1 != null) {
            FullScreenPopup1.mFullScreenPopup1.shuiping_pro = null;
            FullScreenPopup1.mFullScreenPopup1 = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the screen directly. The first press shows a toast and arms mIsExit,
        // and a second press within 2000 ms calls ActivityStack.create().AppExit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                ActivityStack.create().AppExit();
            } else {
                Toast.makeText(mActivity, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // A new Handler on this thread disarms the flag after 2 seconds.
                new Handler().postDelayed(() -> mIsExit = false, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must stay in step with the three menu ids used in onNavigationItemSelected, or an old
     * highlight would remain.
     */
    private void resetToDefaultIcon() {
        bnve.getMenu().findItem(R.id.i_music).setIcon(R.mipmap.gongzuotai_button_normal);
        bnve.getMenu().findItem(R.id.i_backup).setIcon(R.mipmap.xiaoxitongzhi_button_normal);
        bnve.getMenu().findItem(R.id.i_friends1).setIcon(R.mipmap.wo_button_normal);
    }


    /**
     * Reports the user and the push registration ids to the server; the callback is null, so the
     * reply is ignored. regid and cid are exclusive: cid is only sent when no XiaoMiId is stored.
     * splicingLog goes with regid only when MiPushClient.shouldUseMIUIPush holds and a
     * XiaomiPushBean is stored.
     */
    public void saveDeviceInfo(LoginSucessBean.UserInfon userInfon) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userInfon.id);//修改注册信息
        params.put("username", userInfon.name);
        // The UM_DEVICETOKEN value is added only when non-empty.
        if (StringUtils.isNotEmpty(SampleApplicationLike.UM_DEVICETOKEN)) {
            params.put("youmeng", SampleApplicationLike.UM_DEVICETOKEN);
        }

        String xiaoMiId = Share.getString("XiaoMiId");
        if (StringUtils.isNotEmpty(xiaoMiId)) {
            params.put("regid", xiaoMiId);
            if (MiPushClient.shouldUseMIUIPush(getApplicationContext())) {

                XiaomiPushBean xiaomiPushBean = (XiaomiPushBean) Share.getObject("XiaomiPushBean");
                if (xiaomiPushBean != null) {
                    params.put("splicingLog", xiaomiPushBean.toString());
                }
            }
        } else {
            String geTuiClientId = Share.getString("GeTuiClientid");
            if (StringUtils.isNotEmpty(geTuiClientId)) {
                params.put("cid", geTuiClientId);
            }
        }


        OkhttpHelper.doRequest(RequestUrl.SAVE_DEVICE_INFO, params, RequestUrl.SAVE_DEVICE_INFO, null);
    }

    /**
     * Requests the IM menu for the stored user and community; with no login, the request goes out
     * with empty params. A code-100 reply stores ISIMRIGHT as 1 for a non-empty menu list and 0
     * otherwise, and failures leave the old value.
     */
    public void getIMMenuByUseId() {
        Map<String, Object> params = new HashMap<>();
        LoginSucessBean loginSucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (loginSucessBean != null) {
            params.put("userId", loginSucessBean.userInfo.id);
            params.put("communityId", loginSucessBean.userInfo.communityId);
        }
        OkhttpHelper.doRequest(RequestUrl.GETIMMENUBYUSEID, params, RequestUrl.GETIMMENUBYUSEID, new HttpCallbackResult() {
            @Override
            public void onSuccess(String data, String msgId) {
                BaseBean bean = JsonUtil.jsonArray(data, IMMenuBean.class);
                if (bean.code == 100) {
                    SharedPreferencesUtil.saveIntData(FirstActivity.this, SharedPreferencesUtil.ISIMRIGHT, !ListUtils.isEmpty(bean.data) ? 1 : 0);
                }
            }

            @Override
            public void onFail(Exception e, String msgId) {
            }
        });
    }
}
