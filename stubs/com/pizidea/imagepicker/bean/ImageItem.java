// Stand-in for the pizidea image picker (local module, not served): one picked or uploaded image.
package com.pizidea.imagepicker.bean;

public class ImageItem {
    public String path;
    public String name;
    public long time;

    public ImageItem() {
    }

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
