/*
 * Fills the publish screen's grid with square thumbnails of the chosen images and ends with a "+"
 * cell; PhotoItemClickListener tells the two apart by comparing the position with the list size.
 */
package com.zendevo.kaijiang.multiphotopicker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import com.zendevo.kaijiang.multiphotopicker.util.ImageManager;

import java.util.List;

// The chosen images, then an add cell while fewer than 4 are chosen.
public class PublishGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageItem> images;

    public PublishGridAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // With 2 chosen there are 3 cells, the last being the add cell; with 4 the add cell goes
        // and the count is 4.
        return images.size() < 4 ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so it yields null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 80dp in pixels, e.g. 240px at density 3.0; each cell is this size on both sides.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        View view;
        // convertView is not reused: each call builds a fresh view, so an image cell never shows
        // up in the add slot or the other way round.
        if (position < images.size()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(ImageManager.decode(images.get(position).sourcePath, size));
            view = image;
        } else {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xffdddddd);
            view = add;
        }
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return view;
    }
}
