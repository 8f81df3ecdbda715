/*
 * Draws a transit line with the Baidu overlay and the end resource as its end marker;
 * RoutePageChangeListener creates a new one for each selected page.
 */
package com.zendevo.kaijiang;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;

// 终点用本应用的图标
class TransitOverlay extends TransitRouteOverlay {
    TransitOverlay(RoutePlanActivity activity, BaiduMap map) {
        super(map);
    }

    /**
     * Builds a fresh descriptor from the resource on each call.
     */
    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.end);
    }
}
