/*
 * Keeps only top-level reasons, those with a null or empty parentId, skipping null entries and
 * preserving input order.
 */
package com.calsalia.property.business.getreasonlist.impl;

import android.text.TextUtils;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultDataFilter implements OnDataFilter {

    @Override
    public List<GetReasonInfo.DataEntity.ReasonListEntity> filterData(CrmJobIntentBean bean, List<GetReasonInfo.DataEntity.ReasonListEntity> list) {
        List<GetReasonInfo.DataEntity.ReasonListEntity> datas = new ArrayList<>();
        // Null or empty inputs give an empty list, never null.
        if (bean == null || list == null || list.isEmpty()){
            return  datas;
        }
        for (int i = 0; i< list.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = list.get(i);
            if (reasonListEntity != null) {
                // When the bean's flag is set, procMode also filters. Example: with dicValue "3",
                // a top-level entry with procMode "6" is dropped; with dicValue "7" it is kept; an
                // entry with procMode "2" is kept either way.
                if (bean.isreasonListEntityList()) {
                    // 处理模式为6或7的原因只在字典值同为6或7时保留
                    if ("6".equals(bean.getDicValue()) || "7".equals(bean.getDicValue()) ||
                            !("7".equals(reasonListEntity.getProcMode()) || "6".equals(reasonListEntity.getProcMode()))) {
                        if (TextUtils.isEmpty(reasonListEntity.getParentId())) {
                            datas.add(reasonListEntity);
                        }
                    }

                } else {
                    // Without the flag, only the top-level test applies.
                    if (TextUtils.isEmpty(reasonListEntity.getParentId())) {
                        datas.add(reasonListEntity);
                    }
                }
            }
        }
        return datas;
    }
}
