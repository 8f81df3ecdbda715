package com.zendevo.kaijiang.multiphotopicker.model;

import java.util.ArrayList;
import java.util.List;

// A folder of the device that holds images.
public class ImageFolder {
    public String folderName;
    public List<ImageItem> imageList = new ArrayList<>();

    public ImageFolder(String folderName) {
        this.folderName = folderName;
    }
}
