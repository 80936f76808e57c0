/*
 * Keeps recent search tags for the current user as a JSON array in a file under a directory named
 * by the user id. getHistoryData parses the file and drops null, nameless or week-old entries;
 * saveMaterialTag reads through it, puts the new tag first and rewrites the file;
 * deleteHistoryData removes the file.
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

public class LevyFeesSearchTagDao {
    private static final int MAX_TAG_COUNT = 10;

    /**
     * Refreshed from the current user before each file access.
     */
    private static String fileDir = UserInfoUtils.getInstance().getId() + File.separator;
    private static String fileName = "levyFeesSearchTag";

    public static List<LevyFeesSearchTagBean> getHistoryData(){
        fileDir = UserInfoUtils.getInstance().getId() + File.separator;
        String historyData = FileUtils.readFile(new String[]{fileDir},fileName);

        List<LevyFeesSearchTagBean> list = JSON.parseArray(historyData,LevyFeesSearchTagBean.class);
        if(!CollectionUtils.isEmpty(list)){
            Iterator<LevyFeesSearchTagBean> iterator = list.iterator();
            while (iterator.hasNext()){
                LevyFeesSearchTagBean  item = iterator.next();
                // Entries that fail this check are dropped only in memory; the pruned list is not
                // written back, so the file shrinks only on the next save.
                if(item == null || TextUtils.isEmpty(item.getName()) || TimeUtils.judgeMoreThanOneWeek(item.getSaveTime())){
                    iterator.remove();
                }
            }
        }

        return list;
    }

    public static void saveMaterialTag(LevyFeesSearchTagBean data){
        if(data == null){
            return;
        }
        if(TextUtils.isEmpty(data.getName())){
            return;
        }

        // Besides loading the list, this call refreshes fileDir from the current user, and the
        // write at the end relies on that.
        List<LevyFeesSearchTagBean> list =  getHistoryData();
        if(!CollectionUtils.isEmpty(list)){
            for(LevyFeesSearchTagBean item:list){
                if(item == null){
                    continue;
                }
                if(data.getName().equals(item.getName())){
                    list.remove(item);
                    // Stopping after the first match keeps the for-each from advancing over a list
                    // it has just modified.
                    break;
                }
            }
            // Example: ten stored tags, none matching the new name: index 9, the oldest, is
            // removed and the new tag goes to index 0, giving ten again.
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
        FileUtils.writeFile(new String[]{fileDir},fileName, JSON.toJSONString(list));
    }

    public static void deleteHistoryData(){
        fileDir = UserInfoUtils.getInstance().getId() + File.separator;
        FileUtils.deleteFile(new String[]{fileDir},fileName);
    }
}
