/*
 * Server error codes for jobs already completed or already handled, as six-digit values kept apart
 * from the small codes in HttpResponseCode.
 */
package com.selvevio.plugin.common.library.constants;

public class ResponseErrorCodeConstant {

    /**
     * 此订单已经完工了（完工）
     */
    public static final int ORDER_JOB_CRM_COMPOLETED = 100209;

    /**
     * 此作业已处理,别人已经提交完成（抢单）
     */
    public static final int ORDER_JOB_COMPOLETED = 201203;

    /**
     * 此作业已完工,你已经审核完成（相当于别人完工，我在审核）
     */
    public static final int ORDER_JOB_HANDLE_COMPOLETED = 201204;


    /**
     * 此作业已处理,你已经处理完成（评价工单）
     */
    public static final int EV_ORDER_JOB_HANDLE_COMPOLETED = 301602;

}
