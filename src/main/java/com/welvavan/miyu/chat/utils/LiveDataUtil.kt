/*
 * Toggles the saved clean-screen mode and records a follow status, then pushes each value into the
 * roomViewModel LiveData of the fragment RoomManager reports as current. Storage or room info is
 * written first, so the fragment reads the new value.
 */
package com.welvavan.miyu.chat.utils

import android.text.TextUtils
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

object LiveDataUtil {

    /**
     * 更新房间显示方式（净屏模式）
     */
    fun updateRoomCleanStatus() {
        MMKVUtils.saveRoomCleanMode(!MMKVUtils.getRoomCleanMode())
        RoomManager.getNowFragment {
            if (it is LiveRoomFragment) {
                it.roomViewModel?.cleanStatus?.value = MMKVUtils.getRoomCleanMode()
            }
        }
    }

    /**
     * 设置当前房间的关注状态
     */
    fun updateFavAnchorStatus(is_fav: Boolean, uid: Long) {
        val roomInfo = RoomManager.getRoomStateInfo() ?: return
        // Acts only when the room id equals the uid as text, e.g. uid 42 matches id "42"; a null
        // id never matches.
        if (TextUtils.equals(roomInfo.getId(), uid.toString())) {
            roomInfo.setIs_fav(is_fav)
            RoomManager.getNowFragment {
                if (it is LiveRoomFragment) {
                    it.roomViewModel?.favAnchor?.value = is_fav
                } else if (it is VoiceRoomFragment) {
                    it.roomViewModel?.favAnchor?.value = is_fav
                }
            }
        }
    }

}
