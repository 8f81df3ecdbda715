/*
 * Receives Baidu route plan results and writes each mode's duration onto its label (car, walk,
 * bus); DrivingRouteListener extends it to also draw.
 */
package com.zendevo.kaijiang;

import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

// 路线查询结果: 在各方式的标签上显示路线用时
class RouteTimeListener implements OnGetRoutePlanResultListener {
    final RoutePlanActivity activity;

    RouteTimeListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        showTime(activity.carText, result, result.getRouteLines());
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        showTime(activity.walkText, result, result.getRouteLines());
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        showTime(activity.busText, result, result.getRouteLines());
    }

    /**
     * Only a NO_ERROR result is shown, and only its first route line; any other result leaves the
     * label as it was. From one hour up the label reads hours and minutes, e.g. 5400 s gives
     * 5400/3600 = 1 and 5400%3600/60 = 30, "1小时30分钟"; under an hour, 1500 s gives 1500/60 =
     * "25分钟". Leftover seconds are dropped by integer division.
     */
    private static void showTime(TextView text, SearchResult result, List<? extends RouteLine<?>> lines) {
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            int seconds = lines.get(0).getDuration();
            text.setText(seconds >= 3600 ? seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟" : seconds / 60 + "分钟");
        }
    }
}
