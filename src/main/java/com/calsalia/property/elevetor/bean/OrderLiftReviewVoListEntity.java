/*
 * One review entry as public fields: type code and name, content, creator details, attachments,
 * and an optional sound clip given by a URL string and an int length.
 */
package com.calsalia.property.elevetor.bean;

import java.io.Serializable;
import java.util.List;

public class OrderLiftReviewVoListEntity implements Serializable {
    public int orderReviewType;
    public String createTime;
    public String orderReviewTypeName;
    public String orderReviewContent;
    public String qdImCode;
    public String createUserName;
    public String createUserId;
    public String createUserPhone;
    public List<AttachEntity> orderLiftReviewAttachVoList;
    public String soundUrl;
    public int soundLength;
}
