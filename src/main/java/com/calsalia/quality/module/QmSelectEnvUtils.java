/*
 * Switches the module between debug and release backends from a numeric env flag, then purges
 * stale files from the offline API cache folder.
 */
package com.calsalia.quality.module;

import com.calsalia.quality.framwork.application.QmConstant;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class QmSelectEnvUtils {

    public static void selectEnv(String code, int env, String version) {
        // Only env 1 selects debug; 0, negative and any other value select release.
        boolean isDebug = (env == 1);
        ApplicationProxy.getSingleInstance().init(isDebug, BaseApplication.getApplication());
        QmConstant.setBaseUrl(isDebug, version);
        deleteOutOfDateFiles();
    }

    private static void deleteOutOfDateFiles() {
        List<String> paths = new ArrayList<String>();
        // Only the qm/apiCache offline folder is swept; further folders would be added to this
        // list.
        paths.add(FileUtils.getOfflinePath("qm/apiCache"));
        String[] ss = new String[paths.size()];
        FileUtils.deleteOutOfDateFiles(paths.toArray(ss));
    }

}
