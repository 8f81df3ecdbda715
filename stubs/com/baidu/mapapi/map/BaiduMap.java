/*
 * Stand-in for Baidu's map SDK (not served here): the map keeps the markers, the map status and the info window
 * it is given; the info window's view is shown on the map view.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener; // a renderer hands it the taps on markers

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void clear() {
        markers.clear();
        hideInfoWindow();
    }
}
