/*
 * Stores and prunes status tags the same way as the search-tag history. getHistoryData parses the
 * file and discards null, nameless or week-old entries. saveStatusTag reads that list, moves or
 * adds the new tag to the front with a fresh save time and rewrites the whole file.
 * deleteHistoryData removes the file. fileDir is recomputed from the current user on each read or
 * delete.
 */
package com.taldabex.paylevyfee.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Recent status tags, newest first, kept in a file of their own beside LevyFeesSearchTagDao's in the
 * user's directory.
 */
public class LevyFeesStatusDao {
    private static final int MAX_TAG_COUNT = 10;

    /**
     * Refreshed from the current user before each file access.
     */
    private static String fileDir = UserInfoUtils.getInstance().getId() + File.separator;
    private static String fileName = "levyFeesStatusTag";

    public static List<LevyFeesSearchTagBean> getHistoryData(){
        fileDir = UserInfoUtils.getInstance().getId() + File.separator;
        String historyData = FileUtils.readFile(new String[]{fileDir},fileName);

        List<LevyFeesSearchTagBean> list = JSON.parseArray(historyData,LevyFeesSearchTagBean.class);
        if(!CollectionUtils.isEmpty(list)){
            Iterator<LevyFeesSearchTagBean> iterator = list.iterator();
            while (iterator.hasNext()){
                LevyFeesSearchTagBean item = iterator.next();
                // Pruning happens only in memory; the file keeps stale entries until saveStatusTag
                // writes the list back.
                if(item == null || TextUtils.isEmpty(item.getName()) || TimeUtils.judgeMoreThanOneWeek(item.getSaveTime())){
                    iterator.remove();
                }
            }
        }

        return list;
    }

    public static void saveStatusTag(LevyFeesSearchTagBean data){
        if(data == null){
            return;
        }
        if(TextUtils.isEmpty(data.getName())){
            return;
        }

        // The read refreshes fileDir from the current user, and the write below depends on that.
        List<LevyFeesSearchTagBean> list =  getHistoryData();
        if(!CollectionUtils.isEmpty(list)){
            for(LevyFeesSearchTagBean item:list){
                if(item == null){
                    continue;
                }
                // A tag with the same name is removed, so the save moves it to the front instead
                // of storing it twice.
                if(data.getName().equals(item.getName())){
                    list.remove(item);
                    break;
                }
            }
            // With ten entries and no duplicate, index 9 (the oldest) is dropped before the
            // insert, so the list stays at ten.
            if(list.size() >= MAX_TAG_COUNT){
                list.remove(MAX_TAG_COUNT-1);
            }
            data.setSaveTime(System.currentTimeMillis());
            list.add(0,data);
        }else{
            list = new ArrayList<>();
            data.setSaveTime(System.currentTimeMillis());
            list.add(data);
        }
        FileUtils.writeFile(new String[]{fileDir},fileName,JSON.toJSONString(list));
    }

    public static void deleteHistoryData(){
        fileDir = UserInfoUtils.getInstance().getId() + File.separator;
        FileUtils.deleteFile(new String[]{fileDir},fileName);
    }

}
