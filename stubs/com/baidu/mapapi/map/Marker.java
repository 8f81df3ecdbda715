/*
 * Stand-in for Baidu's map SDK (not served here): a marker the map keeps.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The marker's image, or null for the map's own. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
