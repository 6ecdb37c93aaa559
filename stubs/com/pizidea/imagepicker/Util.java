// Stand-in for the pizidea image picker (local module, not served): its storage check.
package com.pizidea.imagepicker;

import android.os.Environment;

public class Util {
    public static boolean isStorageEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
