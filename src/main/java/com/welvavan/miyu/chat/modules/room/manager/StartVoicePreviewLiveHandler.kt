/*
 * Starts the camera preview: a current BaseRoomActivity gets getStartLiveLayout and
 * showStartLiveView(false), then RoomManager's live view is shown and passed to
 * TrtcV2Manager.startPreview.
 */
package com.welvavan.miyu.chat.modules.room.manager

import android.view.View
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.utils.EventBusUtils

internal object StartVoicePreviewLiveHandler : () -> Unit{
    override fun invoke() {
        val activity = MyApplication.instance.mCurrentActivity
        if(activity is BaseRoomActivity) {
            activity.getStartLiveLayout()
            EventBusUtils.showStartLiveView(false)
        }

        // Nothing is previewed when getLiveView returns null.
        RoomManager.getLiveView()?.run {
            visibility = View.VISIBLE
            TrtcV2Manager.startPreview(this, AppHelper.getMContext())
        }
    }
}
