/*
 * Keeps a search keyword history as one JSON file named historysearchkeyword in a folder for the
 * current organ id. saveData loads the stored list through getData. It drops the entry with the
 * same name and any entry that TimeUtils.judgeMoreThanOneWeek flags, puts the new keyword first
 * and rewrites the whole file. deleteData removes that file.
 */
package com.calsalia.property.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryKeywordDao {
    /**
     * Set once when the class loads, from the organ id at that moment. Reads, saves and deletes
     * use getFileDir(), which follows the current organ id.
     */
    private static String fileDir = CrmUserUtils.getOrganId() + File.separator;
    private static String fileName = "historysearchkeyword";

    /**
     * Read on every call, so a change of organ switches which history file is used.
     */
    private static String getFileDir() {
        return CrmUserUtils.getOrganId() + File.separator;
    }

    public static HistorySearchKeywordBean getData() {
        return JSON.parseObject(FileUtils.readFile(new String[]{getFileDir()}, fileName), HistorySearchKeywordBean.class);
    }

    public static void saveData(HistorySearchKeywordBean.KeywordBean keywordBean) {
        List<HistorySearchKeywordBean.KeywordBean> keywordList = new ArrayList<>();
        List<HistorySearchKeywordBean.KeywordBean> list = new ArrayList<>();
        HistorySearchKeywordBean searchKeywordBean = getData();
        // A null from getData, such as before the first save, starts the history with just the new
        // keyword.
        if (searchKeywordBean != null) {
            int index = -1;
            List<HistorySearchKeywordBean.KeywordBean> keywordBeans = searchKeywordBean.getKeywordList();
            for (int i = 0; i < keywordBeans.size(); i++) {
                // Stored entries with an empty name never match, so they are not replaced by the
                // new keyword.
                if (!TextUtils.isEmpty(keywordBeans.get(i).getName()) && keywordBeans.get(i).getName().equals(keywordBean.getName())) {
                    index = i;
                } else {
                    boolean isOverWeek = TimeUtils.judgeMoreThanOneWeek(keywordBeans.get(i).getSavetime());
                    if (isOverWeek) {
                        list.add(keywordBeans.get(i));
                    }
                }
            }
            // Worked case: stored [a (old), b, c] and saving b give index 1 and list [a]. Removing
            // index 1 leaves [a, c], removeAll leaves [c], and inserting at 0 gives [b, c].
            if (index != -1) {
                keywordBeans.remove(index);
            }
            if (!list.isEmpty()) {
                keywordBeans.removeAll(list);
            }
            keywordBeans.add(0, keywordBean);
            keywordList.addAll(keywordBeans);
        } else {
            keywordList.add(keywordBean);
        }

        HistorySearchKeywordBean bean = new HistorySearchKeywordBean();
        bean.setKeywordList(keywordList);
        FileUtils.writeFile(new String[]{getFileDir()}, fileName, JSON.toJSONString(bean));
    }

    public static void deleteData() {
        FileUtils.deleteFile(new String[]{getFileDir()}, fileName);
    }
}
