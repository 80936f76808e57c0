/*
 * Starts the levy-fee screens, passing region, search and bill data as intent extras under
 * LevyConstant keys. The search screen is reached through an implicit action string and is
 * resolved by whichever activity declares that action. The bill list, detail and history screens
 * are named by class.
 */
package com.taldabex.paylevyfee.utils;

import android.content.Context;
import android.content.Intent;

import com.taldabex.paylevyfee.activity.LevyFeesBillDetailActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillHistoryActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillListActivity;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;

public class LevyFeesIntentUtils {
    public static void startLevyFeeSearch(Context context,String regionId,String regionName,String searchKey){
        // If no installed activity declares this action, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.taldabex.paylevyfee.levy_fees_search");
        intent.putExtra(LevyConstant.LEVY_REGION_ID, regionId);
        intent.putExtra(LevyConstant.LEVY_REGION_NAME, regionName);
        intent.putExtra(LevyConstant.LEVY_SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    public static void startBillList(Context context,LevyfeesListBean.UrgedPayRoomVos data,String regionId,String regionName){
        Intent intent = new Intent(context,LevyFeesBillListActivity.class);
        intent.putExtra(LevyConstant.LEVY_DATA,data);
        intent.putExtra(LevyConstant.LEVY_REGION_ID,regionId);
        intent.putExtra(LevyConstant.LEVY_REGION_NAME,regionName);
        context.startActivity(intent);
    }

    public static void startBillDetail(Context context,IntentBillBean data){
        Intent intent = new Intent(context,LevyFeesBillDetailActivity.class);
        // The detail and history screens receive the same IntentBillBean under LEVY_DATA, the key
        // the bill list also uses for its room data.
        intent.putExtra(LevyConstant.LEVY_DATA,data);
        context.startActivity(intent);
    }

    public static void startBillHistory(Context context,IntentBillBean data){
        Intent intent = new Intent(context,LevyFeesBillHistoryActivity.class);
        intent.putExtra(LevyConstant.LEVY_DATA,data);
        context.startActivity(intent);
    }
}
