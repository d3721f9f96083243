package com.telrivan.rmutrlearnnext;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one named SharedPreferences file (the app uses "my_user_prefs"). Writes are
 * applied at once, so the next getString sees them without commit(); commit() only waits for the
 * pending writes to reach disk.
 */
public class MySharedPreferences {

    private final SharedPreferences preferences;

    private MySharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MySharedPreferences getInstance(Context context, String name) {
        return new MySharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * Returns the stored value, or def when the key is absent or holds null.
     */
    public String getString(String key, String def) {
        String value = preferences.getString(key, def);
        return value != null ? value : def;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key of this file; visible to the next getString at once.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Writes the values applied so far to disk and waits for it.
     */
    public boolean commit() {
        return preferences.edit().commit();
    }
}
