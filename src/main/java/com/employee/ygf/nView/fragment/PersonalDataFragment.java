/*
 * Shows the signed-in user's name, avatar, sex and birthday from the cached login object. It lets
 * the user change the avatar, sex or birthday here, or open a separate screen to edit the name.
 * Avatar and sex choices appear in a bottom sheet added straight to the activity's decor view,
 * while the birthday uses a date picker. Each change clears the shared map, puts one field in it
 * and calls saveStaffInfo, which adds the user id and posts the map to the server. On success the
 * returned fields are written into the cached login object and persisted. They are also redrawn
 * and announced to other screens through an EventBus event.
 */
package com.employee.ygf.nView.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ImageSelectorConfig;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.gyf.immersionbar.ImmersionBar;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yancy.imageselector.ImageSelectorFragment;
import com.jalvilin.pickerview.builder.ZyfTimePickerBuilder;
import com.jalvilin.pickerview.listener.ZyfOnTimeSelectListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class PersonalDataFragment extends BaseFragment {

    TextView titleMiddle;
    TextView tvUserName;
    CircleImageView imgUserHead;
    TextView tvUserSex;
    TextView tvUserBir;
    Unbinder unbinder;
    /**
     * List handed to the image selector config and later sent as userHead; takePhoto empties it
     * before each new pick.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Shared layout params that pin each sheet's content container to the bottom, full width and
     * only as tall as its content.
     */
    private final FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM);
    /**
     * Request body shared by all edits; every caller clears it before adding its field, so a
     * request carries one changed field plus userId.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Filled from the cached login in onResume; it stays null if no login object is cached, and
     * saveStaffInfo sends whatever it holds.
     */
    private String mUserId;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_data, container, false);
        // Binding assigns the view fields and click handlers below; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // titleMiddle was bound in initViews, which runs before this callback, so it is not null
        // here.
        titleMiddle.setText("个人资料");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so returning from the name-editing screen shows the updated
        // name; with nothing cached the views keep their layout text.
        LoginSucessBean bean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (bean != null) {
            LoginSucessBean.UserInfon data = bean.userInfo;
            tvUserName.setText(data.name);

            //设置头像
            Glide.with(mActivity)
                    .load(data.headAddress)
                    .placeholder(R.mipmap.moren_touxiang_pic)
                    .dontAnimate()
                    .error(R.mipmap.moren_touxiang_pic)
                    .into(imgUserHead);
            tvUserSex.setText(data.getSex());
            tvUserBir.setText(data.getBirthday());
            mUserId = String.valueOf(data.id);
        }
    }

    /**
     * Called by the binding class for the five clickable views; the sex case passes the current
     * label so the sheet can highlight it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_userHead:
                //头像
                takePhoto();
                break;
            case R.id.ll_name:
                //修改姓名
                ActivityBindFragment.getInstance(mActivity, ResetNameFragment.class);
                break;
            case R.id.rl_userSex:
                //性别
                showSexDialog(tvUserSex.getText().toString());
                break;
            case R.id.rl_userBir:
                //出生年月
                showBirDialog();
                break;
            case R.id.im_close:
                mActivity.finish();
                break;


        }
    }

    /**
     * Detects a sheet already on screen by looking up outmost_container anywhere in the decor
     * view.
     */
    public boolean isShowing(ViewGroup decor) {
        return decor.findViewById(R.id.outmost_container) != null;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Clears the previous selection so an earlier pick is not uploaded again with the new one.
        if (null == path) {
            path = new ArrayList<>();
        } else {
            path.clear();
        }

        LayoutInflater cfater = LayoutInflater.from(mActivity);
        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        final ViewGroup outmost = (ViewGroup) cfater.inflate(R.layout.zyf_layout_basepickerview, decorView, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin keeps the sheet above the navigation bar instead of under it.
        if (ImmersionBar.hasNavigationBar(mActivity)) {
            //底部留出导航栏高度
            lp.bottomMargin = ImmersionBar.getNavigationBarHeight(mActivity);
        }
        outmost.setLayoutParams(lp);
        ViewGroup contentContainer = (ViewGroup) outmost.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(params1);
        View mContentView = cfater.inflate(R.layout.dialog_common, contentContainer);
        // The check runs after inflating but before attaching, so a second tap while a sheet is
        // open returns without stacking another one.
        if (this.isShowing(decorView)) return;
        decorView.addView(outmost);
        mContentView.setOnTouchListener(null);

        TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv1);
        TextView tvTakePeople = (TextView) mContentView.findViewById(R.id.tv2);
        TextView tvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        tvTitle.setText("拍照");
        tvTakePeople.setText("从手机相册选择");
        //拍照
        tvTitle.setOnClickListener(v -> {
            // Both options use request code 0X102, which onActivityResult checks, and differ only
            // in photo type; the sheet is removed right after launching.
            ImageConfig imageConfig = ImageSelectorConfig.
                    ImageConfigSetting(mActivity, path, 0X102, false);
            imageConfig.setPhotoType(ImageSelectorFragment.PhotoType.TakePhoto);
            ImageSelector.open(this, imageConfig);
            decorView.removeView(outmost);

        });
        //从手机相册选择
        tvTakePeople.setOnClickListener(v -> {
            ImageConfig imageConfig = ImageSelectorConfig.
                    ImageConfigSetting(mActivity, path, 0X102, false);
            imageConfig.setPhotoType(ImageSelectorFragment.PhotoType.SelectPhoto);
            ImageSelector.open(this, imageConfig);
            decorView.removeView(outmost);

        });
        //取消
        tvCancel.setOnClickListener(v -> decorView.removeView(outmost));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //照相或者相册
        if (requestCode == 0X102 && resultCode == Activity.RESULT_OK) {
            if (path != null && path.size() > 0) {
                showLoading();
                map.clear();
                // The path list itself is sent under userHead, replacing any field left from an
                // earlier edit.
                map.put("userHead", path);
                saveStaffInfo();

            }
        }
    }

    /**
     * Builds the same bottom-sheet overlay as takePhoto, with the two entries labelled 男 and 女.
     */
    private void showSexDialog(String sex) {
        LayoutInflater cfater = LayoutInflater.from(mActivity);
        final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        final ViewGroup outmost = (ViewGroup) cfater.inflate(R.layout.zyf_layout_basepickerview, decorView, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (ImmersionBar.hasNavigationBar(mActivity)) {
            //底部留出导航栏高度
            lp.bottomMargin = ImmersionBar.getNavigationBarHeight(mActivity);
        }
        outmost.setLayoutParams(lp);
        ViewGroup contentContainer = (ViewGroup) outmost.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(params1);
        View mContentView = cfater.inflate(R.layout.dialog_common, contentContainer);
        if (this.isShowing(decorView)) return;
        decorView.addView(outmost);
        mContentView.setOnTouchListener(null);

        TextView tvMale = (TextView) mContentView.findViewById(R.id.tv1);
        TextView tvFemale = (TextView) mContentView.findViewById(R.id.tv2);
        TextView tvCancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        tvMale.setText("男");
        tvFemale.setText("女");
        // Highlights the entry matching the current label; an empty or unrecognised label
        // highlights neither.
        if (StringUtils.isNotEmpty(sex) &&
                StringUtils.isEquals("男", sex))
            tvMale.setTextColor(Color.parseColor("#FF004DA1"));

        else if
        (StringUtils.isNotEmpty(sex) &&
                StringUtils.isEquals("女", sex))
            tvFemale.setTextColor(Color.parseColor("#FF004DA1"));

        //选择男
        tvMale.setOnClickListener(v -> {
            showLoading();
            map.clear();
            // Picking 男 sends sex 0 and picking 女 sends sex 1; the sheet is removed while the
            // request runs.
            map.put("sex", 0);
            saveStaffInfo();
            decorView.removeView(outmost);
        });
        //选择女
        tvFemale.setOnClickListener(v -> {
            showLoading();
            map.clear();
            map.put("sex", 1);
            saveStaffInfo();
            decorView.removeView(outmost);
        });
        //取消
        tvCancel.setOnClickListener(v -> decorView.removeView(outmost));

    }

    /**
     * Opens a year-month-day picker limited to the last 119 years up to now, preselecting the
     * birthday shown on screen.
     */
    private void showBirDialog() {
        Calendar startDate = Calendar.getInstance();
        // Moves the start back 119 years from today, keeping the same month and day.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 119);
        Calendar selectDate = Calendar.getInstance();
        try {
            String birthday = tvUserBir.getText().toString();
            // A label such as 1990-05-12 parses and preselects that day; empty or malformed text
            // throws ParseException, which is printed and leaves today preselected.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
            if (date != null) {
                selectDate.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 生日选择器
        new ZyfTimePickerBuilder(mActivity, new ZyfOnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A date later than now is rejected with a toast and no request is sent.
                if (System.currentTimeMillis() >= date.getTime()) {
                    showLoading();
                    map.clear();
                    map.put("birthday", getTime(date));
                    saveStaffInfo();
                } else {
                    Toast.makeText(mActivity, "生日信息设置有误,请重新设置！", Toast.LENGTH_SHORT).show();
                }
            }
        }).setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setDate(selectDate)
                .build()
                .show();
    }

    /**
     * Formats a date as yyyy-MM-dd, e.g. May 12 1990 becomes 1990-05-12; the same pattern is used
     * to parse the label in showBirDialog.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 保存员工信息
     */
    private void saveStaffInfo() {
        // userId is added after the caller's field, so every request carries it next to exactly
        // the one changed field.
        map.put("userId", mUserId);
        OkhttpHelper.doRequest(RequestUrl.SAVESTAFFINFO, map, RequestUrl.SAVESTAFFINFO, new HttpCallbackResult() {
            @Override
            public void onSuccess(String result, String tag) {
                BaseDataBean data = GsonUtils.toBean(result, BaseDataBean.class);
                // The server message is toasted whatever the code; only code 100 applies the
                // change locally.
                if (StringUtils.isNotEmpty(data.msg)) {
                    mActivity.toast(data.msg);
                }
                if (data.code == 100) {
                    try {
                        // Only keys present in the returned data update the cache; e.g. a reply to
                        // a sex change holding just sex leaves birthday and avatar untouched.
                        JSONObject jsona = new JSONObject(GsonUtils.optString(result, "data"));
                        LoginSucessBean sucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
                        LoginSucessBean.UserInfon userInfo = sucessBean.userInfo;
                        if (jsona.has("sex")) {
                            userInfo.sex = jsona.getInt("sex");
                            // The null checks matter because unbind sets these fields to null when
                            // the view is destroyed before the reply arrives.
                            if (tvUserSex != null) tvUserSex.setText(userInfo.getSex());
                        }
                        if (jsona.has("birthday")) {
                            userInfo.birthday = jsona.getString("birthday");
                            if (tvUserBir != null) tvUserBir.setText(userInfo.birthday);
                        }

                        if (jsona.has("headAddress")) {
                            userInfo.headAddress = jsona.getString("headAddress");
                            if (imgUserHead != null) Glide.with(mActivity)
                                    .load(userInfo.headAddress)
                                    .placeholder(R.mipmap.moren_touxiang_pic)
                                    .dontAnimate()
                                    .error(R.mipmap.moren_touxiang_pic)
                                    .into(imgUserHead);

                        }

                        // The updated object goes back to both the in-memory cache and
                        // SharedPreferences so they agree, then the event tells listening screens
                        // to refresh.
                        Share.putObject("GET_LOGIN", sucessBean);
                        //保存用户模型数据
                        SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(sucessBean));
                        final EventBean sendbean = new EventBean();
                        sendbean.shijian = "loginsuccess";
                        EventBus.getDefault().post(sendbean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Loading is dismissed for any reply that reaches here, including non-100 codes
                // and JSON errors.
                dismissLoading();


            }

            @Override
            public void onFail(Exception e, String tag) {
                // Network or request failure hides the loading indicator and shows a generic
                // save-failed message.
                dismissLoading();
                mActivity.toast("保存失败，请稍后重试");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields and click listeners; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
