package com.taldabex.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calsalia.property.business.service.ActionManager;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;

/**
 * 跨组件的公共跳转
 */
public class CommonIntentUtil {

    /**
     * 常用设置-基础数据页面
     */
    public static void startBasicDataActivity(Context context) {
        // through the CRM sign-in, as the workbench's 基础数据 does: the page keeps a project's printed codes only for a CRM user
        SkipToComponentOrPluginUtil.routerCrmPlugin("{\"action\":\"" + ActionManager.ACTION_UPDATE + "\",\"data\":\"\"}", null);
    }

    /**
     * 打开系统文件选择，结果在 onActivityResult(requestCode) 中返回
     */
    public static void onenSystemFileChoose(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
    }
}
