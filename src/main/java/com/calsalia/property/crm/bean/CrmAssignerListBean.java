/*
 * Declares an empty serializable class with an empty nested serializable class; neither holds any
 * fields.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;

public class CrmAssignerListBean implements Serializable {

    public static class UserListBean implements Serializable {
    }
}
