/*
 * Asks the home-screen launcher to add a shortcut that reopens the calling activity, by
 * broadcasting an install-shortcut intent built from a string and an icon resource.
 */
package com.zendevo.kaijiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class ShortcutCreate {
    public static void createShortCut(Activity act, int iconResId, int appnameResId) {
        // On devices whose manufacturer string matches this value, ignoring case, nothing is
        // broadcast and no shortcut is requested.
        if (!"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // False asks the launcher not to add a second shortcut when one with the same name
            // already exists.
            shortcutintent.putExtra("duplicate", false);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(appnameResId));
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(act.getApplicationContext(), iconResId);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // Tapping the shortcut starts the same activity class that called this method.
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(act.getApplicationContext(), act.getClass()));
            act.sendBroadcast(shortcutintent);
        }
    }
}
