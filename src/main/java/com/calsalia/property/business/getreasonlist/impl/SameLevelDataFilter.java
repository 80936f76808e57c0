/*
 * Returns the siblings of the bean's current reason: all entries that share its parentId, the
 * current entry included.
 */
package com.calsalia.property.business.getreasonlist.impl;

import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.ArrayList;
import java.util.List;

public class SameLevelDataFilter implements OnDataFilter {

    @Override
    public List<GetReasonInfo.DataEntity.ReasonListEntity> filterData(CrmJobIntentBean bean, List<GetReasonInfo.DataEntity.ReasonListEntity> list) {
        List<GetReasonInfo.DataEntity.ReasonListEntity> datas = new ArrayList<>();
        if (bean == null || list == null || list.isEmpty()){
            return  datas;
        }


        String parentId = null;
        String reasonId = bean.getReasonId();
        if (null == reasonId) {
            return datas;
        }

        // The first entry whose woTypeId equals reasonId supplies the parentId; the break means
        // later duplicates are ignored.
        for (int i = 0; i< list.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = list.get(i);
            if (reasonId.equals(reasonListEntity.getWoTypeId())) {
                parentId = reasonListEntity.getParentId();
                break;
            }
        }
        // No match, or a top-level match with an empty parentId, returns an empty list rather than
        // every top-level reason.
        if (TextUtils.isEmpty(parentId)) {
            return datas;
        }
        // Example: reasonId "B" with parent "A" returns every entry whose parentId is "A", B
        // itself included, in input order.
        for (int i = 0; i< list.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = list.get(i);
            if (parentId.equals(reasonListEntity.getParentId())) {
                datas.add(reasonListEntity);
            }
        }

        return  datas;
    }
}
