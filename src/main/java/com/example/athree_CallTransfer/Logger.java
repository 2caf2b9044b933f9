/*
 * Static wrappers over android.util.Log that write every entry under one fixed tag. The caller's
 * tag and the current thread name are moved into the message text by formatMessage.
 */
package com.example.athree_CallTransfer;

import android.util.Log;

/**
 * 日志类
 */

public class Logger {
    /**
     * Fixed tag for all entries, so the tag argument ends up inside the message instead.
     */
    private static final String TAG = "hpplay-demo";
    public static void v(String tag,String msg){
        Log.v(TAG,formatMessage(tag,msg));
    }
    public static void d(String tag,String msg){
        Log.d(TAG,formatMessage(tag,msg));
    }
    public static void i(String tag,String msg){
        Log.i(TAG,formatMessage(tag,msg));
    }
    public static void w(String tag,String msg){
        Log.w(TAG,formatMessage(tag,msg));
    }
    public static void w(String tag,String msg,Throwable throwable){
        Log.w(TAG,formatMessage(tag,msg),throwable);
    }
    /**
     * Passes a null message, which formatMessage turns into an empty string.
     */
    public static void w(String tag, Throwable throwable){
        Log.w(TAG,formatMessage(tag,null),throwable);
    }
    public static void e(String tag,String msg){
        Log.e(TAG,formatMessage(tag,msg));
    }
    public static void e(String tag,String msg,Throwable throwable){
        Log.e(TAG,formatMessage(tag,msg),throwable);
    }

    /**
     * Builds "[thread]:tag:msg" with null parts made empty, e.g. tag "Net" and msg null on thread
     * "main" give "[main]:Net:".
     */
    private static String formatMessage(String tag, String msg) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            msg = "";
        }
        msg = tag + ":" + msg;
        return "[" + Thread.currentThread().getName() + "]:" + msg;
    }
}
