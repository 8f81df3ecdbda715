/*
 * Mirrors DrawerCloseListener on the same two arrow fields, so after each drawer event one arrow
 * is visible and the other is GONE.
 */
package com.zendevo.kaijiang;

import android.view.View;
import android.widget.SlidingDrawer;

// 抽屉打开: 箭头朝下
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    private final RoutePlanActivity activity;

    DrawerOpenListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened() {
        activity.arrowUpView.setVisibility(View.GONE);
        activity.arrowDownView.setVisibility(View.VISIBLE);
    }
}
