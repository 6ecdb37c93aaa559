// Stand-in for the pizidea image picker (local module, not served): no gallery screen; a test may name the files the user picks.
package com.pizidea.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.pizidea.imagepicker.bean.ImageItem;
import com.welvavan.miyu.chat.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Results come after the call returns, on the main thread, as when the picker screen closes. */
public class AndroidImagePicker {
    /** Files the user picks next; null (default) = the user backs out and no listener is called. */
    public static volatile List<String> testPickedPaths;

    private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();
    private int selectLimit = 9;

    public static AndroidImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void pickMulti(Context context, boolean showCamera, boolean showPrivatePhoto, OnImagePickCompleteListener listener) {
        final List<String> paths = testPickedPaths;
        if (paths == null || listener == null) return;
        final List<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            if (items.size() >= selectLimit) break;
            File f = new File(path);
            items.add(new ImageItem(path, f.getName(), f.lastModified()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onImagePickComplete(items, new ArrayList<>()));
    }

    /** Crops the first picked file to a centred square of cropSize pixels; an unreadable file counts as backing out. */
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        final List<String> paths = testPickedPaths;
        if (paths == null || paths.isEmpty() || listener == null) return;
        Bitmap source = BitmapFactory.decodeFile(paths.get(0));
        if (source == null) return;
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        final Bitmap cropped = Bitmap.createScaledBitmap(square, cropSize, cropSize, true);
        new Handler(Looper.getMainLooper()).post(() -> listener.onImageCropComplete(cropped, 1f));
    }

    public interface OnImagePickCompleteListener {
        void onImagePickComplete(List<ImageItem> items, List<Photo> remotePhotos);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bitmap, float ratio);
    }
}
