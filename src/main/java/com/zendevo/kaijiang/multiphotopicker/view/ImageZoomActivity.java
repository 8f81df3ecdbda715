/*
 * Shows the images passed in "image_list" in a swipeable pager over a translucent black
 * background, starting at "current_img_position" (default 0). The exit and delete buttons use
 * their own listener classes. The static helpers let those classes clear the list or drop one
 * entry.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zendevo.kaijiang.R;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends Activity implements View.OnClickListener {
    private RelativeLayout photoLayout;
    int currentPosition;
	ViewPager viewPager;
	List imageList = new ArrayList();
	ZoomPagerAdapter pagerAdapter;
    
	private OnPageChangeListener pageChangeListener = new ZoomPageChangeListener(this);

	static void clearImages(ImageZoomActivity activity) {
		activity.imageList.clear();
	}

	// Removes the image at the given position if it exists
	static void removeImage(ImageZoomActivity activity, int position) {
		// Only positions below the list size are removed; with three images, position 2 is removed
		// and position 3 is ignored.
		if (position + 1 <= activity.imageList.size()) {
			activity.imageList.remove(position);
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.multiphotopicker_act_zoom);
        photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// ARGB value with alpha 0x70, so black at about 44% opacity.
		photoLayout.setBackgroundColor(0x70000000);
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
		// This replaces the initial empty list, and the same object is handed to the pager
		// adapter.
		imageList = (List) getIntent().getSerializableExtra("image_list"); 
		Button exitBtn = (Button) findViewById(R.id.photo_bt_exit);
		exitBtn.setOnClickListener(new ZoomExitClickListener(this));
		Button delBtn = (Button) findViewById(R.id.photo_bt_del);
		delBtn.setOnClickListener(new ZoomDeleteClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);    
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new ZoomPagerAdapter(this,imageList);
		viewPager.setAdapter(pagerAdapter);
		// The start page is set only after the adapter is attached.
		viewPager.setCurrentItem(currentPosition);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		// No view here uses this class as its click listener, so no case is handled.
		switch (v.getId()) {	
		default:
			break;
		}
	}
}
