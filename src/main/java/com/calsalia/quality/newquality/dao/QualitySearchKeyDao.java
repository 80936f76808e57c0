/*
 * Keeps a search history file "searchKey" for each user and organisation, under the path
 * userId/organId/. getData parses the file into a list bean. saveData reads the current list,
 * drops any entry with the same key and any entry older than a week, puts the new key first and
 * rewrites the whole file. deleteData removes the file.
 */
package com.calsalia.quality.newquality.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QualitySearchKeyDao {
    private static String fileName = "searchKey";

    public static SearchKeyListBean getData() {
        String data = FileUtils.readFile(new String[]{UserInfoUtils.getInstance().getId() + File.separator + QmUserUtils.getOrganId() + File.separator}, fileName);
        return JSON.parseObject(data, SearchKeyListBean.class);
    }

    public static void saveData(SearchKeyListBean.SearchKeyBean searchKey) {
        String path = UserInfoUtils.getInstance().getId() + File.separator + QmUserUtils.getOrganId() + File.separator;
        List<SearchKeyListBean.SearchKeyBean> saveData = new ArrayList<>();
        List<SearchKeyListBean.SearchKeyBean> recoveryData = new ArrayList<>();
        SearchKeyListBean data = getData();
        // Keeps the last matching index, so only one entry with the same key is removed by index.
        // For example, saving b into [a, b(8 days old), c] marks index 1, and since the key test
        // runs first, b is not also queued as old, giving [b, a, c].
        int sameKeyIndex = -1;
        if (data != null) {
            saveData = data.getSearchKeyBeans();
            for (int i = 0; i < saveData.size(); i++) {
                if (!TextUtils.isEmpty(saveData.get(i).getKey()) && saveData.get(i).getKey().equals(searchKey.getKey())) {
                    //当前搜索已有相同
                    sameKeyIndex = i;
                } else if (TimeUtils.judgeMoreThanOneWeek(saveData.get(i).getSaveTime())) {
                    recoveryData.add(saveData.get(i));
                }
            }
            if (sameKeyIndex != -1) {
                // The match is removed by index first, then the old entries are removed by
                // equality.
                saveData.remove(sameKeyIndex);
            }
            if (!recoveryData.isEmpty()) {
                saveData.removeAll(recoveryData);
            }
            // The newest key goes to index 0. There is no size cap, only the one-week age limit.
            saveData.add(0, searchKey);
        } else {
            saveData.add(searchKey);
        }
        SearchKeyListBean searchKeyListBean = new SearchKeyListBean();
        // A new list is built from saveData before serialising.
        searchKeyListBean.setSearchKeyBeans(new ArrayList<>(saveData));
        FileUtils.writeFile(new String[]{path}, fileName, JSON.toJSONString(searchKeyListBean));
    }

    public static void deleteData() {
        FileUtils.deleteFile(new String[]{UserInfoUtils.getInstance().getId() + File.separator + QmUserUtils.getOrganId() + File.separator}, fileName);
    }
}
