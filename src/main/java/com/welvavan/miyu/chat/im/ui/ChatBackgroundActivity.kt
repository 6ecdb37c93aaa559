/*
 * The preview always goes through show, which either reveals the none label or loads the picture.
 * Saving runs from the picker callback to the upload, then to one POST. On success it writes the
 * name into the room state object, posts the cover event and shows the preview again. The loading
 * popup opened before the upload is hidden on each way out of that chain: an empty upload result,
 * a decoded response or a Volley error.
 */
package com.welvavan.miyu.chat.im.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * Room background screen. The "type" extra names the room kind; for "speek" (voice room) the
 * current room's background is shown, and the owner picks a new one: cropped, uploaded under
 * room_background, then set with user/set, which the room's members see through room_background.
 */
class ChatBackgroundActivity : BaseActivity() {
    private lateinit var image: ImageView
    private lateinit var none: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_background)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        none = findViewById(R.id.room_background_none)
        image = findViewById(R.id.room_background_image)
        val info = RoomManager.getRoomStateInfo()
        // Any other type, or no current room state, leaves the change button as the layout has it
        // and shows the empty label.
        if (intent.getStringExtra("type") == "speek" && info != null) {
            show(info.room_background)
            val change = findViewById<View>(R.id.room_background_change)
            change.visibility = View.VISIBLE
            change.setOnClickListener {
                // The picker hands back a bitmap, and the second callback argument is not used.
                AndroidImagePicker.getInstance().pickAndCrop(this, false, 1024) { bitmap, _ -> upload(bitmap) }
            }
        } else {
            show(null)
        }
    }

    private fun show(background: String?) {
        // Null and empty both count as no background, and only then is the label visible; in that
        // case no image load is made.
        none.visibility = if (background.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (!background.isNullOrEmpty()) ImageUtil.loadImage(view = image, url = background, radius = 8f)
    }

    private fun upload(bitmap: android.graphics.Bitmap) {
        // Room state is read again when the pick returns, so if it is gone by then, no popup is
        // shown and no request is made.
        val info = RoomManager.getRoomStateInfo() ?: return
        PopLoading.getInstance().setText("正在保存").show(this)
        UploadManager.startUploadBitmap("room_background", bitmap) { list ->
            val name = list?.firstOrNull()?.name
            // Only the first uploaded entry's name is used, so a null list, an empty list or a
            // blank name all end here with the popup hidden.
            if (name.isNullOrEmpty()) {
                PopLoading.getInstance().hide(this)
                ToastUtils.getInstance().showToast(this, "上传文件失败")
                return@startUploadBitmap
            }
            val params = hashMapOf("key" to "room_background", "value" to name)
            val request = NormalPostRequest(ApiUtils.getApiUserSet("&id=${info.id}&key=room_background&value=$name"), { response ->
                PopLoading.getInstance().hide(this)
                // A null decode result leaves the room state, the cover and the preview unchanged;
                // the popup is already hidden either way.
                if (MySingleton.decodeJson(this, response) != null) {
                    // This writes into the object returned by RoomManager, so code holding that
                    // same object sees the new background.
                    info.room_background = name
                    EventBusUtils.showRoomBackgroundCover()
                    show(name)
                    ToastUtils.getInstance().showToast(this, "设置房间背景成功！")
                }
            }, { error ->
                PopLoading.getInstance().hide(this)
                MySingleton.showVolleyError(this, error)
            }, params)
            request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
            MySingleton.requestQueue?.add(request)
        }
    }
}
