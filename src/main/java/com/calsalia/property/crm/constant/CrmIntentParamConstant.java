/*
 * Keys for extras passed between CRM screens; as interface fields they are implicitly public
 * static final.
 */
package com.calsalia.property.crm.constant;

public interface CrmIntentParamConstant {
    String CRM_DATA = "crmData";
    String CRM_ORDER_ID = "crmOrderId";
    String CRM_REGION_ID = "crmRegionId";
    String INTENT_BOOLEAN = "paramBoolean";
}
