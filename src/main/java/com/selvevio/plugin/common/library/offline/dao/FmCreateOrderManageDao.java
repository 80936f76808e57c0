/*
 * Saves and deletes the per-job order collection as one JSON file in the manage folder, beside the
 * per-user order folders, using the job code as the file name. Both methods return false for an
 * empty job code, and saving again with the same code overwrites the file.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.constants.OfflinePathConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderManageBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

/**
 * 工单下离线新建的报事: the orders created under one job, one JSON file named by the job code.
 */
public class FmCreateOrderManageDao {

    private static String[] dir() {
        return new String[]{FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_DIR_FM_CREATE_ORDER), "manage"};
    }

    public static boolean saveOrderManageBean(FmCreateOrderManageBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getJobcode())) {
            return false;
        }
        return FileUtils.writeFile(dir(), bean.getJobcode(), JSON.toJSONString(bean));
    }

    public static boolean deleteOrderBeans(String jobCode) {
        if (TextUtils.isEmpty(jobCode)) {
            return false;
        }
        return FileUtils.deleteFile(dir(), jobCode);
    }
}
