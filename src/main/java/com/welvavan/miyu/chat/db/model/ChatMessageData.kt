package com.welvavan.miyu.chat.db.model

import com.google.gson.annotations.SerializedName

/**
 * One chat message. msg_uid is the conversation (the other user), uid the sender, toUid the
 * receiver. state: 1 stored on the server, 2 failed, 3 sending.
 */
data class ChatMessageData(
    var msg_id: String,
    var chat_text_id: String,
    val msg_uid: Long?,
    val uid: Long,
    @SerializedName(value = "to_uid", alternate = ["toUid"])
    val toUid: Long,
    var time: Long,
    var state: Int?,
    val data: ChatMessageItemData
) {
    data class ChatMessageItemData(
        var content: String?,
        @SerializedName(value = "data_type", alternate = ["type"])
        var type: String,
        var url: String?,
        var duration: Long?,
        var filename: String?,
        var gift: ChatSendSuccessData.GiftArrData?
    )
}
