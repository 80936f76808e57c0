package com.calsalia.fm.cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Forwards every call on a proxy to the last object passed to newProxy.
 */
public class JsonDB implements InvocationHandler {

    private Object targetObject;

    private static JsonDB instance;

    public static JsonDB getInstance() {
        if (instance == null) {
            instance = new JsonDB();
        }
        return instance;
    }

    public Object newProxy(Object targetObject) {
        if (targetObject == null) {
            return null;
        }
        // The one shared instance holds a single target, so a later newProxy call also redirects
        // proxies created earlier.
        this.targetObject = targetObject;
        // The proxy implements only the interfaces the target's class declares directly, not those
        // of its superclasses.
        return Proxy.newProxyInstance(targetObject.getClass().getClassLoader(),
                targetObject.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        checkSecurity();
        Object obj;
        try {
            // Any failure in the target is printed and turned into a null result, so callers never
            // see the exception.
            obj = method.invoke(targetObject, args);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }


    private void checkSecurity() {
    }

}
