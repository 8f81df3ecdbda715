/*
 * Click handler that ends the zoom screen, returning RESULT_OK with the remaining images under the
 * "image_list" extra; ZoomDeleteClickListener also calls it directly once the last image is gone.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendevo.kaijiang.R;

import java.util.ArrayList;

// Hands the images left back to the post screen and closes.
public class ZoomExitClickListener implements View.OnClickListener {
    private final ImageZoomActivity activity;

    public ZoomExitClickListener(ImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PublishActivity.class);
        // A new ArrayList is built from imageList, so the extra is a Serializable ArrayList and
        // later changes to imageList don't reach the result.
        intent.putExtra("image_list", new ArrayList(activity.imageList));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called right after finish so the slide-right animations replace the default closing
        // transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
