/*
 * Models one chat-list entry as Gson reads it, with the SerializedName annotations mapping JSON
 * keys such as unreads, chat_type and last_msg onto the properties. The last message nests custom
 * action entries and their params. Each nested class overrides toString to put its fields into a
 * HashMap and serialize that map with fastjson, so printing an entry embeds JSON text for its
 * message.
 */
package com.welvavan.miyu.chat.db.model

import com.alibaba.fastjson.JSONObject
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class ChatListData(
    val uid: Long,
    var nickname: String,
    var avatar: String,
    var sort: Int,
    @SerializedName("unreads")
    var unRead: Int,
    @SerializedName("chat_type")
    val chatType: String,
    @SerializedName("can_sort")
    val canSort: Boolean,
    @SerializedName("last_time")
    var lastTime: Long,
    @SerializedName("updated_at")
    var updateTime: Long,
    @SerializedName("last_msg")
    var data: ChatListItemData
) {
    /**
     * The draft field is not included in this class's toString output.
     */
    data class ChatListItemData(
        var content: String?,
        val custom: List<ChatListCustomData>? = null,
        @SerializedName("data_type")
        var type: String,
        var draft: String?
    ) {
        data class ChatListCustomData(
            val action: String?,
            val title: String?,
            val params: ChatListCustomItemData?
        ) {
            data class ChatListCustomItemData(
                val id: String?,
                val link: String?,
                val type: String?,
                val room_id: String?
            ) {
                override fun toString(): String {
                    val map = HashMap<String, String?>()
                    map["id"] = id
                    map["link"] = link
                    map["type"] = type
                    map["room_id"] = room_id
                    // Gives a flat JSON object with id, link, type and room_id.
                    return JSONObject.toJSONString(map)
                }
            }

            override fun toString(): String {
                val map = HashMap<String, Any?>()
                map["action"] = action
                map["title"] = title
                // The params object goes into the map as an object, so fastjson serializes it
                // itself and does not use the toString override above.
                map["params"] = params
                return JSONObject.toJSONString(map)
            }
        }

        override fun toString(): String {
            val map = HashMap<String, Any?>()
            map["content"] = content
            map["custom"] = custom
            map["type"] = type
            return JSONObject.toJSONString(map)
        }
    }

    override fun toString(): String {
        // The data field appears here as the fastjson text from ChatListItemData.toString.
        return "ChatListData(uid=$uid, nickname=$nickname, avatar=$avatar, sort=$sort, unRead=$unRead, chatType=$chatType, canSort=$canSort, lastTime=$lastTime, updateTime=$updateTime, data=$data)"
    }
}
