/*
 * Implements every OnTimerListener callback as an empty method, so subclasses override only the
 * events they need.
 */
package com.employee.ygf.aliyunrct.timer;

public abstract class SimpleTimerListener implements OnTimerListener {
    @Override
    public void onTimerRepeat(SoonTimerTask currentTimerTask, int currentRepeatCount) {
    }

    @Override
    public void onTimerFinish() {

    }

    @Override
    public void onTimerDestroy() {

    }

    @Override
    public void onTimerPause() {

    }

    @Override
    public void onTimerResume() {

    }
}
