/*
 * Copies the fix's latitude, longitude and address into RoutePlanActivity as the start point, then
 * runs all route searches from it.
 */
package com.zendevo.kaijiang;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

// 第一次定位: 记下起点, 停止定位, 查询三种路线
public class LocationReceiver implements BDLocationListener {
    private final RoutePlanActivity activity;

    LocationReceiver(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        activity.startName = location.getAddrStr();
        // Stopping the client here is what makes only the first fix count; otherwise each later
        // fix would run every search again.
        activity.locationClient.stop();
        RoutePlanActivity.searchAllRoutes(activity);
    }
}
