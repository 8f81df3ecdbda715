/*
 * Stores the url extra of the launching intent in the private "AppPref" preferences, then starts
 * the App activity and closes itself. The value is written before that start so App can read it.
 */
package com.zendevo.kaijiang.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences("AppPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A missing extra stores null under "url".
        editor.putString("url", getIntent().getStringExtra("url"));
        editor.commit();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), "com.zendevo.kaijiang.App"));
        startActivity(intent);
        // Finishing removes this activity from the back stack, so Back from App does not return
        // here.
        finish();
    }
}
