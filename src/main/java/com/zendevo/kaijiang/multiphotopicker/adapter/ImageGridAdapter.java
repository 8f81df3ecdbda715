/*
 * Shows a list of ImageItem objects as cells of a fixed height. A chosen item's blue frame is its
 * background color showing through the 6px padding around the cropped image, so padding and color
 * together make the frame.
 */
package com.zendevo.kaijiang.multiphotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import com.zendevo.kaijiang.multiphotopicker.util.ImageManager;

import java.util.List;

// The images of the shown folder; a chosen one has a blue frame.
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageItem> images;

    public ImageGridAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 100dp in pixels: at density 2.0 this is 200px, used both as the cell height and as the
        // decode target.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(6, 6, 6, 6);
        }
        ImageItem item = images.get(position);
        // decode samples the file down to about the cell size instead of loading it at full
        // resolution.
        view.setImageBitmap(ImageManager.decode(item.sourcePath, size));
        // 0xff2196f3 is opaque blue and 0 is fully transparent, so unchosen cells show no frame;
        // after each tap, notifyDataSetChanged rebinds the cells so this follows isSelected.
        view.setBackgroundColor(item.isSelected ? 0xff2196f3 : 0);
        return view;
    }
}
