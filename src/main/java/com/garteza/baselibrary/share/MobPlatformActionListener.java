/*
 * Simplified share-result callback whose methods carry none of the platform's arguments.
 */
package com.garteza.baselibrary.share;

public interface MobPlatformActionListener {
    void onComplete();
    void onError();
    void onCancel();
}
