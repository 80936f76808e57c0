/*
 * init picks the app's base directory and creates it if missing, storing it in the static
 * mBaseFile. Release builds use an api folder under the internal files directory, with one package
 * segment rewritten. Debug builds use a qa folder under the external Downloads directory.
 */
package com.taldabex.crm;

import android.os.Environment;
import android.util.Log;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.File;

public class QDCommonLibraryFileUtils {

    private static final String TAG = "FileUtils";
    private static File mBaseFile;

    private QDCommonLibraryFileUtils() {
    }

    public static void init() {
        // Without a context init returns at once, leaving mBaseFile as it was, null if init never
        // succeeded.
        if (ApplicationProxy.getSingleInstance().getContext() == null) return;
        if (!BusinessConstant.DEBUG) {
            //发布包创建文件夹
            String fileStr = ApplicationProxy.getSingleInstance().getContext().getFilesDir().getAbsolutePath();
            // Paths under the com.calsalia.fm package are redirected to the matching
            // com.calsalia.property path.
            if (fileStr.contains("com.calsalia.fm")){
                fileStr = fileStr.replace("com.calsalia.fm","com.calsalia.property");
            }
            // Trailing separators are dropped by File, so the path ends in "api".
            mBaseFile = new File(fileStr + File.separator + "api" + File.separator);
            Log.e("fileutils","我进入创建文件了========="+mBaseFile.getAbsolutePath());
        } else {
            //测试包文件夹
            mBaseFile = ApplicationProxy.getSingleInstance().getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            mBaseFile = new File(mBaseFile.getAbsolutePath() + File.separator + "qa" + File.separator);
        }
        if (!mBaseFile.exists()) {
            // The result of mkdirs is not checked; the following check logs the path only when the
            // folder is readable and writable.
            mBaseFile.mkdirs();
        }
        if (mBaseFile != null && mBaseFile.canRead() && mBaseFile.canWrite()) {
            Log.e(TAG, "BaseFile Path " + mBaseFile.getAbsolutePath());
        }
    }
}
