/*
 * Central launcher for the entry component's screens, reached through a lazily created shared
 * instance. It opens push-notification targets and the scanner, sign, web and dialer screens. The
 * camera and call-phone launches are wrapped in runtime permission checks, so their intents are
 * only sent from the success callback. Push clicks hand off to SkipToComponentOrPluginUtil, which
 * decides between plugin and H5 targets.
 */
package com.taldabex.entrycomponent.pagectrl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taldabex.entrycomponent.activity.ScanActivity;
import com.taldabex.entrycomponent.activity.SignActivity;
import com.taldabex.entrycomponent.util.JianyeLoginOutSp;
import com.taldabex.guanjia.global.business.webview.activity.WebActivity;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import umeng.GJUmengAnalysis;

public class PageManager {

    private static PageManager pageManager;

    public static PageManager getInstance() {
        if (pageManager == null) {
            synchronized (PageManager.class) {
                pageManager = new PageManager();
            }
        }
        return pageManager;
    }

    /**
     * @param event 推送携带的跳转json串
     */
    public void startPushIntent(Context mContext, String event) {
        GJUmengAnalysis.getInstance().onEvent("event_push_notificationClick");
        String packageName = PackageUtil.getPackageName(mContext);
        // Push routing runs only when the stored logout code, defaulting to 0, is 0. In every case
        // the method then finishes mContext as an Activity, so callers must pass an Activity.
        if (JianyeLoginOutSp.getLoginOutCode(mContext, 0) == 0) {
            try {
                JSONObject object = new JSONObject(event);
                // Only payloads with an "entity" key open the main activity by class name and are
                // then routed by the full event string; a malformed string is printed and skipped.
                if (object.has("entity")) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName,"com.employee.ygf.nView.activity.FirstActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    SkipToComponentOrPluginUtil.skipToPage(mContext, event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((Activity) mContext).finish();
    }

    public void start2Activity(Context mContext, Activity cls, String name, Object o) {
        // The target is the runtime class of the passed Activity instance. A value of any type
        // other than String, Integer, Boolean, Float or Double starts it with no extra.
        Intent intent = new Intent(mContext, cls.getClass());
        if (o instanceof String) {
            intent.putExtra(name, (String) o);
        } else if (o instanceof Integer) {
            intent.putExtra(name, (Integer) o);
        } else if (o instanceof Boolean) {
            intent.putExtra(name, (Boolean) o);
        } else if (o instanceof Float) {
            intent.putExtra(name, (Float) o);
        } else if (o instanceof Double) {
            intent.putExtra(name, (Double) o);
        }
        mContext.startActivity(intent);
    }

    /**
     * 去扫一扫界面
     */
    public void start2ScanActivity(final Activity activity, final Boolean isGetReturnData, final int requestCode) {
        MaterialPermissions.checkDangerousPermissions(activity,"android.permission.CAMERA",new IMaterialPermissionsResult(){
            @Override
            public void onPermissionResultSuccess() {
                Intent intent = new Intent(activity, ScanActivity.class);
                intent.putExtra("isGetReturnData", isGetReturnData);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    public void start2WebActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets a non-Activity context, such as an application context, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void start2CallbyPhone(Context mContext, String i_custom_tele) {
        String urlPhone = "tel:" + i_custom_tele;
        // For example "123" becomes "tel:123"; the cast means mContext must be an Activity for the
        // permission check.
        start2CallbyUrl((Activity)mContext,urlPhone);
    }

    public static void start2CallbyUrl(final Activity mContext, final String urlPhone) {
        MaterialPermissions.checkDangerousPermissions(mContext,"android.permission.CALL_PHONE",new IMaterialPermissionsResult(){
            @Override
            public void onPermissionResultSuccess() {
                start2CallbyUrlPermissionOK(mContext,urlPhone);
            }
        });
    }
    public static void start2CallbyUrlPermissionOK(Activity mContext, String urlPhone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why it is
        // reached only after CALL_PHONE is granted.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(urlPhone));
        mContext.startActivity(intent);
    }

    public void start2SignActivity(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, SignActivity.class);
        mContext.startActivityForResult(intent, requestCode);
    }

}
