/*
 * Downloads the file at the URL passed in the start intent on the IntentService worker thread and
 * saves it to the cache directory. While it downloads, it shows percentage progress in a
 * notification and, if one exists, in the static FullScreenPopup1 instance's progress bar. On
 * success it dismisses that popup and opens the file with the package installer. On any exception
 * it turns the notification into a tap-to-retry that restarts this service with the same URL. All
 * updates use the one shared builder and notification id 0, so each state replaces the one before
 * it.
 */
package com.employee.ygf.nModle.updateapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.NetWorkStateUtils;
import com.employee.ygf.nView.widget.FullScreenPopup1;
import com.norrero.android7.FileProvider7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * DownloadService 下载service
 */

public class DownloadService extends IntentService {


    /**
     * Both fields are set at the start of each onHandleIntent call, and updateProgress relies on
     * them already being assigned.
     */
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public static final String APK_UPDATE_CONTENT = "updateMessage";
    public static final String TAG = "DownloadService";
    /**
     * Intent extra key for the download URL; the retry intent built on failure stores the URL
     * under the same key so the restarted run reads it again.
     */
    public static final String APK_DOWNLOAD_URL = "url";



    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on a background worker thread, so the toast is posted to the main
        // looper rather than shown directly.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppUtil.getApplication(), "开始下载", Toast.LENGTH_SHORT).show());
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(DownloadService.this, "0");
        String appName = getString(getApplicationInfo().labelRes);//获取应用名称
        int icon = getApplicationInfo().icon;//获取应用icon
        mBuilder.setContentTitle(appName).setSmallIcon(icon);
        String url = intent.getStringExtra(APK_DOWNLOAD_URL);
        HttpURLConnection conn;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            // getContentLength gives -1 when the server sends no length, which the progress
            // formula below turns into 0 percent throughout.
            long contentLength = conn.getContentLength();
            long count = 0;
            is = conn.getInputStream();
            // The local file is named after the URL's last path segment, so ".../files/app.apk" is
            // saved as "app.apk", and a repeat download overwrites it.
            File file = new File(StorageUtils.getCacheDirectory(this), url.substring(url.lastIndexOf("/") + 1, url.length()));
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            int progress = 0;
            int oldProgress = 0;
            while ((len = is.read(buffer)) != -1) {
                count += len;
                fos.write(buffer, 0, len);
                // Integer percentage of bytes read so far: 5120 of 20480 bytes gives 512000 /
                // 20480 = 25; count is a long, so count * 100 does not overflow for large files.
                progress = contentLength > 0 ? (int) ((count * 100) / contentLength) : 0;
                // The popup and notification are refreshed only when the whole percentage changes,
                // not on every 10 KiB read.
                if (progress != oldProgress) {//进度变化时更新通知栏
                    if (FullScreenPopup1.mFullScreenPopup1 != null && FullScreenPopup1.mFullScreenPopup1.shuiping_pro != null){
                        // The lambda needs an effectively final copy because progress keeps
                        // changing inside the loop.
                        int finalProgress = progress;
                        AppUtil.getHandler().post(() -> FullScreenPopup1.mFullScreenPopup1.shuiping_pro.setProgress(finalProgress));
                    }
                    updateProgress(progress);
                }
                oldProgress = progress;

            }
            // Reached only when the stream ends without an exception; the popup is dismissed
            // before the installer starts.
            dissmissDialog();
            mBuilder.setContentText(getString(R.string.download_success)).setProgress(0, 0, false);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant applies to the content URI set below, letting the installer activity
            // open a file in this app's cache.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider7.getUriForFile(this, file);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(installIntent);
            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(0, notification);
        } catch (Exception e) {
            // The failure text depends only on whether the network is connected when the exception
            // is caught, not on what the exception was.
            if (!NetWorkStateUtils.isNetworkConnected(DownloadService.this)){
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(AppUtil.getApplication(), "下载失败,请检查网络哦~！", Toast.LENGTH_SHORT).show();
                    dissmissDialog();
                });
                mBuilder.setContentText("下载失败，请检查网络，可点击重试！").setProgress(0, 0, false);
            }else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    Toast.makeText(AppUtil.getApplication(), "下载失败！", Toast.LENGTH_SHORT).show();
                    dissmissDialog();
                });
                mBuilder.setContentText("下载失败，可点击重试！").setProgress(0, 0, false);
            }
            Intent newIntent = new Intent(getApplicationContext(), DownloadService.class);
            newIntent.putExtra(APK_DOWNLOAD_URL, url);
            // Tapping the failure notification restarts this service with the same URL;
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0.
            PendingIntent restartIntent = PendingIntent.getService(
                    DownloadService.this, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(restartIntent);//点击重试
            Notification notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotifyManager.notify(0, notification);
            stopSelf();
        } finally {
            // Both streams are closed whatever the outcome, with the output first; a failed close
            // is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
    }

    private void dissmissDialog() {
        if (FullScreenPopup1.mFullScreenPopup1 != null){
            new Handler(Looper.getMainLooper()).post(() -> FullScreenPopup1.mFullScreenPopup1.dismiss());
        }
    }

    private void updateProgress(int progress) {
        // Shows a determinate bar out of 100 and formats the percentage into the progress string
        // resource.
        mBuilder.setContentText(getString(R.string.download_progress, progress)).setProgress(100, progress, false);
        // Sets the content intent to one that wraps an empty Intent, then posts under id 0 so each
        // update replaces the previous one.
        PendingIntent intent = PendingIntent.getActivity(DownloadService.this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(intent);
        mNotifyManager.notify(0, mBuilder.build());
    }

    private final static int BUFFER_SIZE = 10 * 1024;
}
