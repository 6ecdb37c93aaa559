/*
 * Launches the system camera with an output file chosen in advance, and remembers that file's path
 * so the caller can read it with getCurrentPhotoPath once the result comes back. getInstance hands
 * out one shared instance, so the remembered path is the one from the latest takePicture call on
 * it. The file name is built from the current time. Its folder depends on whether external storage
 * is usable.
 */
package com.welvavan.miyu.chat.modules.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.pizidea.imagepicker.Util;
import com.welvavan.miyu.chat.utils.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {
    private String mCurrentPhotoPath;
    private static final String TAG = "ImagePicker";
    private static ImagePicker mInstance;
    public static ImagePicker getInstance(){
        if (mInstance == null){
            synchronized (ImagePicker.class){
                if (mInstance == null){
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }


    /**
     * 启动系统相机
     * @param act the activity call startActivityForResult
     * @param requestCode the request code
     * @throws IOException
     */
    public void takePicture(Activity act, int requestCode) throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera starts only when some activity can handle the capture intent; otherwise
        // nothing happens and the stored path is left as it was.
        if (takePictureIntent.resolveActivity(act.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            photoFile = createImageSaveFile(act);

            if (photoFile != null) {
                if(Build.VERSION.SDK_INT >= 24){
                    Uri photoURI = FileProvider.getUriForFile(act, act.getPackageName()+".fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    Uri photoURI = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                }
            }
            act.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    // 创建一个用于保存图片的文件
    private File createImageSaveFile(Context ctx) {

        File image;
        //判断是否存在有效的SD卡
        if (Util.isStorageEnable()) {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            // Names have one-second resolution: a call at 14:03:07 gives
            // IMG_<yyyyMMdd>_140307.jpg, and two calls in the same second get the same path.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "IMG_" + timeStamp;
            image = new File(storageDir,
                    imageFileName + ".jpg"        /* suffix */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
        } else {
            // When storage is not usable, the file is placed under the system data directory
            // instead of the public pictures folder.
            File filePath = Environment.getDataDirectory();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String imageFileName = "IMG_" + timeStamp;
            image = new File(filePath,
                    imageFileName + ".jpg"        /* suffix */
            );
            mCurrentPhotoPath = image.getAbsolutePath();
        }
        Log.i(TAG, "=====camera path:"+mCurrentPhotoPath);
        return image;
    }
}
