/*
 * Plain holder for one house member, used by TaskDetail to pick the owner and order names.
 */
package com.employee.ygf.nView.activity.bean;

import com.employee.ygf.nModle.projectUtils.StringUtils;

public class TaskHouseUser {

    /**
     * linkType : 1 为主成员
     */

    public String linkType;
    public String userName;

    public boolean isHouseOwner() {
        return StringUtils.isEquals(linkType, "1");
    }

}
