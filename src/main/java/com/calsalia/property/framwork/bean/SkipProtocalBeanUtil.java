/*
 * Builds a JSON string describing a navigation target for a job detail. It fills a nested bean
 * from the inside out, then serializes it with fastjson.
 */
package com.calsalia.property.framwork.bean;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.service.ActionManager;

/**
 * 生成消息中携带的跳转协议json（SkipProtocalBean），点击后经插件入口打开对应页面
 */
public class SkipProtocalBeanUtil {

    /**
     * Value written into skno for every protocol built here.
     */
    private static final int SKNO_PLUGIN = 10000;
    private static final String CRM_PLUGIN_ACTION = "com.calsalia.property.plugin.action_longfor";

    /**
     * CRM工单详情的跳转协议：插件入口 + toaction 为工单详情，woid 为工单id
     */
    public static String getCrmSkipModel(String jobId) {
        SkipProtocalBean.EntityBean.PluginParamBean pluginParam = new SkipProtocalBean.EntityBean.PluginParamBean();
        pluginParam.setToaction(ActionManager.ACTION_JOBDETAIL);
        pluginParam.setWoid(jobId);
        SkipProtocalBean.EntityBean entity = new SkipProtocalBean.EntityBean();
        entity.setSkno(SKNO_PLUGIN);
        entity.setPluginAction(CRM_PLUGIN_ACTION);
        entity.setPluginParam(pluginParam);
        SkipProtocalBean skipProtocalBean = new SkipProtocalBean();
        skipProtocalBean.setEntity(entity);
        // fastjson serializes through the beans' getters. With its default settings null
        // properties are left out, so a null jobId yields JSON without a woid entry.
        return JSON.toJSONString(skipProtocalBean);
    }
}
