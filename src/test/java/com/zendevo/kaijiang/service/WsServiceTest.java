/*
 * Checks WsService, which keeps a socket to the PushServer under the stored token. It sends
 * feedbackinit on connect and acknowledges each push with feedbackmsg. It shows a notification
 * titled by data_type unless the push is already known or too old for its type, and it sends rm
 * when destroyed. restart() clears the static wsRunner before building a service, because that
 * field outlives any one service; tearDown destroys the service, stops the server and restores the
 * time zone.
 */
package com.zendevo.kaijiang.service;

import static com.zendevo.kaijiang.WebSocketFactoryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zendevo.kaijiang.App;
import com.zendevo.kaijiang.R;
import com.zendevo.kaijiang.activity.LaunchActivity;
import com.zendevo.kaijiang.db.DBHelper;
import com.zendevo.kaijiang.entity.Message;
import com.zendevo.kaijiang.entity.MessageDB;
import com.zendevo.kaijiang.entity.Token;
import com.zendevo.kaijiang.entity.TokenDB;

import java.lang.reflect.Field;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class WsServiceTest {
    private static final long HOUR = 3600000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    private final PushServer server = new PushServer(PushServer.PORT);
    private final ShadowNotificationManager nm =
            shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
    private ServiceController<WsService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        server.stop();
        TimeZone.setDefault(zone);
    }

    private Field start(String token) throws Exception {
        Token t = new Token();
        t.setToken(token);
        new TokenDB(app).insertToken(t);
        return restart();
    }

    // a new WsService, as the host makes on startService; returns the field of the runner that it starts, if any
    private Field restart() throws Exception {
        // wsRunner is static, so it is reset through reflection before each new service. The
        // returned Field lets a test read or plant the runner.
        Field runner = WsService.class.getDeclaredField("wsRunner");
        runner.setAccessible(true);
        runner.set(null, null);
        service = Robolectric.buildService(WsService.class).create();
        return runner;
    }

    private void connect() throws Exception {
        server.start();
        start("tk");
        await(() -> server.received.contains("feedbackinit::tk::msg"));
    }

    private static String push(String msgId, long age, String type, String extra) {
        // entityId is the push's time in the default time zone, age ms before now. For example,
        // push("p1", 0, "lottery_prize", ",\"lottery_id\":\"9\"") puts data_type lottery_prize,
        // msg p1 and lottery_id 9 under context.data.
        return "{\"msgId\":\"" + msgId + "\",\"context\":{\"entityId\":\"" + new SimpleDateFormat("yyyyMMddHHmmssSSS")
                .format(new Date(System.currentTimeMillis() - age)) + "\",\"data\":{\"data_type\":\"" + type
                + "\",\"msg\":\"" + msgId + "\"" + extra + "}}}";
    }

    private Set<String> shown() {
        Set<String> shown = new HashSet<>();
        for (Notification n : nm.getAllNotifications()) {
            // Joins each notification's title and text with |, in a set so that order does not
            // matter.
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    @Test
    public void prizePushOpensThePrizePage() throws Exception {
        connect();
        server.push("tk", push("p1", 0, "lottery_prize", ",\"lottery_id\":\"9\""));
        await(() -> server.received.contains("feedbackmsg::tk::p1") && !shown().isEmpty());
        assertEquals(Set.of("恭喜！您的彩票中奖啦！|p1"), shown());

        // The notification's tap intent starts LaunchActivity, which forwards to App; App opens
        // the bundled page at #pushproject/ followed by the lottery_id.
        Intent tap = shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(LaunchActivity.class, tap).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(App.class.getName(), next.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(App.class, next).setup().get().findViewById(R.id.webView);
        assertEquals("file:///android_asset/www/index.html#pushproject/9", shadowOf(page).getLastLoadedUrl());

        // Destroying the service sends rm for the token and closes the socket. service is nulled
        // so tearDown does not destroy it again.
        service.destroy();
        service = null;
        await(() -> server.received.contains("rm::tk::no") && server.connections().isEmpty());
    }

    @Test
    public void titlesTimeWindowsAndKnownMessages() throws Exception {
        // local time is now 00:20: a push of 30 minutes ago is dated the day before
        long offset = Math.floorMod(20 * 60000 - System.currentTimeMillis(), 24 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "z"));
        // A msgId already in MessageDB counts as known, so its push raises no notification.
        new MessageDB(app).insertMessage(new Message("known"));
        connect();
        // The plain {msgId, msg} push has no context and gets the generic title. A plan 7 h old
        // and a prize 72 h old are shown; a plan 9 h old and a result 2 h old are not.
        for (String p : new String[] {push("live", HOUR / 2, "live_score", ""), push("result", 0, "lottery_result", ""),
                push("plan", 7 * HOUR, "alo_plan", ""), "{\"msgId\":\"n\",\"msg\":\"n\"}",
                push("prize", 72 * HOUR, "lottery_prize", ""), push("oldplan", 9 * HOUR, "alo_plan", ""),
                push("oldresult", 2 * HOUR, "lottery_result", ""), push("known", 0, "lottery_prize", "")}) {
            server.push("tk", p);
        }
        // known is pushed last, so its ack means every push has been handled.
        await(() -> server.received.contains("feedbackmsg::tk::known"));
        assertEquals(Set.of("示例赛事提醒|live", "您关注的彩票开奖啦！|result", "追号通知提醒|plan", "您有一条新消息|n",
                "恭喜！您的彩票中奖啦！|prize"), shown());
        // Every ack went out, so MessageDB is empty, including the entry inserted first.
        assertTrue(new MessageDB(app).getMessageFromDB().isEmpty());
    }

    @Test
    public void pageHandsOverTheTokenAndTheServiceRestartsWithIt() throws Exception {
        server.start();
        WebView page = Robolectric.buildActivity(App.class).setup().get().findViewById(R.id.webView);
        App bridge = (App) shadowOf(page).getJavascriptInterface("App");
        bridge.setToken("u-1");
        bridge.setToken("u-42");
        // Setting a token replaces the stored one: two calls leave one row, and the running
        // service is stopped.
        assertEquals(1, new DBHelper(app).rawQuery("select * from Token").getCount());
        assertEquals(WsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The new service connects with the latest token, u-42.
        restart();
        await(() -> server.received.contains("feedbackinit::u-42::msg"));

        bridge.setToken("-1");
        service.destroy();
        // With the token -1, the new service starts no runner.
        assertNull(restart().get(null));
    }

    @Test
    public void unsentAckIsKeptAndARunnerNotYetStartedShutsDown() throws Exception {
        // Token -1 starts no runner, so no socket is open.
        Field runner = start("-1");
        // A message handled with no connection cannot be acknowledged, so it is kept in MessageDB.
        service.get().new WebSocketClient(new URI("ws://x"), "tk")
                .onMessage("{\"msgId\":\"n1\",\"msg\":\"hi\"}");
        assertEquals("n1", new MessageDB(app).getMessageFromDB().get(0).getMsgId());
        // Plants a runner that was built but never started; destroy has to shut it down without it
        // ever having run.
        runner.set(null, service.get().new WsRunner(null, "tk"));
        service.destroy();
        service = null;
    }

    @Test
    public void alarmStartsTheService() {
        // The alarm broadcast's receiver starts WsService once the main looper runs.
        app.sendBroadcast(new Intent("zendevo.alarm.action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
