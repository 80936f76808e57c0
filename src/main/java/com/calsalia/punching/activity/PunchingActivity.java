/*
 * Runs a location-checked punch screen driven by a CheckInfoBean.DataBean taken from the launching
 * intent. getData seeds a one-second clock thread from the server time and picks a layout from
 * dutyStatus and canSign. Where a location is needed it goes through showPermission to
 * startLocation, and that fix feeds punchingStatus, which tests the device against each allowed
 * site's range. A punch-button click calls checking, which posts PunchRequest.punch and redraws
 * the result; the refresh-after-completion path relocates through refreshlocation first, and the
 * rest-period path reloads all state through getPunchInfo and getData. Fields such as dutyStatus,
 * ruleTimeId, range and the coordinate strings are shared state that these steps write and that
 * the request reads.
 */
package com.calsalia.punching.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.calsalia.punching.R;
import com.calsalia.punching.bean.CheckInfoBean;
import com.calsalia.punching.bean.PunchBean;
import com.calsalia.punching.request.PunchRequest;
import com.calsalia.punching.service.PunchApi;
import com.calsalia.punching.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

/**
 * Implements View.OnClickListener itself, so every clickable view funnels into the single onClick,
 * which switches on the view id.
 */
public class PunchingActivity extends QdBaseActivity implements View.OnClickListener {

    private TextView mTvTip;
    /**
     * Extra key under which the launching intent carries the CheckInfoBean.DataBean parcelable
     * read in onQdCreate.
     */
    public static final String INTENT_DATA = "data";
    private ImageView iv_click, iv_no_click;
    private TextView tv_refresh;
    private TextView tv_distance, tv_location;
    private RelativeLayout ll_map;
    private TextView tv_time;
    private TextView tv_daka;
    private TextView tv_punch_location;
    private TextView tv_punch_time, tv_punch_status, tv_punch_later;
    private LinearLayout ll_punch_complete;
    private TextView tv_punch_complete_refresh, tv_punch_complete;
    View layoutHeader;
    /**
     * Server state for the screen; getPunchInfo replaces it wholesale after a rest-period punch,
     * and getData then rebuilds the screen from it.
     */
    CheckInfoBean.DataBean checkInfoBean;

    /**
     * currentLatLng is the device position; siteLatLng is reused for each site during the range check.
     */
    LatLng siteLatLng, currentLatLng;
    /**
     * Only assigned in punchingStatus, which runs after a location fix, so before the first fix it
     * still holds its default 0.
     */
    int dutyStatus;
    /**
     * Seeded from the server's current time in getData and advanced by one each second by the
     * clock thread; onClick and checking compare currentTime + 1 with targetTime.
     */
    long currentTime;
    float distance;
    /**
     * range, latitude and longitude come from the last site found in range; ruleTimeId and
     * targetTime start from the first checkMsg entry, and the rest-period choice in onClick may
     * overwrite ruleTimeId.
     */
    private String range, latitude, longitude, ruleTimeId, targetTime;

    /**
     * tarLat and tarLong are the device position as strings, sent as latitude/longitude with the punch request.
     */
    private String tarLat, tarLong;
    private String mLocationAddress;
    /**
     * At most one locator is kept: starting a new one stops the old one, and each listener stops
     * and clears it after the first usable fix.
     */
    private LocationTools mLocationTools;
    /**
     * Clock thread; getData interrupts any previous one before creating a replacement, so two
     * loops do not both advance currentTime.
     */
    Thread thread;
    private Handler handler;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * location permission reply.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    private RelativeLayout mRlPeriod;//时间切换view
    private LinearLayout mLlFirstPeriod;//时间段1
    private CheckBox mCbFirst;

    private TextView mTvFirstPeriod;//时间段1文字
    private LinearLayout mLlSecondPeriod;//时间段2
    private CheckBox mCbSecond;
    private TextView mTvSecondPeriod;//时间段2的文字


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_punching);
        Intent intent = getIntent();
        if (intent != null) {
            checkInfoBean = intent.getParcelableExtra(INTENT_DATA);
        }
        // Created on the thread that runs onQdCreate, so the clock thread posts time strings here
        // and tv_time is only written on this handler's looper; the message's what value of 100 is
        // not checked.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                //时间发生变化的时候触发handle
                tv_time.setText((String) msg.obj);
            }
        };

    }

    @Override
    protected void initView() {
        // Only binds view references; content is filled in later by getData, so getData must run
        // after this.
        initTitleView(StringUtils.getString(R.string.punch_app_name));
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        iv_click = (ImageView) findViewById(R.id.iv_click);
        iv_no_click = (ImageView) findViewById(R.id.iv_no_click);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_daka = (TextView) findViewById(R.id.tv_daka);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);

        tv_distance = (TextView) findViewById(R.id.tv_distance);
        ll_map = (RelativeLayout) findViewById(R.id.ll_map);
        tv_punch_location = (TextView) findViewById(R.id.tv_punch_location);
        tv_punch_time = (TextView) findViewById(R.id.tv_punch_time);
        ll_punch_complete = (LinearLayout) findViewById(R.id.ll_punch_complete);
        tv_punch_status = (TextView) findViewById(R.id.tv_punch_status);
        tv_punch_later = (TextView) findViewById(R.id.tv_punch_later);
        tv_punch_complete_refresh = (TextView) findViewById(R.id.tv_punch_complete_refresh);
        tv_punch_complete_refresh.setOnClickListener(this);
        tv_punch_complete = (TextView) findViewById(R.id.tv_punch_complete);

        mRlPeriod = (RelativeLayout) findViewById(R.id.rl_period);
        mLlFirstPeriod = (LinearLayout) findViewById(R.id.ll_first_period);
        mCbFirst = (CheckBox) findViewById(R.id.cb_first);
        mTvFirstPeriod = (TextView) findViewById(R.id.tv_first_period);
        mLlSecondPeriod = (LinearLayout) findViewById(R.id.ll_second_period);
        mCbSecond = (CheckBox) findViewById(R.id.cb_second);
        mTvSecondPeriod = (TextView) findViewById(R.id.tv_second_period);
    }

    //自定义标题
    protected ImageView mBtnBack;
    protected TextView mTextTitle;
    protected LinearLayout mLayoutSearch;
    protected EditText mEditSearch;
    protected ImageView mBtnSearch;
    protected ImageView mImageMenu;
    protected TextView mTextMenu;

    @Override
    protected void initTitleView(String title) {
        // Looks up the punch-specific title bar ids and sets the record icon on the menu image,
        // which onClick uses to open the punching record screen.
        mBtnBack = (ImageView) findViewById(R.id.punch_back_title);
        mTextTitle = (TextView) findViewById(R.id.punch_content_title);
        if (mTextTitle != null && title != null) {
            mTextTitle.setText(title);
        }
        mLayoutSearch = (LinearLayout) findViewById(R.id.punch_container_search);
        mBtnSearch = (ImageView) findViewById(R.id.punch_search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.punch_search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.punch_menu_title);
        mTextMenu = (TextView) findViewById(R.id.punch_menu_text_title);
        mImageMenu.setImageResource(R.drawable.ic_punch_record);
    }

    @Override
    protected void setListener() {
        // Uses views bound in initView and initTitleView, so those must run first or these calls
        // hit null references.
        iv_click.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mLlFirstPeriod.setOnClickListener(this);
        mLlSecondPeriod.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Only the first checkMsg entry seeds ruleTimeId and targetTime; an empty list leaves both
        // unchanged, which on the first call means null.
        List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
        if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 0) {
            ruleTimeId = checkMsg.get(0).getRuleTimeId();
            targetTime = checkMsg.get(0).getTargetTime();
        }
        // getCurrentTime is parsed as a long; a non-numeric value throws NumberFormatException
        // here, before any layout is chosen.
        currentTime = Long.parseLong(checkInfoBean.getCurrentTime());
        if (thread != null) {
            thread.interrupt();
        }
        // Each pass increments currentTime before formatting, so the first value shown is one past
        // the server time; interrupting the sleep ends the loop through the catch.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        currentTime++;
                        String currentTimeStr = TimeUtils.changeTampToDate("HH:mm:ss", currentTime + "");
                        handler.sendMessage(handler.obtainMessage(100, currentTimeStr));
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Branch order matters: dutyStatus 2 and 3 are tested before canSign, so canSign is
        // consulted only when dutyStatus is neither. The canSign 1 branch neither starts the clock
        // nor requests location, and every other branch except dutyStatus 2 goes through
        // showPermission to get a fix. A canSign outside 0, 1 and 2 with such a dutyStatus leaves
        // the screen untouched and the clock unstarted.
        if (checkInfoBean.getDutyStatus() == 2) {   //下班
            thread.start();
            punchingStatus2();
        } else if (checkInfoBean.getDutyStatus() == 3) { //休息
            thread.start();
            showPermission();
            punchingStatus3();
        } else if (checkInfoBean.getCanSign() == 1) { //休息日
            punchingStatus1();
        } else if (checkInfoBean.getCanSign() == 0) {
            // Shows the tip line; the in-range decision waits for the location fix in
            // punchingStatus.
            thread.start();
            mTvTip.setVisibility(View.VISIBLE);
            showPermission();
        } else if (checkInfoBean.getCanSign() == 2) {
            // Shows the time-blocked message and the greyed image at once; a location is still
            // fetched, and punchingStatus applies the same settings again.
            thread.start();
            showPermission();
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(R.string.punch_unin_time);
            iv_no_click.setVisibility(View.VISIBLE);
            Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
        }


    }

    //休息
    private void punchingStatus3() {
        // Splits each period tip at its opening parenthesis onto a new line, so "A(B)" becomes "A"
        // above "(B)". Reads checkMsg entries 0 and 1, so two periods are expected.
        mRlPeriod.setVisibility(View.VISIBLE);
        List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
        mTvFirstPeriod.setText(checkMsg.get(0).getTip().replace("(","\n("));
        mTvSecondPeriod.setText(checkMsg.get(1).getTip().replace("(","\n("));
        ll_punch_complete.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        iv_click.setVisibility(View.VISIBLE);
        tv_daka.setVisibility(View.VISIBLE);
        mRlPeriod.setVisibility(View.VISIBLE);
    }

    //下班
    private void punchingStatus2() {
        // Fills the completion panel from lastCheckTime and lastCheckLoName and shows
        // tv_punch_complete_refresh, whose click leads to refreshlocation.
        ll_punch_complete.setVisibility(View.VISIBLE);
        tv_punch_time.setText(Util.getString(R.string.punch_complete_time) + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", checkInfoBean.getLastCheckTime()));
        tv_punch_location.setText(Util.getString(R.string.punch_complete_location) + checkInfoBean.getLastCheckLoName());
        setVisibleLayout(R.drawable.punching_complete);
        tv_punch_status.setText(R.string.punch_complete_unwork);
        tv_punch_complete_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * 设置布局
     *
     * @param drawable 显示的图片
     */
    private void setVisibleLayout(int drawable) {
        // Hides the map, distance, clock and punch label, then shows iv_no_click with the given
        // image and both status texts; callers set those texts afterwards.
        ll_map.setVisibility(View.GONE);
        tv_distance.setVisibility(View.GONE);
        iv_no_click.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.GONE);
        tv_daka.setVisibility(View.GONE);
        Util.setImageDrawable(iv_no_click, drawable);
        tv_punch_status.setVisibility(View.VISIBLE);
        tv_punch_complete.setVisibility(View.VISIBLE);
    }

    //休息日
    private void punchingStatus1() {
        // getData calls this only inside its canSign 1 branch, so the repeated check always passes
        // there.
        if (checkInfoBean.getCanSign() == 1) {
            mTvTip.setVisibility(View.GONE);
            setVisibleLayout(R.drawable.ic_punching_rest);
            tv_punch_status.setText(R.string.punch_rest1);
            tv_punch_status.setTextColor(Util.getColor(R.color.punch_message));
            tv_punch_complete.setText(R.string.punch_rest2);
            tv_punch_complete.setTextColor(Util.getColor(R.color.punch_message));
        }
    }

    /**
     * Runs from startLocation's listener after each fix, so currentLatLng is set. Copies
     * dutyStatus from the bean, then for canSign 0 counts the sites whose straight-line distance
     * is below their range.
     */
    private void punchingStatus() {
        if (checkInfoBean != null) {
            List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
            if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 0) {
                mTvTip.setText(checkMsg.get(0).getTip());
            }

            dutyStatus = checkInfoBean.getDutyStatus();
            if (checkInfoBean.getCanSign() == 0) {
                int count = 0;
                // Every site is tested even after a match, so when several are in range the last
                // one's range and coordinates win. For example, a distance of 80 against range
                // "100" counts and 120 does not. An empty locations list gives count 0 and the
                // out-of-range state.
                for (int i = 0; i < checkInfoBean.getLocations().size(); i++) {
                    siteLatLng = new LatLng(Double.parseDouble(checkInfoBean.getLocations().get(i).getLatitude()), Double.parseDouble(checkInfoBean.getLocations().get(i).getLongitude()));
                    // currentLatLng is the device position set by startLocation, so this must run only
                    // after a location fix.
                    distance = AMapUtils.calculateLineDistance(currentLatLng, siteLatLng);
                    if (distance < Float.parseFloat(checkInfoBean.getLocations().get(i).getRange())) {
                        count++;
                        range = checkInfoBean.getLocations().get(i).getRange();
                        latitude = checkInfoBean.getLocations().get(i).getLatitude();
                        longitude = checkInfoBean.getLocations().get(i).getLongitude();
                    }
                }
                if (count > 0) {
                    iv_click.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(R.string.punch_in_location);
                    tv_distance.setTextColor(Util.getColor(R.color.punch_inlocation));
                } else {
                    // When out of range the punch button is hidden and the greyed one shown, and
                    // tv_distance shows the out-of-range text.
                    iv_click.setVisibility(View.GONE);
                    iv_no_click.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(R.string.punch_unin_location);
                    Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
                }
            } else if (checkInfoBean.getCanSign() == 2) {
                // Time-blocked state: only the greyed image and message are shown, with no
                // distance test.
                iv_no_click.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(R.string.punch_unin_time);
                Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
                mTvTip.setVisibility(View.GONE);
            }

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

    /**
     * Holds the latest confirm dialog from the punch button, so onDestroy can dismiss it if it is
     * still showing.
     */
    private Dialog mDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.punch_back_title) {
            finish();
        } else if (v.getId() == R.id.iv_click) {
            // With currentTime 1000 and targetTime 1005, 1001 < 1005, so a confirm dialog runs
            // before checking(1); once currentTime + 1 reaches 1005 it punches directly.
            // targetTime is parsed here, so getData must have seeded it from checkMsg.
            if (dutyStatus == 1 && (currentTime + 1) < Long.parseLong(targetTime)) {
                mDialog = DialogUtil.showConfirm(mContext, "还未到下班时间，确定打卡？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        LuacUtils.ins().doBuryPointRequest(PunchApi.URL_PUNCH, "更新打卡", ReportBusinessType.PUNCHING.name());
                        checking(1);
                    }
                }, null);
            } else if (dutyStatus == 1 && (currentTime + 1) >= Long.parseLong(targetTime)) { //下班打卡
                LuacUtils.ins().doBuryPointRequest(PunchApi.URL_PUNCH, "更新打卡", ReportBusinessType.PUNCHING.name());
                checking(1);
            } else if (dutyStatus == 0) { //上班打卡
                LuacUtils.ins().doBuryPointRequest(PunchApi.URL_PUNCH, "打卡", ReportBusinessType.PUNCHING.name());
                checking(0);
            } else if (dutyStatus == 3) {
                LuacUtils.ins().doBuryPointRequest(PunchApi.URL_PUNCH, "打卡", ReportBusinessType.PUNCHING.name());
                // At least one period must be ticked. The period click handlers keep the two boxes
                // exclusive; if both were checked, the second would win. When checkMsg has fewer
                // than two entries, ruleTimeId keeps the first-entry value from getData.
                if (!mCbFirst.isChecked() && !mCbSecond.isChecked()) {
                    mDialog = DialogUtil.showConfirm(mContext, "请确定打卡时段", null);
                    return;
                } else {
                    List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
                    if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 1) {
                        if (mCbFirst.isChecked()) {
                            ruleTimeId = checkMsg.get(0).getRuleTimeId();
                        }
                        if (mCbSecond.isChecked()) {
                            ruleTimeId = checkMsg.get(1).getRuleTimeId();
                        }
                    }
                    //休息状态下
                    checking(3);
                }
            }
        } else if (v.getId() == R.id.tv_refresh) {
            // Resets the address text and goes through the permission check again, which leads to
            // a new fix and a new punchingStatus pass.
            tv_location.setText(R.string.punch_locating);
            tv_distance.setVisibility(View.GONE);
            showPermission();
        } else if (v.getId() == R.id.tv_punch_complete_refresh) {
            // Confirming relocates through refreshlocation, which punches with actionid 2 only if
            // a site is in range.
            DialogUtil.showConfirm(mContext, "是否更新时间？", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    LuacUtils.ins().doBuryPointRequest(PunchApi.URL_PUNCH, "更新打卡", ReportBusinessType.PUNCHING.name());
                    refreshlocation();
                }
            }, new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.punch_menu_title) {
            IntentUtil.startPunchingRecordActivity(mContext);
        } else if (v.getId() == R.id.ll_first_period) {//时间段1
            // The two period rows act as a radio pair: selecting one unchecks the other and swaps
            // the highlight colours.
            mCbSecond.setChecked(false);
            mCbFirst.setChecked(true);
            mTvFirstPeriod.setTextColor(Util.getColor(R.color.common_title_color_first));
            mTvSecondPeriod.setTextColor(Util.getColor(R.color.common_title_color_second));

        } else if (v.getId() == R.id.ll_second_period) {//时间段2
            mCbSecond.setChecked(true);
            mCbFirst.setChecked(false);
            mTvSecondPeriod.setTextColor(Util.getColor(R.color.common_title_color_first));
            mTvFirstPeriod.setTextColor(Util.getColor(R.color.common_title_color_second));

        }
    }

    /**
     * Handles the fix the same way as startLocation but leaves the on-screen address and status
     * alone. It repeats the range test itself, punches with checking(2) only when a site is in
     * range, and otherwise shows a toast.
     */
    private void refreshlocation() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // A fix counts as usable when it is non-null and its toString is non-empty; the
                // locator is stopped at once, so only one fix is handled.
                if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.toString())) {
                    if (mLocationTools != null) {
                        mLocationTools.stop();
                        mLocationTools = null;
                    }
                    mLocationAddress = aMapLocation.getAddress();
                    tarLat = "" + aMapLocation.getLatitude();
                    tarLong = "" + aMapLocation.getLongitude();
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    int count = 0;
                    for (int i = 0; i < checkInfoBean.getLocations().size(); i++) {
                        siteLatLng = new LatLng(Double.parseDouble(checkInfoBean.getLocations().get(i).getLatitude()), Double.parseDouble(checkInfoBean.getLocations().get(i).getLongitude()));
                        distance = AMapUtils.calculateLineDistance(currentLatLng, siteLatLng);
                        if (distance < Float.parseFloat(checkInfoBean.getLocations().get(i).getRange())) {
                            count++;
                            range = checkInfoBean.getLocations().get(i).getRange();
                            latitude = checkInfoBean.getLocations().get(i).getLatitude();
                            longitude = checkInfoBean.getLocations().get(i).getLongitude();
                        }
                    }
                    if (count == 0) {
                        showToast(R.string.punch_unin_location);
                        return;
                    }
                    if (count > 0) {
                        checking(2);
                    }
                } else {
                    showToast("定位失败请点击刷新按钮重试");
                }
            }
        });
        mLocationTools.start();
    }

    /**
     * actionid picks the result UI: 0 on duty, 1 off duty, 2 re-punch after completion (opens the
     * record screen), 3 rest-day period (reloads the whole state). tarLat/tarLong are the device
     * position, and latitude/longitude/range are the matched site, which the request sends as its
     * tarLat/tarLong (the site) and latitude/longitude (the current position).
     */
    private void checking(final int actionid) {
        // Every argument comes from shared fields: ruleTimeId from getData or the period choice,
        // range, latitude and longitude from the last in-range site, and the address plus tarLat
        // and tarLong from the latest fix. Any of them is null if the step that sets it has not
        // run.
        PunchRequest.punch(ruleTimeId, mLocationAddress, range, latitude, longitude, tarLat, tarLong, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Any actionid other than 3 switches to the completion panel using the server's
                // returned time and location name, then adds the details for that action.
                PunchBean punchBean = JSON.parseObject(result, PunchBean.class);
                // actionid 3 skips the panel because getPunchInfo reloads the state from the
                // server and getData redraws everything.
                if (actionid != 3) {
                    ll_punch_complete.setVisibility(View.VISIBLE);
                    tv_punch_time.setText(Util.getString(R.string.punch_complete_time) + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", punchBean.getData().getTime()));
                    tv_punch_location.setText(Util.getString(R.string.punch_complete_location) + punchBean.getData().getLoName());
                    setVisibleLayout(R.drawable.punching_complete);
                    iv_click.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.GONE);
                }
                if (actionid == 0) {
                    // Late when the clock plus one is past targetTime: with targetTime 1005, a
                    // currentTime of 1005 gives 1006 > 1005 and shows the late label, while 1004
                    // gives 1005, which is not late.
                    if ((currentTime + 1) > Long.parseLong(targetTime)) {  //迟到
                        tv_punch_later.setVisibility(View.VISIBLE);
                        tv_punch_later.setText(R.string.punch_later);
                        tv_punch_later.setTextColor(Util.getColor(R.color.punch_red));
                    } else {
                        tv_punch_later.setVisibility(View.GONE);
                    }
                } else if (actionid == 1) {
                    // The off-duty result keeps the refresh entry visible, so the completion flow
                    // through refreshlocation can follow.
                    tv_punch_status.setText(R.string.punch_complete_unwork);
                    tv_punch_complete.setVisibility(View.VISIBLE);
                    tv_punch_complete_refresh.setVisibility(View.VISIBLE);
                } else if (actionid == 2) {
                    // A re-punch after completion leaves the completion panel in place and opens
                    // the record screen.
                    IntentUtil.startPunchingRecordActivity(mContext);
                } else if (actionid == 3) {
                    //休息状态下打卡
                    getPunchInfo();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                super.onFailureCallBack(e, s);
                // A failure only shows the server message; the screen and shared fields stay as
                // they were, so the user can punch again.
                showToast(s);
            }
        });
    }

    private void getPunchInfo() {
        // Fetches fresh check info with PunchRequest.login behind a progress dialog. A null body
        // or null data keeps the current state; otherwise getData runs again, which interrupts the
        // old clock and restarts the whole flow.
        PunchRequest.login(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                CheckInfoBean mCheckInfoBean = JSON.parseObject(result, CheckInfoBean.class);
                if (null != mCheckInfoBean && null != mCheckInfoBean.getData()) {
                    checkInfoBean = mCheckInfoBean.getData();
                    getData();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
                ToastUtil.show(mContext, s);
            }


        });
    }

    /**
     * Unlike refreshlocation, this path shows the address and hands the fix to punchingStatus,
     * which decides whether the punch button is enabled.
     */
    private void startLocation() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.toString())) {
                    if (mLocationTools != null) {
                        mLocationTools.stop();
                        mLocationTools = null;
                    }
                    mLocationAddress = aMapLocation.getAddress();
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_location.setText(mLocationAddress);
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    tarLat = "" + aMapLocation.getLatitude();
                    tarLong = "" + aMapLocation.getLongitude();
                    punchingStatus();
                } else {
                    // On a failed fix mLocationTools is neither stopped nor cleared here; tapping
                    // refresh calls showPermission, and startLocation stops the previous locator
                    // before creating a new one.
                    showToast("定位失败请点击刷新按钮重试");
                }
            }
        });
        mLocationTools.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the clock thread ends its loop through the InterruptedException catch; the
        // locator and any punch confirm dialog held in mDialog are released too.
        thread.interrupt();
        thread = null;
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Goes straight to startLocation when fine location is already granted; otherwise the reply
     * arrives in onRequestPermissionsResult.
     */
    public void showPermission() {
        if (!checkPermissionAllGranted(
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                })) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    MY_PERMISSION_REQUEST_CODE
            );
        } else {
            startLocation();
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        // An empty array returns true, since the loop never runs.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE: {
                // isAllGranted starts true, so an empty grantResults array also counts as granted
                // and starts location. A denial does nothing further, leaving the screen without a
                // fix until refresh is tapped.
                boolean isAllGranted = true;
                // 判断是否所有的权限都已经授予了
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    // 如果所有的权限都授予了, 开始定位
                    startLocation();
                    return;
                }
            }
        }
    }

}
