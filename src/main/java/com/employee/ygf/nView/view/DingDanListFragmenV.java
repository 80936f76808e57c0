/*
 * Callbacks for a list load that receives GongDanTianJiaJiLuBean items, added to the inherited
 * pair.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.GongDanTianJiaJiLuBean;

import java.util.List;

public interface DingDanListFragmenV extends BaseInterface{


    void loadDingDanSuccess(List<GongDanTianJiaJiLuBean> data);
}
