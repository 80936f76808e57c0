package com.calsalia.quality.newquality.widget;

/**
 * 回调函数
 */

public class OnPopupCallbackListener {
    /**
     * 检查任务筛选回调
     *
     * @param taskType
     */
    public void onQualityTaskScreenCallback(int taskType){};

    /**
     * 检查记录时限回调
     * @param recordType
     */
    public void onQualityRecordTimeCallback(String recordType){};
}
