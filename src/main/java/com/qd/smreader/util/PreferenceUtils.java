package com.qd.smreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qd.smreader.ApplicationInit;

/**
 * Typed access to a named SharedPreferences file; the class says how the value is stored.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    private static SharedPreferences file(String name) {
        return ApplicationInit.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String fileName, String key, Object value, Class<?> type) {
        SharedPreferences.Editor editor = file(fileName).edit();
        // The type picks the editor method. The value must be of the matching boxed type, or the
        // cast throws.
        if (type == int.class || type == Integer.class) {
            editor.putInt(key, (Integer) value);
        } else if (type == boolean.class || type == Boolean.class) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == long.class || type == Long.class) {
            editor.putLong(key, (Long) value);
        } else if (type == float.class || type == Float.class) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their string. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background; a get right after already sees the new value.
        editor.apply();
    }

    public static Object get(String fileName, String key, Object defaultValue, Class<?> type) {
        SharedPreferences preferences = file(fileName);
        // The default is returned only when the key is absent, so the 0 / false / null fallbacks
        // below are never used. A key stored as another type makes the getter throw.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (type == int.class || type == Integer.class) {
            return preferences.getInt(key, 0);
        } else if (type == boolean.class || type == Boolean.class) {
            return preferences.getBoolean(key, false);
        } else if (type == long.class || type == Long.class) {
            return preferences.getLong(key, 0L);
        } else if (type == float.class || type == Float.class) {
            return preferences.getFloat(key, 0f);
        }
        // Any type not listed above is read as a string.
        return preferences.getString(key, null);
    }
}
