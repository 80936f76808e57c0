/*
 * Holds scanned master data JSON in the fm/qrcode offline directory and finds the file that
 * contains a given code. Entries are written either by a caller-chosen name or, through the proxy
 * methods, by the request's regionId. The three readFileMasterData methods share one scan: list
 * the directory, skip subdirectories and non-.txt files, parse each file into FmMasterDataQrBean
 * and return the first file's whole JSON whose detail list has a matching code. The package-keyed
 * methods and urlDeleteCacheByKey return null.
 */
package com.calsalia.fm.dao;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.fm.cache.LongForDBContext;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.io.File;
import java.util.List;

public class FmMasterDataDao extends BaseDao implements JsonDBProxy {

    /**
     * Lies outside the fm/offline tree used by the other DAOs. All helpers, proxy methods and
     * scans share it.
     */
    private String cacheDir = FileUtils.getOfflinePath("fm/qrcode");


    /**
     * Returns the write's success flag, so callers can tell whether the code's data was stored.
     */
    public boolean saveCacheData(String qrcode, String json) {

        return FileUtils.writeFile(new String[]{cacheDir}, qrcode, json);
    }

    /**
     * Returns the entry names, or null rather than an empty list.
     */
    public List<String> getCacheDataName() {

       List<String> list = FileUtils.readFileName(new String[]{cacheDir});

        if(list != null && !list.isEmpty()) {
            return list;
        }else{
            return null;
        }
    }

    /**
     * Returns the content of every entry, or null when there are none; the directory path is
     * logged on every call.
     */
    public List<String> getCacheData() {
        List<String> list = FileUtils.readFile(new String[]{cacheDir});
        Log.i("codetest","读取路径的值===="+cacheDir);
        if(list != null && !list.isEmpty()) {
            return list;
        }else{
            return null;
        }
    }

    public void deleteCacheData(String name) {
        FileUtils.deleteFile(new String[]{cacheDir },name);
    }

    /**
     * Same write as saveCacheData but with the result discarded.
     */
    public void updateCacheData(String filename, String json) {
        FileUtils.writeFile(new String[]{cacheDir},filename, json);
    }

    @Override
    public String urlGetCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        // Keys the entry by regionId. A file saved this way is also seen by the scans below,
        // because they read every .txt file in the same directory.
        String regionId  = LongForDBContext.getParamsValue(params, "regionId");
        return FileUtils.readFile(new String[]{cacheDir}, regionId);
    }

    @Override
    public String urlUpdataAndSaveCacheByKey(String urlKey, RequestParams params, String jsonCache) {
        String regionId = LongForDBContext.getParamsValue(params, "regionId");
        FileUtils.writeFile(new String[]{cacheDir}, regionId, jsonCache);
        return jsonCache;
    }

    /**
     * 在离线缓存中查找包含该编码的数据，返回整个文件内容
     */
    public String readFileMasterData(String qrcode){
        // The scan needs the directory File; if it cannot be obtained or does not exist, there is
        // nothing to search and null is returned.
        File file= FileUtils.createDir(new String[]{cacheDir});
        if (file == null || !file.exists()) {
            return null;
        }
        // listFiles gives no guaranteed order, so when several files contain the same code, which
        // one is returned depends on the listing.
        File[] files=file.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        for(int i=0;i<files.length;i++){
            File f = files[i];
            if(f.isDirectory()){
                //文件夹不处理
                continue;
            }
            String name = f.getName();
            // The name is trimmed and lower-cased only for this test; the untrimmed name is used
            // below.
            if(!name.trim().toLowerCase().endsWith(".txt")){
                //不是txt文件不处理
                continue;
            }
            // Strips the extension so that readFile is given the entry name in the same form used
            // by the writes.
            name = name.replace(".txt","");
            String json = FileUtils.readFile(new String[]{cacheDir}, name);
            if (!TextUtils.isEmpty(json)){
                FmMasterDataQrBean entity =JSON.parseObject(json, FmMasterDataQrBean.class);
                if(entity!=null){
                    List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList =entity.getPrecutDetailVoList();
                    // Stops at the first detail whose code equals qrcode and returns the whole
                    // file, not just that detail.
                    for (int j=0;j<precutDetailVoList.size();j++){
                        if (precutDetailVoList.get(j).code.equals(qrcode)){
                            return json;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 在离线缓存中查找包含该编码且带有配置数据的数据，返回整个文件内容
     */
    public String readFileMasterDataList(String qrcode){
        File file= FileUtils.createDir(new String[]{cacheDir});
        if (file == null || !file.exists()) {
            return null;
        }
        File[] files=file.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        for(int i=0;i<files.length;i++){
            File f = files[i];
            if(f.isDirectory()){
                //文件夹不处理
                continue;
            }
            String name = f.getName();
            if(!name.trim().toLowerCase().endsWith(".txt")){
                //不是txt文件不处理
                continue;
            }
            name = name.replace(".txt","");
            String json = FileUtils.readFile(new String[]{cacheDir}, name);
            if (!TextUtils.isEmpty(json)){
                FmMasterDataQrBean entity =JSON.parseObject(json, FmMasterDataQrBean.class);
                if(entity!=null){
                    List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList =entity.getPrecutDetailVoList();
                    for (int j=0;j<precutDetailVoList.size();j++){
                        FmMasterDataQrBean.PrecutDetailVoList mVoList=precutDetailVoList.get(j);
                        // For example, a detail with the right code and an empty configuration
                        // list is passed over, and the scan moves on to later details and files.
                        if (mVoList.code.equals(qrcode)
                                && !CollectionUtils.isEmpty(mVoList.getDataConfigureDtoList())){
                           return json;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 在离线缓存中查找指定区域内包含该编码的数据，返回整个文件内容
     */
    public String readFileMasterDataRegion(String qrcode,String regionId){
        File file= FileUtils.createDir(new String[]{cacheDir});
        if (file == null || !file.exists()) {
            return null;
        }
        File[] files=file.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        for(int i=0;i<files.length;i++){
            File f = files[i];
            if(f.isDirectory()){
                //文件夹不处理
                continue;
            }
            String name = f.getName();
            if(!name.trim().toLowerCase().endsWith(".txt")){
                //不是txt文件不处理
                continue;
            }
            name = name.replace(".txt","");
            String json = FileUtils.readFile(new String[]{cacheDir}, name);
            if (!TextUtils.isEmpty(json)){
                FmMasterDataQrBean entity =JSON.parseObject(json, FmMasterDataQrBean.class);
                // regionId is the receiver of equals, so it must not be null. A file from another
                // region is skipped even if it holds the code.
                if(entity!=null && regionId.equals(entity.getRegionId())){
                    List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList =entity.getPrecutDetailVoList();
                    for (int j=0;j<precutDetailVoList.size();j++){
                        if (precutDetailVoList.get(j).code.equals(qrcode)){
                            return json;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String packageDeleteCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageGetCacheByKey(String packageKey) {
        return null;
    }

    @Override
    public String packageUpdataAndSaveCacheByKey(String packageKey, String jsonCache) {
        return null;
    }

    @Override
    public String urlDeleteCacheByKey(String urlKey) {
        return null;
    }
}
