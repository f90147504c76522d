/*
 * Stores and reads single values in one private preferences file. saveData picks the typed setter
 * from the runtime class of data, and getData picks the typed getter from defValue. A value must
 * therefore be read back with a default of the same type it was saved with.
 */
package com.ly.xc.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in one preferences file, stored as the type of the value. */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            // Any other type, such as Double or String, is stored as its toString text; a null
            // data removes the key, as putString with null does.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply writes in the background, so this returns before the file is on disk.
        editor.apply();
    }

    /** The stored value, read as the type of defValue; defValue when none is stored. */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
