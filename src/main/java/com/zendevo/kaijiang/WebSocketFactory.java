package com.zendevo.kaijiang;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;
import java.util.Random;

public class WebSocketFactory {
    WebView appView;

    public WebSocketFactory(WebView appView) {
        this.appView = appView;
    }

    @JavascriptInterface
    public WebSocket getInstance(String url) {
        return getInstance(url, WebSocket.Draft.DRAFT75);
    }

    @JavascriptInterface
    public WebSocket getInstance(String url, WebSocket.Draft draft) {
        try {
            WebSocket webSocket = new WebSocket(this.appView, new URI(url), draft, getRandonUniqueId());
            webSocket.connect();
            return webSocket;
        } catch (Exception ex) {
            return null;
        }
    }

    private String getRandonUniqueId() {
        Random r = new Random();
        StringBuffer id = new StringBuffer();
        id.append("WEBSOCKET.").append(r.nextInt(100));
        return id.toString();
    }
}
