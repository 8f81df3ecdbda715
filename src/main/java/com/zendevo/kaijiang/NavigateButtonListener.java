/*
 * Sends a click on the bubble's navigation button straight to RoutePlanActivity.openNavigation;
 * the clicked view is not used.
 */
package com.zendevo.kaijiang;

import android.view.View;

// 泡泡里的导航按钮
class NavigateButtonListener implements View.OnClickListener {
    private final RoutePlanActivity activity;

    NavigateButtonListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNavigation();
    }
}
