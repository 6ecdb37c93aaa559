/*
 * Adapts the beauty SDK's change callbacks to room actions. A click opens the beauty type picker,
 * and config upload and download are forwarded to BaseRoomHelper. Each override calls the
 * superclass first and then adds its room step.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.faceunity.nama.XXBeautyApiManager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.widgets.BeautySelectPopupWindow

class BeautyChangeListener(private val context: Context) : XXBeautyApiManager.XXBeautyChangeListener() {
    override fun onClick(location: View) {
        super.onClick(location)
        // The click is dropped whenever AvChatViewController reports busy, so the picker never
        // opens during that state.
        if (AvChatViewController.get().isAvBusy)
            return
        // With no room state the safe call yields null, so the picker opens. In a room created
        // with action "live" only a toast is shown.
        if (RoomManager.getRoomStateInfo()?.roomCreateInAction == "live")
            context.toast((context as AppCompatActivity).resources.getString(R.string.toast_need_restart_live))

        else
            BeautySelectPopupWindow().showPopUp(context, location, RoomHelperBeautyPanelConfirm(context))
    }

    override fun onUploadConfig(list: MutableMap<String, String>) {
        super.onUploadConfig(list)
        BaseRoomHelper.requestUploadBeautyConfig(list)
    }

    override fun onDownConfig() {
        super.onDownConfig()
        BaseRoomHelper.requestDownloadBeautyConfig()

    }
}
