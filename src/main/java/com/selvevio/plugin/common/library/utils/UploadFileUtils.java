package com.selvevio.plugin.common.library.utils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.UpDownloadFileBean;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.AttachList;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 附件上传前后的处理: the check* methods drop entries that are neither a url nor an existing
 * local file and return the local paths to upload; the replace*WithLocation methods put the
 * uploaded urls, in order, in place of the local paths, keeping each entry's location and time.
 * The instance keeps which local file was uploaded to which url ("record" recordings, "image"
 * pictures).
 */
public class UploadFileUtils {

    public static final String TYPE_RECORD = "record";
    public static final String TYPE_IMAGE = "image";

    private static volatile UploadFileUtils instance;

    private UploadFileUtils() {
    }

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

    private static String spKey(String type) {
        if (TYPE_IMAGE.equals(type)) {
            return "uploadFileImage";
        } else if (TYPE_RECORD.equals(type)) {
            return "uploadFileRecord";
        }
        return null;
    }

    private static List<UpDownloadFileBean> records(String key) {
        String jsonData = DefaultSpUtils.getInstance().getString(key);
        List<UpDownloadFileBean> list = null;
        if (!StringUtils.isNull(jsonData)) {
            list = JSON.parseArray(jsonData, UpDownloadFileBean.class);
        }
        return list == null ? new ArrayList<UpDownloadFileBean>() : list;
    }

    /**
     * 获取上传后的url, or null when the file was not uploaded yet.
     */
    public String getUploadFileUrl(String filePath, String type) {
        String key = spKey(type);
        if (key == null || !StringUtils.isPath(filePath)) {
            return null;
        }
        for (UpDownloadFileBean model : records(key)) {
            if (model != null && filePath.equals(model.path) && StringUtils.isUrl(model.url)) {
                return model.url;
            }
        }
        return null;
    }

    /**
     * 保存上传记录
     */
    public boolean saveUploadFileBean(String filePath, String fileUrl, String type) {
        String key = spKey(type);
        if (key == null || StringUtils.NotPath(filePath) || !StringUtils.isUrl(fileUrl)) {
            return false;
        }
        List<UpDownloadFileBean> list = records(key);
        Iterator<UpDownloadFileBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            UpDownloadFileBean model = iterator.next();
            if (model == null || filePath.equals(model.path)) {
                iterator.remove();
            }
        }
        UpDownloadFileBean fileBean = new UpDownloadFileBean();
        fileBean.path = filePath;
        fileBean.url = fileUrl;
        list.add(fileBean);
        DefaultSpUtils.getInstance().putString(key, JSON.toJSONString(list));
        return true;
    }

    /**
     * The existing local files of the list, in order.
     */
    public static ArrayList<String> checkImagePath(List<String> pathList) {
        ArrayList<String> localImages = new ArrayList<>();
        if (pathList == null) {
            return localImages;
        }
        for (String path : pathList) {
            if (StringUtils.isPath(path)) {
                localImages.add(path);
            }
        }
        return localImages;
    }

    public static ArrayList<String> checkAttach(List<AttachBean> attachList) {
        ArrayList<String> localImages = new ArrayList<>();
        if (attachList == null) {
            return localImages;
        }
        Iterator<AttachBean> iterator = attachList.iterator();
        while (iterator.hasNext()) {
            AttachBean attach = iterator.next();
            if (attach == null) {
                iterator.remove();
            } else if (StringUtils.isUrl(attach.getUrl())) {
                //网络地址保留不动
            } else if (StringUtils.isPath(attach.getUrl())) {
                localImages.add(attach.getUrl());
            } else {
                iterator.remove();
            }
        }
        return localImages;
    }

    public static ArrayList<String> checkAttachList(List<AttachList> attachList) {
        ArrayList<String> localImages = new ArrayList<>();
        if (attachList == null) {
            return localImages;
        }
        Iterator<AttachList> iterator = attachList.iterator();
        while (iterator.hasNext()) {
            AttachList attach = iterator.next();
            if (attach == null) {
                iterator.remove();
            } else if (StringUtils.isUrl(attach.getAdjunctUrl())) {
                //网络地址保留不动
            } else if (StringUtils.isPath(attach.getAdjunctUrl())) {
                localImages.add(attach.getAdjunctUrl());
            } else {
                iterator.remove();
            }
        }
        return localImages;
    }

    public static ArrayList<String> checkAccessBean(List<AccessBean> accessBeans) {
        ArrayList<String> localImages = new ArrayList<>();
        if (accessBeans == null) {
            return localImages;
        }
        Iterator<AccessBean> iterator = accessBeans.iterator();
        while (iterator.hasNext()) {
            AccessBean bean = iterator.next();
            if (bean == null) {
                iterator.remove();
            } else if (StringUtils.isUrl(bean.getPath())) {
                //网络地址保留不动
            } else if (StringUtils.isPath(bean.getPath())) {
                localImages.add(bean.getPath());
            } else {
                iterator.remove();
            }
        }
        return localImages;
    }

    //将附件数据中的本地图片url替换成上传后的url, 保留拍摄位置和时间
    public static void replaceImgWithLocation(List<AttachBean> list, List<String> urlList) {
        if (list == null) {
            return;
        }
        int index = 0;
        Iterator<AttachBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            AttachBean attach = iterator.next();
            if (attach == null || StringUtils.isUrl(attach.getUrl())) {
                continue;
            }
            if (urlList != null && index < urlList.size()) {
                attach.setUrl(urlList.get(index++));
            } else {
                iterator.remove();
            }
        }
    }

    public static void replaceAttachListWithLocation(List<AttachList> list, List<String> urlList) {
        if (list == null) {
            return;
        }
        int index = 0;
        Iterator<AttachList> iterator = list.iterator();
        while (iterator.hasNext()) {
            AttachList attach = iterator.next();
            if (attach == null || StringUtils.isUrl(attach.getAdjunctUrl())) {
                continue;
            }
            if (urlList != null && index < urlList.size()) {
                attach.setAdjunctUrl(urlList.get(index++));
            } else {
                iterator.remove();
            }
        }
    }

    public static void replaceAccessBeanWithLocation(List<AccessBean> list, List<String> urlList) {
        if (list == null) {
            return;
        }
        int index = 0;
        Iterator<AccessBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            AccessBean bean = iterator.next();
            if (bean == null || StringUtils.isUrl(bean.getPath())) {
                continue;
            }
            if (urlList != null && index < urlList.size()) {
                bean.setPath(urlList.get(index++));
            } else {
                iterator.remove();
            }
        }
    }
}
