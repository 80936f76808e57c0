/*
 * Strategy for narrowing the full reason list to the entries one screen should show, based on the
 * job bean.
 */
package com.calsalia.property.business.getreasonlist.impl;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.List;

public interface OnDataFilter {

    List<GetReasonInfo.DataEntity.ReasonListEntity> filterData(CrmJobIntentBean bean, List<GetReasonInfo.DataEntity.ReasonListEntity> list);
}
