package com.welvavan.miyu.chat.db.model

/** A user as a list row shows them: name, picture, gender, noble and club badges (user/info keys of that uid). */
data class ChatListUserData(
    val uid: Long,
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: Int = 0,
    var noble_level: Int? = null,
    var in_club_name: String? = null,
    var in_club_level: String? = null,
    var in_club_ward: Int? = null
)
