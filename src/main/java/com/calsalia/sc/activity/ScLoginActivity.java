/*
 * A screen with no layout that turns plugin extras into an SC login and then opens a target
 * screen. It reads the host user's phone from JSON in the extras and the target action and id from
 * a plugin parameter, and finishes immediately if either is missing. It calls the login endpoint
 * only when there is no cached SC user or the cached phone differs. On success it stores the new
 * user. If login fails, it still proceeds when the phone it already stores matches. Every path
 * ends in finish().
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.bean.ScUserBean;
import com.calsalia.sc.bean.ScUserInfo;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScUserUtils;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import org.json.JSONObject;

public class ScLoginActivity extends Activity {
    /**
     * Filled by getAction; null if plugin_param is missing or has neither action key.
     */
    public String mAction;
    public String mActionData;
    public String userId;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras there is neither a phone nor an action, so the screen closes at once.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        String phone = getPhoneNumber(bundle);
        getAction(bundle);
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mAction)) {
            finish();
            return;
        }
        ScUserInfo userInfo = ScUserUtils.getInstance().getScUserInfo();
        // A cached user with the same phone skips the network login entirely.
        if (userInfo == null || !phone.equals(userInfo.getTelphone())) {
            loginSc(phone);
        } else {
            //登录sc
            intentAction();
        }
    }

    /**
     * Returns the mobile number only when plugin_gjuser_json parses to a user with a non-null id;
     * missing or unparsable JSON yields the empty string, and parse errors are swallowed.
     */
    public String getPhoneNumber(Bundle bundle) {
        String phone = "";
        try {
            String str = bundle.getString("plugin_gjuser_json");
            if (!TextUtils.isEmpty(str)) {
                UserInfoBean userInfoBean = JSON.parseObject(str, UserInfoBean.class);
                if (userInfoBean != null && userInfoBean.getId() != null) {
                    phone = userInfoBean.getMobile();
                    return phone;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * 登录sc
     *
     * @param phone
     */
    private void loginSc(final String phone) {
        // The phone number is appended to the login URL path.
        EasyHttp.get(ScApi.URL_LOGIN + phone)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<ScUserBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Falls back to the already stored identity when its telephone equals the
                        // requested phone; otherwise it shows the error and closes.
                        if (ScUserUtils.getInstance().getTelephone() == null || !phone.equals(ScUserUtils.getInstance().getTelephone())) {
                            ToastUtil.show(ScLoginActivity.this, e.getMessage());
                            finish();
                        } else {
                            //登录sc
                            intentAction();
                        }
                    }

                    @Override
                    public void onSuccess(ScUserBean scUserBean) {
                        initScLoginResponse(scUserBean);
                    }
                });
    }

    private void initScLoginResponse(ScUserBean response) {
        // An empty response closes the screen without a message.
        if (response == null || response.getData() == null) {
            finish();
            return;
        }
        ScUserBean.DataBean resultData = response.getData();
        ScUserInfo info = new ScUserInfo();
        info.setLoginId(resultData.getLoginId());
        info.setName(resultData.getName());
        info.setOrganId(resultData.getOrganId());
        info.setTelphone(resultData.getTelphone());
        info.setUserId(resultData.getUserId());
        // The stored user is what the cached-phone check in onCreate compares against on later
        // launches.
        ScUserUtils.getInstance().setScUserInfo(info);
        /*用户上报-手机号存储*/
        UserReportUtils.saveEncrypPhone(resultData.getTelphone());

        UserReportUtils.saveBusinessType(ReportBusinessType.SC.name());
        intentAction();
    }

    private void intentAction() {
        try {
            // The target is reached by implicit action. If nothing handles it, the exception is
            // caught and the screen still finishes.
            Intent intent = new Intent(mAction);
            intent.putExtra("taskId", mActionData);
            // The same id is sent under both keys, so the target can read whichever one it
            // expects.
            intent.putExtra("orderId", mActionData);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * ｛"action":"com.selvevio.yk.sc.view.activity.ScDetailActivity","informid":"1936466"}
     *
     * @param bundle
     */
    private void getAction(Bundle bundle) {
        // "action" takes precedence over "toaction", and "informid" over "woid". For example,
        // {"toaction":"a","woid":"7"} gives action "a" and data "7". Anything read before a JSON
        // error is still kept.
        String action = null;
        String actionData = null;
        String str = bundle.getString("plugin_param");
        // Without plugin_param both fields keep their earlier values, null on a fresh launch, so
        // onCreate finishes.
        if (str == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAction = action;
        mActionData = actionData;
    }
}
