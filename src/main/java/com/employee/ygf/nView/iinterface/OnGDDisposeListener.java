package com.employee.ygf.nView.iinterface;

/**
 * 工单 处理事件
 */
public interface OnGDDisposeListener<T> {

    /**
     * 进入 工单 详情
     */
    void onGoDetail(T t);

    /**
     * 转单
     */
    void onWlClick(T t);

    /**
     * 接单
     */
    void onAcceptClick(T t);

    /**
     * 拨打电话
     */
    void onTelClick(T t);

    /**
     * 工单 完结
     */
    void onFinishClick(T t);

    /**
     * 工单 取消
     */
    void onCancelClick(T t);
}
