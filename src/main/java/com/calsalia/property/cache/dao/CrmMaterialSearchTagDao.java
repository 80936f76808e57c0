/*
 * Keeps a per-user search history of up to five material tags in one JSON file named
 * crmMaterialTag, in a directory named by the user id. Each read refreshes the directory from the
 * current user. It drops entries that are null, have no name, or are older than a week by
 * TimeUtils.judgeMoreThanOneWeek. Saving reads this filtered list, moves the new tag to the front
 * and writes the list back, so expired entries leave the file on the next save.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrmMaterialSearchTagDao {
    /**
     * Refreshed from the current user before each file access.
     */
    private static String fileDir = UserInfoUtils.getInstance().getId()+File.separator;
    private static String fileName = "crmMaterialTag";
    private static final int MAX_TAG_COUNT = 5;

    /**
     * 获取历史数据
     */
    public static List<CrmMaterialTagBean> getHistoryData() {

        List<CrmMaterialTagBean> mDatas = null;
        fileDir = UserInfoUtils.getInstance().getId()+File.separator;
        String strData = FileUtils.readFile(new String[]{fileDir}, fileName);
        mDatas = JSON.parseArray(strData, CrmMaterialTagBean.class);

        //去掉无效数据
        if(!CollectionUtils.isEmpty(mDatas)){
            Iterator<CrmMaterialTagBean> it = mDatas.iterator();
            while (it.hasNext()) {
                CrmMaterialTagBean bean = it.next();
                if(bean==null || TextUtils.isEmpty(bean.getName()) ||
                        TimeUtils.judgeMoreThanOneWeek(bean.getSaveTime())){
                    it.remove();
                }
            }
        }


        return mDatas;
    }

    /**
     * 保存物料标签
     */
    public static void saveMaterialTag(CrmMaterialTagBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getName())) {
            return;
        }

        // getHistoryData also refreshes fileDir, so the write below goes to the current user's
        // directory.
        List<CrmMaterialTagBean> cacheDatas = getHistoryData();
        if (!CollectionUtils.isEmpty(cacheDatas)) {

            // 去掉已经存在的关键词
            for (CrmMaterialTagBean mBean : cacheDatas) {
                if (mBean != null && bean.getName().equals(mBean.getName())) {
                    cacheDatas.remove(mBean);
                    break;
                }
            }

            // Keeps at most five tags: with five stored, index 4 is dropped and the new tag goes
            // in at index 0, leaving five with the newest first.
            if (cacheDatas.size() >= MAX_TAG_COUNT) {
                cacheDatas.remove(MAX_TAG_COUNT - 1);
            }
            // The save time is reset on every save, which restarts the one-week expiry.
            bean.setSaveTime(System.currentTimeMillis());
            cacheDatas.add(0, bean);
        } else {
            cacheDatas = new ArrayList<>();
            bean.setSaveTime(System.currentTimeMillis());
            cacheDatas.add(bean);
        }
        FileUtils.writeFile(new String[]{fileDir}, fileName, JSON.toJSONString(cacheDatas));
    }

    /**
     * 清空搜索历史
     */
    public static void deleteHistoryData() {
        // Refreshes the directory from the current user, so only that user's history file is
        // deleted.
        fileDir = UserInfoUtils.getInstance().getId()+File.separator;
        FileUtils.deleteFile(new String[]{fileDir}, fileName);

    }
}
