/*
 * Shared constants for the elevator screens: numeric codes for attachment type, numeric codes for
 * whether an attachment is hidden, optional or required, and fixed string keys and values.
 */
package com.calsalia.property.elevetor.constant;

public class ElevConstant {

    /**
     * 附件类型
     */
    public static class AttachType {
        /**
         * 照片
         */
        public static final int TYPE_PHOTO = 1;
        /**
         * 录音
         */
        public static final int TYPE_AUDIO = 2;
    }

    /**
     * 附件是否必填
     */
    public static class IsAttachMustFill {
        /**
         * 不展示
         */
        public static final int NO_display = 0;
        /**
         * 选填
         */
        public static final int SELECT_FILL = 1;
        /**
         * 必填
         */
        public static final int MUST_FILL = 2;
    }

    /**
     * Readers match these exact literals. Changing a value breaks any code or stored data that
     * still uses the old string.
     */
    public static final String ELEV_ORDER_ID = "orderId";
    public static final String ELEV_FROM = "from";
    public static final String ELEV_FROM_INSPECTION = "from_inspection";
    public static final String ELEV_CHECK_ITEM_ABNORMAL = "elev_check_item_abnormal";
}
