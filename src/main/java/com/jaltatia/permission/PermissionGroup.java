/*
 * Builds named permission groups in three shared static maps keyed by the same group name: the
 * permission list, a granted flag that starts false, and a short prompt label. Each setX method
 * registers one group; getArrays flattens every registered list into one array for a single
 * request, and allClear empties all three maps and resets isForcePass. Every construction of a
 * PermissionGroup replaces the maps with new empty ones, so groups must be set on the latest
 * instance. Calling the same setter twice overwrites that group's entry rather than adding a
 * second one.
 */
package com.jaltatia.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGroup {

    /**
     * 强制通过
     */
    public static boolean isForcePass = false;

    /**
     * Request code for the group permission request: 0x1010, which is 4112.
     */
    public static final int GROUP_REQUEST_CODE = 0x00001010;

    /**
     * 存储申请组内所有权限
     */
    public static Map<String, List<String>> permsGroups; //组的标记-list<perms>

    /**
     * Granted flag per group key; each setter seeds false, and nothing in this class sets it true.
     */
    public static Map<String, Boolean> groupsStatus; //组标记-组状态(true/false)

    public static Map<String, String> groupsPrompt; //组的标记-组提示(title,group like)

    {
        // This is an instance initializer, not a static one: it runs for each new PermissionGroup
        // and reassigns the static fields, so maps obtained from earlier getters stop seeing later
        // setX calls.
        permsGroups = new HashMap<>();
        groupsStatus = new HashMap<>();
        groupsPrompt = new HashMap<>();
    }

    public void setCalendar() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.WRITE_CALENDAR);
        perms.add(Manifest.permission.READ_CALENDAR);
        permsGroups.put("CALENDAR", perms);
        groupsStatus.put("CALENDAR", false);
        groupsPrompt.put("CALENDAR", "日历");
    }

    public void setCamera() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.CAMERA);
        permsGroups.put("CAMERA", perms);
        groupsStatus.put("CAMERA", false);
        groupsPrompt.put("CAMERA", "相机");
    }

    public void setContacts() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_CONTACTS);
        perms.add(Manifest.permission.WRITE_CONTACTS);
        perms.add(Manifest.permission.GET_ACCOUNTS);
        permsGroups.put("CONTACTS", perms);
        groupsStatus.put("CONTACTS", false);
        groupsPrompt.put("CONTACTS", "通讯录");
    }

    public void setLocation() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permsGroups.put("LOCATION", perms);
        groupsStatus.put("LOCATION", false);
        groupsPrompt.put("LOCATION", "位置");
    }

    public void setMicrophone() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.RECORD_AUDIO);
        permsGroups.put("MICROPHONE", perms);
        groupsStatus.put("MICROPHONE", false);
        groupsPrompt.put("MICROPHONE", "麦克风");
    }

    public void setPhone() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_CALL_LOG);
        perms.add(Manifest.permission.READ_PHONE_STATE);
        perms.add(Manifest.permission.READ_PHONE_NUMBERS);
        perms.add(Manifest.permission.ANSWER_PHONE_CALLS);
        perms.add(Manifest.permission.CALL_PHONE);
        perms.add(Manifest.permission.WRITE_CALL_LOG);
        perms.add(Manifest.permission.USE_SIP);
        perms.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        perms.add(Manifest.permission.ADD_VOICEMAIL);
        // With nine permissions, PHONE is the largest group here, and all nine go into the request
        // together when getArrays is used.
        permsGroups.put("PHONE", perms);
        groupsStatus.put("PHONE", false);
        groupsPrompt.put("PHONE", "电话");
    }

    public void setSensors() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.BODY_SENSORS);
        permsGroups.put("SENSORS", perms);
        groupsStatus.put("SENSORS", false);
        groupsPrompt.put("SENSORS", "传感器");
    }

    public void setSMS() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_SMS);
        perms.add(Manifest.permission.RECEIVE_WAP_PUSH);
        perms.add(Manifest.permission.RECEIVE_MMS);
        perms.add(Manifest.permission.RECEIVE_SMS);
        perms.add(Manifest.permission.SEND_SMS);
        permsGroups.put("SMS", perms);
        groupsStatus.put("SMS", false);
        groupsPrompt.put("SMS", "短信息");
    }

    public void setStorage() {
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permsGroups.put("STORAGE", perms);
        groupsStatus.put("STORAGE", false);
        groupsPrompt.put("STORAGE", "存储");
    }

    public Map<String, Boolean> getGroupsStatus() {
        return groupsStatus;
    }

    public Map<String, List<String>> getPermsGroups() {
        return permsGroups;
    }

    public static Map<String, String> getGroupsPrompt() {
        return groupsPrompt;
    }

    /**
     * Delegates to PermissionUtil, which concatenates every group's list; for example, after
     * setCamera and setStorage the array holds three permissions, in the map's iteration order.
     */
    public String[] getArrays() {
        return PermissionUtil.getArrays(permsGroups);
    }

    /**
     * Clears the maps in place, so at least one PermissionGroup must have been constructed first;
     * until then the maps are null and clear throws NullPointerException.
     */
    public static void allClear() {
        isForcePass = false;
        permsGroups.clear();
        groupsStatus.clear();
        groupsPrompt.clear();
    }
}
