/*
 * Writes error-level Android log entries, tagged with a class name plus "===", only while the
 * shared isDebug flag is true.
 */
package com.app.sence_client.utils;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug=true;

    public static void logE(Object object,String message){
        String className=object.getClass().getName();
        if (isDebug)
            Log.e(className+"===",message);
    }

    public static void logE(String className,String message){

        if (isDebug)
            Log.e(className+"===",message);
    }
}
