/*
 * Callbacks for several independent loads on one screen: banner data, card list, goods list,
 * search tags and city cart. Each arrives through its own method, and the inherited list callbacks
 * stay untyped.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.BannerObjectBean;
import com.employee.ygf.nView.bean.CityCartBean;
import com.employee.ygf.nView.bean.HomeGongZuoTaiBean;
import com.employee.ygf.nView.bean.HomeGoodsListBean;
import com.employee.ygf.nView.bean.UserXiaoQuListBean;

import java.util.List;

public interface HomeFragmentV extends BaseInterface {

    void loadLunBoSuccess(BannerObjectBean data);

    void loadLunBoFail();

    void loadKaPianSuccess(List<HomeGongZuoTaiBean> data);

    void loadGoodsListSuccess(HomeGoodsListBean data);

    void loadGoodsListFail();

    void loadSearchTag(List<UserXiaoQuListBean> data);

    void setCityCart(CityCartBean data);
}
