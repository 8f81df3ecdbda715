/*
 * Resets the title button's right-hand drawable to the down arrow each time the folder popup
 * closes, whether by a folder tap or otherwise.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.zendevo.kaijiang.R;

// The folder list has closed: the title's arrow points down again.
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ImageChooseActivity activity;

    public PopupDismissListener(ImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Drawable arrow = activity.getResources().getDrawable(R.drawable.multiphotopicker_navigationbar_arrow_down);
        // setCompoundDrawables draws nothing for a drawable without bounds, so it is given its
        // minimum size first.
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        activity.titleButton.setCompoundDrawables(null, null, arrow, null);
    }
}
