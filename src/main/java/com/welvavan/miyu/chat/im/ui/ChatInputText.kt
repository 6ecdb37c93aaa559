package com.welvavan.miyu.chat.im.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.common.im.gift.ChatGiftDialog
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.model.ChatData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.PermissionUtils
import org.greenrobot.eventbus.EventBus

/**
 * Input bar of [ChatViewActivity]: hold-to-talk, picture, the gift panel, text field, the gift picked
 * for the next message, and send. Sending, typing pings and picture picking go through the hosting
 * ChatViewActivity; recording goes through its start_record / end_record / cancel_record events.
 */
class ChatInputText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val editText = BackEditText(context)
    private val giftView = ImageView(context)
    private var user: ChatData? = null
    private var giftId: String? = null
    private var giftNumber = 0
    private var isRecording = false
    private var lastTypingTime = 0L
    private var giftDialog: ChatGiftDialog? = null

    private val activity: ChatViewActivity?
        get() = context as? ChatViewActivity

    /** Down starts recording, up sends it, and a cancel or a release outside the button drops it. */
    @SuppressLint("ClickableViewAccessibility")
    private val recordTouch = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    PermissionUtils.requestPermissionAudio(null, null)
                    return@OnTouchListener false
                }
                hideAll()
                isRecording = true
                postEvent("start_record")
            }
            MotionEvent.ACTION_UP -> if (isRecording) {
                isRecording = false
                val inside = event.x >= 0 && event.y >= 0 && event.x <= v.width && event.y <= v.height
                postEvent(if (inside) "end_record" else "cancel_record")
            }
            MotionEvent.ACTION_CANCEL -> onPausecancelSendVoice()
        }
        true
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = 8f.dp.toInt()
        setPadding(pad, pad, pad, pad)

        addView(button("按住说话", R.id.chat_input_record).apply { setOnTouchListener(recordTouch) })
        addView(button("图片", R.id.chat_input_picture).apply { setOnClickListener { activity?.selectPicture() } })
        addView(button("拍照", R.id.chat_input_camera).apply { setOnClickListener { activity?.takePicture() } })
        addView(button("礼物", R.id.chat_input_gift).apply { setOnClickListener { openGifts() } })
        editText.id = R.id.chat_input_edit
        // Back while typing closes the keyboard first; the next back leaves the chat.
        editText.setBackListener(object : BackEditText.BackListener {
            override fun back() = hideAll()
        })
        editText.maxLines = 4
        addView(editText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val giftSize = 32f.dp.toInt()
        giftView.visibility = View.GONE
        // Tapping the picked gift drops it, so the next message goes without a gift.
        giftView.setOnClickListener { updateGift(null, null, 0) }
        addView(giftView, LinearLayout.LayoutParams(giftSize, giftSize))
        addView(button("发送", R.id.chat_input_send).apply { setOnClickListener { sendText(false) } })

        // Tells the other side that this user is typing, at most once every 5 seconds.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val now = System.currentTimeMillis()
                if (editText.hasFocus() && !s.isNullOrEmpty() && now - lastTypingTime > 5000) {
                    lastTypingTime = now
                    activity?.sendingMessage()
                }
            }
        })
    }

    private fun button(label: String, viewId: Int) = TextView(context).apply {
        id = viewId
        text = label
        val pad = 6f.dp.toInt()
        setPadding(pad, pad, pad, pad)
    }

    /** Opens the gift panel for the chat partner; while it stays added it shows again as it was. */
    private fun openGifts() {
        val chatUser = user ?: return
        val host = activity ?: return
        hideAll()
        val shown = giftDialog
        if (shown != null && shown.isAdded) {
            shown.show()
        } else {
            giftDialog = ChatGiftDialog().apply {
                arguments = bundleOf("uid" to chatUser.uid, "nickname" to chatUser.nickname, "avatar" to chatUser.avatar)
                show(host.supportFragmentManager, "chat_gift")
            }
        }
    }

    private fun postEvent(type: String) {
        EventBus.getDefault().post(hashMapOf<String, Any>("type" to type))
    }

    fun getEditTextString(): String = editText.text.toString()

    /** Closes the keyboard. */
    fun hideAll() {
        editText.clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Drops a recording still in progress when the screen pauses. */
    fun onPausecancelSendVoice() {
        if (isRecording) {
            isRecording = false
            activity?.cancelSendVoice()
        }
    }

    /**
     * Sends the typed text together with the picked gift, which is used once. Nothing is sent
     * before the chat partner is known or while the partner's state is negative, nor when there is
     * neither text nor gift.
     */
    fun sendText(isLike: Boolean) {
        val chatUser = user ?: return
        if (chatUser.state < 0) return
        val text = getEditTextString().trim()
        if (text.isEmpty() && giftId.isNullOrEmpty()) return
        activity?.sendCustomTextMessage(text, giftId, giftNumber, isLike)
        editText.setText("")
        updateGift(null, null, 0)
    }

    fun updateEditTextDraft(text: String) {
        editText.setText(text)
        editText.setSelection(editText.text.length)
    }

    /** Picks the gift sent with the next message; a null or empty id clears it. */
    fun updateGift(url: String?, giftId: String?, number: Int) {
        this.giftId = giftId
        giftNumber = number
        if (giftId.isNullOrEmpty()) {
            giftView.visibility = View.GONE
        } else {
            giftView.visibility = View.VISIBLE
            ImageUtil.loadImage(view = giftView, url = url)
        }
    }

    fun updateUser(chatData: ChatData?) {
        user = chatData
    }
}
