package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * Builds the room message-list entity for a message type. Gift and prize entities parse the whole
 * message (type, room_id, created_at_ms, data); the others parse its data object. Either form may
 * be passed in: a whole message is unwrapped to its data, and bare data is wrapped for the gift
 * types. Unparsable input gives null.
 */
object ChatEntityFactory {
    private val WHOLE_MESSAGE_TYPES = setOf("gift_log", "pack_gift_log", "group_gift_log", "custom_prize")

    @JvmStatic
    fun createChatEntity(type: String, room_id: String?, data: String): CommonChatEntity? {
        return try {
            val json = JSON.parseObject(data) ?: return null
            val isWholeMessage = json.containsKey("type") && json["data"] is JSONObject
            val payload = when {
                type in WHOLE_MESSAGE_TYPES -> if (isWholeMessage) data else
                    JSONObject().fluentPut("type", type).fluentPut("room_id", room_id).fluentPut("data", json).toJSONString()
                isWholeMessage -> json.getString("data")
                else -> data
            }
            val roomId = room_id ?: ""
            when (type) {
                "gift_log" -> GiftChatEntity(roomId, payload)
                "group_gift_log" -> GiftChatEntity(roomId, payload, true)
                "pack_gift_log" -> PackGiftEntity(roomId, payload)
                "custom_prize" -> AwardChatEntity(room_id, payload)
                "room_in" -> RoomInEntity(room_id, payload)
                "room_text" -> RoomTextEntity(room_id, payload)
                "bullet" -> RoomBulletEntity(room_id, payload)
                "room_speaker" -> RoomHornEntity(room_id, payload)
                "alert" -> RoomAlertEntity(room_id, payload)
                "end_talk" -> RoomEndTalkEntity(room_id, payload)
                "motion" -> RoomMotionEntity(room_id, payload)
                "live_level_up", "wealth_level_up" -> RoomLiveUpEntity(type, roomId, payload)
                "room_road" -> RoomRoadEntity(room_id, payload)
                "text" -> RoomSystemEntity(room_id, payload)
                else -> CommonChatEntity(room_id, type, payload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
