/*
 * Adapts ShareSDK's PlatformActionListener to the argument-free MobPlatformActionListener. It
 * forwards completion, error and cancel, and drops the platform, action code, result map and
 * throwable.
 */
package com.garteza.baselibrary.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class BasePlatformActionListener implements PlatformActionListener {

    private final MobPlatformActionListener mListener;

    public BasePlatformActionListener(MobPlatformActionListener listener){
        this.mListener=listener;
    }



    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A null wrapped listener makes every callback a no-op.
        if(null!=mListener){
            mListener.onComplete();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if(null!=mListener){
            mListener.onError();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if(null!=mListener){
            mListener.onCancel();
        }
    }
}
