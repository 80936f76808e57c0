/*
 * Throttles messages: isFastMessage returns true when called less than spaceTime milliseconds
 * after the last call that returned false, and getInstance lazily creates one shared instance.
 */
package com.pelrovo.im.sdk.eim.manager;

@Deprecated
public class Dispath2AppMessageManager {

    /** 上一条消息的时间 */
    private static long lastMessageTime;
    /** 消息两次间的最小间隔（毫秒） */
    private static int spaceTime = 100;

    private static Dispath2AppMessageManager dispath2AppMessageManager;

    private Dispath2AppMessageManager() {

    }

    /**
     * 该消息与上消息的间隔是否过近
     */
    public static synchronized boolean isFastMessage(){
        long currentTime = System.currentTimeMillis();
        // 判断消息是否太快
        if(currentTime - lastMessageTime < spaceTime){
            return true;
        }else{
            // Only a passing call resets the time; with 100 ms, calls at 1000, 1050 and 1100
            // return false, true, false, since 1100 is measured from 1000.
            lastMessageTime = currentTime;
            return false;
        }
    }


    public static Dispath2AppMessageManager getInstance(){
        if(dispath2AppMessageManager == null){
            dispath2AppMessageManager = new Dispath2AppMessageManager();
        }
        return dispath2AppMessageManager;
    }

}
