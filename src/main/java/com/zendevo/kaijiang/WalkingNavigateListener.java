package com.zendevo.kaijiang;

class WalkingNavigateListener extends NavigateButtonListener {
    WalkingNavigateListener(RoutePlanActivity activity) {
        super(activity);
    }
}
