package com.zendevo.kaijiang;

// 公交路线: 在标签上显示用时
class TransitRouteListener extends RouteTimeListener {
    TransitRouteListener(RoutePlanActivity activity) {
        super(activity);
    }
}
