/*
 * Host names that nativeapi URLs use to pick a native action; NativeApiControl maps each one to
 * its handler class. Matching is exact, so toShare is the lowercase 'toshare'.
 */
package com.employee.ygf.web.webnative;

public interface WebProtoCol {
    String closeController = "closeController";
    String getAppUserinfo = "getAppUserinfo";
    String hideNavBar = "hideNavBar";
    String jumpToNewController = "jumpToNewController";
    String loginOutApp = "loginOutApp";
    String showNavBar = "showNavBar";
    String useJSFunction = "useJSFunction";
    String callPhone = "callPhone";
    String addNavRightItem = "addNavRightItem";
    String toShare = "toshare";
    String saveImageToPhoto = "saveImageToPhoto";
}
