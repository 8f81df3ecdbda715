/*
 * Works on the same two RoutePlanActivity arrow views as DrawerOpenListener, which sets the
 * opposite visibilities; GONE also drops the hidden arrow from layout.
 */
package com.zendevo.kaijiang;

import android.view.View;
import android.widget.SlidingDrawer;

// 抽屉关闭: 箭头朝上
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    private final RoutePlanActivity activity;

    DrawerCloseListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        activity.arrowUpView.setVisibility(View.VISIBLE);
        activity.arrowDownView.setVisibility(View.GONE);
    }
}
