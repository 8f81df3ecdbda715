/*
 * Holds the fixed HTTP endpoints of the lottery service; two are the I/ request URL with a method
 * query parameter appended.
 */
package com.zendevo.kaijiang;

public class RequestURL {
    public static final String HOMEPIC_URL = "http://a.lottery.example/I/?method=mc.activities.home.homePic";
    public static final String REQUEST_BASE_URL = "http://a.lottery.example/";
    public static final String REQUEST_URL = "http://a.lottery.example/I/";
    public static final String WANPU_URL = "http://a.lottery.example/I/?method=mc.sys.common.log";
}
