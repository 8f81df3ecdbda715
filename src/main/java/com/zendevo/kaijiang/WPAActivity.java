/*
 * Opens a QQ chat with the number in the qqNum extra through the Tencent SDK. It finishes at once
 * when the number is empty, when QQ is not installed or when the chat fails to start, showing a
 * toast in the last two cases. After a successful start the activity stays alive, and onRestart
 * schedules a CloseChatRunnable.
 */
package com.zendevo.kaijiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.utils.DeviceConfig;

public class WPAActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String mQQNum = intent.getStringExtra("qqNum");
        // The qqNum extra must be present; an empty string finishes without any message.
        if (mQQNum.length() == 0) {
            finish();
            return;
        } else {
            boolean isInstalled = DeviceConfig.isAppInstalled("com.tencent.mobileqq", this);
            if (isInstalled) {
                Tencent tencent = Tencent.createInstance(AppConfig.appId, WPAActivity.this);
                // A nonzero return means the chat could not be started.
                if (0 != tencent.startWPAConversation(WPAActivity.this, mQQNum, "")) {
                    Toast.makeText(WPAActivity.this, "唤起QQ聊天失败～", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                Toast.makeText(WPAActivity.this, "安装QQ客户端后，才能进行聊天哦～", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs a CloseChatRunnable 500 ms after the activity comes back to the foreground.
        new Handler().postDelayed(new CloseChatRunnable(this), 500);
    }
}
