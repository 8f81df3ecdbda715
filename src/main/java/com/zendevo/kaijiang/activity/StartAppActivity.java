/*
 * Launches another installed app whose package name comes in the "packageName" extra. When there
 * is no launch intent, it shows the "tips" extra as a short toast and closes. On returning to this
 * screen, onRestart posts a StartAppRunnable with a 500 ms delay.
 */
package com.zendevo.kaijiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

// This class using for open another application
public class StartAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String pkgName = getIntent().getStringExtra("packageName");
		final String notFound = getIntent().getStringExtra("tips");
		Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			this.startActivity(intent);
		} else {
			Toast.makeText(StartAppActivity.this, notFound,
					Toast.LENGTH_SHORT).show();

			this.finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Handler handler = new Handler();
		Runnable r = new StartAppRunnable(StartAppActivity.this);
		handler.postDelayed(r, 500);

	}

}
