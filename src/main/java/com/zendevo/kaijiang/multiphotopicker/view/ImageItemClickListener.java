/*
 * Toggles a tapped image's choice, tracking the choices in tempMap and showing the count on the
 * finish button.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;

// A tapped image is chosen or let go; at most 4 are chosen.
public class ImageItemClickListener implements AdapterView.OnItemClickListener {
    private final ImageChooseActivity activity;

    public ImageItemClickListener(ImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = (ImageItem) activity.images.get(position);
        if (item.isSelected) {
            item.isSelected = false;
            // tempMap is keyed by the MediaStore id, so a choice made in one folder still counts
            // while another folder is shown.
            activity.tempMap.remove(item.imageId);
        } else if (activity.tempMap.size() < 4) {
            item.isSelected = true;
            activity.tempMap.put(item.imageId, item);
        } else {
            Toast.makeText(activity, "最多选择4张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // With 3 chosen the label reads "完成(3/4)".
        activity.finishButton.setText("完成(" + activity.tempMap.size() + "/4)");
        activity.imageAdapter.notifyDataSetChanged();
    }
}
