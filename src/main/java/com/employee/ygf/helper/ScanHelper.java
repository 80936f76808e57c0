/*
 * Turns a scanned QR text of the form action=...$url=...$ext=... into an action: a GET or POST to
 * the app's own server, or opening an in-app browser page. doRequest parses the text into the
 * method, url and ext fields and dispatches on the method. The request helpers read those fields,
 * add the logged-in user's phone, id and community id plus the ext key/value pairs, and react to
 * the JSON reply. A reply with code 100 finishes the host activity; rejected input, other codes
 * and failures call resetScan, which restarts the CaptureFragment after a delay so the user can
 * scan again.
 */
package com.employee.ygf.helper;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.OkHttpUtils;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.builder.GetBuilder;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.StringCallback;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.web.BrowserActivity;
import com.frame.qrcode.CaptureFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public class ScanHelper {

    private final CaptureFragment mCaptureFragment;
    private final BaseActivity mActivity;
    /**
     * Raw decoded scan text, fixed per instance; a null value makes startsWith throw inside
     * doRequest's try, which shows a toast and finishes the activity.
     */
    private final String result;
    /**
     * These three are filled only by doRequest and stay null when the scan text has no matching
     * segment.
     */
    private String method; //请求方式
    private String url;    //请求url
    private String ext;    //参数

    public ScanHelper(BaseActivity activity, CaptureFragment captureFragment, final String result) {
        this.mActivity = activity;
        this.mCaptureFragment = captureFragment;
        this.result = result;
    }

    public void doRequest() {
        try {
            //解析数据
            if (result.startsWith("action=")) {
                String[] split = result.split("\\$");
                for (String s : split) {
                    if (s.startsWith("action=")) {
                        method = s.replace("action=", "");
                    }
                    if (s.startsWith("url=")) {
                        url = s.replace("url=", "");
                    }
                    if (s.startsWith("ext=")) {
                        ext = s.replace("ext=", "");
                    }
                }
            } else {
                resetScan();
                return;
            }

            //请求
            if (TextUtils.isEmpty(method)) {
                resetScan();
                return;
            }
            // Matching ignores case and surrounding spaces, so " GET " selects getRequest; an
            // unrecognised action neither sends a request nor restarts the scanner.
            if (method.trim().equalsIgnoreCase("get")) {
                getRequest();
            } else if (method.trim().equalsIgnoreCase("post")) {
                postRequest();
            } else if (method.trim().equalsIgnoreCase("h5")) {
                if (!TextUtils.isEmpty(url)) {
                    // Any url is opened in the browser, but appendUserInfo is true only when
                    // isOwnServer matches; the scanning activity is finished once the browser is
                    // started.
                    EasyRouter.of(mActivity)
                            .with("BrowserActivity_url", url)
                            .with("appendUserInfo", isOwnServer(url))
                            .target(BrowserActivity.class)
                            .start();
                    mActivity.finish();
                } else {
                    resetScan();
                }
            } else if (method.trim().equalsIgnoreCase("ys")) {
                Log.e("yunfei", "doRequest: ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "数据解析异常", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    //get请求
    private void getRequest() {
        // The login fields added below go only to the app's own server; other or missing urls just
        // restart the scanner.
        if (TextUtils.isEmpty(url) || !isOwnServer(url)) {
            resetScan();
            return;
        }

        mActivity.showLoading();

        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.addParams("telephone", CommonUtils.getLoginSuccessBean().userInfo.telephone);
        getBuilder.addParams("app_userId", String.valueOf(CommonUtils.getLoginSuccessBean().userInfo.id));
        getBuilder.addParams("app_communityId", CommonUtils.getLoginSuccessBean().userInfo.communityId);
        if (!TextUtils.isEmpty(ext)) {
            // ext holds &-separated key=value pairs; e.g. a=1&b=&c=2=3 adds a=1 and c=2, skipping
            // b because its value is empty and dropping the text after a second '='.
            if (ext.contains("&")) {
                String[] split = ext.split("&");
                for (String s : split) {
                    String[] split1 = s.split("=");
                    if (split1.length > 1 && !TextUtils.isEmpty(split1[0]) && !TextUtils.isEmpty(split1[1])) {
                        getBuilder.addParams(split1[0], split1[1]);
                    }
                }
            } else {
                String[] split1 = ext.split("=");
                if (split1.length > 1 && !TextUtils.isEmpty(split1[0]) && !TextUtils.isEmpty(split1[1])) {
                    getBuilder.addParams(split1[0], split1[1]);
                }
            }
        }

        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mActivity.dismissLoading();
                Toast.makeText(mActivity, "接口请求异常", Toast.LENGTH_SHORT).show();
                resetScan();
            }

            @Override
            public void onResponse(String response, int id) {
                mActivity.dismissLoading();
                // A non-empty msg from the server is shown whatever the code is.
                if (GsonUtils.hasKey(response, "msg")) {
                    String msg = GsonUtils.optString(response, "msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                // Code 100 means the scan was accepted and the scanner closes; any other code
                // restarts scanning, and a reply without a code key triggers neither.
                if (GsonUtils.hasKey(response, "code")) {
                    if (GsonUtils.optInt(response, "code") == 100) {
                        mActivity.finish();
                    } else {
                        resetScan();
                    }
                }
            }
        });
    }

    //post请求
    private void postRequest() {
        // Same guard and parameter rules as getRequest, but the values go into a map handed to
        // OkhttpHelper.doRequest.
        if (TextUtils.isEmpty(url) || !isOwnServer(url)) {
            resetScan();
            return;
        }

        mActivity.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("telephone", CommonUtils.getLoginSuccessBean().userInfo.telephone);
        map.put("app_userId", String.valueOf(CommonUtils.getLoginSuccessBean().userInfo.id));
        map.put("app_communityId", CommonUtils.getLoginSuccessBean().userInfo.communityId);
        if (!TextUtils.isEmpty(ext)) {
            if (ext.contains("&")) {
                String[] split = ext.split("&");
                for (String s : split) {
                    String[] split1 = s.split("=");
                    if (split1.length > 1 && !TextUtils.isEmpty(split1[0]) && !TextUtils.isEmpty(split1[1])) {
                        map.put(split1[0], split1[1]);
                    }
                }
            } else {
                String[] split1 = ext.split("=");
                if (split1.length > 1 && !TextUtils.isEmpty(split1[0]) && !TextUtils.isEmpty(split1[1])) {
                    map.put(split1[0], split1[1]);
                }
            }
        }

        OkhttpHelper.doRequest(url, map, new HttpCallbackResult() {
            @Override
            public void onSuccess(String response, String url) {
                mActivity.dismissLoading();

                if (GsonUtils.hasKey(response, "msg")) {
                    String msg = GsonUtils.optString(response, "msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }

                if (GsonUtils.hasKey(response, "code")) {
                    if (GsonUtils.optInt(response, "code") == 100) {
                        mActivity.finish();
                    } else {
                        resetScan();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String url) {
                mActivity.dismissLoading();
                Toast.makeText(mActivity, "接口请求异常", Toast.LENGTH_SHORT).show();
                resetScan();
            }
        });
    }

    //登录用户的信息只发往本应用自己的服务器
    public static boolean isOwnServer(String url) {
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl own = HttpUrl.parse(Constant.BASE_URL);
        return target != null && own != null && target.scheme().equals(own.scheme())
                && target.host().equals(own.host()) && target.port() == own.port();
    }

    private void resetScan() {
        // Restarts scanning 1500 ms later on the app handler, and only if the activity is still
        // alive and not finishing, since it may have been finished meanwhile.
        AppUtil.getHandler().postDelayed(
                () -> {
                    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                        if (mCaptureFragment != null) {
                            mCaptureFragment.restart();
                        }
                    }
                }
                , 1500
        );
    }
}
