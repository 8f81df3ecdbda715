/*
 * Serves the activity's prebuilt routeViews to a ViewPager, reading the live list on each call, so
 * the count and the pages follow its current contents.
 */
package com.zendevo.kaijiang;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

// 每条公交线路一页 (activity.routeViews)
class RoutePageAdapter extends PagerAdapter {
    private final RoutePlanActivity activity;

    RoutePageAdapter(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.routeViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are reused rather than inflated; destroyItem only detaches them, so the same view
        // can be added again when its page returns.
        View view = (View) activity.routeViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
