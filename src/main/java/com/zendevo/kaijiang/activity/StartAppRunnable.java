package com.zendevo.kaijiang.activity;

// Closes the screen once the user is back from the other app.
public class StartAppRunnable implements Runnable {
	private final StartAppActivity activity;

	public StartAppRunnable(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
