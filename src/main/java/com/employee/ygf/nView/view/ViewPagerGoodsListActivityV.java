/*
 * Adds a callback that delivers a GoodsTileBean title list to the inherited callbacks.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.GoodsTileBean;

import java.util.List;

public interface ViewPagerGoodsListActivityV extends BaseInterface{
    void loadTitleListSuccess(List<GoodsTileBean> data);

}
