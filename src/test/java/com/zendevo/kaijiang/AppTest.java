/*
 * Robolectric checks of App's start screen. One test opens it with a link saved in "AppPref" and
 * checks the loaded page, the JavaScript bridge, the started and bound push service, the scheduled
 * alarm and the home-screen shortcut broadcast; the other checks the back key. Each test builds a
 * fresh App with setup, so onCreate has run before any assertion.
 */
package com.zendevo.kaijiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.zendevo.kaijiang.service.BackgroundServiceConnection;
import com.zendevo.kaijiang.service.WsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsTheWebAppAndSetsThePushServiceGoing() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("AppPref", 0);
        prefs.edit().putString("url", "#pushproject/9").commit();

        App activity = Robolectric.buildActivity(App.class).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/index.html#pushproject/9", shadowOf(webView).getLastLoadedUrl());
        assertFalse(prefs.contains("url"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("WebSocketFactory") instanceof WebSocketFactory);

        ShadowApplication shadowApp = shadowOf(app);
        assertEquals(WsService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // The bound connection must be the same object BackgroundServiceConnection.getInstance
        // returns.
        assertTrue(shadowApp.getBoundServiceConnections().contains(BackgroundServiceConnection.getInstance()));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // The PendingIntent is unwrapped to read the action of the intent the alarm would fire.
        assertEquals("zendevo.alarm.action", shadowOf(alarm.operation).getSavedIntent().getAction());

        Intent shortcut = null;
        // If several shortcut broadcasts were sent, the last one is the one checked.
        for (Intent i : shadowApp.getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                shortcut = i;
            }
        }
        assertNotNull(shortcut);
        assertEquals("双色球开奖", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // A ShortcutIconResource carries the resource name rather than the id, so the names are
        // compared.
        assertEquals(app.getResources().getResourceName(R.drawable.ssq_icon), icon.resourceName);
    }

    @Test
    public void backGoesBackInTheWebAppWhileItCan() {
        App activity = Robolectric.buildActivity(App.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // setCanGoBack fakes the web history: with history, back calls goBack once and the screen
        // stays; without it, back finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
