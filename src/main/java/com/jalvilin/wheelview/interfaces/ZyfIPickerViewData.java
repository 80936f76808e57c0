package com.jalvilin.wheelview.interfaces;

/**
 * 用于展示的实体接口
 */

public interface ZyfIPickerViewData {
    /**
     * 滚轮显示的文本
     * @return
     */
    String getPickerViewText();
}
