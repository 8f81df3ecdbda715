/*
 * Builds the screen around a WebView and hands page scripts two bridges, a WebSocketFactory and
 * this activity under the name App. UpdateService then decides whether the start page comes from a
 * downloaded copy or the bundled assets. WsService is started and bound through the shared
 * BackgroundServiceConnection, and a repeating broadcast alarm is armed. setToken is the page's
 * way back into native code. onCreate, setToken and onDestroy all bind or unbind the same
 * getInstance() connection, so they must keep using that one object.
 */
package com.zendevo.kaijiang;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendevo.kaijiang.entity.Token;
import com.zendevo.kaijiang.entity.TokenDB;
import com.zendevo.kaijiang.service.BackgroundServiceConnection;
import com.zendevo.kaijiang.service.WsService;

// The start: the web app in a WebView, its update, the push service and its alarm. The page hands over the signed-in
// user's push token with App.setToken(token) ("-1" when signed out).
public class App extends Activity {
    /**
     * One minute in milliseconds: 60 * 1000 = 60000, used as both the delay before the first alarm
     * and the repeat period.
     */
    private static final long ALARM_INTERVAL = 60 * 1000;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
        // Registering the activity exposes only its @JavascriptInterface methods to page scripts,
        // here setToken.
        webView.addJavascriptInterface(this, "App");

        UpdateService updateService = UpdateService.shareService(this);
        updateService.isDeleteOldPath(this);
        updateService.DeleteFolder();
        String startPage = updateService.updatedSuccess() ? updateService.getCurrentStartPagePath()
                : "file:///android_asset/www/" + Constants.APPS.STARTPAGE;
        SharedPreferences settings = getSharedPreferences("AppPref", MODE_PRIVATE);
        // A saved "url" suffix is appended once and removed right after, so later launches open
        // the plain start page; with nothing stored, the default "" leaves the start page as it
        // is.
        webView.loadUrl(startPage + settings.getString("url", ""));
        settings.edit().remove("url").commit();
        updateService.checkVersion(this);

        Intent service = new Intent(this, WsService.class);
        startService(service);
        // Starting the service before binding keeps it running after onDestroy unbinds.
        bindService(service, BackgroundServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);

        // With flags 0, a later launch asking for the same action gets the matching PendingIntent,
        // so setRepeating replaces the earlier alarm rather than adding a second one.
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0, new Intent("zendevo.alarm.action"), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device for each firing; the first fires one interval after launch.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL,
                ALARM_INTERVAL, alarm);

        ShortcutCreate.createShortCut(this, R.drawable.ssq_icon, R.string.ssq_app_name);
    }

    // Keeps the token as the one row with id 1 and restarts WsService, which reads it in onCreate (unbound first, as a
    // bound service outlives stopService).
    @JavascriptInterface
    public void setToken(String value) {
        TokenDB tokenDB = new TokenDB(this);
        Token token = new Token();
        token.setId(1);
        token.setToken(value);
        if (tokenDB.getTokenById(1)) {
            tokenDB.updateToken(token);
        } else {
            tokenDB.insertToken(token);
        }
        Intent service = new Intent(this, WsService.class);
        unbindService(BackgroundServiceConnection.getInstance());
        stopService(service);
        startService(service);
        bindService(service, BackgroundServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate; the service was also started, so it keeps
        // running.
        unbindService(BackgroundServiceConnection.getInstance());
        super.onDestroy();
    }
}
