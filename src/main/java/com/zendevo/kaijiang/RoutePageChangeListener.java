/*
 * Redraws the map for the transit line whose page was selected, using the page position as the
 * index into routeLines, so that list must be in the same order as the pages.
 */
package com.zendevo.kaijiang;

import android.support.v4.view.ViewPager;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

// 翻到哪条公交线路, 就在地图上画哪条
class RoutePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final RoutePlanActivity activity;
    private final List<TransitRouteLine> routeLines;

    RoutePageChangeListener(RoutePlanActivity activity, List<TransitRouteLine> routeLines) {
        this.activity = activity;
        this.routeLines = routeLines;
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing first removes the previous line's overlay so only one route shows; the new
        // overlay then also takes over marker clicks.
        activity.baiduMap.clear();
        TransitOverlay overlay = new TransitOverlay(activity, activity.baiduMap);
        activity.baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(routeLines.get(position));
        overlay.addToMap();
        // Fits the map view to the bounds of the drawn line.
        overlay.zoomToSpan();
    }
}
