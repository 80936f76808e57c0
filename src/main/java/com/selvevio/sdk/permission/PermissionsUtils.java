/*
 * A lazily created singleton that checks a set of permissions and requests them all when any is
 * missing. It keeps the caller's IPermissionsResult in a field, and onRequestPermissionsResult
 * later reports pass or forbid through it. The host Activity or Fragment must pass its
 * onRequestPermissionsResult call on to this object. The two static flags decide whether a denial
 * opens a dialog that links to the app's settings page, shows a toast, or goes straight to the
 * callback. Because the callback and dialog live on the shared instance, a new check replaces the
 * callback of any check still pending.
 */
package com.selvevio.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.R;
import com.selvevio.sdk.framework.activity.PermissionBaseActivity;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================================
 * 包描述：自定义权限申请工具类
 * ================================================================
 */
public class PermissionsUtils {
    /**
     * Created on first getInstance call and never cleared.
     */
    private static PermissionsUtils permissionsUtils;
    /**
     * Set by each check call and read when results arrive. The newest check wins.
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * onRequestPermissionsResult ignores results whose code is not this value. The BaseActivity
     * callback overload of MaterialPermissions also requests with 100.
     */
    private final int mRequestCode = 100;//权限请求码
    /**
     * When false, a denial goes straight to forbitPermissons, whatever isShowDialog is set to.
     */
    public static boolean showSystemSetting = true;//是否支持显示系统设置权限设置对话框
    /**
     * Only matters when showSystemSetting is true. True shows the settings dialog; false shows a
     * toast and then calls forbitPermissons.
     */
    public static boolean isShowDialog = true;//true的话直接在提示框上选择，不需要采用吐丝

    public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    public static String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static String CAMERA = Manifest.permission.CAMERA;
    public static String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String BLUETOOTH = Manifest.permission.BLUETOOTH;
    public static String BLUETOOTH_ADMIN = Manifest.permission.BLUETOOTH_ADMIN;
    public static String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    public static String SEND_SMS = Manifest.permission.SEND_SMS;

    /**
     * 单例
     */
    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    private PermissionsUtils() {

    }

    /**
     * 用户权限申请 的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only results for this class's own request code are handled. Other codes return without
        // touching the callback.
        if (mRequestCode == requestCode) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED. For example, results {0, -1} count as a
                // denial. An empty results array finds no -1 and therefore counts as passed.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                if (showSystemSetting) {
                    if (isShowDialog) {
                        // Here forbitPermissons is deferred until the user taps Cancel or
                        // dismisses the dialog. Tapping Settings opens the settings page and
                        // reports neither outcome.
                        showSystemPermissionsSettingDialog(activity);//跳转到系统设置权限设置界面
                    } else {
                        ToastUtil.show(activity, "请您开启相关权限");//toast轻提示
                        mPermissionsResult.forbitPermissons();
                    }
                } else {
                    mPermissionsResult.forbitPermissons();
                }
            } else {//权限被允许
                mPermissionsResult.passPermissons();
            }
        }
    }

    /**
     * Reused until it is closed. Its buttons keep the activity and package name captured
     * when it was built.
     */
    AlertDialog mPermissionDialog;

    /**
     * 不再提示权限时的展示对话框
     */
    private void showSystemPermissionsSettingDialog(final Activity context) {
        final String mPackName = context.getPackageName();
        // The dialog is built only once and then reused until it is closed or cancelled. Its
        // button handlers keep the activity from the first build, so a later call from another
        // activity shows the old dialog.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setTitle("尊敬的用户")
                    .setMessage("因相应权限未开启，为保证您的正常使用，请您开启相关权限")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The Cancel and Settings buttons close through
                            // cancelPermissionDialog. Only the Cancel button calls
                            // forbitPermissons here.
                            cancelPermissionDialog();
                            //打开应用详情页面
                            Uri packageURI = Uri.parse("package:" + mPackName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelPermissionDialog();
                            mPermissionsResult.forbitPermissons();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing with back or an outside tap cancels while the field still
                            // points at this dialog, so forbitPermissons is reported here. The
                            // button paths clear the field first, so this check fails for them and
                            // no second report is made.
                            if (dialog == mPermissionDialog) {
                                mPermissionDialog = null;
                                mPermissionsResult.forbitPermissons();
                            }
                        }
                    })
                    .create();
        }
        // The buttons exist only after show(), so the colour has to be set after it.
        mPermissionDialog.show();
        mPermissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.c_0084FF));
        mPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.c_0084FF));
    }

    /**
     * 关闭对话框
     */
    private void cancelPermissionDialog() {
        // The field is cleared before cancel() because cancel() runs the OnCancelListener. Seeing
        // a null field there stops that listener from reporting a denial again.
        if (mPermissionDialog != null) {
            AlertDialog dialog = mPermissionDialog;
            mPermissionDialog = null;
            dialog.cancel();
        }
    }

    /**
     * 检查权限
     */
    public void chekPermissions(Activity activity, IPermissionsResult permissionsResult, String... permissions) {
        // The callback is saved before any early return, so a later onRequestPermissionsResult
        // reaches this caller.
        mPermissionsResult = permissionsResult;
        PermissionBaseActivity baseActivity = null;
        NewBaseFragment baseFragment = null;
        boolean isActivity = activity instanceof Activity;
        if (isActivity) {
            baseActivity = (PermissionBaseActivity) activity;
        }
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
            return;
        }
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // This only decides whether a request is needed at all. The request below asks for
            // every permission passed in, including those already granted.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
                //进入到这里代表没有权限.
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            if (isActivity) {
                // The result comes back through the activity's onRequestPermissionsResult with
                // code 100, and that method must pass it on to this object.
                ActivityCompat.requestPermissions(baseActivity, permissions, mRequestCode);
            } else {
                baseFragment.requestPermissions(permissions, mRequestCode);
            }
        } else {//说明权限都已经通过，可以做你想做的事情去
            permissionsResult.passPermissons();
        }
    }

    /**
     * 检查权限
     */
    public void chekPermissionsOnFragment(NewBaseFragment fragment, IPermissionsResult permissionsResult, String... permissions) {
        // Same flow as chekPermissions, but it checks against the fragment's activity and requests
        // through the fragment. The fragment must therefore forward its own result callback.
        mPermissionsResult = permissionsResult;
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsResult.passPermissons();
            return;
        }
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // fragment.getActivity() is non-null only while the fragment is attached.
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
                //进入到这里代表没有权限.
            }
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            fragment.requestPermissions(permissions, mRequestCode);
        } else {//说明权限都已经通过，可以做你想做的事情去
            permissionsResult.passPermissons();
        }
    }

    private void requestPermission(String... permissions) {
    }


    /**
     * 权限结果接口
     */
    public interface IPermissionsResult {
        void passPermissons();//通过

        void forbitPermissons();//未通过
    }

    /**
     * Returns true if either the GPS or the network location provider is enabled. It reports the
     * device's location setting, not whether a location permission is granted.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
