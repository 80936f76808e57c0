/*
 * Single-method callback that passes a key, a community id and an agent id to its implementer.
 */
package com.employee.ygf.nView.iinterface;

public interface OnNotifyListener {
    /* 1 当前id  2 级联id  3 获取数据id */
    void imNotify(String key, String communityId, String agentId);
}
