/*
 * Pager adapter over the list of ImageItem it is given; it keeps that reference rather than a
 * copy, so removals from the list change getCount once notifyDataSetChanged is called. Each page
 * is a new ImageView whose bitmap ImageManager.decode builds from the item's sourcePath, with the
 * display height as the size argument.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import com.zendevo.kaijiang.multiphotopicker.util.ImageManager;

import java.util.List;

// One page for each chosen image, shown at the screen's size.
public class ZoomPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageItem> images;

    public ZoomPagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so the object returned by instantiateItem is
        // matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(ImageManager.decode(images.get(position).sourcePath,
                context.getResources().getDisplayMetrics().heightPixels));
        // The view must be in the container before it is returned, or the pager would show an
        // empty page for this position.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pairs with addView in instantiateItem, so the container holds only the pages the pager
        // still keeps.
        container.removeView((View) object);
    }

    // pages are made again after an image is deleted
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
