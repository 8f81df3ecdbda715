/*
 * Stand-in for Baidu's overlayutil (not served here): the overlay of a driving route.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends OverlayManager<DrivingRouteLine> {
    public DrivingRouteOverlay(BaiduMap map) {
        super(map);
    }
}
