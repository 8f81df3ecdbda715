/*
 * Swaps ImageChooseActivity's grid to the tapped folder: refills images, rebinds the grid, scrolls
 * it to the top, retitles the button and closes the popup.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.view.View;
import android.widget.AdapterView;

import com.zendevo.kaijiang.multiphotopicker.model.ImageFolder;

// A tapped folder: its images fill the grid and its name the title; the folder list closes.
public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    private final ImageChooseActivity activity;

    public FolderItemClickListener(ImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageFolder folder = (ImageFolder) activity.folders.get(position);
        // Refilling in place keeps the same list object, so an adapter built on that list sees the
        // new folder once notified.
        activity.images.clear();
        activity.images.addAll(folder.imageList);
        activity.imageAdapter.notifyDataSetChanged();
        // Moves back to the first image, so the new folder is not shown at the old folder's scroll
        // position.
        activity.gridView.setSelection(0);
        activity.titleButton.setText(folder.folderName);
        activity.popupWindow.dismiss();
    }
}
