/*
 * Caches the quality user's session data in the DefaultSpUtils store: the organ id and CRM flag as
 * plain values, and the user info, task template list and project list as JSON strings written and
 * read with fastjson. Each getter reads its key on demand and nothing is held in memory, so a read
 * reflects the last save.
 */
package com.calsalia.quality.newquality.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

public class QmUserUtils {

    private static final String SP_KEY_QM_ORGAN_ID = "qmOrganId";
    private static final String SP_KEY_QM_CRM_STATE = "qmCrmState";
    private static final String SP_KEY_QM_USER_INFO = "qmUserInfo";
    private static final String SP_KEY_QM_TASK_TEMPLATE_LIST = "qm_task_template_list";
    private static final String SP_KEY_QM_REGIONTREE_ALL_PROJECTS = "qm_regiontree_all_projects";



    //保存organId
    public static void saveOrganId(String organId){
        DefaultSpUtils.getInstance().putString(SP_KEY_QM_ORGAN_ID,organId);
    }

    //获取organId
    public static String getOrganId(){
        return DefaultSpUtils.getInstance().getString(SP_KEY_QM_ORGAN_ID);
    }

    //保存CRM状态
    public static void saveCrmState(boolean crmState){
        DefaultSpUtils.getInstance().putBoolean(SP_KEY_QM_CRM_STATE,crmState);
    }

    //获取CRM状态
    public static boolean getCrmState(){
        // Defaults to false when the flag has never been saved.
        return DefaultSpUtils.getInstance().getBoolean(SP_KEY_QM_CRM_STATE,false);
    }


    public static void saveQmUserBean(String userInfo){
        DefaultSpUtils.getInstance().putString(SP_KEY_QM_USER_INFO,userInfo);
    }

    /**
     * Reads the raw JSON saved by saveQmUserBean, which must be a serialized NewQualityUserBean
     * wrapper; an empty or missing string and a wrapper without data both give null, while a parse
     * error from malformed JSON is not caught here.
     */
    public static  NewQualityUserBean.DataBean getQmUserBean(){
        String userInfo = DefaultSpUtils.getInstance().getString(SP_KEY_QM_USER_INFO, "");
        if (TextUtils.isEmpty(userInfo)){
            return null;
        }
        NewQualityUserBean newQualityUserBean = JSON.parseObject(userInfo, NewQualityUserBean.class);
        if (newQualityUserBean!=null && newQualityUserBean.getData()!=null){
            return newQualityUserBean.getData();
        }
        return null;
    }

    //保存任务模板列表
    public static void saveQmTaskTemplateList(List<QmTaskTemplateBean> list){
        // Serialization errors are only printed, so a failed save leaves the previously stored
        // list in place.
        try {
            String string = JSON.toJSONString(list);
            DefaultSpUtils.getInstance().putString(SP_KEY_QM_TASK_TEMPLATE_LIST,string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<QmTaskTemplateBean> getTemplateList() {
        // Parses the stored JSON array back into beans; a null parse result becomes a fresh empty
        // list, so callers can iterate without a null check, but parse errors on malformed JSON
        // are not caught.
        List<QmTaskTemplateBean> templateList = JSON.parseArray(DefaultSpUtils.getInstance().getString(SP_KEY_QM_TASK_TEMPLATE_LIST, ""), QmTaskTemplateBean.class);
        if (templateList == null){
            return new ArrayList<>();
        }
        return templateList;
    }


    public static void saveQmRegiontreeAllProjects(List<QmRegionTreeChildBean> projects) {
        // Like saveQmTaskTemplateList, a serialization error is only printed and the old stored
        // value stays.
        try {
            String jsonStr = JSON.toJSONString(projects);
            DefaultSpUtils.getInstance().putString(SP_KEY_QM_REGIONTREE_ALL_PROJECTS,jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<QmRegionTreeChildBean> getRegiontreeAllProjects() {
        // Mirrors getTemplateList for the project list: a null parse result becomes an empty
        // ArrayList.
        List<QmRegionTreeChildBean> projects = JSON.parseArray(DefaultSpUtils.getInstance().getString(SP_KEY_QM_REGIONTREE_ALL_PROJECTS, ""), QmRegionTreeChildBean.class);
        if (projects == null) {
            return new ArrayList<>();
        }
        return projects;
    }
}
