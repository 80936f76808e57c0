/*
 * Adds a callback that delivers a CheckUpAppBean to the inherited list callbacks.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.CheckUpAppBean;

public interface MineFragmentV extends BaseInterface{


    void isGengXin(CheckUpAppBean data);
}
