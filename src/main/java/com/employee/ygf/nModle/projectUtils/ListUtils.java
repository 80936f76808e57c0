/*
 * Null-safe list checks plus conversions between plain lists and Realm lists, with strings wrapped
 * in RealmString objects so they can be stored.
 */
package com.employee.ygf.nModle.projectUtils;

import com.employee.ygf.nModle.realm.RealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 列表工具
 */

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        if (list == null) {
            return true;
        } else {
            return list.size() == 0;
        }
    }

    public static List<String> realmToString(RealmList<RealmString> realmStrings) {
        List<String> strings = new ArrayList<>();

        // Null or empty input gives a new empty list, never null.
        if (!isEmpty(realmStrings)) {
            for (RealmString str : realmStrings) {
                strings.add(str.getString());
            }
        }
        return strings;
    }

    /**
     * 将字符串列表转化为 Realm对象
     */
    public static RealmList<RealmString> stringToRealm(Realm realm, List<String> strings) {
        // createObject adds each RealmString to the given realm, so this must run inside an open
        // write transaction; the RealmList built here is unmanaged until it is set on a managed
        // object.
        RealmList<RealmString> resultRealmStrings = new RealmList<>();

        if (!ListUtils.isEmpty(strings)) {
            for (String str : strings) {
                RealmString string = realm.createObject(RealmString.class);
                string.setString(str);
                resultRealmStrings.add(string);
            }
        }
        return resultRealmStrings;
    }

    /**
     * 将 RealmList 转化为 List
     */
    public static List realmListToArrayList(RealmList<RealmModel> realmList) {

        // Elements are copied by reference into a raw ArrayList, so managed objects stay tied to
        // their Realm and its thread.
        List resultList = new ArrayList<>();

        if (!ListUtils.isEmpty(realmList)) {
            for (RealmModel realmModel : realmList) {
                resultList.add(realmModel);
            }
        }
        return resultList;
    }
}
