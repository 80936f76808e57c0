/*
 * Callback contract that delivers the repair service fee types, or a material fee as a string
 * pair.
 */
package com.calsalia.property.crm.activity;

import android.util.Pair;

import com.calsalia.property.crm.bean.RepairFeeBean;

import java.util.List;

public interface OnNotifyListener {
    void onServiceNotify(List<RepairFeeBean.TypeListBean> repairFee);
    void onMaterialNotify(Pair<String,String> repairMaterialFee);
}
