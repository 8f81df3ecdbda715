/*
 * Runs the base class's duration label first, then passes the same result to the activity to draw;
 * walking and transit results only update their labels.
 */
package com.zendevo.kaijiang;

import com.baidu.mapapi.search.route.DrivingRouteResult;

// 驾车路线: 显示用时, 并画出 (开始时选中的是驾车)
class DrivingRouteListener extends RouteTimeListener {
    DrivingRouteListener(RoutePlanActivity activity) {
        super(activity);
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        super.onGetDrivingRouteResult(result);
        activity.onGetDrivingRouteResult(result);
    }
}
