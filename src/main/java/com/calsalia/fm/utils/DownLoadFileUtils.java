/*
 * Keeps a table that maps a download url, stored in the field named id, to a local file path
 * through DbUtils, and plays such files through MediaPlayerUtils. openRecordFile records the pair
 * when a url is given and then plays the path. getDownLoadedPath finds an existing file for a url
 * and plays it by calling openRecordFile with a null url, so a lookup never writes a row.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

public class DownLoadFileUtils {
    private static DownLoadFileUtils instance;
    public static final String SP_DOWNLOADFILEBEAN = "SP_DOWNLOADFILEBEAN";
    private MediaPlayer mMediaPlayer;

    public DownLoadFileUtils() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Lazily creates the shared instance on first call, without any locking.
     */
    public static DownLoadFileUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadFileUtils();
        }
        return instance;
    }

    /**
     * Returns the absolute path of the first row whose url equals id and whose file exists, and
     * plays that file as a side effect. Otherwise it returns "". Rows with an empty file path are
     * skipped and the scan goes on to later rows.
     */
    public String getDownLoadedPath(Context context, String id) {
        String mVoicePath = "";
        if (TextUtils.isEmpty(id)) {
            return mVoicePath;
        }
        DbUtils db = DbUtils.create(context);
        List<DownLoadFileInfo> downLoadFileInfos = null;
        try {
            // On a DbException the list stays null and the method falls through to return "".
            downLoadFileInfos = db.findAll(DownLoadFileInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (downLoadFileInfos != null && !downLoadFileInfos.isEmpty()) {
            for (int i = 0; i < downLoadFileInfos.size(); i++) {
                DownLoadFileInfo downLoadFileInfo = downLoadFileInfos.get(i);
                if (TextUtils.isEmpty(downLoadFileInfo.getFilePath())) {
                    continue;
                } else {
                    if (downLoadFileInfo.getUrl().equals(id)) {
                        File file = new File(downLoadFileInfo.getFilePath());
                        if (file.exists()) {
                            openRecordFile(context, null, file.getPath());
                            mVoicePath = file.getAbsolutePath();
                            return mVoicePath;
                        }
                    }
                }
            }
        }
        return mVoicePath;
    }
    /**
     * Builds a row from url and filePath and hands it to saveOrUpdate; a DbException is printed,
     * not rethrown.
     */
    public void saveDownLoadFileBean(Context context,String url,String filePath) {
        DbUtils db = DbUtils.create(context);
        DownLoadFileInfo downLoadFileInfo = new DownLoadFileInfo();
        downLoadFileInfo.setFilePath(filePath);
        downLoadFileInfo.setUrl(url);
        try {
            db.saveOrUpdate(downLoadFileInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void openRecordFile(Context context, String url, String filePath) {
        // An empty url skips the save step, and an empty path skips playback; each step is checked
        // on its own.
        if (!TextUtils.isEmpty(url)){
            saveDownLoadFileBean(context,url,filePath);
        }
        if (!TextUtils.isEmpty(filePath)) {
            MediaPlayerUtils.play(filePath);
        }
    }

    /**
     * getUrl and setUrl read and write the field named id, so that field holds the url.
     */
    public static class DownLoadFileInfo {
        private String id;
        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getUrl() {
            return id;
        }

        public void setUrl(String id) {
            this.id = id;
        }

    }
}
