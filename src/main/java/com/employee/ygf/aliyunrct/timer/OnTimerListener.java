/*
 * Callbacks a SoonTimerTask sends for each repeat, for finishing, for destruction, and for
 * lifecycle pause or resume.
 */
package com.employee.ygf.aliyunrct.timer;

public interface OnTimerListener {
    void onTimerRepeat(SoonTimerTask currentTimerTask, int currentRepeatCount);
    void onTimerFinish();
    void onTimerDestroy();
    void onTimerPause();
    void onTimerResume();
}
