package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.net.Uri
import com.welvavan.miyu.chat.utils.ApiUtils

/** Lets the anchor rename the club (`club/rename`); arguments "tips" says what renaming costs. */
class RoomClubRenameDialog : RoomClubCreateDialog() {
    override fun saveUrl(name: String) = ApiUtils.getApiClubRename("&club_name=" + Uri.encode(name))

    override val title get() = arguments?.getString("tips") ?: ""
}
