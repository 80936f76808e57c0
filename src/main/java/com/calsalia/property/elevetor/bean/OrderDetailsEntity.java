/*
 * Groups an OrderDetailEntity with several related objects, flat and grouped inspection item
 * lists, review entries, a submit flag and two message strings, under a response code; every
 * member is a public field and the classes have no behavior and no parceling.
 */
package com.calsalia.property.elevetor.bean;

import java.util.List;

public class OrderDetailsEntity {

    public DataEntity data;
    public int code;

    public static class DataEntity {

        public OrderDetailEntity orderDetail;
        public ButtonPowerVoEntity buttonPowerVo;
        public OrderLiftFixVoEntity orderLiftFixVo;
        public boolean inspectionItemsIsSubmit;
        public List<OrderLiftInspectionItemVo> orderLiftInspectionItemVoList;

        /**
         * Holds inspection items grouped, next to the flat list above; nothing in this class keeps
         * the two in step.
         */
        public List<OrderLiftInspectionItemGroupItemVo> orderLiftInspectionItemGroupList;

        // 审核
        public List<OrderLiftReviewVoListEntity> orderLiftReviewVoList;

        /**
         * message : 操作成功
         * toast : 已做日后提示不再提醒
         */

        public String message;
        public String toast;
    }
}
