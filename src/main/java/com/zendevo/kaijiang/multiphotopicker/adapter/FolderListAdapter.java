/*
 * Adapts a list of ImageFolder objects, giving each row a plain TextView built in code rather than
 * from a layout, with the folder's name and image count.
 */
package com.zendevo.kaijiang.multiphotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.kaijiang.multiphotopicker.model.ImageFolder;

import java.util.List;

// The image folders: each one's name and how many images it holds.
public class FolderListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageFolder> folders;

    public FolderListAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since folders carry no stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are taken to be TextViews made here, so only new rows get the 30px
        // padding.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setPadding(30, 30, 30, 30);
        }
        ImageFolder folder = folders.get(position);
        // A folder named Camera with 12 images reads "Camera (12)"; the count is the list size at
        // bind time.
        view.setText(folder.folderName + " (" + folder.imageList.size() + ")");
        return view;
    }
}
