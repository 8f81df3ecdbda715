package com.zendevo.kaijiang.multiphotopicker.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.zendevo.kaijiang.multiphotopicker.model.ImageFolder;
import com.zendevo.kaijiang.multiphotopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The device's images, read from MediaStore and grouped by the folder that holds them (newest first).
public class ImageManager {
    private static ImageManager instance;
    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    // one manager for the app's context (a new Application context gets a new one)
    public static synchronized ImageManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ImageManager(context);
        }
        return instance;
    }

    public List<ImageFolder> getFolders() {
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File parent = new File(cursor.getString(1)).getParentFile();
                ImageFolder folder = folders.get(parent.getPath());
                if (folder == null) {
                    folder = new ImageFolder(parent.getName());
                    folders.put(parent.getPath(), folder);
                }
                folder.imageList.add(new ImageItem(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }

    // Decodes an image so that its longer side is about size pixels (at least size), for the grids and the pager
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / size);
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
