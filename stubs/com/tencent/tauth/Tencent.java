/*
 * Stand-in for Tencent's open SDK (not served here): only what WPAActivity calls.
 * startWPAConversation opens the QQ chat with the mqqwpa: scheme that QQ answers.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Tencent {
    public static final int ERROR_NO_APP = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int startWPAConversation(Activity activity, String qqNum, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum
                + "&version=1&src_type=app&appid=" + appId + "&attach_content=" + Uri.encode(text)));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return ERROR_NO_APP;
        }
        activity.startActivity(intent);
        return 0;
    }
}
