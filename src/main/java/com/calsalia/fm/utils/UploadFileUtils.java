/*
 * Records which local files have been uploaded by keeping, in shared preferences, a JSON array of
 * path and URL pairs under one key for images and another for recordings, chosen by the type
 * argument. Each save, batch save and delete reads the whole array for its type, parses it with
 * fastjson, changes it in memory and writes it all back; the lookup reads it the same way. The
 * static helpers sort attachment lists into network URLs and local files, and swap local entries
 * for uploaded URLs.
 */
package com.calsalia.fm.utils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.bean.UpDownloadFileBean;
import com.selvevio.plugin.common.library.offline.bean.AttachList;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadFileUtils {

    /**
     * Type values the instance methods accept; any other non-empty type leads to no preference key
     * being read or written.
     */
    public static final String TYPE_RECORD = "record";
    public static final String TYPE_IMAGE = "image";

    private static UploadFileUtils instance;

    /**
     * Creates the single instance lazily; the second null check inside the lock keeps two threads
     * that both saw null from each constructing one.
     */
    public static UploadFileUtils getInstance() {
        if (instance == null) {
            synchronized (UploadFileUtils.class) {
                if (instance == null) {
                    instance = new UploadFileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true exactly when getUploadFileUrl finds no stored URL for the path, which includes
     * a file that does not exist and an unknown type.
     */
    public boolean fileIsUpload(String filePath, String type) {

        String url = getUploadFileUrl(filePath, type);
        return StringUtils.isNull(url);
    }


    //获取上传后的fileUrl
    public String getUploadFileUrl(String filePath, String type) {
        // The path must name an existing file, so a deleted file yields null even if a URL was
        // stored for it.
        if (!StringUtils.isPath(filePath)) {
            return null;
        }
        if (StringUtils.isNull(type)) {
            return null;
        }
        String jsonData = null;
        if (TYPE_IMAGE.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileImage");
        } else if (TYPE_RECORD.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileRecord");
        }

        if (StringUtils.isNull(jsonData)) {
            return null;
        }
        List<UpDownloadFileBean> list = JSON.parseArray(jsonData, UpDownloadFileBean.class);
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Walks entries in stored order and returns the first whose path equals filePath exactly
        // and whose URL starts with http; entries missing a path or URL are skipped, not removed.
        for (int i = 0; i < list.size(); i++) {
            UpDownloadFileBean model = list.get(i);
            if (model == null
                    || StringUtils.isNull(model.path)
                    || StringUtils.isNull(model.url)) {
                continue;
            }
            if (filePath.equals(model.path)) {
                if (StringUtils.isUrl(model.url)) {
                    return model.url;
                }
            }
        }
        return null;
    }

    /**
     * 保存上传
     */
    public boolean saveUploadFileBean(String filePath, String fileUrl, String type) {
        // Unlike the batch save, this checks that the file exists and that the URL starts with
        // http.
        if (StringUtils.NotPath(filePath)) {
            return false;
        }
        if (!StringUtils.isUrl(fileUrl)) {
            return false;
        }
        if (StringUtils.isNull(type)) {
            return false;
        }

        String jsonData = null;
        if (TYPE_IMAGE.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileImage");
        } else if (TYPE_RECORD.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileRecord");
        }

        List<UpDownloadFileBean> list = null;
        if (!StringUtils.isNull(jsonData)) {
            list = JSON.parseArray(jsonData, UpDownloadFileBean.class);
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        UpDownloadFileBean fileBean = new UpDownloadFileBean();
        fileBean.path = filePath;
        fileBean.url = fileUrl;
        // Appends without looking for an earlier entry with the same path, so several entries can
        // share a path; getUploadFileUrl returns the earliest of them.
        list.add(fileBean);
        String fileJson = JSON.toJSONString(list);

        // If type matches neither constant the new array is not stored, yet the method still
        // returns true.
        if (TYPE_IMAGE.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileImage", fileJson);
        } else if (TYPE_RECORD.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileRecord", fileJson);
        }
        return true;
    }

    public boolean saveUploadFileBeanList(List<String> filePath, List<String> fileUrl, String type) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        if (fileUrl == null || fileUrl.isEmpty()) {
            return false;
        }
        if (StringUtils.isNull(type)) {
            return false;
        }
        // Entries are paired by index, so both lists must be non-empty and the same size: paths
        // [a, b] with URLs [u1, u2] store (a, u1) and (b, u2). Unlike saveUploadFileBean, the
        // individual paths and URLs are not checked.
        if (filePath.size() != fileUrl.size()) {
            return false;
        }

        String jsonData = null;
        if (TYPE_IMAGE.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileImage");
        } else if (TYPE_RECORD.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileRecord");
        }

        List<UpDownloadFileBean> list = null;
        if (!StringUtils.isNull(jsonData)) {
            list = JSON.parseArray(jsonData, UpDownloadFileBean.class);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < filePath.size(); i++) {
            UpDownloadFileBean fileBean = new UpDownloadFileBean();
            fileBean.path = filePath.get(i);
            fileBean.url = fileUrl.get(i);
            list.add(fileBean);
        }
        String fileJson = JSON.toJSONString(list);

        if (TYPE_IMAGE.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileImage", fileJson);
        } else if (TYPE_RECORD.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileRecord", fileJson);
        }
        return true;
    }

    /**
     * 删除上传
     */
    public boolean delUploadFileBean(String filePath, String type) {
        // The file must still exist on disk for its record to be removed; otherwise false is
        // returned and the stored array is left as it was.
        if (StringUtils.NotPath(filePath)) {
            return false;
        }
        if (StringUtils.isNull(type)) {
            return false;
        }

        String jsonData = null;
        if (TYPE_IMAGE.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileImage");
        } else if (TYPE_RECORD.equals(type)) {
            jsonData = DefaultSpUtils.getInstance().getString("uploadFileRecord");
        }

        List<UpDownloadFileBean> list = null;
        if (!StringUtils.isNull(jsonData)) {
            list = JSON.parseArray(jsonData, UpDownloadFileBean.class);
        }
        // Nothing stored for this type counts as success.
        if (list == null) {
            return true;
        }

        // Iterates from the end so removing index i leaves the indices still to visit unchanged;
        // malformed entries are pruned along the way, and every entry matching the path is
        // removed, not only the first.
        for (int i = list.size() - 1; i >= 0; i--) {
            UpDownloadFileBean model = list.get(i);
            if (model == null || StringUtils.isNull(model.path) || StringUtils.isNull(model.url)) {
                list.remove(i);
                continue;
            }

            if (filePath.equals(model.path)) {
                list.remove(i);
            }
        }
        String fileJson = JSON.toJSONString(list);

        if (TYPE_IMAGE.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileImage", fileJson);
        } else if (TYPE_RECORD.equals(type)) {
            DefaultSpUtils.getInstance().putString("uploadFileRecord", fileJson);
        }
        return true;
    }

    /**
     * Edits attachList in place: entries whose URL starts with http are kept, entries pointing at
     * an existing local file are kept and their paths returned in list order, and all others are
     * removed through the iterator; a null list gives an empty result.
     */
    public static ArrayList<String> checkAttach( List<AttachList> attachList){
        ArrayList<String> localImages = new ArrayList<>();
        if (attachList==null){
            return localImages;
        }

        Iterator<AttachList> iterator = attachList.iterator();
        while (iterator.hasNext()){
            AttachList attach = iterator.next();
            if (StringUtils.isUrl(attach.getAdjunctUrl())){
                //网络地址保留不动
            }else if(StringUtils.isPath(attach.getAdjunctUrl())){
                localImages.add(attach.getAdjunctUrl());
            }else {
                iterator.remove();
            }
        }
        return  localImages;
    }
    //将附件数据中的本地图片url替换成上传后的url
    public static void replaceImg( List<AttachList> list, List<String> urlList){
        //移除本地文件的url
        String cachePath = FileUtils.getBaseFile().getAbsolutePath();
        // Runs backwards because entries are removed by index. Local-file entries are dropped and,
        // when their path contains the base cache directory, the file is deleted too; entries that
        // are neither local files nor http URLs are dropped; null entries stay.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null) {
                String fileUrl = list.get(i).getAdjunctUrl();
                if (StringUtils.isPath(fileUrl)) { //本地文件
                    list.remove(i);
                    //这里是判断被截取的图片是否在根目录下 若在则删除
                    if (cachePath != null && fileUrl.contains(cachePath)) {
                        FileUtils.deleteFile(fileUrl);
                    }
                } else if (!StringUtils.isUrl(fileUrl)) {
                    list.remove(i); //既不是本地文件也不是网络文件
                }
            }
        }
        //添加上传后的url
        ArrayList<AttachList> newList = new ArrayList<>();
        // Each uploaded URL becomes a new attachment with adjunct type 1, appended in urlList
        // order after the remaining network entries.
        if (urlList != null && !urlList.isEmpty()) {
            for (String url : urlList) {
                AttachList model = new AttachList();
                model.setAdjunctType(1);
                model.setAdjunctUrl(url);
                newList.add(model);
            }
        }
        list.addAll(newList);
    }

}
