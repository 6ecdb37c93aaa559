package com.welvavan.miyu.chat.model

/** A line of the monster game's chat (monster/send-msg, its monster_data message and monster/open's msg_list). */
data class MonsterMsgHistory(val type: String?, val data: Data) {
    data class Data(val user: User, val content: String?)

    data class User(val uid: Long, val nickname: String?, val avatar: String?, val gender: Int)
}
