package com.zendevo.kaijiang;

// Closes the chat screen once the user is back from QQ.
public class DelayedChatStarter implements Runnable {
    private final WPAActivity activity;

    public DelayedChatStarter(WPAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
