/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): a callback that receives one value (e.g. the files chosen for a page). */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
