/*
 * Receives the string that EngineVideoFragment reads from a successful activity result.
 */
package com.galdavo.smallvideorecord2;

public interface EngineVideoCallBack {
    void callback(String videoResultBuild);
}
