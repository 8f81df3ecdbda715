/*
 * Stand-in for Baidu's overlayutil (not served here): the overlay of a walking route.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends OverlayManager<WalkingRouteLine> {
    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }
}
