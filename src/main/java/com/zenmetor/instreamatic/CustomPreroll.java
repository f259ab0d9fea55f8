package com.zenmetor.instreamatic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Instreamatic's settings, kept in the app's SharedPreferences file "CustomPreroll", where the rest
 * of the app writes them.
 */
public class CustomPreroll {

    private static SharedPreferences GetSettings(Context context) {
        return context.getSharedPreferences("CustomPreroll", Context.MODE_PRIVATE);
    }

    public static Boolean IsServiceEnabled(Context context) {
        return GetSettings(context).getBoolean("ServiceEnabled", false);
    }

    public static Integer GetSiteID(Context context) {
        return GetSettings(context).getInt("SiteID", 0);
    }

    public static Integer GetTrainingSiteID(Context context) {
        return GetSettings(context).getInt("TrainingSiteID", 0);
    }

    public static Integer GetCustomPrerollAction(Context context) {
        return GetSettings(context).getInt("CustomPrerollAction", 0);
    }

    /**
     * Counts one more playback of the custom preroll.
     */
    public static void RecordCustomPrerollPlayback(Context context) {
        SharedPreferences settings = GetSettings(context);
        settings.edit().putInt("PlaybackCount", settings.getInt("PlaybackCount", 0) + 1).apply();
    }
}
