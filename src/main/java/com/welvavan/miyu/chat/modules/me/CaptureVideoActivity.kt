package com.welvavan.miyu.chat.modules.me

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.utils.ToastUtils
import java.io.File

/**
 * Records a video into the file "path" through the device's camera app, and hands the path back to the fragment
 * that asked ("path" and "local_path" of the result); nothing when the user backs out or no camera app is there.
 */
class CaptureVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val file = File(intent.getStringExtra(EXTRA_PATH) ?: return finish())
        val capture = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(capture, RECORD)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.getInstance().showToast(this, "没有可用的相机")
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = intent.getStringExtra(EXTRA_PATH)
        if (requestCode == RECORD && resultCode == RESULT_OK && path != null && File(path).length() > 0) {
            setResult(RESULT_OK, Intent().putExtra("path", path).putExtra("local_path", path))
        }
        finish()
    }

    companion object {
        private const val EXTRA_PATH = "path"
        private const val RECORD = 1

        /** [type] names what the video is for ("dynamic"); the result comes to [fragment] under [requestCode]. */
        fun start(fragment: Fragment, path: String, requestCode: Int, type: String) {
            val intent = Intent(fragment.requireContext(), CaptureVideoActivity::class.java)
                .putExtra(EXTRA_PATH, path).putExtra("type", type)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
