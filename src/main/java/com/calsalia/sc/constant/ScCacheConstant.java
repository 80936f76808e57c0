/*
 * Holds keys for cached data: four begin with a slash, SC_USER_BEAN contains slashes but no
 * leading one, and two are bare names.
 */
package com.calsalia.sc.constant;

public class ScCacheConstant {
    public static final String SC_PROBLEM_TYPE = "/scproblemtype";
    public static final String SC_TASK_LIST = "/sctasklist";
    public static final String SC_POINT_LIST = "/scpointlist";
    public static final String SC_USER_BEAN = "sc/login/userbean";
    public static final String SC_USER_TELEPHONE = "sctelephone";
    public static final String SC_USER_BEAN_NAME = "sc_userbean";
    public static final String SC_AUXILIARY_LIST = "/scauxiliarylist";

}
