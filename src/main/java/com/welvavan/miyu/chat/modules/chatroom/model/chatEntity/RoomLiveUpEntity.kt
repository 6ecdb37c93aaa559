/*
 * Builds a chat entity for a level-up message. The type and room_id are set before parsing, so
 * they survive a parse failure. The constructor sets the entity uid from the parsed user. For
 * "live_level_up" messages about the current room's own id, it writes the message's live_level
 * into the shared room state. Parse errors are swallowed by runCatching.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder

import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.LiveUpData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

class RoomLiveUpEntity: CommonChatEntity {
    var liveUpData: LiveUpData? = null
        private set

    constructor(type: String, room_id: String, data: String?) {
        this.room_id = room_id
        setType(type)

        runCatching {
            liveUpData = Gson().fromJson(data, LiveUpData::class.java)
            // When liveUpData is null the !! throws and runCatching hides it, so no uid is set.
            liveUpData!!.user?.let {
                setUid(it.uid)
                RoomManager.getRoomStateInfo()?.let { roomStateInfo ->
                    if (it.uid == roomStateInfo.id.toLong()){
                         //升级用户与房间 id 一致时，以消息中的等级为准
                        if (type=="live_level_up"){
                            // This updates the shared room state, and a missing level becomes 0.
                            roomStateInfo.live_level = it.live_level?:0
                        }
                    }
                }
            }
        }
    }

    override fun getSpannableString(context: Context): SpannableStringBuilder? {
        // Wraps getContent() with no spans, so only the white text colour styles it.
        val spannableString = SpannableString(getContent())
        val spannableStringBuilder = SpannableStringBuilder(spannableString)
       return spannableStringBuilder
    }

    override fun getTextColor(): Int {
        return  R.color.white
    }


}
