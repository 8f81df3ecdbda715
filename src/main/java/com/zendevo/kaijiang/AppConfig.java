package com.zendevo.kaijiang;

public class AppConfig {
    // the app id that the QQ open platform gave this app
    public static String appId = "100000000";
}
