/*
 * Callbacks for three separate calls, each with its own success and failure method: history list,
 * calendar data and the qiandao action.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.QianDaoHistoryListBean;

import java.util.List;

public interface QianDaoActivityV extends BaseInterface{
    void getHistoryList(List<QianDaoHistoryListBean> data);

    void getHistoryFail();
    void getRilidata(List<QianDaoHistoryListBean> data);
    void getriliFail();
    void qiandaoSuccess(String msg);
    void qiandaoFail();
}
