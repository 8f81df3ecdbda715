/*
 * Stand-in for Baidu's map SDK (not served here). The map is a renderer and is not rebuilt: this view draws no
 * tiles; its BaiduMap keeps what it is given, and the info window's view is shown in this view.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        // no tiles are drawn: there is no drawing to resume
    }

    public void onPause() {
        // nor any to pause
    }

    public void onDestroy() {
        map.clear();
    }
}
