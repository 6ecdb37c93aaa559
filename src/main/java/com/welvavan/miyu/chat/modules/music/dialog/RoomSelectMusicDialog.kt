package com.welvavan.miyu.chat.modules.music.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.music.RoomMusicManager

/** For listeners: the song the anchor (arguments "uid") is playing, where paid requests start. */
class RoomSelectMusicDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = RoomMusicManager.nowMusic?.music?.name
        }
}
