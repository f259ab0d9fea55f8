package com.zenmetor.utils;

import android.util.Log;

public class Output {

    /**
     * level 0 logs at debug, 1 at warning, 2 at error with the exception.
     */
    public static void OutputToConsole(String tag, String msg, int level, Exception exception) {
        switch (level) {
            case 1:
                Log.w(tag, msg);
                break;
            case 2:
                Log.e(tag, msg, exception);
                break;
            default:
                Log.d(tag, msg);
                break;
        }
    }
}
