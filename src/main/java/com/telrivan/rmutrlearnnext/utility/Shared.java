package com.telrivan.rmutrlearnnext.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last video position (in seconds, as text) in a preference file of its own. There
 * is one value for the whole app, not one per video.
 */
public class Shared {

    private static final String PREFS_NAME = "shared_video";
    private static final String KEY_TIME_VDO = "time_vdo";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved position, or "" when nothing has been saved. Never null.
     */
    public static String getTimeVDO(Context context) {
        String time = store(context).getString(KEY_TIME_VDO, "");
        return time != null ? time : "";
    }

    public static void commitTimeVDO(Context context, String seconds) {
        store(context).edit().putString(KEY_TIME_VDO, seconds).commit();
    }
}
