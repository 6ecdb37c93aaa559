package com.welvavan.miyu.chat.db.model

/** Answer of `user/info?accost_text`: the suggested first line of a chat. */
data class ChatAccostTextData(val accost_text: String?)
