package com.calsalia.property.business.jobcharge;

/**
 * 报销常量类
 *
 */

public class JobChargeConst {
    /**
     * 无费用
     */
    public static final int NO_CHARGE_TYPE      = 0;
    /**
     * 算费收费方式
     */
    public static final int LONGFOR_CHARGE_TYPE = 1;
    /**
     * 算费收费方式-云朵
     */
    public static final int CLOUD_CHARGE_TYPE   = 2;

    /**
     * 云朵算费计算类型
     */
    public static class Cloud {
        /**
         * 固定单价
         */
        public static final int FIXED_UNIT_PRICE = 1;
        /**
         * 阶梯算费
         */
        public static final int LADDER           = 2;
        /**
         * 区间算价
         */
        public static final int SECTION          = 3;
        /**
         * 固定金额
         */
        public static final int FIXED_AMOUNT     = 4;
    }

    /**
     * 算费计算类型
     */
    public static class LongForChargeType{
        /**
         * 固定单价
         */
        public static final int FIXED_UNIT_PRICE = 6;
        /**
         * 自定义算费
         */
        public static final int CUSTOM = 8;
    }
}
