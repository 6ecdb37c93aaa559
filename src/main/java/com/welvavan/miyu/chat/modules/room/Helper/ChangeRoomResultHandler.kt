/*
 * Serves as the callback for a room switch and takes its success flag. A failed switch posts
 * nothing, while a successful one posts EventBus updates.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import com.welvavan.miyu.chat.model.RoomSlideBean
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EventBusUtils

class ChangeRoomResultHandler(private val roomSlideBean: RoomSlideBean) : (Boolean) -> Unit {
    /**
     * 当切换房间之后：
     * - 直播房间时EventBus通知房间背景更新
     * - EventBus通知刷新关注状态
     */
    override fun invoke(changeSuccess: Boolean) {
        if (changeSuccess) {
            //设置房间背景
            if (RoomManager.isLiveRoom()) {
                // The cover shown is the one held by the slide entry passed in at construction.
                EventBusUtils.showRoomCover(roomSlideBean.room_cover)
            }
            //通知房间关注状态
            EventBusUtils.updateFavFromNext()
        }
    }
}
