/*
 * Pairs two integer flags: whether the user is favourited and blacklisted.
 */
package com.welvavan.miyu.chat.model

data class ChatViewMenuData(
    val is_fav: Int,//用户是否已收藏
    val is_black: Int//是否黑名单
)
