// Stand-in for the FaceUnity wrapper's beauty panel dialog (needs the native renderer): an empty panel that can upload or fetch the stored config.
package com.faceunity.nama

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tencent.liteav.beauty.TXBeautyManager

class FaceUnityDialog(private val beautyManager: TXBeautyManager?) : DialogFragment() {
    private var listener: XXBeautyApiManager.XXBeautyChangeListener? = null

    fun setBeautyChangeListener(listener: XXBeautyApiManager.XXBeautyChangeListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The real panel draws the FaceUnity item grid; here a tap on the panel opens the style picker.
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            minHeight = 300
            setOnClickListener { listener?.onClick(it) }
        }
    }
}
