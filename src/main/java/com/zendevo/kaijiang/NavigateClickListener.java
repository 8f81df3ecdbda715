package com.zendevo.kaijiang;

class NavigateClickListener extends NavigateButtonListener {
    NavigateClickListener(RoutePlanActivity activity) {
        super(activity);
    }
}
