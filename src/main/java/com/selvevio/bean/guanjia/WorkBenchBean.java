/*
 * A serializable description of the workbench: a list of service entries. Each entry has an id,
 * name, icon, sort key and a nested EntityBean that describes how opening the service should jump.
 * ServiceListBean's entries extend this entry type, so the same fields serve both lists.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台服务
 */
public class WorkBenchBean implements Serializable {

    /**
     * Public with no getter or setter, so code reads and writes it directly. It is null until
     * assigned.
     */
    public List<ServiceVoListBean> serviceVoList;

    public static class ServiceVoListBean implements Serializable {
        private String serviceId;
        private String serviceName;
        private String icon;
        /**
         * Kept as a string, so if it is compared as text, "10" sorts before "9" unless it is
         * converted to a number first.
         */
        private String sort;
        private EntityBean entity;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        /**
         * 跳转信息：type 区分组件/插件，content 为跳转动作，paramValue 为插件参数，skipModel 为跳转json
         */
        public static class EntityBean implements Serializable {
            /**
             * type decides which of the other fields apply. All values are free strings, and
             * nothing here checks them.
             */
            private String type;
            private String content;
            private String paramValue;
            private String skipModel;
            private String packageName;
            private String pluginPackageName;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getParamValue() {
                return paramValue;
            }

            public void setParamValue(String paramValue) {
                this.paramValue = paramValue;
            }

            public String getSkipModel() {
                return skipModel;
            }

            public void setSkipModel(String skipModel) {
                this.skipModel = skipModel;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getPluginPackageName() {
                return pluginPackageName;
            }

            public void setPluginPackageName(String pluginPackageName) {
                this.pluginPackageName = pluginPackageName;
            }
        }
    }
}
