/*
 * Opens the picker or the zoom screen from the publish grid and hands either one the current
 * choices, using request codes that let the result handler tell them apart.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

// The add cell opens the picker (result 1); a chosen image opens the zoom at it (result 2).
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final PublishActivity activity;

    public PhotoItemClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        int requestCode;
        // A position equal to the list size is the add cell, which PublishGridAdapter puts after
        // the images; with 4 chosen no cell has that position.
        if (position == activity.selectedImages.size()) {
            intent = new Intent(activity, ImageChooseActivity.class);
            requestCode = 1;
        } else {
            intent = new Intent(activity, ImageZoomActivity.class);
            // Tells the zoom screen which image to show first.
            intent.putExtra("current_img_position", position);
            requestCode = 2;
        }
        // A copy of selectedImages goes out; ImageItem is Serializable, which lets the ArrayList
        // travel as an extra.
        intent.putExtra("image_list", new ArrayList(activity.selectedImages));
        activity.startActivityForResult(intent, requestCode);
    }
}
