/*
 * Thin wrappers over android.util.Log that write only when the debug constant is set. The Object
 * overloads use the passed object's simple class name as the tag; the String overloads use the
 * string itself.
 */
package com.selvevio.plugin.common.library.utils;

import android.util.Log;

import com.selvevio.sdk.manager.BusinessConstant;

public class QdLog {

    /**
     * con must not be null, because its class is read to build the tag.
     */
    public static void i(Object con,String msg){
        if(BusinessConstant.DEBUG)
            Log.i(con.getClass().getSimpleName(),msg);
    }

    public static void e(Object con,String msg){
        if(BusinessConstant.DEBUG)
            Log.e(con.getClass().getSimpleName(),msg);
    }

    public static void e(String con,String msg,Throwable tr){
        if(BusinessConstant.DEBUG)
            Log.e(con,msg,tr);
    }

    public static void w(Object con,String msg){
        if(BusinessConstant.DEBUG)
            Log.w(con.getClass().getSimpleName(),msg);
    }

    public static void i(String tag,String msg){
        if(BusinessConstant.DEBUG)
            Log.i(tag,msg);
    }

    public static void i(String tag,Object msg){
        if(BusinessConstant.DEBUG) {
            // A null message is skipped instead of logged, since calling toString on it would
            // fail.
            if (msg != null) {
                Log.i(tag, msg.toString());
            }
        }
    }

    public static void d(String tag,String msg){
    }

    public static void e(String tag,String msg){
        if(BusinessConstant.DEBUG)
            Log.i(tag,msg);
    }

    public static void w(String tag,String msg){
        if(BusinessConstant.DEBUG)
            Log.i(tag,msg);
    }
}
