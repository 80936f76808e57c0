/*
 * Keeps one shared set of repair items and turns those with a positive quantity into a
 * labour-quote list and a running total. setListBeans fills a map; getRepairOrderArtificialFee
 * rebuilds the quote, count, total and selected list from it; calculation reruns that, adds an
 * optional material amount and updates the given views. All state lives in the eager singleton, so
 * every caller shares it.
 */
package com.calsalia.property.crm.bean;

import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

import q.rorbin.badgeview.Badge;

public class JobChargeSingleBean {
    private final Map<String, RepairFeeBean.TypeListBean> mServiceMap = new HashMap<>();
    private final List<RepairFeeBean.TypeListBean> mSelectList = new ArrayList<>();
    private static final JobChargeSingleBean sSingleBean = new JobChargeSingleBean();
    private double mTotalPrice;//报价
    private int mSelectNum;//已选择几项
    private List<RepairFeeBean.TypeListBean> mParentData;

    private JobChargeSingleBean() {

    }


    public static JobChargeSingleBean getInstance() {
        return sSingleBean;
    }


    public void setListBeans(List<RepairFeeBean.TypeListBean> beans){
        for (RepairFeeBean.TypeListBean error : beans) {
            // Key is the type id joined with the detail id; an item whose joined key matches an
            // existing one replaces it. The map keeps the passed objects themselves, so later
            // quantity changes are seen on the next rebuild.
            mServiceMap.put(error.getRepairTypeId() + error.getRepairTypeDetailId(), error);
        }
    }
    public void  clearData(){
        // Empties only the map; the selected list, totals and parent data keep their last values.
        mServiceMap.clear();
    }

    /**
     * 获取人工报价列表数据
     *
     * @return data
     */
    public List<Map<String, Object>> getRepairOrderArtificialFee() {
        mSelectNum = 0;
        mTotalPrice = 0;
        List<Map<String, Object>> mOrderArtificialFee = new ArrayList<>();
        //构造选择的集合数据
        List<RepairFeeBean.TypeListBean> selectList = new ArrayList<>();
        // HashMap iteration order is unspecified, so the returned list order need not match the
        // load order.
        for (Map.Entry<String, RepairFeeBean.TypeListBean> entry : mServiceMap.entrySet()) {
            RepairFeeBean.TypeListBean typelistbean = entry.getValue();

            // NumberUtils.toInt gives 0 for null or unparsable text, so such items count as
            // unselected.
            int num = NumberUtils.toInt(typelistbean.getRealNum());
            if (num > 0) {
                selectList.add(typelistbean);
                Map<String, Object> maps = new HashMap<>();
                maps.put("repairTypeId", typelistbean.getRepairTypeId());
                maps.put("repairTypeName", typelistbean.getRepairTypeName());
                maps.put("repairTypeDetailId", typelistbean.getRepairTypeDetailId());
                maps.put("repairTypeDetailName", typelistbean.getRepairTypeDetailName());
                maps.put("artificialNum", num);
                if (typelistbean.getRepairMode().intValue() == 1) {
                    maps.put("artificialAmount", typelistbean.getRealPrice());
                } else {
                    maps.put("artificialAmount", typelistbean.getMinPriceStr());
                }
                mSelectNum += num;
                // Amount times quantity: quantity 2 at "15.5" adds 31.0 to the total and 2 to the
                // count; unparsable amounts add 0.
                mTotalPrice = mTotalPrice + NumberUtils.toDouble(maps.get("artificialAmount").toString()) * num;
                mOrderArtificialFee.add(maps);
            }
        }
        mSelectList.clear();
        mSelectList.addAll(selectList);
        return mOrderArtificialFee;
    }


    /**
     * 计算报价和已选择数量
     * @param maps 材料
     * @param badge 选择个数
     * @param pTView 价格
     * @param tvConfirm 确定按钮
     */
    public void calculation(Map<String, Object> maps, Badge badge, TextView pTView, TextView tvConfirm) {
        //计算报价
        getRepairOrderArtificialFee();
        // Any non-empty material map counts as one more item: labour 31.0 over 2 items plus a
        // materialTotalAmount of 20 gives count 3 and "¥51.00".
        if (maps.keySet().size() > 0) {
            mSelectNum++;
            mTotalPrice = mTotalPrice + NumberUtils.toDouble(maps.get("materialTotalAmount").toString());
        }
        badge.setBadgeNumber(mSelectNum);
        // 报价赋值
        String price = String.format(Locale.CHINESE, "\u00a5%.2f", mTotalPrice);
        pTView.setText(price);
        if (mSelectNum > 0) {
            tvConfirm.setEnabled(true);
            tvConfirm.setBackgroundColor(Color.parseColor("#FF4F9EFA"));
        } else {
            tvConfirm.setEnabled(false);
            // Same colour with a lower alpha byte (0x90 instead of 0xFF), so the disabled button
            // looks faded.
            tvConfirm.setBackgroundColor(Color.parseColor("#904F9EFA"));
        }

    }

    public List<RepairFeeBean.TypeListBean> getSelectList(){
        // Returns the held list itself, refreshed on every getRepairOrderArtificialFee call.
        return mSelectList;
    }

    public void setParentData(List<RepairFeeBean.TypeListBean> pdata){
        this.mParentData = pdata;
    }

    public List<RepairFeeBean.TypeListBean> getParentData() {
        return mParentData;
    }
}
