/*
 * Runs the launch screen. On first use it shows an agreement popup. On API 23 and up it then
 * checks the camera, location, storage, phone and microphone permissions, and after that it
 * fetches the ad list when a network is available. The first ad whose date range and daily time
 * window contain the current moment is drawn as an overlay on the window's decor view: either a
 * layout with the user's avatar or an ad image, each with a countdown skip label. Failures and
 * empty results fall back to a default image. The normal end is jumpMain, which routes to
 * FirstActivity or LoginActivity and finishes; isClick and isJumpBrowser keep the countdown and
 * onResume from jumping at the wrong time after an ad tap.
 */
package com.employee.ygf.nView.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.permission.PermissionApply;
import com.jaltatia.permission.PermissionCallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.employee.ygf.R;
import com.employee.ygf.customPopup.ProtocolPopup;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppInfoUtils;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.AdsBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.employee.ygf.web.BrowserActivity;
import com.frame.analysis.Analy;
import com.lxj.xpopup.XPopup;
import com.selvevio.sdk.utils.NetworkUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * No layout id is supplied here; showAds inflates its views straight into the decor view
     * instead.
     */
    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean addActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        // isJumpBrowser is set only after an ad opened the system browser, so coming back from the
        // browser moves straight on to the next screen rather than back to the ad.
        super.onResume();
        //跳转到系统浏览器界面时,判断是否点击了广告
        if (isJumpBrowser) {
            jumpMain(0);
        }
    }

    @Override
    public void processLogic() {
        // The flag is saved only when the agreement popup is accepted, so the popup appears on
        // every launch until then.
        if (!SharedPreferencesUtil.getBooleanData(mActivity, "HAS_READ_AGREEMENT_PROTOCOL", false)) {
            showAgreementDialog();
        } else {
            requestWriteSettings();
        }
    }

    private void showAgreementDialog() {
        // The first listener closes the activity without saving anything; the second saves the
        // flag and continues to the permission step.
        new XPopup.Builder(mActivity).asCustom(new ProtocolPopup(mActivity).setListener(() -> {
            finish();
        }, () -> {
            SharedPreferencesUtil.saveBooleanData(mActivity, "HAS_READ_AGREEMENT_PROTOCOL", true);
            requestWriteSettings();
        })).show();
    }

    private void requestWriteSettings() {
        // Runtime permissions exist from API 23; older versions go straight to loading. When the
        // check reports refusal, a toast is shown and the activity closes without routing
        // anywhere.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionApply.newInstance().camera().location().storage().phone().microphone()
                    .check(this, new PermissionCallBack() {
                        @Override
                        public void pass() {
                            jiazai();
                        }

                        @Override
                        public void refuse() {
                            toast("请开启相应权限");
                            finish();
                        }
                    });
        } else {
            jiazai();
        }
    }


    /**
     * Set when an ad with a non-empty link is tapped; the countdown's onFinish checks it so that a
     * second jump is not started while the ad target is open.
     */
    private boolean isClick;
    //广告跳转浏览界面时,不需要倒计时时间走完
    boolean isJumpBrowser;

    private void jiazai() {
        // The network check comes first, so an offline device shows the default image without
        // waiting on a request.
        NetworkUtil.interfaceJudgment(hasNetwork -> {
            if (hasNetwork) {
                OkhttpHelper.doRequest(RequestUrl.ADSCONFIG, null, RequestUrl.ADSCONFIG, new HttpCallbackResult() {

                    @Override
                    public void onSuccess(String from, String msg) {
                        // Only a response code of 100 counts as success; any other code, an empty
                        // list or a request failure all end in defaultAds.
                        if (100 == Integer.parseInt(GsonUtils.optString(from, "code"))) {
                            List<AdsBean> mAdsList = null;
                            mAdsList = GsonUtils.toList(GsonUtils.optString(from, "data"), AdsBean.class);
                            if (!ListUtils.isEmpty(mAdsList)) {
                                //符合条件的广告
                                List<AdsBean> adsBeans = new ArrayList<>();
                                for (AdsBean adsBean : mAdsList) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String startTimeYMD = adsBean.startTimeYMD;
                                    String endTimeYMD = adsBean.endTimeYMD;
                                    String startTimeHMS = adsBean.startTimeHMS;
                                    String endTimeHMS = adsBean.endTimeHMS;
                                    long startTime = CommonUtils.getServerDate(startTimeYMD);
                                    long endTime = CommonUtils.getServerDate(endTimeYMD);
                                    long startHMSTime = CommonUtils.getServerTime(startTimeHMS);
                                    long endHMSTime = CommonUtils.getServerTime(endTimeHMS);
                                    // Today's date and time are formatted and parsed back through
                                    // the same CommonUtils helpers as the ad fields, so both sides
                                    // of each comparison are in the same units.
                                    long currentTime = CommonUtils.getServerDate(CommonUtils.getCurrentDate(currentTimeMillis));
                                    long currentHMSTime = CommonUtils.getServerTime(CommonUtils.getCurrentTime(currentTimeMillis));
                                    // Both checks are inclusive and independent: an ad running
                                    // 08:00 to 20:00 over several days matches only inside those
                                    // hours on each of those days.
                                    if (currentTime >= startTime && currentTime <= endTime) {
                                        if (currentHMSTime >= startHMSTime && currentHMSTime <= endHMSTime) {
                                            //taskType 为 0 的签到广告排在最前
                                            if (adsBean.taskType == 0) {
                                                // Inserting at index 0 means the last matching
                                                // taskType 0 ad wins. For example, matching ads [A
                                                // type 1, B type 0, C type 0] become [C, B, A], and
                                                // C is shown.
                                                adsBeans.add(0, adsBean);
                                            } else {
                                                adsBeans.add(adsBean);
                                            }
                                        }
                                    }
                                }
                                // Only the first kept ad is shown; the rest are dropped.
                                if (adsBeans.size() > 0) {
                                    AdsBean adsBean = adsBeans.get(0);
                                    showAds(adsBean);//有广告图
                                } else {
                                    defaultAds();//根据时间判断不显示广告图
                                }
                            } else {
                                defaultAds();//广告集合为空
                            }
                        } else {
                            defaultAds();//广告返回为空
                        }
                    }

                    @Override
                    public void onFail(Exception e, String msg) {
                        defaultAds();//失败则隐藏广告图
                    }
                });
            } else {
                defaultAds();//无网则隐藏广告图
            }
        });
    }


    /**
     * 默认启动页
     */
    final void defaultAds() {
        // A taskType of -1 and an empty image steer showAds into its default branch, which shows
        // the bundled launch image and jumps after 1000 ms.
        AdsBean adsBean = new AdsBean();
        adsBean.taskType = -1;
        adsBean.adverImg = "";
        adsBean.adverImgUrl = "";
        showAds(adsBean);
    }

    final void showAds(AdsBean ad) {
        // The saved login decides both the branch and whether an ad image may appear at all; with
        // no saved login, only the default image is shown.
        LoginSucessBean loginBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        //签到广告需登录状态
        if (ad.taskType == 0 && loginBean != null) {
            // The overlay is added to the decor view by reference, which lets the skip handler
            // below remove exactly this view.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final ViewGroup addView = (ViewGroup) mActivity.getWindow().getDecorView();
            View containerView = inflater.inflate(R.layout.layout_guide, addView, false);
            addView.addView(containerView);

            //状态栏占位
            View statusBarView = containerView.findViewById(R.id.statusBarView);
            statusBarView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.T004da1));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            linearParams.height = AppInfoUtils.getZhuangtaiLanHeight();
            statusBarView.setLayoutParams(linearParams);

            //跳转主页
            final TextView tv_skip = containerView.findViewById(R.id.tv_skip);
            //签到
            CircleImageView img_head = containerView.findViewById(R.id.img_head);
            // Glide is given the application context; the default avatar covers both loading and
            // failure.
            Glide.with(AppUtil.getApplication()).load(loginBean.userInfo.headAddress).diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.mipmap.moren_touxiang_pic).dontAnimate().error(R.mipmap.moren_touxiang_pic).into(img_head);

            // loadTime is in seconds and is converted here; for example, a loadTime of 3 gives a
            // 3000 ms countdown that ticks each second.
            CountDownTimer countDownTimer = setCountDownTime(tv_skip, ad.loadTime * 1000);
            //点击跳过
            tv_skip.setOnClickListener((withView) -> {
                // Cancelling the timer keeps its onFinish from calling jumpMain a second time
                // after the skip.
                addView.removeView(containerView);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                jumpMain(0);
            });
            //点击进行广告或者签到跳转
            adsJump(ad, containerView);

        } else {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final ViewGroup addView = (ViewGroup) mActivity.getWindow().getDecorView();
            View containerView = inflater.inflate(R.layout.activity_guide, addView, false);
            addView.addView(containerView);

            //跳转主页
            final TextView tv_skip = containerView.findViewById(R.id.tv_skip);
            // The skip label is placed below the height from AppInfoUtils.getZhuangtaiLanHeight(),
            // the same value the other layout uses for its status-bar placeholder, plus 10 dp, and
            // 20 dp in from the right edge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_skip.getLayoutParams();
            layoutParams.topMargin = AppInfoUtils.getZhuangtaiLanHeight() + ScreenUtil.dp2px(mActivity, 10f);
            layoutParams.rightMargin = ScreenUtil.dp2px(mActivity, 20f);
            tv_skip.setLayoutParams(layoutParams);
            //广告图
            ImageView guide_image = containerView.findViewById(R.id.guide_image);

            //若无广告则显示默认启动页
            if (loginBean != null && StringUtils.isNotEmpty(ad.adverImg)) {
                Glide.with(AppUtil.getApplication()).load(ad.adverImg).diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.mipmap.qidongye).dontAnimate().error(R.mipmap.qidongye).into(guide_image);
                tv_skip.setVisibility(View.VISIBLE);
                CountDownTimer countDownTimer = setCountDownTime(tv_skip, ad.loadTime * 1000);
                //点击跳过
                tv_skip.setOnClickListener((withView) -> {
                    // In this branch only the label is hidden; the overlay stays until jumpMain
                    // finishes the activity.
                    tv_skip.setVisibility(View.GONE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    jumpMain(0);
                });
                //点击进行广告或者签到跳转
                adsJump(ad, guide_image);
            } else {
                guide_image.setImageResource(R.mipmap.qidongye);
                jumpMain(1000);
            }
        }
    }

    /**
     * 广告图和头像点击事件
     */
    private void adsJump(AdsBean ad, View view) {
        // A tap does nothing when the ad has no link or when jumpType is neither 0 nor 1.
        view.setOnClickListener((withView) -> {
            if (StringUtils.isNotEmpty(ad.adverImgUrl)) {
                if (ad.jumpType == 0) {//内部浏览器
                    isClick = true;
                    // The in-app browser receives the URL and an isFromAds flag, and this activity
                    // finishes at once, so no jumpMain runs on this path.
                    EasyRouter.of(mActivity).with("BrowserActivity_url", ad.adverImgUrl).with("isFromAds", true).target(BrowserActivity.class).start();
                    finish();
                } else if (1 == ad.jumpType) {//跳转到系统浏览器界面
                    isClick = true;
                    isJumpBrowser = true;
                    // With jumpType 1 the activity stays alive behind the system browser: isClick
                    // stops the countdown from jumping while the user is away, and onResume makes
                    // the jump on return.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.adverImgUrl));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * @param time 倒计时时间
     */
    private CountDownTimer setCountDownTime(TextView tv_skip, long time) {
        CountDownTimer timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds: 2400 ms
                // shows 跳过2, and anything under 1000 ms shows plain 跳过.
                millisUntilFinished /= 1000;
                if (millisUntilFinished > 0) {
                    tv_skip.setText(String.format("跳过%1$s", millisUntilFinished));
                } else {
                    tv_skip.setText("跳过");
                }
            }

            @Override
            public void onFinish() {
                tv_skip.setVisibility(View.GONE);
                // After an ad tap, the tap's own path (BrowserActivity, or onResume after the
                // system browser) handles the move on.
                if (!isClick) {//没有点广告头图
                    jumpMain(0);
                }
            }
        };
        timer.start();
        return timer;
    }


    /**
     * @param delay 跳转主页面/登录页面
     */
    private void jumpMain(long delay) {
        // Posting through the shared handler lets callers wait, such as 1000 ms for the default
        // screen, or run on the next pass with 0.
        AppUtil.getHandler().postDelayed(() -> {
            // An analytics event is recorded each time a jump actually runs.
            Analy.get().createEvent("B_ygAPP_start", "启动").over();
            LoginSucessBean mLogin = (LoginSucessBean) Share.getObject("GET_LOGIN");
            // A saved login with a non-empty access token goes to FirstActivity; anything else
            // goes to LoginActivity. Finishing afterwards removes the launch screen from the back
            // stack.
            if (mLogin != null && !TextUtils.isEmpty(mLogin.userInfo.accessToken)) {
                EasyRouter.of(mActivity).target(FirstActivity.class).start();
            } else {
                EasyRouter.of(mActivity).target(LoginActivity.class).start();
            }
            finish();
        }, delay);
    }
}
