/*
 * Lets JavaScript in a WebView open WebSocket connections. Each instance is tied to the WebView it
 * was built with, and every socket gets an id from a counter shared by all instances.
 */
package com.zendevo.kaijiang;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

public class WebSocketFactory {
    /**
     * Shared across all factories so ids stay distinct process-wide; the first id issued is
     * "WEBSOCKET.1".
     */
    private static final AtomicInteger nextId = new AtomicInteger();
    WebView appView;

    public WebSocketFactory(WebView appView) {
        this.appView = appView;
    }

    @JavascriptInterface
    public WebSocket getInstance(String url) {
        // Uses the DRAFT75 draft when the page does not pass one.
        return getInstance(url, WebSocket.Draft.DRAFT75);
    }

    @JavascriptInterface
    public WebSocket getInstance(String url, WebSocket.Draft draft) {
        try {
            WebSocket webSocket = new WebSocket(this.appView, new URI(url), draft, getUniqueId());
            webSocket.connect();
            return webSocket;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds ids such as "WEBSOCKET.2" for the second socket; incrementAndGet keeps concurrent
     * calls from getting the same number.
     */
    private String getUniqueId() {
        StringBuffer id = new StringBuffer();
        id.append("WEBSOCKET.").append(nextId.incrementAndGet());
        return id.toString();
    }
}
