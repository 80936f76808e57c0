/*
 * Serializable record of an order assignment: handler id, name and phone, an int isApp value and
 * the int order id.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;

public class AssignOrderEntity implements Serializable {
    public String handlerId;
    public String handlerName;
    public String phoneNumber;
    public int isApp;
    public int orderId;
}
