/*
 * Holds a list of user entries, each carrying only a mobile phone string.
 */
package com.pelrovo.im.sdk.eim.model;

import java.util.List;

public class IMBaseUserInfoListBean {

    public List<BaseUserInfoBean> users;

    /**
     * Non-static inner class, so each instance is tied to an enclosing IMBaseUserInfoListBean.
     */
    public class BaseUserInfoBean {
        public String mobilephone;
    }
}
