/*
 * Stand-in for Baidu's location SDK (not served here): the listener that LocationClient reports to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
