/*
 * Base for one page-to-native action: doParse extracts the entity and maps it to T, and the
 * subclass acts on the bean and replies through the callback.
 */
package com.taldabex.guanjia.global.business.webview.jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 一个H5->原生功能：把 {"action":"...","entity":{...}} 中的 entity 解析为 T 后交给 doAction
 */
public abstract class BaseBridgeFuncModule<T> {

    /**
     * Needed because the generic type is erased at runtime and the parser needs a concrete class.
     */
    private Class<T> klass;

    public BaseBridgeFuncModule(Class<T> klass) {
        this.klass = klass;
    }

    public void doParse(String data, CallBackFunction function) {
        JSONObject json = JSON.parseObject(data);
        Object entity = json == null ? null : json.get("entity");
        // The entity may arrive as an object or as a JSON string. A missing entity becomes {}, so
        // doAction gets a bean with default fields, not null.
        String entityJson = entity == null ? "{}" : (entity instanceof String ? (String) entity : JSON.toJSONString(entity));
        doAction(JSON.parseObject(entityJson, klass), function);
    }

    public abstract void doAction(T bean, CallBackFunction function);

    /**
     * 本功能对应的js协议名，如 jsShowMenuList
     */
    public abstract String getAction();
}
