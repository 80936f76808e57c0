/*
 * Shows the account page: the user's name, avatar and balance, links to in-app pages, and a badge
 * or popup driven by a version check. ButterKnife binds the views in initViews, and the unbinder
 * releases them in onDestroyView. onResume reads the stored login object and queries the balance,
 * which also caches a detail URL in shouYeUrl. The balance row reuses that URL, or fetches it
 * first if it is still empty. The version-check result arrives in isGengXin(CheckUpAppBean), and
 * isShowPop decides whether it is shown passively or interactively.
 */
package com.employee.ygf.nView.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.mPresenter.MineFragmentP;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppInfoUtils;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.ChangePassWordActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.employee.ygf.nView.activity.SettingActivity;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.bean.CheckUpAppBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.MineFragmentV;
import com.employee.ygf.nView.widget.FullScreenPopup;
import com.employee.ygf.web.BrowserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements MineFragmentV{
    @BindView(R.id.img_cao)
    ImageView imgCao;
    @BindView(R.id.rl_caogaoxiang)
    RelativeLayout rlCaogaoxiang;
    @BindView(R.id.img_qiehuan)
    ImageView imgQiehuan;
    @BindView(R.id.tv_qiehuan)
    TextView tvQiehuan;
    @BindView(R.id.rl_qiehuanshenfen)
    RelativeLayout rlQiehuanshenfen;
    /**
     * Returned by ButterKnife.bind in initViews and consumed once in onDestroyView, since the
     * binding's unbind throws if called a second time.
     */
    Unbinder unbinder;
    @BindView(R.id.img_password)
    ImageView imgPassword;
    @BindView(R.id.rl_xiugai_password)
    RelativeLayout rlXiugaiPassword;
    @BindView(R.id.img_lixian)
    ImageView imgLixian;
    @BindView(R.id.rl_personal_data)
    RelativeLayout rlPersonalData;
    @BindView(R.id.rl_lixian_data)
    RelativeLayout rlLixianData;
    @BindView(R.id.img_banben)
    ImageView imgBanben;
    @BindView(R.id.tv_jianche)
    TextView tvJianche;
    @BindView(R.id.tv_banben_num)
    TextView tvBanbenNum;
    @BindView(R.id.img_banben_mor)
    ImageView imgBanbenMor;
    @BindView(R.id.rl_banben)
    RelativeLayout rlBanben;
    @BindView(R.id.img_xitong)
    ImageView imgXitong;
    @BindView(R.id.rl_xitong)
    RelativeLayout rlXitong;
    @BindView(R.id.tv_tuichu)
    TextView tvTuichu;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.civHeader)
    CircleImageView civHeader;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvShouYi)
    TextView tvShouYi;

    /**
     * Starts false, so the check run from initData only updates the badge; a tap on the version
     * row sets it to true and it is never reset, so later results show the popup or toast instead.
     */
    private boolean isShowPop;
    public MineFragmentP mHomeFragmentP;
    /**
     * Created lazily by addBadgeAt, attached to tvJianche, and reused afterwards, so at most one
     * badge exists per fragment instance.
     */
    Badge badge1;
    @Override
    public void loadDataSuccess(List list) {

    }

    @Override
    public void loadDataFail() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Takes no arguments and passes no Bundle, so all state comes from shared storage and network
     * calls at runtime.
     */
    public static MineFragment getInstense(){
        MineFragment recommendFragment=new MineFragment();
        return recommendFragment;
    }
    /**
     * Recolours the status bar only when the fragment becomes visible and the host activity
     * reference is already set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (mActivity != null) {
                mActivity.setWhiteStatusBar();
            }
        }
    }
    /**
     * Inflated with attachToRoot false because the view is returned to the caller; the bind must
     * come before any bound field is used, and the presenter is created here so setListener and
     * initData can use it.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.mine_fragment, container, false);
        unbinder = ButterKnife.bind(this,inflate );
        mHomeFragmentP = new MineFragmentP(this);
        // Both agreement rows open bundled asset pages by passing the URL and title as router
        // extras.
        inflate.findViewById(R.id.rl_user).setOnClickListener(v -> {
            EasyRouter.of(mActivity).with("BrowserActivity_url", "file:///android_asset/www/userOther.html").with("BrowserActivity_title", "用户协议").target(BrowserActivity.class).start();
        });
        inflate.findViewById(R.id.rl_yinsi).setOnClickListener(v->{
            EasyRouter.of(mActivity).with("BrowserActivity_url", "file:///android_asset/www/userAgreement.html").with("BrowserActivity_title", "隐私政策").target(BrowserActivity.class).start();
        });
        inflate.findViewById(R.id.rl_share).setOnClickListener(v -> {
            ActivityBindFragment.getInstance(mActivity,FragmentMe.class);
        });
        // Opens the detail page at once if an earlier balance query cached the URL; otherwise it
        // repeats that query with a loading indicator and opens whatever jumpH5Url the response
        // carries.
        inflate.findViewById(R.id.rbShouYiDetail).setOnClickListener(v -> {
            if (StringUtils.isNotEmpty(shouYeUrl)){
                BrowserActivity.start(mActivity,shouYeUrl,"收益详情",false);
            }else {
                showLoading();
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("mobilephone", mobilePhone);
                OkhttpHelper.doRequest(RequestUrl.findMyBrokerProfitInfo, stringObjectHashMap,new HttpCallbackResult(){
                    @Override
                    public void onSuccess(String message, String msg) {
                        dismissLoading();
                        // Only code "100" counts as success; an empty balance becomes "0.00", so a
                        // response without a balance displays the money string followed by "0.00".
                        if (StringUtils.isEquals(GsonUtils.optString(message,"code"),"100")){
                            String data = GsonUtils.optString(message, "data");
                            String balance = GsonUtils.optString(data, "balance");
                            if (StringUtils.isEmpty(balance)){
                                balance ="0.00";
                            }
                            ViewTools.setText(tvShouYi,AppUtil.getApplication().getString(R.string.money)+balance);
                            shouYeUrl = GsonUtils.optString(data, "jumpH5Url");
                            BrowserActivity.start(mActivity,shouYeUrl,"收益详情",false);
                        }else {
                            ToastUtils.get().shortToast("数据获取失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e, String errorMsg) {
                        // A failure only hides the loading indicator; no page opens and no message
                        // is shown.
                        dismissLoading();
                    }
                });
            }
        });
        return inflate;
    }

    /**
     * Written by the success branch of either balance query; stays null until one succeeds.
     */
    String shouYeUrl;

    @Override
    public void setListener() {
        //退出当前登录
        tvTuichu.setOnClickListener(v -> {
            CommonUtils.loginOut(false);
        });
        // The flag is set before the check starts, so its result shows the popup or the "latest
        // version" toast rather than touching the badge.
        rlBanben.setOnClickListener(v -> {
            isShowPop =true;
            mHomeFragmentP.isGengXin();
        });
        rlXitong.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
        rlPersonalData.setOnClickListener(v -> {
            ActivityBindFragment.getInstance(mActivity,PersonalDataFragment.class);
        });

        rlQiehuanshenfen.setOnClickListener(v-> EasyRouter.of(getActivity()).target(SwitchAreaActivity.class).start());

        rlXiugaiPassword.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ChangePassWordActivity.class));
        });
        tvMine.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
    }

    /**
     * Runs the version check with isShowPop still false, so on first display the result can only
     * show or hide the badge.
     */
    @Override
    protected void initData() {
        String versionName = AppInfoUtils.getVersionName(mActivity);
        tvBanbenNum.setText(String.format("当前版本是v%s", versionName));
        mHomeFragmentP.isGengXin();
        rlCaogaoxiang.setVisibility(View.GONE);
        rlLixianData.setVisibility(View.GONE);
        tvQiehuan.setText("切换项目");
    }
    /**
     * Reloads the stored login on every resume, so name, avatar and balance follow account
     * changes; with no stored login nothing is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginSucessBean loginBean = (LoginSucessBean)Share.getObject("GET_LOGIN");
        if (loginBean!=null){
            LoginSucessBean.UserInfon userInfo = loginBean.userInfo;
            mobilePhone = userInfo.telephone;
            queryShouYe(mobilePhone);
            tvUserName.setText(userInfo.name);
            Glide.with(this).load(userInfo.headAddress).placeholder(R.mipmap.moren_touxiang_pic).dontAnimate().error(R.mipmap.moren_touxiang_pic).into(civHeader);
        }
    }
    private String mobilePhone;
    /**
     * Silent form of the balance request: failures are ignored and no loading indicator is shown.
     */
    private void queryShouYe(String mobilephone){
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("mobilephone", mobilephone);
        OkhttpHelper.doRequest(RequestUrl.findMyBrokerProfitInfo, stringObjectHashMap,new HttpCallbackResult(){
            @Override
            public void onSuccess(String message, String msg) {
                if (StringUtils.isEquals(GsonUtils.optString(message,"code"),"100")){
                    String data = GsonUtils.optString(message, "data");
                    String balance = GsonUtils.optString(data, "balance");
                    if (StringUtils.isEmpty(balance)){
                        balance ="0.00";
                    }
                    ViewTools.setText(tvShouYi,AppUtil.getApplication().getString(R.string.money)+balance);
                    shouYeUrl = GsonUtils.optString(data, "jumpH5Url");
                }
            }

            @Override
            public void onFail(Exception e, String errorMsg) {

            }
        });
    }

    /**
     * With number 0 the badge is hidden, and created hidden first if needed. Any other number
     * creates the badge only when none exists; an existing badge is returned unchanged, so its
     * number is not updated. For example, the first call with -2 creates a badge holding -2, and a
     * later call with 0 hides it.
     */
    private Badge addBadgeAt(int position, int number) {
        // add badge
        if (number ==0){
            if (badge1 !=null){
                badge1.hide(false);
            }else {
                badge1=  new QBadgeView(mActivity)
                        .setBadgeNumber(0)
                        .setGravityOffset(2, 3, true)
                        .bindTarget(tvJianche)
                        .setBadgeTextSize(10, true)
                        .setBadgePadding(4, true);
                badge1.hide(false);
            }

            return badge1;
        }
        if (badge1 ==null){
            badge1=  new QBadgeView(mActivity)
                    .setBadgeNumber(number)
                    .setGravityOffset(2, 3, true)
                    .bindTarget(tvJianche)
                    .setBadgeTextSize(10, true)
                    .setBadgePadding(4, true);
        }
        return badge1;
    }
    /**
     * An update applies only when appCode exceeds the installed version code and the current time
     * has reached upgradeTime. With appCode 12, installed 10 and a past upgradeTime, it badges or
     * shows the popup. If appCode is 10 or lower, it hides the badge or shows the toast. If
     * appCode is 12 but upgradeTime is still ahead, nothing happens.
     */
    @Override
    public void isGengXin(CheckUpAppBean checkUpAppBean) {
        if (checkUpAppBean.appCode>AppInfoUtils.getVersionCode(AppUtil.getApplication())){
            String upgradeTime = checkUpAppBean.upgradeTime;
            if (System.currentTimeMillis() >= CommonUtils.getDateFormat(upgradeTime)){
                if (!isShowPop){
                    addBadgeAt(0, -2);
                }else {
                    new FullScreenPopup(mActivity,checkUpAppBean).showPopupWindow();
                }

            }
        }else {
            if (!isShowPop){
                addBadgeAt(0, 0);
            }else {
                Toast.makeText(AppUtil.getApplication(),"已经是最新版本",Toast.LENGTH_LONG).show();
            }

        }


    }


    /**
     * Clears the bound view fields after the superclass tears down the view, so callbacks that
     * arrive later find null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
