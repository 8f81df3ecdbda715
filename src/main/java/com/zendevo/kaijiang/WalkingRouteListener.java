package com.zendevo.kaijiang;

// 步行路线: 在标签上显示用时
class WalkingRouteListener extends RouteTimeListener {
    WalkingRouteListener(RoutePlanActivity activity) {
        super(activity);
    }
}
