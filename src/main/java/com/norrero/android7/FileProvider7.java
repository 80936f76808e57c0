/*
 * Builds file Uris that work across Android versions and uses them to launch file-based intents.
 * From API 24 (N) on, files go through YJFileProvider under the authority
 * "<package>.yjfileprovider", which must match the provider declared in the manifest; below that a
 * plain file Uri is used. takePhotoNoCompress and installApk both get their Uri through
 * getUriForFile, and setIntentDataAndType adds the grant flags a receiving app needs to open a
 * content Uri.
 */
package com.norrero.android7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.jaltatia.permission.PermissionApply;
import com.jaltatia.permission.PermissionCallBack;

import java.io.File;

/**
 * 底层对fileProvider进行属性配置
 */
public class FileProvider7 {
    /**
     * Request code the caller matches in onActivityResult to pick up the photo result.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x1001;
    //自定义类别uri适配
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getUriForFile24(context, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile24(Context context, File file) {
        return YJFileProvider.getUriForFile(context, context.
                getPackageName() + ".yjfileprovider", file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, File file, boolean granted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFile(context, file), MIMEUtils.getMIMEType(file));
            //临时授读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read access is always granted on N and later; write access is added only when
            // granted is true.
            if (granted) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), MIMEUtils.getMIMEType(file));
        }
    }

    /**
     * 使用原生相机拍照，但是不压缩图片
     * @param activity 当前activity
     * @param file     当前图片文件
     * @return 图片文件的绝对路径，无可用相机时返回空字符串
     */
    public static String takePhotoNoCompress(Activity activity, File file) {

        //该Intent负责跳转至拍照界面
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // With no app able to handle image capture, nothing is started and an empty string is
        // returned.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                Uri uri = getUriForFile(activity, file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            // The path is returned as soon as the camera is launched; the photo is written there
            // only once the camera activity finishes.
            return file.getAbsolutePath();
        }
        return "";
    }

    public static void installApk(final FragmentActivity context, final File file) {
        try {
            // The install intent runs only in pass(), after the unknown-sources check succeeds;
            // refuse() does nothing, and exceptions thrown while starting the check are printed
            // and swallowed.
            PermissionApply.newInstance().showDialog().unKnowAppSourcecheck(context, new PermissionCallBack() {
                @Override
                public void pass() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK plus the read grant let the package installer open the content Uri.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider7.getUriForFile(context, file),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }

                @Override
                public void refuse() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
