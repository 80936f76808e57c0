/*
 * Holds one shared offset between the device clock and a server timestamp in milliseconds, and
 * applies it to estimate the current server time.
 */
package com.calsalia.sc.utils;

/**
 * Information: 时间误差处理
 */

public class ScTimeUtils {
    private long differenceTime;
    private static ScTimeUtils instance;

    private ScTimeUtils() {

    }

    public static ScTimeUtils getInstance() {
        if (instance == null) {
            instance = new ScTimeUtils();
        }
        return instance;
    }

    //计算两端时间差
    public void calculateTimeDifference(String serverTime) {
        long time = System.currentTimeMillis() - Long.parseLong(serverTime);
        // Integer division makes offsets under 6000 ms count as zero, e.g. 5999 gives 5. Before
        // the first call the offset is 0.
        if (Math.abs(time) / 1000 <= 5) {
            differenceTime = 0;
        } else {
            differenceTime = time;
        }
    }

    //获取校准后的时间
    public long getServerTime() {
        return System.currentTimeMillis() - differenceTime;
    }
}
