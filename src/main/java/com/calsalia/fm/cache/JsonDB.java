package com.calsalia.fm.cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Forwards every call on a proxy to the object passed to newProxy when that proxy was created.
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
        // The shared instance records the latest target, while each proxy gets its own handler
        // bound to the target it was created for.
        this.targetObject = targetObject;
        JsonDB handler = new JsonDB();
        handler.targetObject = targetObject;
        // The proxy implements only the interfaces the target's class declares directly, not those
        // of its superclasses.
        return Proxy.newProxyInstance(targetObject.getClass().getClassLoader(),
                targetObject.getClass().getInterfaces(), handler);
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
