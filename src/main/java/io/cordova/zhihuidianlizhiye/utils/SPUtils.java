/*
 * Keeps values as text in one private SharedPreferences file.
 */
package io.cordova.zhihuidianlizhiye.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        // Stores String.valueOf(object), so null is stored as the text "null".
        sp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default must be a String or null; any other type throws ClassCastException.
        return sp(context).getString(key, (String) defaultObject);
    }
}
