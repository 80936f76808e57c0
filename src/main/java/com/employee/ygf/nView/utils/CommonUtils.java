/*
 * Static helpers shared across the app's screens: a one-shot confirm dialog, the logout sequence,
 * local broadcasts, date parsing and formatting, bitmap capture and saving, price text styling,
 * lenient number parsing, and navigation helpers. Most methods stand alone. The logout path ties
 * several together: loginOut checks getLoginSuccessBean, clears stored session keys, then calls
 * sendLoginOutBroadCast with -1. Every date helper builds its own SimpleDateFormat with
 * Locale.CHINA on each call, so no formatter state is shared between callers or threads. Parsing
 * and file failures are mostly caught and turned into 0 or null rather than thrown.
 */
package com.employee.ygf.nView.utils;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alirct.AliConifg;
import com.employee.ygf.R;
import com.employee.ygf.SampleApplicationLike;
import com.employee.ygf.mPresenter.ApiDateCenter;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nModle.projectUtils.SharedPreferencesUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.LoginActivity;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.frame.analysis.Analy;
import com.taldabex.entrycomponent.guanjia.GuanJiaBusinessManager;
import com.taldabex.entrycomponent.inter.LogoutCallBack;
import com.tencent.bugly.Bugly;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.SneakyThrows;

public class CommonUtils {

    /**
     * Pattern strings for the SimpleDateFormat helpers below. DATEFORMAT2 has no separators, so
     * its output is 14 digits, and MonthFORMAT leaves out the year.
     */
    public static final String YEARFORMAT = "yyyy-MM-dd";
    public static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TIMEFORMAT = "HH:mm:ss";
    public static final String TIMEFORMATNOS = "HH:mm";
    public static final String DATEFORMAT2 = "yyyyMMddHHmmss";
    public static final String MonthFORMAT = "MM-dd";

    /**
     * Building the dialog waits for the activity's next ON_RESUME, so a dialog asked for while the
     * activity is paused appears only when it returns to the foreground. In single mode only the
     * middle button shows, labelled with strSingle, and it just dismisses. Otherwise cancel
     * dismisses, and confirm calls onReLogin (when non-null) before dismissing.
     */
    public static void showDialog(Context context, String tips, boolean isSingle, String strSingle, OnReLogin onReLogin) {
        // Contexts that are not a FragmentActivity are ignored: no observer is added, so no dialog
        // ever appears.
        if (context instanceof FragmentActivity)
        ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
            // The observer removes itself on the first ON_RESUME, so the dialog is shown once. If
            // the activity is already resumed when the observer is added, the lifecycle delivers
            // ON_RESUME right away.
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            void onResume(){
                ((FragmentActivity) context).getLifecycle().removeObserver(this);
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                View inflate = View.inflate(context, R.layout.dialog_login_out, null);
                dialog.setView(inflate);
                // Not cancelable, so the back key and outside taps cannot close it; only the
                // buttons wired below dismiss it.
                dialog.setCancelable(false);
                TextView  tv_tip = inflate.findViewById(R.id.tv_tip);
                TextView cancel_dialog = inflate.findViewById(R.id.cancel_dialog);
                TextView sure_dialog = inflate.findViewById(R.id.sure_dialog);
                TextView tv_middle = inflate.findViewById(R.id.tv_middle);
                // A null or empty tips keeps whatever text the layout gives tv_tip.
                if(!TextUtils.isEmpty(tips)) tv_tip.setText(tips);
                if(isSingle) {
                    cancel_dialog.setVisibility(View.GONE);
                    sure_dialog.setVisibility(View.GONE);
                    tv_middle.setVisibility(View.VISIBLE);
                    tv_middle.setText(strSingle);
                    tv_middle.setOnClickListener(v -> dialog.dismiss());
                }else{
                    cancel_dialog.setVisibility(View.VISIBLE);
                    sure_dialog.setVisibility(View.VISIBLE);
                    tv_middle.setVisibility(View.GONE);
                    cancel_dialog.setOnClickListener(v -> dialog.dismiss());
                    sure_dialog.setOnClickListener(v -> {
                        if(onReLogin!=null) onReLogin.onReLogin();
                        dialog.dismiss();
                    });
                }
                // Window sizing comes after show(), so the gravity, padding, width and height set
                // below are the last values written to the window.
                dialog.show();
                Window window = dialog.getWindow();
                if(window!=null){
                    window.setGravity(Gravity.CENTER);
                    window.getDecorView().setPadding(0,0,0,0);
                    //获得window窗口的属性
                    android.view.WindowManager.LayoutParams lp = window.getAttributes();
                    // The cast truncates: on a 1080-pixel-wide screen, 1080 * 0.84 = 907.2 gives a
                    // 907-pixel-wide dialog.
                    lp.width = (int) (ScreenUtil.getScreenWidth(context) *0.84); //设置宽度
                    //设置窗口高度为包裹内容
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //将属性设置给窗口
                    dialog.getWindow().setBackgroundDrawable(null);
                    window.setAttributes(lp);
                }
            }
        });
    }

    public static void loginOut() {
        loginOut(false);
    }

    public static void loginOut(boolean needGasture) {
        loginOut(needGasture, "");
    }

    /**
     * Runs only when a login bean is stored under GET_LOGIN, and that same key is removed below,
     * so the guard reads the session this call clears. The server logout request has empty
     * callbacks and is not awaited, so local cleanup goes ahead whether it succeeds or fails.
     * needGasture and unlock are passed straight to LoginActivity.getInstance.
     */
    public static void loginOut(boolean needGasture, String unlock) {
        if (CommonUtils.getLoginSuccessBean() != null) {
            OkhttpHelper.doRequest(RequestUrl.LOGIN_OUT, null, RequestUrl.LOGIN_OUT, new HttpCallbackResult() {
                @Override
                public void onSuccess(String json, String apiName) {

                }

                @Override
                public void onFail(Exception e, String apiName) {

                }
            });
            // Removes the stored session plus two cached entries; getLoginSuccessBean reads
            // GET_LOGIN, so later callers see the state left after this removal.
            Share.remove("GET_LOGIN");
            Share.remove("GETMESSAGE");
            Share.remove("ProjectAndRoomInfoBottomPopup");
            // Blanks the crash-report user id and the phone and password user data, so later
            // reports carry empty values instead of the departed user's.
            Bugly.setUserId(AppUtil.getApplication(), "");        //Bugly配置userid
            Bugly.putUserData(AppUtil.getApplication(), "phone", ""); // 传入用户数据user data
            Bugly.putUserData(AppUtil.getApplication(), "password", ""); // 传入用户数据user data
            Analy.get().bindUser("");
            AliConifg.get().stopMQTTService();
            LoginActivity.getInstance(AppUtil.getApplication(), needGasture, unlock);
            // The persisted logout code and the broadcast both use -1, keeping stored state and
            // live listeners in step.
            SharedPreferencesUtil.saveLoginOutCode(AppUtil.getApplication(), -1);
            sendLoginOutBroadCast(-1);
            //解除设备绑定
            GuanJiaBusinessManager.getInstance().
                    initManager().
                    logout(new LogoutCallBack() {
                        @Override
                        public void onUnBindPushSuccess(int code, String msg) {
                            // Unbinding the push device only logs its outcome; neither result
                            // undoes or repeats the logout work already done above.
                            Log.d("onUnBindPush", "onUnBindPushSuccess==" + msg);
                        }

                        @Override
                        public void onUnBindPushFail(int code, String msg) {
                            Log.d("onUnBindPush", "onUnBindPushFail==" + msg);

                        }
                    });

        }

    }

    /**
     * 发送退出登录广播
     *
     * @param code
     */
    public static void sendLoginOutBroadCast(int code) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // action com.employee.ygf.login_out_code get it. They read the code from the
        // login_out_code extra, which loginOut sets to -1.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppUtil.getApplication());
        Intent intent = new Intent();
        intent.setAction("com.employee.ygf.login_out_code");
        intent.putExtra("login_out_code", code); //登录退出弹出框的code
        broadcastManager.sendBroadcast(intent);
    }

    public static void sendUserInfoBroadCast(Object model) {
        // The model is serialized to JSON with GsonUtils, so receivers must parse the emloyee_info
        // extra back themselves. propertyId is always the same fixed string literal.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(AppUtil.getApplication());
        Intent intent = new Intent();
        intent.setAction("com.employee.ygf.emloyee_info");
        intent.putExtra("emloyee_info", GsonUtils.toJson(model)); //最新的用户信息
        intent.putExtra("propertyId", "2018121117023765916"); //小区ID
        broadcastManager.sendBroadcast(intent);
    }


    /**
     * 把日期字符串转成时间戳
     *
     * @param ymdTime "yyyy-MM-dd"  "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static long getDateFormat(String ymdTime) {
        // The pattern is chosen by whether a colon is present: text carrying HH:mm:ss goes through
        // DATEFORMAT, text without a colon through YEARFORMAT. A null argument throws at contains
        // before any parsing.
        return getDateFormat(ymdTime, ymdTime.contains(":") ? DATEFORMAT : YEARFORMAT);
    }

    public static long getDateFormat(String ymdTime, String dateType) {
        // Returns epoch milliseconds in the device's default time zone. A ParseException yields 0,
        // which callers cannot tell apart from the epoch itself.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateType, Locale.CHINA);
        Date date;
        try {
            date = dateFormat.parse(ymdTime);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getServerDate(String strDate) {
        // Fixed to yyyy-MM-dd. parse reads from the start of the text, so a string that also
        // carries a time part yields midnight of that day, and unparsable input yields 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getServerDate(String format, String strDate) {
        // Same as the one-argument form but with a caller-supplied pattern; the pattern must match
        // the start of the text, or the result is 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getServerTime(String strDate) {
        // Only hours and minutes are parsed, so the date fields default to 1 January 1970. In a
        // UTC+8 zone, "08:30" gives 30,600,000 - 28,800,000 = 1,800,000 ms, and "01:00" comes out
        // negative.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
    //毫秒值转换为"HH:mm"
    public static String getCurrentTime(long times) {
        // Only hour and minute are formatted, in the default time zone, and the day part of times
        // is dropped. For example, 1,800,000 ms prints 08:30 in a UTC+8 zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dateFormat.format(new Date(times));
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */


    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * formatType is used as a SimpleDateFormat pattern; an invalid pattern throws
     * IllegalArgumentException from the constructor.
     */
    public static String getCurrentDate(String formatType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.CHINA);
        return dateFormat.format(new Date());
    }

    public static String getCurrentDate(Date strDate) {
        return getCurrentDate(YEARFORMAT, strDate);
    }

    public static String getCurrentDate(String formatType, Date strDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.CHINA);
        return dateFormat.format(strDate);
    }

    public static String getCurrentDate(long times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(new Date(times));
    }

    //  毫秒制每天对应的24小时时间显示

    public static String getCurrentDate(String formatType, long times) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.CHINA);
        return dateFormat.format(new Date(times));
    }

    /**
     * 将bitmap转换成文件
     *
     * @param bitmap
     * @return
     */
    public static File bitmap2file(Context context, Bitmap bitmap) {
        // Uses the first usable base directory: shared external storage when mounted, then the
        // app's external cache, then its internal cache. The file is written into an employee
        // subfolder there.
        String path;
        if (isSDExist()) {
            path = Environment.getExternalStorageDirectory().getPath();
        } else {
            File dataDirectory = context.getExternalCacheDir();
            if (dataDirectory != null) {
                path = dataDirectory.getPath();
            } else {
                path = context.getCacheDir().getPath();
            }
        }
        File dirFile = new File(path + File.separator + "employee");
        if (!dirFile.exists()) {
            // If the folder still does not exist after mkdir, opening the stream below throws
            // FileNotFoundException and the method returns null.
            dirFile.mkdir();
        }
        File imageFile = null;
        // The name is the current epoch milliseconds, so two calls in the same millisecond target
        // the same file and the later write replaces the earlier one.
        String name = System.currentTimeMillis() + ".jpeg";
        imageFile = new File(dirFile, name);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imageFile = null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close also discards the result, so callers get a file only when
                    // both the open and the close succeeded.
                    imageFile = null;
                }
            }
        }
        return imageFile;
    }

    // 判断SDK卡是否可用
    private static boolean isSDExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 将view转换为bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap createBitmapFromView(View view) {
        // Renders through the view's drawing cache, so the view should already be laid out; when
        // getDrawingCache gives null or a recycled bitmap, the method returns null.
        view.setDrawingCacheEnabled(true);
        int quality = 1024 * 1024;
        view.setDrawingCacheQuality(quality);
        Bitmap bitmap = view.getDrawingCache();

        Bitmap bmp = null;
        if (null != bitmap && !bitmap.isRecycled()) {
            // The returned bitmap is built from the cache before destroyDrawingCache runs below,
            // then caching is switched off again.
            bmp = Bitmap.createBitmap(bitmap);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }


    /**
     * 把bitmap保存到系统的图库中
     */
    @SneakyThrows
    public static void saveBmp2Gallery(Context mContext, Bitmap bmp, String picName) {
        File file = null;
        String fileName = null;
        String fileDirName = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDirName = Environment.getExternalStorageDirectory().getPath();
        } else if (mContext.getExternalCacheDir() != null) {
            fileDirName = mContext.getExternalCacheDir().getPath();
        } else
            fileDirName = mContext.getCacheDir().getPath();

        // The brand comparison is exact and case-sensitive. The two listed brand strings get a
        // DCIM/Camera subfolder, and every other brand writes straight into DCIM. For example,
        // picName "a.jpg" on another brand gives base + "/DCIM/a.jpg".
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            fileName = fileDirName + "/DCIM/Camera/" + picName;
        } else if (Build.BRAND.equals("Huawei")) { // 华为手机
            fileName = fileDirName + "/DCIM/Camera/" + picName;
        } else {
            fileName = fileDirName + "/DCIM/" + picName;
        }

        FileOutputStream fos = null;
        try {
            file = new File(fileName);
            fos = new FileOutputStream(file.toString());
            // Write errors, including a missing DCIM folder, are caught here, so the MediaStore
            // insert and the broadcast below still run.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 其次把文件插入到系统图库
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(),bmp, fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // file is assigned before any stream is opened, so fromFile receives a non-null file here.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
        Toast.makeText(mContext, "图片保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 价格数字放大缩小，元大字号大，点后面的为小
     *
     * @param price
     * @param isYuan
     * @return
     */
    public static SpannableString setPriceSize(String price, boolean isYuan) {
        // With isYuan, the currency sign is added before the spans are measured, so it counts as
        // part of the whole-number part. For example, "12.50" becomes "¥12.50" and ps[0] is "¥12"
        // (length 3). Indices 0 to 3 keep full size, and 3 to 6 (the dot and decimals) render at
        // 0.9. Text without a dot gets no spans.
        if (isYuan)
            price = "¥" + price;
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")) {
            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1f);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.9f);
            String[] ps = price.split("\\.");
            spannableString.setSpan(sizeSpan1, 0, ps[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan2, ps[0].length(), price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * String转Double
     *
     * @param str
     * @return
     */
    public static double string2Double(String str) {
        // Returns 0.0 for null or unparsable text such as "abc", which callers cannot tell apart
        // from a real zero.
        double number = 0.0;
        try {
            number = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * String转int
     *
     * @param str
     * @return
     */
    public static int string2Int(String str) {
        // Returns 0 for null, non-numeric or out-of-range input. "3.5" and "3000000000" both give
        // 0, since parseInt accepts only whole numbers within the int range.
        int number = 0;
        try {
            number = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static long string2Long(String str) {
        // Same rule for long: anything parseLong rejects, including values beyond the long range,
        // gives 0.
        long number = 0;
        try {
            number = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Callback run by showDialog's confirm button just before the dialog is dismissed.
     */
    public interface OnReLogin {
        void onReLogin();
    }

    public static void getProjectData(HttpCallbackResult httpCallbackResult) {
        // Passes an empty string as the first argument and forwards both outcomes unchanged to the
        // caller's callback, which must be non-null or the forwarding call throws.
        ApiDateCenter.create().getCommunityInfoByUserId("", new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String apiName) {
                httpCallbackResult.onSuccess(json, apiName);
            }

            @Override
            public void onFail(Exception e, String apiName) {
                httpCallbackResult.onFail(e, apiName);
            }
        });
    }

    public static LoginSucessBean getLoginSuccessBean() {
        // Casts whatever Share holds under GET_LOGIN; loginOut removes that key.
        return (LoginSucessBean) Share.getObject("GET_LOGIN");
    }

    public static void jumpAiOuSoundReceiverActivity(Context context, String todoClassName, Bundle bundle) {
        try {
            Log.e("AiOuSoundReceiver", "jumpAiOuSoundReceiverActivity: " + ActivityStack.create().getCount() + "====appcount:" + SampleApplicationLike.getCount());
            // When no tracked activity exists or the app count is not positive, FirstActivity is
            // started first, so the target opens on top of it. Both starts use
            // FLAG_ACTIVITY_NEW_TASK because context may not be an activity.
            if (ActivityStack.create().getCount() == 0 || SampleApplicationLike.getCount() <= 0) {
                Intent intent = new Intent();
                intent.setClass(context, FirstActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // The target is resolved by fully qualified class name, and bundle travels under the
            // video_receiver extra. An unknown name is logged and swallowed, though FirstActivity
            // may already have been started above.
            Class<?> clazz = Class.forName(todoClassName);
            Intent intent = new Intent(context, clazz);
            intent.putExtra("video_receiver", bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.e("AiOuSoundReceiver", "jumpAiOuSoundReceiverActivity: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static String getUriPath(String uri) {
        // Only an http prefix is checked, which also lets https through. URI.create returns the
        // path without query or fragment: a host followed by "/a/b?x=1" yields "/a/b". Malformed
        // syntax makes URI.create throw IllegalArgumentException.
        if (!uri.startsWith("http")) {
            throw new IllegalArgumentException("不是正确的url地址");
        }
        return URI.create(uri).getPath();
    }

    /**
     * 华为手机 设置桌面图标数量
     *
     * @param context
     * @param pkName
     * @param lancherClassName
     * @param count
     */
    public static void setHuaWeiBadgeNum(Context context, String pkName, String lancherClassName, int count) {
        try {

            // Calls the change_badge method of the launcher content provider, passing package,
            // launcher class and count in a Bundle. Any exception from the call is printed and
            // swallowed, so the badge is simply left unchanged.
            Bundle bunlde = new Bundle();
            bunlde.putString("package", pkName); // com.test.badge is your package name
            bunlde.putString("class", lancherClassName); // com.test.badge.MainActivity is your apk main activity
            bunlde.putInt("badgenumber", count);
            context.getApplicationContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
