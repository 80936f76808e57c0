/*
 * Reads and writes the current login id and the selected region id in the default
 * shared-preference store, keyed by LevyConstant names.
 */
package com.taldabex.paylevyfee.utils;

import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

public class LevySpUtils {
    public static void setCurrentLoginId(){
        // Stores the user id that is current at call time; it is not updated on later account
        // switches.
        DefaultSpUtils.getInstance().putString(LevyConstant.LEVY_CURRENT_LOGIN_ID, UserInfoUtils.getInstance().getId());
    }

    public static String getCurrentLoginId(){
        return DefaultSpUtils.getInstance().getString(LevyConstant.LEVY_CURRENT_LOGIN_ID);
    }

    public static void saveSelectRegionId(String regionId){
        DefaultSpUtils.getInstance().putString(LevyConstant.LEVY_REGION_ID, regionId);
    }

    public static String getSelectRegionId(){
        return DefaultSpUtils.getInstance().getString(LevyConstant.LEVY_REGION_ID);
    }

    public static void removeRegionData(){
        DefaultSpUtils.getInstance().remove(LevyConstant.LEVY_CURRENT_LOGIN_ID);
        DefaultSpUtils.getInstance().remove(LevyConstant.LEVY_REGION_ID);
    }

    public static void clearRegionData(){
        // Unlike removeRegionData, this empties the whole default store, including keys not
        // written by this class.
        DefaultSpUtils.getInstance().clear();
    }
}
