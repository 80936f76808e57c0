/*
 * Holds six independent boolean flags, each read and written through its own accessor pair.
 * Nothing here links one flag to another, and each is false until its setter is called, so a flag
 * the caller never sets always reads as off.
 */
package com.calsalia.fm.bean.fmbean;

public class FmButtonPowerVoBean {
    private boolean assign;
    private boolean evaluate;
    private boolean finish;
    private boolean forward;
    private boolean grab;
    private boolean handle;

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isGrab() {
        return grab;
    }

    public void setGrab(boolean grab) {
        this.grab = grab;
    }

    public boolean isHandle() {
        return handle;
    }

    public void setHandle(boolean handle) {
        this.handle = handle;
    }
}
