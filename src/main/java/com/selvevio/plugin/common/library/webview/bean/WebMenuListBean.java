/*
 * Data holder that mirrors the menu JSON in three nested levels: the root wraps an entity, the
 * entity wraps the list of menu entries, and each entry carries a display name and a content
 * string. The nested classes are plain getters and setters, so any field missing from the JSON
 * stays null and callers must check each level.
 */
package com.selvevio.plugin.common.library.webview.bean;

import java.util.List;

/**
 * H5 菜单: {"entity":{"menuList":[{"name":..,"content":..}]}} sent by the page with jsShowMenuList.
 */
public class WebMenuListBean {

    private EntityEntity entity;

    public EntityEntity getEntity() {
        return entity;
    }

    public void setEntity(EntityEntity entity) {
        this.entity = entity;
    }

    public static class EntityEntity {
        private List<MenuListEntity> menuList;

        public List<MenuListEntity> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MenuListEntity> menuList) {
            this.menuList = menuList;
        }

        public static class MenuListEntity {
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
