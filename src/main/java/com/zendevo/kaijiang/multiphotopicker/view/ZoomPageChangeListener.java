/*
 * Pager listener that writes the selected page index into ImageZoomActivity.currentPosition, the
 * index ZoomDeleteClickListener removes.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.support.v4.view.ViewPager;

// Keeps the shown page's position as the current image.
public class ZoomPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ImageZoomActivity activity;

    public ZoomPageChangeListener(ImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
