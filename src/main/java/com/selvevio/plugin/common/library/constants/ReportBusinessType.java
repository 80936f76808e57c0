package com.selvevio.plugin.common.library.constants;

/**
 * 上报的业务类型: the module a page or an action belongs to, stored by name through
 * UserReportUtils.saveBusinessType.
 */
public enum ReportBusinessType {
    ELEV,
    CRM,
    NewFM,
    NewQM,
    OFFLINE,
    BASE,
    PUNCHING,
    NEWSBBS,
    PORTRAIT,
    SC
}
