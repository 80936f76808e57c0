/*
 * Flattens grouped permission lists into one array for a single permission request.
 */
package com.jaltatia.permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionUtil {

    /**
     * Lists are appended in the map's key iteration order, which for a HashMap is not insertion
     * order; null lists are skipped and duplicates across groups are kept.
     */
    public static String[] getArrays(Map<String, List<String>> permsGroups) {
        List<String> requestPermission = new ArrayList<>();
        for (String key: permsGroups.keySet()) {
            if (permsGroups.get(key) != null) {
                requestPermission.addAll(permsGroups.get(key));
            }
        }
        String[] ques = new String[requestPermission.size()];
        requestPermission.toArray(ques);
        return ques;
    }

}
