package com.zendevo.kaijiang;

// Closes the chat screen once the user is back from QQ.
public class CloseChatRunnable implements Runnable {
    private final WPAActivity activity;

    public CloseChatRunnable(WPAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
