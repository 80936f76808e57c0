/*
 * Stores each offline equipment order as its own JSON file in a per-user folder, keyed by the
 * order's submit time. A save writes or overwrites the file, getFmCreateJobDatas parses every file
 * back, and a delete removes one file by the same key. The folder is worked out again on each call
 * from the user id UserInfoUtils reports at that moment, so each user sees only the orders saved
 * under their own id.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.constants.OfflinePathConstant;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线新建的设施设备报事: one JSON file per order, named by its submit time, in
 * fmCreateOrder/<user id>.
 */
public class FmCreateOrderDao {

    private static volatile FmCreateOrderDao instance;

    private FmCreateOrderDao() {
    }

    public static FmCreateOrderDao getInstance() {
        if (instance == null) {
            synchronized (FmCreateOrderDao.class) {
                if (instance == null) {
                    instance = new FmCreateOrderDao();
                }
            }
        }
        return instance;
    }

    private String[] dir() {
        return new String[]{FileUtils.getOfflinePath(OfflinePathConstant.OFFLINE_DIR_FM_CREATE_ORDER),
                UserInfoUtils.getInstance().getId()};
    }

    /**
     * A bean without a submit time gets the current time, which then names its file; saving it
     * again replaces the file.
     */
    public boolean saveFmCreateJob(FmCreateOrderRequestBean bean) {
        if (bean == null) {
            return false;
        }
        // The stamp written here stays on the bean, so the caller's object now carries its file
        // name, and a later save or delete of it hits the same file.
        if (TextUtils.isEmpty(bean.getSubmitTime())) {
            bean.setSubmitTime(TimeUtils.getTimeTampString());
        }
        return FileUtils.writeFile(dir(), bean.getSubmitTime(), JSON.toJSONString(bean));
    }

    public List<FmCreateOrderRequestBean> getFmCreateJobDatas() {
        List<FmCreateOrderRequestBean> list = new ArrayList<>();
        // Blank files are skipped and a parse that yields null is dropped, so the list holds only
        // beans. The list is empty when the folder has no files.
        for (String json : FileUtils.readFile(dir())) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            FmCreateOrderRequestBean bean = JSON.parseObject(json, FmCreateOrderRequestBean.class);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    public boolean deleteFmCreateJobData(FmCreateOrderRequestBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getSubmitTime())) {
            return false;
        }
        return FileUtils.deleteFile(dir(), bean.getSubmitTime());
    }
}
