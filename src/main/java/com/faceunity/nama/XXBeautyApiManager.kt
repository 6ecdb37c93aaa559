// The callbacks of the beauty panel (FaceUnityDialog).
package com.faceunity.nama

import android.view.View

object XXBeautyApiManager {

    /** What the beauty panel reports: a tap on its style button, a config to upload, a request to fetch the stored config. */
    open class XXBeautyChangeListener {
        open fun onClick(location: View) {}

        open fun onUploadConfig(list: MutableMap<String, String>) {}

        open fun onDownConfig() {}
    }
}
