/*
 * Keeps a table, through xUtils DbUtils, that maps remote audio URLs to local file paths, and
 * plays those files through MediaPlayerUtils. getDownLoadedPath looks up a URL and, if a recorded
 * file still exists, starts playing it and returns its absolute path; otherwise it returns an
 * empty string. openRecordFile records a new URL-to-path row when given a URL and plays the path.
 */
package com.calsalia.property.framwork.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

/**
 * @类描述：http文件下载工具类
 */
public class DownLoadFileUtils {
    public DownLoadFileUtils() {
        mMediaPlayer = new MediaPlayer();
    }

    private static DownLoadFileUtils instance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static DownLoadFileUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadFileUtils();
        }
        return instance;
    }

    /**
     * 获取已下载文件的路径，先走这个，如果没有下载，再走下载http文件
     *
     * @param context
     * @param url
     */
    public String getDownLoadedPath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String filePath = "";
        // A read failure is only printed and is treated like an empty table.
        DbUtils db = DbUtils.create(context);
        List<DownLoadFileInfo> downloadFileInfos = null;
        try {
            downloadFileInfos = db.findAll(DownLoadFileInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (downloadFileInfos != null && !downloadFileInfos.isEmpty()) {
            // Scans every row, and the first row whose path is non-empty, whose URL equals url and
            // whose file still exists wins. Rows whose file is gone are skipped but left in the
            // table.
            for (int i = 0; i < downloadFileInfos.size(); i++) {
                DownLoadFileInfo recordBean = downloadFileInfos.get(i);
                if (TextUtils.isEmpty(recordBean.getFilePath())) {
                    continue;
                } else {
                    if (recordBean.getUrl().equals(url)) {
                        //判断文件是否存在
                        File recordFile = new File(recordBean.getFilePath());
                        if (recordFile.exists()) {
                            // Passing null as the URL plays the file without saving another row.
                            openRecordFile(context, null, recordFile.getPath());
                            filePath = recordFile.getAbsolutePath();
                            return filePath;
                        }
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * 下载文件之后直接保存音频文件信息
     *
     * @param context
     * @param url
     * @param filePath
     */
    public void saveDownLoadFileBean(Context context, String url, String filePath) {
        DbUtils db = DbUtils.create(context);
        DownLoadFileInfo info = new DownLoadFileInfo();
        info.setFilePath(filePath);
        info.setUrl(url);
        //存入数据库
        try {
            db.save(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private MediaPlayer mMediaPlayer;
    public static final String SP_DOWNLOADFILEBEAN = "SP_DOWNLOADFILEBEAN";


    /**
     * 打开录音文件 http的url地址
     *
     * @param httpUrl
     * @param path
     */
    public void openRecordFile(Context context, String httpUrl, String path) {
        // A row is saved only when a URL is given, and playback happens only when a path is given;
        // the file's existence is not checked here.
        if (!TextUtils.isEmpty(httpUrl)) {
            saveDownLoadFileBean(context, httpUrl, path);
        }
        if (!TextUtils.isEmpty(path)) {
            MediaPlayerUtils.play(path);
        }
    }

    /**
     * One table row, in which the URL is held in the field named id and exposed through getUrl and
     * setUrl.
     */
    public static class DownLoadFileInfo {
        /**
         * 音频文件路径
         */
        private String filePath;
        /**
         * 音频文件网路地址
         */
        private String id;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getUrl() {
            return id;
        }

        public void setUrl(String url) {
            this.id = url;
        }
    }

}
