/*
 * Exposes a Java-WebSocket client to page scripts. send and close are marked @JavascriptInterface,
 * getId tells the page which socket it holds, and each connection callback becomes a JSON event
 * passed back into the page. The id travels as the event's target so the page-side handler can
 * route it. Callbacks arrive on the client's own thread, so triggerEvent posts to the WebView
 * before calling loadUrl.
 */
package com.zendevo.kaijiang;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;

import org.java_websocket.drafts.Draft_75;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

// The page's WebSocket: a client whose events reach the page as WebSocket.triggerEvent({type, target, data}).
public class WebSocket extends org.java_websocket.client.WebSocketClient {

    public enum Draft {
        DRAFT75
    }

    private final WebView appView;
    private final String id;

    public WebSocket(WebView appView, URI uri, Draft draft, String id) {
        super(uri, new Draft_75());
        this.appView = appView;
        this.id = id;
    }

    @JavascriptInterface
    public String getId() {
        return id;
    }

    @JavascriptInterface
    @Override
    public void send(String text) {
        super.send(text);
    }

    @JavascriptInterface
    @Override
    public void close() {
        super.close();
        // draft 75 has no closing handshake: nothing answers the close, so the connection is ended here
        getConnection().closeConnection(CloseFrame.NORMAL, "");
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        // An open event has no payload; JSONObject.put with a null value leaves the key out, so
        // the event has no data field.
        triggerEvent("open", null);
    }

    @Override
    public void onMessage(String message) {
        triggerEvent("message", message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        triggerEvent("close", reason);
    }

    @Override
    public void onError(Exception ex) {
        // getMessage() can be null, and then the event carries no data field.
        triggerEvent("error", ex.getMessage());
    }

    private void triggerEvent(String type, String data) {
        final String event;
        try {
            // JSONObject escapes quotes and backslashes in the message text, so it stays one
            // string inside the script.
            event = new JSONObject().put("type", type).put("target", id).put("data", data).toString();
        } catch (org.json.JSONException e) {
            // If building the event fails, it is dropped and the page hears nothing.
            return;
        }
        // WebView calls must run on its own thread, so the script call is posted there rather than
        // made from the socket thread.
        appView.post(new Runnable() {
            @Override
            public void run() {
                appView.loadUrl("javascript:WebSocket.triggerEvent(" + event + ")");
            }
        });
    }
}
