package com.welvavan.miyu.chat.modules.music.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvavan.miyu.chat.customview.BaseFragment

/**
 * Music played in a room. Arguments: "type" ("room"), "need_init" and "room_id". The list comes
 * with the room music job; for now the page shows that there is no record yet.
 */
class RoomMusicRecordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "暂无播放记录"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#4D5371"))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
}
