/*
 * Stand-in for Baidu's map SDK (not served here): the Baidu Map app is not there to navigate.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
