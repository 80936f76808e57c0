/*
 * Integer tags, numbered upward from 256, that mark work-order handling page refresh messages and
 * which screen each one came from.
 */
package com.employee.ygf.nModle.projectUtils.eventbus;

public class EventMessageTag {
    /**
     * 工单处理页面刷新，开始处理
     */
    public static final int GDDISPOSEREFRESH = 256;
    /**
     * 工单处理页面刷新，处理完毕
     */
    public static final int GDDISPOSEREFRESH_FINISH = 257;
    /**
     * 从代解单进入处理页面
     */
    public static final int GDDISPOSEREFRESH_DAIJIEDAN = 258;
    /**
     * 来自处理完毕页面
     */
    public static final int GDDISPOSEREFRESH_DETAIL = 259;
}
