/*
 * Holds a chat's sort value and its update time, read from the sort and updated_at keys.
 */
package com.welvavan.miyu.chat.db.model

import com.google.gson.annotations.SerializedName

data class ChatListSortData(
    val sort: Int,
    @SerializedName("updated_at")
    val updateTime: Long
) {
    override fun toString(): String {
        return "ChatListSortData(sort=$sort, updateTime=$updateTime)"
    }
}
