package com.zendevo.kaijiang;

class DrivingNavigateListener extends NavigateButtonListener {
    DrivingNavigateListener(RoutePlanActivity activity) {
        super(activity);
    }
}
