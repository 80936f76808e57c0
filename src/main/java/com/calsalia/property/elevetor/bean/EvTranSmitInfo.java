/*
 * Public-field holder for forwarding an order: order id, handler id and name, an integer label, a
 * memo and attachments.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class EvTranSmitInfo implements Serializable {
    public int orderId;
    public String handlerId;
    public String handlerName;
    public int forwardLabel;
    public String orderReviewMemo;
    public List<AttachEntity> attachForwardList;
}
