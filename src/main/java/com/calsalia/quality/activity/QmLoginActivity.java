/*
 * Signs in a user handed over by a host app to the quality module, then forwards them to the
 * screen the host asked for. onCreate shows a loading dialog, reads the phone number and follow-up
 * action from the launch extras, then checks the network. Online, it calls the login request.
 * Offline or on request failure, it replays the cached login response, but only for the phone
 * number already stored as the current user. A valid response is written to the cache and user
 * stores, its region tree is flattened into a project list, and intentAction_screen routes onward
 * before finishing. Each failure path shows a toast and closes the activity.
 */
package com.calsalia.quality.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.activity.QualityJobScreenActivity;
import com.calsalia.quality.newquality.activity.QualityTaskTemplateActivity;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.service.UploadTaskService;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QmLoginActivity extends Activity {
    private static final String TAG = QmLoginActivity.class.getSimpleName();
    /**
     * Report templates from the parsed login. Stays an empty list when the response carries none,
     * which checkTemplateAndRegionTree treats like having at most one template.
     */
    private List<QmTaskTemplateBean> mTemplateList = new ArrayList<>();
    /**
     * Top level of the region tree from the response; left null when the tree is empty, and
     * computeScreenData then skips the walk.
     */
    private List<QmRegionTreeChildBean> mQmRegionTreeChildBeanList;
    /**
     * Flattened projects built by computeScreenData. Entries are appended and never cleared in
     * this class.
     */
    private List<QmRegionTreeChildBean> mALlProjectList = new ArrayList<>();
    private KProgressHUD mKProgressHUD;
    /**
     * 管家传递的后续action
     */
    private String mAction;
    /**
     * Sent as the "taskId" extra, taken from "informid" or, failing that, "woid".
     */
    private String mActionData;
    /**
     * Stays 0 unless the plugin parameters carry "pcode"; the value 2 replaces the question detail
     * action with the special task detail action.
     */
    private int pcode;
    /**
     * Bound to the main looper, so the dialog is dismissed on the UI thread whichever thread calls
     * dismissDialog.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * NEW_TASK lets a non-activity context launch this screen; the bundle should hold the
     * "plugin_gjuser_json" and "plugin_param" strings that onCreate reads.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, QmLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Both a phone number and an action are required; missing either ends the activity
            // with the error toast and no login.
            String phone = getPhoneNumber(bundle);
            getAction(bundle);
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(mAction)) {
                // Stored before any network work, so they are saved even when the login later
                // fails.
                UserReportUtils.saveEncrypPhone(PhoneEncryUtil.encrypPhone(phone));
                UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());
                checkNetWork(phone);
            } else {
                dismissDialog();
                showErrorToast();
            }
        } else {
            dismissDialog();
            showErrorToast();
        }
    }

    private void showDialog() {
        // Avoids stacking a second dialog over a visible one; a failure to show is only logged and
        // login goes on without it.
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            return;
        }
        try {
            mKProgressHUD = DialogUtil.showLoading(QmLoginActivity.this, "loading...", null, 0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // Does nothing once finishing; for example, the failure callback calls showErrorToast,
        // which finishes, before dismissDialog, so that dismissal is skipped here.
        if (isFinishing()) {
            return;
        }
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mKProgressHUD.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取管家传递的数据，含手机号
     *
     * @param bundle bundle
     * @return 手机号
     */
    public String getPhoneNumber(Bundle bundle) {
        // Returns the mobile only when the host user JSON parses and has an id; a missing key, a
        // parse error or an id-less user all give an empty string, which onCreate rejects.
        try {
            String json = bundle.getString("plugin_gjuser_json");
            if (!TextUtils.isEmpty(json)) {
                UserInfoBean userInfoBean = JSON.parseObject(json, UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getId() != null) {
                    return userInfoBean.getMobile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void checkNetWork(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // 有网，去登陆，无网，取本地缓存，有就跳转
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean status) {
                // True runs the online login; false tries the offline cache.
                if (status) {
                    loginNewQuality(phone);
                } else {
                    //读缓存
                    String userStr = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")},
                            "loginnewquality");
                    // The cache is reused only when the phone matches the mobile stored for the
                    // current user, so this path does not replay a cached login for a different
                    // number.
                    if (phone.equals(UserInfoUtils.getInstance().getMobile()) && !TextUtils.isEmpty(userStr)) {
                        processNewQualityResponse(userStr, phone);
                    } else {
                        dismissDialog();
                        showErrorToast();
                    }
                }
            }
        });
    }

    private void loginNewQuality(final String phone) {
        // Records a tracking point for the login URL before the request is sent.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_LOGIN_NEW_QUALITY, "登录", ReportBusinessType.NewQM.name());
        QualityRequest.newQualityLogin(phone, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                // dismissDialog does nothing once the activity is finishing, so it runs before
                // parsing, which may finish it.
                dismissDialog();
                processNewQualityResponse(response, phone);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                // A failed request falls back to the same cached response as the offline path,
                // under the same phone check.
                String userStr = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")},
                        "loginnewquality");
                if (phone.equals(UserInfoUtils.getInstance().getMobile()) && !TextUtils.isEmpty(userStr)) {
                    processNewQualityResponse(userStr, phone);
                } else {
                    showErrorToast();
                }
                dismissDialog();
            }
        });

    }

    private void processNewQualityResponse(String response, String phone) {
        NewQualityUserBean userBean = JSON.parseObject(response, NewQualityUserBean.class);
        // The response needs data with an organ id; otherwise nothing is saved and the activity
        // closes with the error toast.
        if (userBean == null || userBean.getData() == null || userBean.getData().getOrganId() == null) {
            showErrorToast();
        } else {
            EnumModuleUtils.getInstance().setModuleValue(5);
            //保存新品质user
            FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm")},
                    "loginnewquality", response);
            UserReportUtils.saveQmOrganId(userBean.getData().getOrganId());
            QmUserUtils.saveOrganId(userBean.getData().getOrganId());
            //保存user的。
            QmUserUtils.saveQmUserBean(response);
            //保存任务列表（模板列表）
            if (!CollectionUtils.isEmpty(userBean.getData().getReportList())) {
                mTemplateList = userBean.getData().getReportList();
                QmUserUtils.saveQmTaskTemplateList(mTemplateList);
            }
            if (!CollectionUtils.isEmpty(userBean.getData().getRegionTree())) {
                mQmRegionTreeChildBeanList = userBean.getData().getRegionTree();
            }
            // Must run before routing, because checkTemplateAndRegionTree reads mALlProjectList.
            computeScreenData();
            intentAction_screen();
        }
    }

    private void computeScreenData() {
        if (!CollectionUtils.isEmpty(mQmRegionTreeChildBeanList)) {
            // Walks three levels at most. A third-level node is added whatever its relation type.
            // A first- or second-level node is added only when it has no children and its relation
            // type is 3. Example: one group whose only child holds two grandchildren gives two
            // projects; a childless group of type 3 gives one.
            for (QmRegionTreeChildBean qmRegionTreeGroupBean : mQmRegionTreeChildBeanList) {
                if (qmRegionTreeGroupBean == null) {
                    continue;
                }
                List<QmRegionTreeChildBean> childBeanList = qmRegionTreeGroupBean.getChildList();
                if (!CollectionUtils.isEmpty(childBeanList)) {
                    for (QmRegionTreeChildBean qmRegionTreeChildBean : childBeanList) {
                        if (qmRegionTreeChildBean == null) {
                            continue;
                        }
                        List<QmRegionTreeChildBean> childBeanList1 = qmRegionTreeChildBean.getChildList();
                        if (!CollectionUtils.isEmpty(childBeanList1)) {
                            for (QmRegionTreeChildBean qmRegionTreeChildBean1 : childBeanList1) {
                                mALlProjectList.add(qmRegionTreeChildBean1);
                            }
                        } else {
                            if (qmRegionTreeChildBean.getRelationType() == 3) {
                                mALlProjectList.add(qmRegionTreeChildBean);
                            }
                        }
                    }
                } else {
                    if (qmRegionTreeGroupBean.getRelationType() == 3) {
                        mALlProjectList.add(qmRegionTreeGroupBean);
                    }
                }
            }

        }
        // Saved even when the list is empty.
        QmUserUtils.saveQmRegiontreeAllProjects(mALlProjectList);
    }


    private void getAction(Bundle bundle) {
        String json = bundle.getString("plugin_param");
        // Without "plugin_param", both action fields keep their current values.
        if (null == json) {
            return;
        }
        String action = null;
        String actionData = null;
        // Values go into locals that are assigned after the try. A parse error therefore still
        // sets mAction and mActionData, to null or to whatever was read before the error.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "action" wins over "toaction", and "informid" over "woid", when both are present.
            if (jsonObject.has("action")) {
                action = jsonObject.getString("action");
            } else if (jsonObject.has("toaction")) {
                action = jsonObject.getString("toaction");
            }
            if (jsonObject.has("informid")) {
                actionData = jsonObject.getString("informid");
            } else if (jsonObject.has("woid")) {
                actionData = jsonObject.getString("woid");
            }
            if (jsonObject.has("pcode")) {
                pcode = jsonObject.getInt("pcode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAction = action;
        mActionData = actionData;
    }

    /**
     * Forwards straight to the requested action with the task id, starts the upload service and
     * finishes, without looking at templates or projects.
     */
    private void intentAction() {
        if (mAction == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", mActionData);
        if (2 == pcode) {
            intent.setAction("com.calsalia.property.plugin.action_qualitySpecialTaskDetail");
        } else {
            intent.setAction(mAction);
        }
        if (mAction.equals("com.calsalia.quality.plugin.action_qualityLeaveDetail")) {
            intent.putExtra("questionTag", 0);
        }
        startActivity(intent);
        startService(new Intent(QmLoginActivity.this, UploadTaskService.class));
        finish();
    }

    private void intentAction_screen() {
        if (mAction == null) {
            return;
        }
        // The upload service is started on both routes, before the activity finishes.
        startService(new Intent(this, UploadTaskService.class));
        //问题详情单独跳转
        if (mAction.equals("com.calsalia.quality.plugin.action_qualityLeaveDetail")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("taskId", mActionData);
            if (2 == pcode) {
                intent.setAction("com.calsalia.property.plugin.action_qualitySpecialTaskDetail");
            } else {
                intent.setAction(mAction);
            }
            intent.putExtra("questionTag", 0);
            startActivity(intent);
        } else {
            checkTemplateAndRegionTree();
        }
        finish();
    }

    private void showErrorToast() {
        // Finishing right after the toast makes this the end of the login attempt for every
        // caller.
        ToastUtil.show(QmLoginActivity.this, "管家登录失败！");
        QmLoginActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkTemplateAndRegionTree() {
        // Routing by counts: with zero or one template, zero or one project goes to
        // intoCalendarActivity and two or more projects go to the job filter screen. Two or more
        // templates open the template chooser. Example: one template and three projects opens
        // QualityJobScreenActivity with fromPage 1.
        if (CollectionUtils.isEmpty(mTemplateList) || (!CollectionUtils.isEmpty(mTemplateList) && mTemplateList.size() == 1)) {
            if (CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size() == 1) {
                intoCalendarActivity(mTemplateList, mALlProjectList);
            } else if (!CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size() > 1) {
                List<QmTaskTemplateBean> beans = new ArrayList<>();
                Intent intent = new Intent(QmLoginActivity.this, QualityJobScreenActivity.class);
                intent.putExtra("fromPage", 1);
                // The template list handed to the filter screen is empty here.
                intent.putParcelableArrayListExtra("rouTemplateBeanList", (ArrayList) beans);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(QmLoginActivity.this, QualityTaskTemplateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void intoCalendarActivity(List<QmTaskTemplateBean> templateList, List<QmRegionTreeChildBean> qmRegionTreeChildBeans) {
        // Ids are collected only when a list has more than one entry, so a single template or
        // project adds no id to its list.
        List<String> routemplateIdList = new ArrayList<>(templateList.size());
        List<String> regiontreeIdList = new ArrayList<>(qmRegionTreeChildBeans.size());

        if (!CollectionUtils.isEmpty(templateList) && templateList.size() > 1) {
            for (QmTaskTemplateBean qmTaskTemplateBean : templateList) {
                routemplateIdList.add(qmTaskTemplateBean.getRouTemplateId());
            }
        }
        if (!CollectionUtils.isEmpty(qmRegionTreeChildBeans) && qmRegionTreeChildBeans.size() > 1) {
            for (QmRegionTreeChildBean qmRegionTreeChildBean : qmRegionTreeChildBeans) {
                regiontreeIdList.add(qmRegionTreeChildBean.getRegionId());
            }
        }
        // Targets mAction with the task id and both id lists, then finishes.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", mActionData);
        intent.putStringArrayListExtra("rouTemplateIdList", (ArrayList) routemplateIdList);
        intent.putStringArrayListExtra("regionIdList", (ArrayList) regiontreeIdList);
        intent.setAction(mAction);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
