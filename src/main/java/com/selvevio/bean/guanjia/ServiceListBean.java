/*
 * A serializable list of services. Its element type adds nothing to WorkBenchBean's service entry,
 * so items in both lists carry the same id, name, icon, sort and entity accessors.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;
import java.util.List;

/**
 * 服务列表（工作台插件服务）
 */
public class ServiceListBean implements Serializable {

    public List<ServiceVoListBean> serviceVoList;

    public List<ServiceVoListBean> getServiceVoList() {
        return serviceVoList;
    }

    public void setServiceVoList(List<ServiceVoListBean> serviceVoList) {
        this.serviceVoList = serviceVoList;
    }

    /**
     * 与工作台的服务同一结构，跳转信息为 {@link WorkBenchBean.ServiceVoListBean.EntityBean}
     */
    public static class ServiceVoListBean extends WorkBenchBean.ServiceVoListBean {
    }
}
