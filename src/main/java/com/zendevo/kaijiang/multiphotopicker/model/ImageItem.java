package com.zendevo.kaijiang.multiphotopicker.model;

import java.io.Serializable;

// One image of the device: its MediaStore id, its file, and whether the user has chosen it.
public class ImageItem implements Serializable {
    public String imageId;
    public String sourcePath;
    public boolean isSelected;

    public ImageItem(String imageId, String sourcePath) {
        this.imageId = imageId;
        this.sourcePath = sourcePath;
    }
}
