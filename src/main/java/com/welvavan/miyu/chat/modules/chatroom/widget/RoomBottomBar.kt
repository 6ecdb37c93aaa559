package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMoreFragmentDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMotionDialog
import com.welvavan.miyu.databinding.RoomBottomBarBinding

/**
 * The room fragments' bottom bar: the chat input (InputTextMsgDialog, as the room's message
 * button opens it), the motions (RoomMotionDialog, under the tag RoomManager.hideRoomDialog closes), the mic (the queue for the anchor, a request or a seat for the others:
 * RoomHelper.onClickMic), the gift panel and the More sheet (RoomMoreFragmentDialog, under the tag
 * RoomManager.hideRoomDialog closes).
 */
class RoomBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.roomInput.setOnClickListener {
            (context as? AppCompatActivity)?.let { InputTextMsgDialog().show(it.supportFragmentManager, "InputTextMsgDialog") }
        }
        binding.roomMotion.setOnClickListener {
            (context as? AppCompatActivity)?.let { RoomMotionDialog().show(it.supportFragmentManager, "RoomMotionDialog") }
        }
        binding.roomMic.setOnClickListener { RoomHelper.onClickMic(context) }
        binding.roomGift.setOnClickListener { RoomHelper.clickGiftView() }
        binding.roomMore.setOnClickListener {
            (context as? AppCompatActivity)?.let { RoomMoreFragmentDialog().show(it.supportFragmentManager, "RoomMoreFragmentDialog") }
        }
    }
}
