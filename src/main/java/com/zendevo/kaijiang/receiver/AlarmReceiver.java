/*
 * Starts WsService when a broadcast with the app's alarm action arrives; any other action is only
 * logged.
 */
package com.zendevo.kaijiang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendevo.kaijiang.AppLog;
import com.zendevo.kaijiang.service.WsService;

public class AlarmReceiver extends BroadcastReceiver {

	private String TAG = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

		AppLog.d(TAG, intent.getAction());
		
		// Calling startService on a service that is already running does not run onCreate again,
		// so the websocket is opened once per service instance.
		if (intent.getAction().equals("zendevo.alarm.action")) {
			Intent serviceintent = new Intent();
			serviceintent.setClass(context, WsService.class);
			context.startService(serviceintent);
		}
	}

}
