/*
 * Stand-in for Baidu's overlayutil (the SDK's sample overlays, not served here): a route's overlay puts the
 * route's start and terminal markers on the map and centres the map between them.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager<L extends RouteLine<?>> implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Marker> markers = new ArrayList<>();
    private L line;

    OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public void setData(L line) {
        this.line = line;
    }

    /** The start marker's image; null: the map's own. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The terminal marker's image; null: the map's own. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void addToMap() {
        markers.add(map.addOverlay(new MarkerOptions().position(line.getStarting().getLocation())
                .icon(getStartMarker())));
        markers.add(map.addOverlay(new MarkerOptions().position(line.getTerminal().getLocation())
                .icon(getTerminalMarker())));
    }

    public void zoomToSpan() {
        LatLng a = line.getStarting().getLocation();
        LatLng b = line.getTerminal().getLocation();
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
    }

    /** A tap on one of this overlay's markers is taken. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker);
    }
}
