/*
 * One long test that drives App through a first start, an update download, a second start and a
 * push round trip, printing what it sees with say rather than asserting. The steps share state:
 * files the update writes to external storage, the UpdateService._instance static that must be
 * cleared before the second App, and the token kept in TokenDB that WsService registers with.
 * waitFor spins the main looper so work posted from background threads actually runs.
 */
package com.zendevo.kaijiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.zendevo.kaijiang.entity.TokenDB;
import com.zendevo.kaijiang.service.WsService;
import com.zendevo.kaijiang.utils.ReadVersionXML;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ForumServer;
import standin.PushServer;
import standin.UpdateServer;

/*
 * The start (README): `mvn -B -ntp test -Dtest=AppStart`. Starts the stand-in servers of stubs/, launches App under
 * Robolectric, its host, on a device with mounted external storage, and prints what it shows and sets going; then
 * what the update did, App started again, the page's token handed over, and a push handed to the push server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateServiceTest.AssetList.class)
public class AppStart {

    private static void say(String what, Object value) {
        System.out.println("[App] " + what + ": " + value);
    }

    /**
     * Polls every 50 ms for up to 20 seconds, idling the main looper before each check; on timeout
     * it returns false, which start ignores and carries on.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static String page(App app) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so the loaded page
        // is read without rendering anything.
        return shadowOf((WebView) app.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void start() throws Exception {
        // Set before App is built so code that checks the storage state, such as
        // FileUtils.existSDCard, sees a mounted card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateServer.start(new File("stubs/release"));
        PushServer push = new PushServer(PushServer.PORT);
        push.start();
        // The servers start before the activity so its first requests reach them; once the try is
        // entered, the finally stops all three even if a step throws.
        ForumServer forum = ForumServer.start(new File("target/forum-posts"));
        try {
            Application context = RuntimeEnvironment.getApplication();
            ShadowApplication host = shadowOf(context);
            // setup takes App through create, start and resume, so its onCreate work is done when
            // get returns.
            App app = Robolectric.buildActivity(App.class).setup().get();
            WebView webView = app.findViewById(R.id.webView);
            say("page loaded", page(app));
            say("JavaScript interface WebSocketFactory", shadowOf(webView).getJavascriptInterface("WebSocketFactory"));
            // getNextStartedService takes the first recorded startService intent off the queue; a
            // second call would give the next one.
            say("service started", host.getNextStartedService().getComponent().getClassName());
            say("service bound", host.getBoundServiceConnections());
            // The alarm's PendingIntent is unwrapped through two shadows to read the action of the
            // intent it would fire.
            say("alarm", shadowOf(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                    .getNextScheduledAlarm().operation).getSavedIntent().getAction());
            for (Intent i : host.getBroadcastIntents()) {
                if (i.hasExtra(Intent.EXTRA_SHORTCUT_NAME)) {
                    say("shortcut", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
                }
            }

            // Done only when the www_1002 index page exists and the version file holds updateVer
            // entries, so the update has finished writing both.
            waitFor(() -> new File(Constants.APPS.TARGET_FOLDER_PATH + "www_1002/index.html").exists()
                    && new ReadVersionXML().ReadXML(Constants.APPS.PATH).getUpdateVerList() != null);
            say("update asked", UpdateServer.requests);
            say("version recorded", new ReadVersionXML().ReadXML(Constants.APPS.PATH).getVersionNum());
            // The static survives the first App, so it is cleared to keep the second start from
            // finding the first run's value.
            UpdateService._instance = null;
            App next = Robolectric.buildActivity(App.class).setup().get();
            say("page loaded on the next start", page(next));

            // the page hands over the signed-in user's token, and the host starts WsService anew
            ((App) shadowOf((WebView) next.findViewById(R.id.webView)).getJavascriptInterface("App")).setToken("demo-token");
            // Reading the token back from TokenDB shows setToken stored it.
            say("token handed over by App.setToken", new TokenDB(context).getTokenFromDB().getToken());
            say("service stopped and started", host.getNextStoppedService().getComponent().getClassName());
            // The service is built and only created, so its onCreate runs; it is destroyed at the
            // end of the try, while the servers are still up.
            ServiceController<WsService> service = Robolectric.buildService(WsService.class).create();
            waitFor(() -> push.received.contains("feedbackinit::demo-token::msg"));
            // entityId is the current time down to milliseconds, 17 digits, so each run sends a
            // new id.
            String now = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            push.push("demo-token", "{\"msgId\":\"1\",\"context\":{\"entityId\":\"" + now + "\",\"data\":"
                    + "{\"data_type\":\"lottery_prize\",\"msg\":\"双色球 第2026146期 中了五等奖\",\"lottery_id\":\"9\"}}}");
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits until the pushed message has become at least one notification, then prints
            // each title and text.
            waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                say("notification", n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT));
            }
            say("push server got", push.received);
            service.destroy();
        } finally {
            forum.stop();
            push.stop();
            UpdateServer.stop();
        }
    }
}
