/*
 * Holds the result of sending a chat message: optional content, an optional list of received
 * gifts, and the sent Msg. Msg nests a Data payload tagged by data_type, and gift entries reuse
 * GiftArrData both in that list and in Data.gift.
 */
package com.welvavan.miyu.chat.db.model

data class ChatSendSuccessData(
    val content: String?,
    //受赠礼物
    val gift_arr: MutableList<GiftArrData>?,
    val msg:Msg
){
    data class Msg(
        val chat_text_id: String,
        val created_at_ms: Long,
        val data: Data,
        val msg_id: String
    ){
        data class Data(
            val filename: String?,
            val content: String?,
            val data_type: String, // sticker  text audio picture video gift
            val url: String?,
            val gift: GiftArrData?,
        )
    }

    /**
     * Only state and text are var, so a gift's status and text can change after creation while all
     * other fields stay fixed.
     */
    data class GiftArrData(
        val id: Long?,
        val name: String? = null,
        val pic: String?,
        val number: Int?, //数量
        val video: String? = null,
        val volume: Int = 0, //音量
        val view_price: Long = 0, //总额
        var state: Int = 0,  // 是否过期,0:默认,1:挂件,2:过期
        var text: String? = null,
        val user:GiftArrUserData?=null,
        val to_user:GiftArrUserData?=null, //赠送对象
    ){
        //守护/用户数据
        data class GiftArrUserData(
            val nickname:String,
            val avatar:String,
            val wealth_level:Int,
            val live_level:Int,
        )
    }
}
