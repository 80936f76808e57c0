/*
 * Picks the children of the reason chosen at level one: every entry whose parentId equals the
 * bean's reason1Id, kept in input order.
 */
package com.calsalia.property.business.getreasonlist.impl;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.ArrayList;
import java.util.List;

public class ChildDataFilter implements OnDataFilter {

    @Override
    public List<GetReasonInfo.DataEntity.ReasonListEntity> filterData(CrmJobIntentBean bean, List<GetReasonInfo.DataEntity.ReasonListEntity> list) {
        List<GetReasonInfo.DataEntity.ReasonListEntity> datas = new ArrayList<>();
        // A missing bean or list, or an empty list, yields a new empty list rather than null, so
        // callers can bind the result directly.
        if (bean == null || list == null || list.isEmpty()){
            return  datas;
        }

        String reason1Id = bean.getReason1Id();
        for (int i = 0; i< list.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = list.get(i);
            if (reason1Id.equals(reasonListEntity.getParentId())) {
                datas.add(reasonListEntity);
            }
        }
        return  datas;
    }
}
