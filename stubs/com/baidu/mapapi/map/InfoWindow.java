/*
 * Stand-in for Baidu's map SDK (not served here): a view shown on the map at a point (placing it is the
 * renderer's work: the stand-in shows it on the map view).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
