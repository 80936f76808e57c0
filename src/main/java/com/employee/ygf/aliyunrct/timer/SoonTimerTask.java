/*
 * A repeating callback that runs on the handler from AppUtil.getHandler and reports each tick, the
 * finish, and pause, resume or destroy to its listener. State moves among INIT, RUNNING, PAUSE and
 * DESTROY. delayStart posts run only from INIT or PAUSE. In auto mode run re-posts itself after
 * each tick. In manual mode run parks in PAUSE until next or delayStart is called. As a lifecycle
 * observer, it follows the owner's pause and resume when lock-screen pause is set, and stops for
 * good on destroy.
 */
package com.employee.ygf.aliyunrct.timer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.employee.ygf.nModle.projectUtils.AppUtil;

public class SoonTimerTask implements Runnable, LifecycleObserver{

    private final static int STATE_INIT = 0x0000;//初始状态
    private final static int STATE_RUNNING = 0x0001;//运行状态
    private final static int STATE_PAUSE = 0x0002;//暂停状态
    private final static int STATE_DESTROY = 0x0003;//销毁状态

    private OnTimerListener mOnTimerListener;
    /**
     * 是否可以锁屏暂停
     */
    private boolean isLockScreenPause;
    /**
     * 是否自动执行任务
     */
    private boolean autoStart = true;
    private int currentState = STATE_INIT;
    /**
     * 重复次数。自动执行时 <= 0 为无限次数
     */
    private int repeatCount;
    /**
     * 重复间隔时间
     */
    private int repeatTime;
    /**
     * 当前重复次数
     */
    private int currentRepeatCount = 0;

    public SoonTimerTask(int repeatTime, int repeatCount, boolean autoStart, boolean isLockScreenPause, OnTimerListener mOnTimerListener){
        this.repeatCount = repeatCount;
        this.repeatTime = repeatTime;
        this.autoStart = autoStart;
        this.isLockScreenPause = isLockScreenPause;
        this.mOnTimerListener = mOnTimerListener;
    }

    @Override
    public void run() {
        // Returns without re-posting, so the chain of posts ends here.
        if(mOnTimerListener == null || currentState == STATE_DESTROY){
            return;
        }
        if(currentState == STATE_PAUSE){//如果暂停了并且处于队列中，不再执行.
            return;
        }

        // The count rises before the limit check. With repeatCount 3 in auto mode, counts 1 and 2
        // tick, and at count 3 the task finishes, so the listener gets repeatCount minus one
        // ticks.
        currentRepeatCount++;
        currentState = STATE_RUNNING;

        if(autoStart){
            // A repeatTime of zero or less makes getRepeatTime return 0, and a missing handler
            // also fails this check; either case finishes on the first run instead of looping.
            if(AppUtil.getHandler() != null && (getRepeatTime() > 0)&& (repeatCount <= 0 || (currentRepeatCount < repeatCount)) ){//未达到重复次数，直接执行
                mOnTimerListener.onTimerRepeat(this, currentRepeatCount);
                /**
                 * 按重复间隔时间把任务放回队列
                 */
                AppUtil.getHandler().postDelayed(this, getRepeatTime());
            }else{//不满足重复次数，任务结束
                // Returns to INIT so that start or restart can post again.
                currentState = STATE_INIT;
                mOnTimerListener.onTimerFinish();
                currentRepeatCount = 0;
            }
        }else{//不自动执行下次任务，手动（重复或结束）
            // PAUSE makes the next delayStart or next call accepted. The check uses <=, so with
            // repeatCount 2, counts 1 and 2 tick and count 3 finishes. If repeatCount is 0 or
            // less, the task finishes on the first run.
            currentState = STATE_PAUSE;
            /** 切换至下一次*/
            if(currentRepeatCount <= repeatCount){
                mOnTimerListener.onTimerRepeat(this, currentRepeatCount);
            }else{
                // The state stays PAUSE after finishing, which delayStart still accepts.
                mOnTimerListener.onTimerFinish();
                currentRepeatCount = 0;
            }
        }

    }

    private int getRepeatTime() {
        // Clamps negative intervals to 0.
        return repeatTime <= 0 ? 0 : repeatTime;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        // Manual-mode tasks waiting in PAUSE also pass this check, so an owner resume starts their
        // next tick.
        if (isLockScreenPause && isPause()) {
            if (mOnTimerListener != null) {
                mOnTimerListener.onTimerResume();
            }

            start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if(isLockScreenPause && isRunning()){
            if(mOnTimerListener != null){
                mOnTimerListener.onTimerPause();
            }
            // Removes the queued run before marking PAUSE, so resume can post it again.
            stop();
            currentState = STATE_PAUSE;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // DESTROY is set first, so run exits if it is called again. delayStart never accepts
        // DESTROY, so the task cannot be restarted.
        currentState = STATE_DESTROY;
        stop();
        if(mOnTimerListener != null){
            mOnTimerListener.onTimerDestroy();
        }
    }

    public boolean isRunning(){
        return currentState == STATE_RUNNING;
    }

    public boolean isPause(){
        return currentState == STATE_PAUSE;
    }


    /**
     * 重新开启
     */
    public synchronized void restart(){
        // Resets only the count. Because start ignores RUNNING, restart has no effect on a task
        // that is currently running.
        currentRepeatCount = 0;
        start();
    }

    public synchronized void start(){
        delayStart(0);
    }

    /**
     * 延迟开启
     */
    public synchronized void delayStart(){
        delayStart(getRepeatTime());
    }

    public synchronized void next(){
        delayStart(getRepeatTime());
    }

    public synchronized void delayStart(int delay){
        // A call is silently ignored when the handler is null or the state is RUNNING or DESTROY.
        // RUNNING is set before posting, so a second call cannot queue a duplicate.
        if(AppUtil.getHandler() != null && ((currentState == STATE_INIT) || (currentState == STATE_PAUSE))){
            currentState = STATE_RUNNING;
            AppUtil.getHandler().postDelayed(this, delay);
        }
    }

    private synchronized void stop(){
        // Removes every pending post of this task from the handler.
        if(AppUtil.getHandler() != null) AppUtil.getHandler().removeCallbacks(this);
    }

}
