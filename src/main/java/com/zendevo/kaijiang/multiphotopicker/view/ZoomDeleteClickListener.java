/*
 * Click handler for the zoom screen's delete button, working on the ImageZoomActivity it is given.
 * It reads that activity's imageList and currentPosition, removes through the activity's static
 * helpers, and reuses ZoomExitClickListener so the last deletion returns like a normal exit.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.view.View;

// Deletes the shown image; deleting the last one hands back the empty list.
public class ZoomDeleteClickListener implements View.OnClickListener {
    private final ImageZoomActivity activity;

    public ZoomDeleteClickListener(ImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageList.size() == 1) {
            ImageZoomActivity.clearImages(activity);
            new ZoomExitClickListener(activity).onClick(v);
        } else {
            ImageZoomActivity.removeImage(activity, activity.currentPosition);
            // The pager rebuilds its pages here because ZoomPagerAdapter answers POSITION_NONE for
            // every page.
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
