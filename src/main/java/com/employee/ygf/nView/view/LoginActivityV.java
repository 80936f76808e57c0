/*
 * Callbacks for login, verification code, password change and password save results.
 */
package com.employee.ygf.nView.view;

import com.employee.ygf.nView.bean.ChangeSuceBean;
import com.employee.ygf.nView.bean.LoginSucessBean;

/**
 * Extends BaseInterface without a type argument, so the inherited loadDataSuccess takes a raw
 * List.
 */
public interface LoginActivityV extends BaseInterface{


    void loadLoginSucess(LoginSucessBean data);
    void loadYanZhengMa(int msg);
    void changePassword(String msg,String msg1,String msg2);
    void savePassword(ChangeSuceBean data);
}
