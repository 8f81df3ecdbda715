/*
 * Checks the WebSocket bridge used by the App page. The WebSocketFactory JavaScript interface
 * opens a socket to the local PushServer, and each socket event reaches the page as a javascript:
 * URL that calls WebSocket.triggerEvent with the socket's id. WsServiceTest also uses await.
 */
package com.zendevo.kaijiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.Callable;

import org.java_websocket.drafts.Draft_75;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class WebSocketFactoryTest {
    private final PushServer server = new PushServer(PushServer.PORT, false);

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The looper is idled once more after done holds, so main-thread work posted during the
        // last round has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensDraft75SocketHearsSendsAndCloses() throws Exception {
        server.start();
        WebView page = Robolectric.buildActivity(App.class).setup().get().findViewById(R.id.webView);
        WebSocketFactory factory = (WebSocketFactory) shadowOf(page).getJavascriptInterface("WebSocketFactory");
        WebSocket ws = factory.getInstance("ws://127.0.0.1:7070/");
        // Template for the URL each event loads: the first %s is the event type, and the second
        // adds a data field, which is empty for open.
        String event = "javascript:WebSocket.triggerEvent({\"type\":\"%s\",\"target\":\"" + ws.getId() + "\"%s})";
        await(() -> String.format(event, "open", "").equals(shadowOf(page).getLastLoadedUrl()));

        ws.send("feedbackinit::page::msg");
        await(() -> server.received.contains("feedbackinit::page::msg"));
        // The server-side connection negotiated the Draft 75 handshake.
        assertEquals(Draft_75.class, server.connections().iterator().next().getDraft().getClass());
        server.push("page", "7 号开奖");
        await(() -> String.format(event, "message", ",\"data\":\"7 号开奖\"").equals(shadowOf(page).getLastLoadedUrl()));

        ws.close();
        await(() -> server.connections().isEmpty()
                && String.format(event, "close", ",\"data\":\"\"").equals(shadowOf(page).getLastLoadedUrl()));
    }
}
