package com.galdavo.smallvideorecord2;

/**
 * 小视频录制的存储位置: the folder new recordings go to.
 */
public class JianXiCamera {

    private static String sVideoCachePath;
    private static boolean sDebug;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    /**
     * debug: log the recorder's steps; logPath is unused without a log file.
     */
    public static void initialize(boolean debug, String logPath) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
