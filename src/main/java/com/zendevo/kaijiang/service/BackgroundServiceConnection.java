/*
 * A single shared ServiceConnection for binding to WsService. It only logs connect and disconnect
 * events. On connect it converts the binder to an IWsService without keeping the result.
 */
package com.zendevo.kaijiang.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class BackgroundServiceConnection implements ServiceConnection {

	private static final String TAG = "service-connection";

	/**
	 * Created eagerly at class load; with the private constructor, getInstance always returns this
	 * one object.
	 */
	private static BackgroundServiceConnection serviceConnection = new BackgroundServiceConnection();

	private BackgroundServiceConnection() {
	}
	
	public static BackgroundServiceConnection getInstance() {
		return serviceConnection;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.d(TAG, "Service Connected now");
		IWsService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d(TAG, "Service Disconnected now");
	}

}
