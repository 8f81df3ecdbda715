/*
 * Two static lookups for the running app: its version name from the package manager, and a random
 * UUID kept in the "AppPref" shared preferences.
 */
package com.zendevo.kaijiang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class DeviceInfo {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package can't be found, never null.
            return "";
        }
    }

    // an id made once for this install and kept
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the stored value is what every later call reads back
            // instead of a fresh UUID.
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
