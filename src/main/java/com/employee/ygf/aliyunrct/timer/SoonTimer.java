/*
 * Builder that collects an interval, a repeat count, the auto mode, lock-screen pausing and a
 * listener. Obtain it with create(), chain the setters, then call creatTask. creatTask builds a
 * SoonTimerTask from the current settings and registers it as an observer of the owner's
 * lifecycle.
 */
package com.employee.ygf.aliyunrct.timer;

import android.arch.lifecycle.LifecycleOwner;

public class SoonTimer {
    private int repeatTime = 0;
    private int repeatCount = 0;
    private OnTimerListener listener;
    private boolean isAuto = true;
    private boolean isLockScrrenPause;

    private SoonTimer(){}

    public SoonTimer isAutoTask(boolean isAuto){
        this.isAuto = isAuto;
        return this;
    }

    public SoonTimer setRepeatTime(int repeatTime){
        this.repeatTime = repeatTime;
        return this;
    }

    public SoonTimer setRepeatCount(int repeatCount){
        this.repeatCount = repeatCount;
        return this;
    }

    public SoonTimer setLockScrrenPause(boolean isLockScrrenPause){
        this.isLockScrrenPause = isLockScrrenPause;
        return this;
    }

    public SoonTimer setTimerListener(OnTimerListener listener){
        this.listener = listener;
        return this;
    }

    public SoonTimerTask creatTask(LifecycleOwner lifecycle){
        SoonTimerTask timerTask = null;
        // Returns null when the owner or its lifecycle is null, so callers must check the result.
        // The task is not started here: the caller must call start or delayStart.
        if(lifecycle != null && lifecycle.getLifecycle() != null){
            timerTask = new SoonTimerTask(repeatTime, repeatCount, isAuto, isLockScrrenPause, listener);
            lifecycle.getLifecycle().addObserver(timerTask);
        }
        return timerTask;
    }


    public static SoonTimer create(){
        return new SoonTimer();
    }
}
