/*
 * Composes a forum post from a text field and a grid of selected images, then uploads it. Image
 * lists returned to onActivityResult with request code 1 or 2 replace the contents of
 * selectedImages. Publishing requires non-empty text. It gathers the intent's token and version
 * fields, the message, the image count and one upload_img[i] file per image into params, then
 * sends them through c_2 to the upload endpoint with an UploadCallback. Non-GIF images are first
 * downscaled and re-saved as JPEG under imageDir, which finish deletes together with the
 * selection.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.a.a.d.f;
import com.a.a.d.b.d;
import com.zendevo.kaijiang.R;
import com.zendevo.kaijiang.utils.FileUtils;
import com.zendevo.kaijiang.multiphotopicker.adapter.PublishGridAdapter;
import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PublishActivity extends Activity implements View.OnClickListener {
	private GridView gridView;
	private PublishGridAdapter adapter;
	Button actionButton;
	private ImageView backButton;
	EditText contentEdit;
	List selectedImages = new ArrayList();
	/**
	 * Relative to the external storage root; the upload copies and the cleanup in finish both
	 * build the same full path from it.
	 */
	private String imageDir = "/data/data/.appcache/image/";
	TextView sizeText;
	TextWatcher textWatcher = new ContentTextWatcher(this);
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiphotopicker_act_publish);
		((TextView) findViewById(R.id.title)).setText("发坛子");
		actionButton = (Button) findViewById(R.id.action);
		actionButton.setText("发布");
		actionButton.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.edtContent);
		contentEdit.addTextChangedListener(textWatcher);
		sizeText = (TextView) findViewById(R.id.txtSize);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PublishGridAdapter(this, selectedImages);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:

			if (data != null) {
				// The returned list replaces the selection in place, and the grid is refreshed
				// even when no list came back.
				List tempList =  (List) data
						.getSerializableExtra("image_list");
				if (tempList!=null) {
					if (selectedImages != null) {
						selectedImages.clear();
						selectedImages.addAll(tempList);
					} else {
						selectedImages = new ArrayList();
						selectedImages.addAll(tempList);
					}
				}
				adapter.notifyDataSetChanged();
			}

			break;
		// Handled the same way as request code 1.
		case 2:

			if (data != null) {
				List tempList =  (List) data
						.getSerializableExtra("image_list");
				if (tempList!=null) {
					if (selectedImages != null) {
						selectedImages.clear();
						selectedImages.addAll(tempList);
					} else {
						selectedImages = new ArrayList();
						selectedImages.addAll(tempList);
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.action) {
			
			if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
				
				// images aliases selectedImages; it is not a copy.
				final List images = selectedImages;
				actionButton.setEnabled(false);
				f params = new f();
				params.a("access_token", getIntent().getStringExtra("access_token"));
				params.a("fid", getIntent().getStringExtra("fid"));
				params.a("VersionNum", getIntent().getStringExtra("VersionNum"));
				params.a("CodeVer", getIntent().getStringExtra("CodeVer"));
				params.a("channelid", getIntent().getStringExtra("channelid"));
				params.a("message", contentEdit.getText().toString() );
				String imageCount = String.valueOf(images.size());
				// The image count goes straight into params.d as a "cont" pair, creating that list
				// first if it is null.
				if (params.d == null) {
					params.d = new ArrayList<>();
				}
				params.d.add(new BasicNameValuePair("cont", imageCount));
		        for (int i = 0; i < images.size(); i++) {
		        // GIF files are sent unchanged, skipping the JPEG re-encoding that would keep only
		        // one frame.
		        if (((ImageItem) images.get(i)).sourcePath.endsWith("gif")) {
		           	params.a("upload_img" + "["+ i + "]", new File(((ImageItem) images.get(i)).sourcePath));
		           	
		        } else {
		        // Without external storage, the original file is uploaded unscaled.
		        if (FileUtils.existSDCard()) {
		           File dir = new File(Environment.getExternalStorageDirectory() + imageDir);
				   if (!dir.exists()) {
				   	dir.mkdirs();
				   }
		           // The name is the current time in milliseconds followed directly by the
		           // imageId, e.g. time 1000 and id 42 give 100042.jpg.
		           String saveFileName = Environment.getExternalStorageDirectory() + imageDir +System.currentTimeMillis() +((ImageItem) images.get(i)).imageId + ".jpg";	    		          
		           String fileName = saveBitmap(
		           	decodeScaledBitmap(((ImageItem) images.get(i)).sourcePath),
		           	saveFileName);	    		        
		          // saveBitmap returns an empty string on any failure, so the original path is
		          // used instead.
		          params.a("upload_img" + "["+ i + "]", new File(fileName.length() > 0 ? fileName : ((ImageItem) images.get(i)).sourcePath));
		        } else {
		          params.a("upload_img" + "["+ i + "]", new File(((ImageItem) images.get(i)).sourcePath));	    		        	
		        }
		      } 			        		        
		     }
		       	
		    c_2 client = new c_2();
		    client.a(d.POST, "https://forum-api.example/I/?method=mc.forum.user.ajaxuploadimg", params,new UploadCallback(this));

			} else {

				Toast.makeText(this, "内容不能为空~", Toast.LENGTH_SHORT).show();
			
			}

		} else if (v.getId() == R.id.back) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		
		
	}
	
	// Decodes the image so that its longer side is at most 800 pixels
	private Bitmap decodeScaledBitmap(String path) {
        int targetHeight = 800;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Any exception below leaves b null, which saveBitmap turns into an empty path.
		Bitmap b = null;
		try {
           BitmapFactory.Options o = new BitmapFactory.Options();
           o.inJustDecodeBounds = true;
           BitmapFactory.decodeFile(path, o);
           int width = o.outWidth;
           int height = o.outHeight;
           double scale;
           // Images under 800 px on both sides keep scale 0, so inSampleSize becomes 1 and they
           // decode at full size.
           if ((width < 800) && (height < 800)) {
                  scale = 0.0D;
                  targetHeight = height;
           } else if (width > height) {
                  scale = width / 800.0;
                  targetHeight = (int) (height / scale);
                  width = 800;
           } else {
                  // For portrait or square images the height sets the scale, e.g. 1200x2400 gives
                  // scale 3.0 and width 400.
                  scale = height / 800.0;
                  width = (int) (width / scale);
           }
         BitmapFactory.Options o2 = new BitmapFactory.Options();
         o2.inSampleSize = (int)scale + 1;
         o2.inJustDecodeBounds = false;
         o2.outHeight = targetHeight;
         o2.outWidth = width;
         b = BitmapFactory.decodeFile(path, o2);
      } catch (Exception e) {
    }
    return b;
  }
	
	private static String saveBitmap(Bitmap b, String path) {
		    // A null bitmap yields an empty string rather than a path.
		    if (b == null) {
		       return "";
		    }
		    // The stream is closed by try-with-resources; a failed open or write also returns an
		    // empty string.
		    try (FileOutputStream out = new FileOutputStream(path)) {
		       // Compressed as JPEG at quality 75.
		       b.compress(Bitmap.CompressFormat.JPEG, 75,out);
		      out.flush();
		    } catch (FileNotFoundException e) {
		       path = "";
		       e.printStackTrace();
		    } catch (IOException e) {
		      path = "";
		      e.printStackTrace();
		   } 	    
		     return path;
		}

	@Override
	public void finish() {
		super.finish();
		// After the super call the selection is cleared and nulled; onActivityResult recreates the
		// list if it is null.
		if (selectedImages != null) {
			selectedImages.clear();
			selectedImages = null;
		}
		// The whole image cache folder, with the re-encoded copies, is removed when this screen
		// closes.
		if (FileUtils.existSDCard()) {
			FileUtils.deleteDir(new File(Environment
					.getExternalStorageDirectory()
					+ imageDir));
		}
	}
	
}
