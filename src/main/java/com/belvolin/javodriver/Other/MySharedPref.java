package com.belvolin.javodriver.Other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the app in one SharedPreferences file. Saving null removes the key, so
 * getData then gives the default again.
 */
public class MySharedPref {

    private static final String PREF_NAME = "javodriver";

    public static String getData(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void saveData(Context context, String key, String value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
