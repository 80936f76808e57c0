/*
 * Holds one analytics event name whose value is the same as its field name.
 */
package com.calsalia.sc.constant;

public class UmengConstant {

    /**
     * 设备巡检 表记超量事件
     */
    public static String event_equipment_inspection_meter_excess = "event_equipment_inspection_meter_excess";
}
