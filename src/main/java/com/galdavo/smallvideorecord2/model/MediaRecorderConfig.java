/*
 * An immutable, serializable set of recording parameters. It is built through the nested Buidler,
 * whose fields start at the defaults and are copied once by the private constructor. Being
 * Serializable lets MediaRecorderActivity receive it as an intent extra and read it back with
 * getSerializableExtra. That activity reads the bitrate and the shortest and longest recording
 * times.
 */
package com.galdavo.smallvideorecord2.model;

import java.io.Serializable;

/**
 * 小视频录制参数: size, frame rates, bit rate and the shortest and longest recording (ms).
 */
public class MediaRecorderConfig implements Serializable {

    /**
     * All fields are final and set only in the constructor, so a config cannot change after
     * build().
     */
    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    /**
     * In milliseconds; MediaRecorderActivity uses it as the delay before the automatic stop.
     */
    private final int recordTimeMax;
    /**
     * In milliseconds; a recording shorter than this is deleted instead of being returned.
     */
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int minFrameRate;
    /**
     * In bits per second; it is passed to MediaRecorder.setVideoEncodingBitRate and replaces the
     * 480p profile's own rate.
     */
    private final int videoBitrate;
    private final int captureThumbnailsTime;
    private final boolean goHome;

    /**
     * Copies each builder field, so later changes to the builder do not reach configs already
     * built.
     */
    private MediaRecorderConfig(Buidler buidler) {
        fullScreen = buidler.fullScreen;
        smallVideoWidth = buidler.smallVideoWidth;
        smallVideoHeight = buidler.smallVideoHeight;
        recordTimeMax = buidler.recordTimeMax;
        recordTimeMin = buidler.recordTimeMin;
        maxFrameRate = buidler.maxFrameRate;
        minFrameRate = buidler.minFrameRate;
        videoBitrate = buidler.videoBitrate;
        captureThumbnailsTime = buidler.captureThumbnailsTime;
        goHome = buidler.goHome;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public boolean isGoHome() {
        return goHome;
    }

    public static class Buidler {
        private boolean fullScreen;
        /**
         * The defaults are 480×640, 10000 ms longest, 1500 ms shortest, 20 to 30 fps and 580000
         * bit/s.
         */
        private int smallVideoWidth = 480;
        private int smallVideoHeight = 640;
        private int recordTimeMax = 10 * 1000;
        private int recordTimeMin = 1500;
        private int maxFrameRate = 30;
        private int minFrameRate = 20;
        private int videoBitrate = 580000;
        private int captureThumbnailsTime = 1;
        private boolean goHome;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            this.smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            this.smallVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        public Buidler recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        public Buidler maxFrameRate(int maxFrameRate) {
            this.maxFrameRate = maxFrameRate;
            return this;
        }

        public Buidler minFrameRate(int minFrameRate) {
            this.minFrameRate = minFrameRate;
            return this;
        }

        public Buidler videoBitrate(int videoBitrate) {
            this.videoBitrate = videoBitrate;
            return this;
        }

        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public Buidler goHome(boolean goHome) {
            this.goHome = goHome;
            return this;
        }

        /**
         * Values are taken as given, without range checks.
         */
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
