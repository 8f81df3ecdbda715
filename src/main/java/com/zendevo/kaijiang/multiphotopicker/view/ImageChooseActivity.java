/*
 * Lets the user pick photos from the folders that ImageManager reports, showing the first folder's
 * images in a grid. Images already chosen arrive in the "image_list" extra. Their IDs mark the
 * matching items as selected in every folder and seed selectedMap, which is keyed by imageId.
 * tempMap starts as a copy of selectedMap and becomes the result only when the finish button is
 * pressed. The back button and back key close without setting a result. The title button opens a
 * popup list of folders.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zendevo.kaijiang.R;
import com.zendevo.kaijiang.multiphotopicker.adapter.FolderListAdapter;
import com.zendevo.kaijiang.multiphotopicker.adapter.ImageGridAdapter;
import com.zendevo.kaijiang.multiphotopicker.model.ImageFolder;
import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;
import com.zendevo.kaijiang.multiphotopicker.util.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends Activity implements View.OnClickListener {
	private ImageManager imageManager;
	/**
	 * Backing list of the grid: a separate list that receives the first folder's items.
	 */
	List images = new ArrayList();
	ImageGridAdapter imageAdapter;
	Button titleButton;
	Button finishButton;
	GridView gridView;
	PopupWindow popupWindow;
	private ImageView backButton;
	/**
	 * Committed selection keyed by imageId, replaced from tempMap only on finish.
	 */
	private HashMap selectedMap = new HashMap();
	HashMap tempMap = new HashMap();
	List folders = new ArrayList();
	private View popupView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiphotopicker_act_image_choose);
		imageManager = ImageManager.getInstance(getApplicationContext());
		folders = imageManager.getFolders();
		
		// With no folders the grid list stays empty and the title keeps its layout text.
		if (folders!=null && folders.size()>0) {
			images.addAll(((ImageFolder)folders.get(0)).imageList);	
		}
		
        titleButton = (Button) findViewById(R.id.btnTitle);
        
        if (folders!=null && folders.size()>0) {
        	titleButton.setText(((ImageFolder)folders.get(0)).folderName);	
		}
        titleButton.setOnClickListener(this);
        finishButton = (Button) findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(this);	
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        List<ImageItem> temps = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (temps!=null) {
			// The label counts the passed images against four, e.g. two passed images give a count
			// of (2/4).
			finishButton.setText("完成"+"("+temps.size()+"/4)");			
			for (int j = 0; j < folders.size(); j++) {
				// Every item in every folder is reset from the passed list, so any flag left on
				// the shared folder items is overwritten; containsImage scans the list linearly
				// for each item.
				for (int k = 0; k < ((ImageFolder)folders.get(j)).imageList.size(); k++) {					
					((ImageFolder)folders.get(j)).imageList.get(k).isSelected = containsImage(temps,((ImageFolder)folders.get(j)).imageList.get(k).imageId);
				}			
			}
	        for (int i = 0; i < temps.size(); i++) {
	        	selectedMap.put(temps.get(i).imageId, temps.get(i));		
			}
		} else {

			// Without a passed list, every item is cleared.
			for (int j = 0; j < folders.size(); j++) {
				for (int k = 0; k < ((ImageFolder)folders.get(j)).imageList.size(); k++) {					
					((ImageFolder)folders.get(j)).imageList.get(k).isSelected=false;
				}			
			}
       	 finishButton.setText("完成"+"(0/4)");	
		}
        // Later edits go to this copy, so leaving by back keeps selectedMap as it was.
        tempMap.putAll(selectedMap);
        imageAdapter = new ImageGridAdapter(this, images);
        gridView.setAdapter(imageAdapter);

        gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}	
	
	/**
	 * Returns true at the first item whose imageId equals str, and false for an empty list or no
	 * match.
	 */
	private static boolean containsImage(List list, String str) {
		boolean ret = false;
		for (int i = 0; i < list.size(); i++) {
			if (str.equals(((ImageItem) list.get(i)).imageId)) {
				ret = true;
				break;
			}
		}
		return ret;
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
		
		if (v.getId() == R.id.btnTitle) {

			Drawable arrowUp = getResources().getDrawable(
					R.drawable.multiphotopicker_navigationbar_arrow_up);			
			arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(),
					arrowUp.getMinimumHeight());
			Drawable arrowDown = getResources().getDrawable(
					R.drawable.multiphotopicker_navigationbar_arrow_down);
			arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(),arrowDown.getMinimumHeight());
			// The arrow is picked from the popup state before this click: down when the popup is
			// showing, up when it is about to be shown.
			if (popupWindow != null && popupWindow.isShowing()) {
				titleButton
						.setCompoundDrawables(null, null, arrowDown, null);	
						
				
			} else {
				titleButton
						.setCompoundDrawables(null, null, arrowUp, null);		
			}
			View parent = (View) v.getParent();
			// The popup content view is inflated once and reused, but a new FolderListAdapter and
			// listener are attached on each click.
			if (popupView == null) {				
				popupView = View.inflate(this,R.layout.multiphotopicker_item_popupwindow, null);				
			}
			ListView listview = (ListView) popupView.findViewById(R.id.listview);
			listview.setAdapter( new FolderListAdapter(this, folders));
			listview.setOnItemClickListener( new FolderItemClickListener(this));
			// Created once, at full display width and three fifths of the display height, e.g.
			// 1152 px on a display 1920 px tall.
			if (popupWindow == null) {	
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				int height = wm.getDefaultDisplay().getHeight();						
				popupWindow = new PopupWindow(popupView, wm.getDefaultDisplay().getWidth(), height*3/5);
			}
		    popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable so that touches outside
			// the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Because the popup is as wide as the display, this offset works out to zero.
			int xPos = wm.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;			
			popupWindow.showAsDropDown(parent, xPos, 0);	
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		} else if(v.getId() == R.id.btnFinish) {		
			// The working copy becomes the selection and is then emptied.
			selectedMap.clear();
			selectedMap.putAll(tempMap);
			tempMap.clear();
			Intent intent = new Intent(ImageChooseActivity.this, PublishActivity.class);
			// The values come out in HashMap order, not in the order they were picked.
			intent.putExtra("image_list", new ArrayList(selectedMap.values()));
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else if (v.getId() == R.id.back) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

}
