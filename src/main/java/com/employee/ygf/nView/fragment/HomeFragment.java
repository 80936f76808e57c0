/*
 * Drives the staff home screen: it shows the logged-in user's name, post, avatar and current
 * project, and fills a grid of work entries with red-dot badges. A pull-to-refresh, or a direct
 * call after a login event, resets the card state, loads cards from the presenter and from the
 * SelveVio service list, and refreshes the stored user info. showData fills the grid only after
 * both card sources report, through the flags in mHomeArray. On the first completed load it calls
 * onResume again, so red dots are fetched from the backend and from GuanJiaBusiness and applied
 * only once both have answered, tracked in mSparseArray.
 */
package com.employee.ygf.nView.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alirct.AliConifg;
import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.backgroundtask.BackgroundTask;
import com.employee.ygf.mPresenter.HomeFragmentP;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.QianDUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.activity.AllTaskListActivity;
import com.employee.ygf.nView.activity.HouseOwnerActivity;
import com.employee.ygf.nView.activity.switcharea.SwitchAreaActivity;
import com.employee.ygf.nView.adapter.HomeGridAdapter;
import com.employee.ygf.nView.bean.BannerObjectBean;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.CityCartBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.employee.ygf.nView.bean.HomeGoodsListBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.RedPointBean;
import com.employee.ygf.nView.bean.UserXiaoQuListBean;
import com.employee.ygf.nView.fragment.birthdaymemo.BirthdayListFragment;
import com.employee.ygf.nView.fragment.propertymanagement.PropertyManagementFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskHomeFragment;
import com.employee.ygf.nView.fragment.registermanage.RegistrationManageFragment;
import com.employee.ygf.nView.fragment.registermanage.ScanFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.view.HomeFragmentV;
import com.employee.ygf.nView.widget.CommonDialogFragment;
import com.employee.ygf.nView.widget.QueDingShenFenPopup;
import com.employee.ygf.newcustomerverification.NewCustomerVerificationFragment;
import com.employee.ygf.web.BrowserActivity;
import com.frame.analysis.Analy;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusiness;
import com.taldabex.entrycomponent.inter.RedDotCallBack;
import com.taldabex.entrycomponent.inter.ServiceCallBack;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;
import com.selvevio.bean.guanjia.SelveVioRedDot;
import com.selvevio.bean.guanjia.ServiceListBean;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.utils.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.Bugly;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HomeFragment extends BaseFragment implements HomeFragmentV, OnRefreshListener {

    @BindView(R.id.simple_touxiang)
    CircleImageView simpleTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zhiwei)
    TextView tvZhiwei;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_biaoqian)
    RelativeLayout rlBiaoqian;
    @BindView(R.id.icon_qiandao)
    ImageView iconQiandao;
    @BindView(R.id.rl_titile)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.icon_guanjia)
    ImageView iconGuanjia;
    @BindView(R.id.girdview_home)
    GridView girdviewHome;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initViews with this fragment as its view; onRefresh calls getNetData and
     * getUserXiaoQuList on it, and onHandleEvent forwards a saved community choice to it.
     */
    public HomeFragmentP mHomeFragmentP;
    /**
     * Starts true and is set true again by each online refresh and each login event; while it is
     * true onResume skips the GuanJia red-dot request, so red dots are not applied until showData
     * clears it.
     */
    private boolean isFirst = true;
    /**
     * Completion flags for the two red-dot sources: key 1 is the backend red-point request and key
     * 2 is the GuanJia red dot. initRedDot resets both to false on every onResume.
     */
    private final SparseBooleanArray mSparseArray = new SparseBooleanArray();
    /**
     * Completion flags for the two card sources: key 1 is the presenter's cards (or the offline
     * path) and key 2 is the SelveVio service list. initHomeData resets both to false at the start
     * of each refresh.
     */
    private final SparseBooleanArray mHomeArray = new SparseBooleanArray();
    /**
     * Cards from both sources, appended in whatever order the callbacks arrive; cleared by
     * initHomeData and passed whole to the adapter by showData.
     */
    private final List<HomeGongZuoTaiBean> mTotalList = new ArrayList<>();

    private NestedScrollView mScrollView;
    /**
     * Badges gathered from both red-dot sources during one onResume; cleared by initRedDot so
     * badges do not pile up across resumes.
     */
    private final List<RedPointBean> mRedPointBeans = new ArrayList<>();
    /**
     * 引用当前Fragment实例
     **/
    public static HomeFragment mHomeFragment;
    private HomeGridAdapter myGridAdapter;

    Unbinder unbinder;
    /**
     * Set by a login event and not cleared in this class; once true, initLoction starts the
     * refresh by calling onRefresh directly instead of through the refresh layout's autoRefresh.
     */
    private boolean isHandle;

    /**
     * Returns a new fragment on every call; the static mHomeFragment is only assigned when a view
     * is inflated.
     */
    public static HomeFragment getInstense() {
        return new HomeFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    /**
     * Binds the ButterKnife fields, records this instance in the static mHomeFragment, and creates
     * the presenter before any refresh can use it.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home1_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        mHomeFragment = this;
        mHomeFragmentP = new HomeFragmentP(this);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefresh);
        mScrollView = view.findViewById(R.id.scrll_view);
        // The scan icon opens ScanFragment inside ActivityBindFragment.
        view.findViewById(R.id.iv_scan).setOnClickListener(v -> ActivityBindFragment.getInstance(mActivity, ScanFragment.class));
        return view;
    }

    /**
     * Reacts to two event names: a login refreshes the header and triggers a new load, and a saved
     * community choice is passed to the presenter.
     */
    @Override
    public void onHandleEvent(EventBean eventBean) {
        if (eventBean.shijian.equals("loginsuccess")) {
            isHandle = true;
            // A new login (this home resumed under singleTask) waits for its own gateway session
            // before red dots are asked: only a refresh's showData clears this again.
            isFirst = true;
            // The login bean is read from the Share store under "GET_LOGIN", the same key that
            // requestUserInfo writes back.
            LoginSucessBean sucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
            // These views are null until ButterKnife binds them, and again after onDestroyView
            // unbinds them, so an event that arrives without a view only updates the flags.
            if (tvName != null && tvZhiwei != null && tvQiandao != null) {
                if (sucessBean != null) {
                    startService(sucessBean);
                    tvName.setText(sucessBean.userInfo.name);
                    tvZhiwei.setText(sucessBean.userInfo.postNames);
                    Glide.with(mActivity)
                            .load(sucessBean.userInfo.headAddress)
                            .placeholder(R.mipmap.moren_touxiang_pic)
                            .dontAnimate()
                            .error(R.mipmap.moren_touxiang_pic)
                            .into(simpleTouxiang);
                    // initLoction also starts the refresh, and because isHandle is now true it
                    // calls onRefresh directly.
                    initLoction(sucessBean);
                }
            }
        } else if (eventBean.shijian.equals("baocunxuanzexiaoqu")) {
            // The presenter exists only once initViews has run.
            if (mHomeFragmentP != null) {
                mHomeFragmentP.settingXiaoQu(eventBean.xiaoquID, eventBean.xiaoQuName);
            }
        }
    }

    /**
     * Starts the MQTT service on a separate thread, using "wy_" followed by the user id as the
     * identity, and only while the app is in the foreground.
     */
    private void startService(LoginSucessBean sucessBean) {
        if (AppUtil.isRunForeground(mActivity)) {
            new Thread(() -> AliConifg.get().startMQTTService("wy_" + sucessBean.userInfo.id, true)).start();
        }
    }

    /**
     * Wires the refresh layout and the grid, then, if a login is stored, fills the header and
     * starts the first load through initLoction.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
        // A transparent selector removes the grid's default press highlight.
        girdviewHome.setSelector(new ColorDrawable(0));
        myGridAdapter = new HomeGridAdapter(getContext(), getActivity());
        // The click handler receives the tapped card; only the branches below open a screen, so a
        // card with no qiandBean and an unmatched moduleCode does nothing.
        myGridAdapter.setOnItemClick((view, entity) -> {
            // Items from the SelveVio service list carry qiandBean and open through the component
            // router. The other items are dispatched by moduleCode.
            if (entity.qiandBean != null) {
                WorkBenchBean.ServiceVoListBean.EntityBean baseEntity = entity.qiandBean.getEntity();
                SkipToComponentOrPluginUtil.skipToPage(mActivity, baseEntity);
            } else {
                // These comparisons call equals on moduleCode itself, while the "xkhhy" branch
                // uses StringUtils.isEquals with the literal first.
                if (entity.moduleCode.equals("wdrw")) {
                    ActivityBindFragment.getInstance(mActivity, CollectionRecordsTaskHomeFragment.class);
                } else if (entity.moduleCode.equals("gdrwc")) {
                    EasyRouter.of(mActivity).target(AllTaskListActivity.class).start();
                } else if (entity.moduleCode.equals("yzcx")) {
                    EasyRouter.of(mActivity).target(HouseOwnerActivity.class).start();
                } else if (entity.moduleCode.equals("rba")) {
                    // "rba" opens the card's url in BrowserActivity whatever the url looks like,
                    // unlike the generic H5 branch further down.
                    EasyRouter.of(mActivity).target(BrowserActivity.class).with("BrowserActivity_url", entity.url)
                            .with("BrowserActivity_title", entity.title)
                            .start();
                } else if (StringUtils.isEquals("xkhhy", entity.moduleCode)) {
                    ActivityBindFragment.getInstance(mActivity, NewCustomerVerificationFragment.class);

                    // Besides opening the screen, this entry records a "B_newsuser" analytics
                    // event carrying the module code and the card title.
                    Map<String, Object> map = new HashMap<>();
                    map.put("target_id", entity.moduleCode);
                    map.put("newsuser_name", entity.title);
                    Analy.get().createEvent("B_newsuser", "B_newsuser").putAll(map).over();

                } else if (entity.moduleCode.equals("djgl")) {
                    ActivityBindFragment.getInstance(mActivity, RegistrationManageFragment.class);
                } else if (entity.moduleCode.equals("wyf")) {
                    ActivityBindFragment.getInstance(mActivity, PropertyManagementFragment.class);
                } else if (entity.moduleCode.equals("srbwl")) {
                    ActivityBindFragment.getInstance(mActivity, BirthdayListFragment.class);
                } else if (entity.isH5 == 1 && Patterns.WEB_URL.matcher(entity.url).matches()) {
                    EasyRouter.of(mActivity).target(BrowserActivity.class).with("BrowserActivity_url", entity.url)
                            .with("BrowserActivity_title", entity.title)
                            .start();
                }
            }
        });
        girdviewHome.setAdapter(myGridAdapter);
        /* 初始化view*/
        LoginSucessBean sucessBean = (LoginSucessBean) Share.getObject("GET_LOGIN");
        // Everything below needs userInfo, so a stored bean without it leaves the header empty and
        // starts no load.
        if (sucessBean != null && sucessBean.userInfo != null) {
            // The telephone number is used as the crash-report user id and also stored as the
            // "phone" user data.
            Bugly.setUserId(AppUtil.getApplication(), sucessBean.userInfo.telephone);
            Bugly.putUserData(AppUtil.getApplication(), "phone", sucessBean.userInfo.telephone);
            startService(sucessBean);

            BackgroundTask backgroundTask = BackgroundTask.getInstance();
            backgroundTask.scanningAIOU(mActivity);
            // Analytics are tied to the numeric user id turned into a string.
            Analy.get().bindUser(sucessBean.userInfo.id + "");
            tvName.setText(sucessBean.userInfo.name);
            tvZhiwei.setText(sucessBean.userInfo.postNames);
            Glide.with(mActivity).load(sucessBean.userInfo.headAddress)
                    .placeholder(R.mipmap.moren_touxiang_pic).dontAnimate()
                    .error(R.mipmap.moren_touxiang_pic)
                    .into(simpleTouxiang);
            initLoction(sucessBean);
            // tvMine is hidden and the project label shown. The app config request is scheduled
            // 2000 ms later on the AppUtil handler, after the first refresh has started.
            tvMine.setVisibility(View.GONE);
            tvLocation.setVisibility(View.VISIBLE);
            // 延迟获取应用配置
            AppUtil.getHandler().postDelayed(
                    () -> getAPPConfig(), 2000);
        }
    }

    /**
     * Run on each onResume before the two red-dot requests, so judeDealWithSuccess waits for fresh
     * answers from both.
     */
    private void initRedDot() {
        mSparseArray.append(1, false);
        mSparseArray.append(2, false);
        if (mRedPointBeans.size() > 0) {
            mRedPointBeans.clear();
        }
    }

    /**
     * Run at the start of each refresh so showData waits for both card sources again and does not
     * keep cards from the previous load.
     */
    private void initHomeData() {
        mHomeArray.append(1, false);
        mHomeArray.append(2, false);
        if (mTotalList.size() > 0) {
            mTotalList.clear();
        }
    }

    /**
     * Reads the app config and maps registerVoice to the "sb_register" preference that other code
     * reads.
     */
    private void getAPPConfig() {
        OkhttpHelper.doRequest(RequestUrl.GETAPPCONFIG, null, RequestUrl.GETAPPCONFIG, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String backTag) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                int code = jsonObject.getIntValue("code");
                // Only a response with code 100 and a "data" key is used; other responses and
                // failures leave the stored preference unchanged.
                if (100 == code && jsonObject.containsKey("data")) {
                    JSONObject jsonObject2 = JSONObject.parseObject(jsonObject.getString("data"));
                    if (jsonObject2.containsKey("registerVoice")) {
                        int showVoice = jsonObject2.getIntValue("registerVoice");
                        // 0 stores "true" and 1 stores "false"; any other value leaves the
                        // previous setting in place.
                        if (showVoice == 0) {
                            // true 语音提示
                            SharedPreferencesUtil.saveStringData(mActivity.getApplicationContext(), "sb_register", "true");
                        } else if (1 == showVoice) {
                            // false 不提示
                            SharedPreferencesUtil.saveStringData(mActivity.getApplicationContext(), "sb_register", "false");
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String backTag) {
            }
        });
    }

    /**
     * Shows the current project and decides whether a refresh can start: without a selected
     * project (checkTree null) no load is started and the user is sent to choose one.
     */
    private void initLoction(LoginSucessBean successBean) {
        if (tvLocation != null) {
            if (successBean == null || successBean.userInfo == null) {
                return;
            }
            if (successBean.userInfo.checkTree == null) {
                tvLocation.setText("请选择要管理的项目");
                // The dialog is shown 300 ms later and only if the activity is not finishing; it
                // cannot be cancelled, so its button, which opens SwitchAreaActivity, is the only
                // way out.
                tvLocation.postDelayed(() -> {
                    if (!mActivity.isFinishing()) {
                        CommonDialogFragment.newInstance(mActivity).setContent("检测到您有多个项目的管理权限，请先选择您要管理的项目").setContentGravity(Gravity.CENTER_VERTICAL).setBtn("去选择").setCancel(false).setmListener(view -> {
                            EasyRouter.of(getActivity()).target(SwitchAreaActivity.class).start();
                        }).show();
                    }
                }, 300);

                // Ends a pull-to-refresh already in progress, since no load follows on this path.
                finishRefresh();
            } else {
                tvLocation.setText(successBean.userInfo.checkTree.pqName + " | " + successBean.userInfo.checkTree.xmName);
                // Scrolls to the top and ends any refresh already running before a new one starts.
                mScrollView.scrollTo(0, 0);
                finishRefresh();
                // autoRefresh starts the refresh through the layout's animation and listener,
                // while onRefresh starts the requests without it.
                if (isHandle) {
                    onRefresh();
                } else {
                    mSmartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Restarts the red-dot cycle every time the page becomes active, and also when showData or
     * setUserVisibleHint call it directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            mActivity.setBlueStatusBar();
        }
        // Resets both red-dot flags and the badge list, then asks the backend for red points.
        initRedDot();
        /*请求后台红点接口*/
        getRedData();
        /*获取钱丁红点数据*/
        // Only once a refresh's gateway login has its session (showData clears isFirst first).
        if (!isFirst) GuanJiaBusiness.getInstance().getRedDot(new RedDotCallBack<SelveVioRedDot.MsgRedDot>() {
            @Override
            public void onSuccess(SelveVioRedDot.MsgRedDot msgRedDot) {
                // Each count above zero adds one badge code; a null count would throw when unboxed
                // for the comparison.
                Integer reportingNum = msgRedDot.getReportingNum();
                Integer equipmentNum = msgRedDot.getEquipmentNum();
                Integer qualityNum = msgRedDot.getQualityNum();
                Integer elevatorNum = msgRedDot.getElevatorNum();
                List<RedPointBean> list = new ArrayList<>();
                if (reportingNum > 0) {
                    /*上报红点*/
                    list.add(new RedPointBean("100012"));
                }
                if (equipmentNum > 0) {
                    /*设备*/
                    list.add(new RedPointBean("100039"));
                }
                if (qualityNum > 0) {
                    /*品质检查*/
                    list.add(new RedPointBean("100035"));
                }
                if (elevatorNum > 0) {
                    /*电梯*/
                    list.add(new RedPointBean("100016"));
                }
                // The badges are added to the shared list and key 2 is marked done; they reach the
                // adapter only if the backend request has also marked key 1.
                mRedPointBeans.addAll(list);
                mSparseArray.append(2, true);
                judeDealWithSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Passes the badges to the adapter only when every flag in mSparseArray is true. For example,
     * after the backend sets key 1 while key 2 is still false, nothing is shown until the GuanJia
     * callback sets key 2.
     */
    private void judeDealWithSuccess() {
        boolean isSuccess = true;
        for (int i = 0; i < mSparseArray.size(); i++) {
            if (!mSparseArray.get(mSparseArray.keyAt(i))) {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            if (myGridAdapter != null) {
                myGridAdapter.setRedPoint(mRedPointBeans);
            }
        }
    }

    /**
     * Fetches the latest profile and copies birthday, headAddress, sex, name and id into the
     * stored login bean, leaving its other fields as they were.
     */
    private void requestUserInfo() {
        OkhttpHelper.doRequest(RequestUrl.REFRESHUSERINFO, null, RequestUrl.REFRESHUSERINFO, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String backTag) {
                BaseDataBean bean = GsonUtils.toBean(json, BaseDataBean.class);
                // Only code 100 updates anything; a failure or any other code leaves the stored
                // bean as it is.
                if (bean.code == 100) {
                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(GsonUtils.optString(json, "data"));
                        LoginSucessBean info = (LoginSucessBean) Share.getObject("GET_LOGIN");
                        // Only the keys present in "data" are copied, so a partial response
                        // overwrites only those fields.
                        if (info != null && info.userInfo != null) {
                            /*刷新用户信息*/
                            LoginSucessBean.UserInfon userInfon = info.userInfo;
                            if (obj.has("birthday")) {
                                userInfon.birthday = obj.getString("birthday");
                            }
                            if (obj.has("headAddress")) {
                                userInfon.headAddress = obj.getString("headAddress");
                            }
                            if (obj.has("sex")) {
                                userInfon.sex = obj.getInt("sex");
                            }
                            if (obj.has("name")) {
                                userInfon.name = obj.getString("name");
                            }

                            if (obj.has("id")) {
                                userInfon.id = obj.getLong("id");
                            }
                        }

                        // The bean is saved both to the in-memory Share store and, as JSON, to
                        // preferences, so later reads of "GET_LOGIN" see the new values.
                        Share.putObject("GET_LOGIN", info);
                        SharedPreferencesUtil.saveEmloyeeInfoData(AppUtil.getApplication(), GsonUtils.toJson(info));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String backTag) {

            }
        });
    }

    /**
     * Gets the backend red points, the first of the two red-dot sources.
     */
    private void getRedData() {
        OkhttpHelper.doRequest(RequestUrl.HOME_RED_POINT, null, RequestUrl.HOME_RED_POINT, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String backTag) {
                BaseDataBean dataBean = GsonUtils.toBean(json, BaseDataBean.class);
                // On code 100 the parsed badges are added and key 1 is marked done.
                if (100 == dataBean.code) {
                    String data = GsonUtils.optString(json, "data");
                    List<RedPointBean> list = GsonUtils.toList(data, RedPointBean.class);
                    mRedPointBeans.addAll(list);
                    mSparseArray.append(1, true);
                    judeDealWithSuccess();
                } else {
                    // On any other code, or on a failure, key 1 stays false, so the grid is only
                    // redrawn with whatever badges it already has.
                    if (myGridAdapter != null) {
                        myGridAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String backTag) {
                if (myGridAdapter != null) {
                    myGridAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void setCityCart(CityCartBean goodsFragmentBean) {

    }

    @Override
    public void loadDataSuccess(List banners) {

    }

    @Override
    public void loadDataFail() {

    }

    @Override
    public void loadLunBoSuccess(BannerObjectBean bannerObjectBean) {

    }

    @Override
    public void loadLunBoFail() {

    }

    /**
     * Presenter callback with the presenter's cards: they are appended to the combined list, and
     * key 1 is marked done.
     */
    @Override
    public void loadKaPianSuccess(List<HomeGongZuoTaiBean> goodEntities) {
        mTotalList.addAll(goodEntities);
        mHomeArray.put(1, true);
        showData();
    }

    /*
     * 请求钱丁接口 获得数据
     *
     * */
    private void registerSelveVio() {
        // Without a stored login no request is made and key 2 stays false, so showData never fills
        // the grid for this refresh.
        LoginSucessBean data = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (data == null) {
            return;
        }
        // Requests the SelveVio service list with the user's id, name and telephone; success and
        // failure both mark key 2 done, so the grid never waits on this source forever.
        QianDUtils.getServiceList(data.userInfo.id + "", data.userInfo.name, data.userInfo.telephone, new ServiceCallBack<List<ServiceListBean.ServiceVoListBean>>() {
            @Override
            public void onSuccess(List<ServiceListBean.ServiceVoListBean> serviceVoListBeans) {
                if (!ListUtils.isEmpty(serviceVoListBeans)) {
                    // Sorted by the numeric value of each service's sort string, ascending; for
                    // example sort values "3", "1", "2" give the order 1, 2, 3.
                    Collections.sort(serviceVoListBeans, (o1, o2) -> CommonUtils.string2Int(o1.getSort()) - CommonUtils.string2Int(o2.getSort()));
                    List<HomeGongZuoTaiBean> list = new ArrayList<>();
                    for (int i = 0; i < serviceVoListBeans.size(); i++) {
                        ServiceListBean.ServiceVoListBean entityBean = serviceVoListBeans.get(i);
                        HomeGongZuoTaiBean homeGongZuoTaiBean = new HomeGongZuoTaiBean(entityBean.getIcon(), entityBean.getServiceName(), entityBean);
                        // The service id becomes the moduleCode, and the service bean is passed
                        // into the card, which the click handler reads through qiandBean to open
                        // it through the component router.
                        homeGongZuoTaiBean.moduleCode = entityBean.getServiceId();
                        list.add(homeGongZuoTaiBean);
                    }
                    mTotalList.addAll(list);
                }
                mHomeArray.put(2, true);
                showData();
                CommonUtils.sendUserInfoBroadCast(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                mHomeArray.put(2, true);
                showData();
                CommonUtils.sendUserInfoBroadCast(data);
            }
        });
        // Sent right after the request is issued, without waiting for the service-list callback.
        CommonUtils.sendLoginOutBroadCast(0);
    }

    /**
     * Ends the pull-to-refresh animation after 200 ms, but only while the layout is actually
     * refreshing.
     */
    private void finishRefresh() {
        if (mSmartRefreshLayout != null && mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
            mSmartRefreshLayout.finishRefresh(200);
        }
    }

    /**
     * The grid is filled only after both card sources have finished. Key 1 is set by
     * loadKaPianSuccess or loadGoodsListFail, and key 2 by the SelveVio service list, on success
     * or failure. The list passed to the adapter is the combined mTotalList.
     */
    private void showData() {
        boolean isSuccess = true;
        for (int i = 0; i < mHomeArray.size(); i++) {
            if (!mHomeArray.get(mHomeArray.keyAt(i))) {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            if (myGridAdapter != null) {
                myGridAdapter.setData(mTotalList);
                // After the first complete load, onResume is called again now that isFirst is
                // false, so the GuanJia red dots are also fetched.
                if (isFirst) {
                    isFirst = false;
                    onResume();
                }
            }
            // The refresh animation stops once both card sources have reported, even when there is
            // no adapter.
            finishRefresh();
        }

    }

    @Override
    public void loadGoodsListSuccess(HomeGoodsListBean homeGoodsListBean) {

    }

    /**
     * Also used by onRefresh when offline, so key 1 is marked done without presenter cards and the
     * grid can still show the SelveVio entries.
     */
    @Override
    public void loadGoodsListFail() {
        mHomeArray.put(1, true);
        showData();
    }

    /**
     * With exactly one community its id is stored under "communityId"; any other count, including
     * an empty list, shows the QueDingShenFenPopup so the user can pick one.
     */
    @Override
    public void loadSearchTag(List<UserXiaoQuListBean> listBeans) {
        if (listBeans != null) {
            if (listBeans.size() == 1) {
                Share.putString("communityId", "" + listBeans.get(0).id);
            } else {
                QueDingShenFenPopup queDingShenFenPopup = new QueDingShenFenPopup(getActivity(), "", "");
                queDingShenFenPopup.setData(listBeans);
                queDingShenFenPopup.showPopupWindow();
            }

        }
    }

    /**
     * Listener entry for a pull-down gesture and for autoRefresh; it runs the same steps as a
     * direct call.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Resets the card flags and list, then loads according to connectivity: online it asks for
     * cards, services, community and user info, offline it only asks for the service list.
     */
    private void onRefresh() {
        initHomeData();
        NetworkUtil.interfaceJudgment(isOnline -> {
            if (isOnline) {
                // Page is reset to 1 on every online refresh.
                Page = 1;
                mHomeFragmentP.getNetData();
                // Set true before the service list is requested, so the showData that completes
                // this load triggers the follow-up onResume with the GuanJia red-dot request.
                isFirst = true;
                registerSelveVio();
                // The community list is requested only when no community id has been stored yet.
                if (TextUtils.isEmpty(Share.getString("communityId"))) {
                    mHomeFragmentP.getUserXiaoQuList();
                }
                requestUserInfo();
            } else {
                // Offline, key 1 is marked done at once, and the service-list request still runs
                // so key 2 can complete.
                loadGoodsListFail();
                registerSelveVio();
            }
        });
    }

    int Page = 1;

    /**
     * Tapping the project label opens SwitchAreaActivity to change the project.
     */
    @OnClick(R.id.rl_biaoqian)
    public void onViewClicked() {
        EasyRouter.of(getActivity()).target(SwitchAreaActivity.class).start();

    }

    /**
     * When the fragment becomes visible in a pager, the status bar turns blue, and if isPrepared()
     * reports true the red dots are fetched again through onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mActivity != null) {
                mActivity.setBlueStatusBar();
                if (isPrepared()) {
                    onResume();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife view fields, which is why onHandleEvent checks the
        // views for null before using them.
        unbinder.unbind();
    }

}
