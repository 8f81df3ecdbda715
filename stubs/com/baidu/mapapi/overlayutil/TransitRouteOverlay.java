/*
 * Stand-in for Baidu's overlayutil (not served here): the overlay of a transit route.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends OverlayManager<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap map) {
        super(map);
    }
}
