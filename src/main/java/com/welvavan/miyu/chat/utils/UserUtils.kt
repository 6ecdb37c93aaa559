/*
 * Ends a logged-in session and styles level badges. logout leaves any room first, then resets the
 * chat flag and heartbeat, clears stored identity and key data and closes MQTT, and only
 * afterwards may open the login screen and finish the current and main activities. The two level
 * methods map a level number to background, text and stroke on a StrokeTextView.
 */
package com.welvavan.miyu.chat.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.StrokeTextView
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.room.floating.FloatManager
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.thridparty.LMQ.MqttHelper

/**
 * 与用户相关的一些工具方法
 *
 */
object UserUtils {

    /**
     * 退出登录
     */
    fun logout(activity: Context?, needGoToLoginActivity:Boolean = true) {
        //如果有房间正在收起，则马上停掉房间相关服务
        if (RoomHelper.showRoomFloat) {
            // A minimised room is shut down directly and its floating window closed; on this path
            // no last-room id is saved.
            RoomHelper.quiteBeforeRoom()
            FloatManager.get().close(AppHelper.mContext)
        }else {
            //记录下正常房间id
            if (RoomManager.roomStateInfo != null) {
                // Only a room not shown as a floating window has its id stored before it is quit.
                val lastRoomId = RoomManager.roomStateInfo!!.id
                MMKVUtils.saveRoomIdLastEnter(lastRoomId.toLong())
                RoomHelper.quiteRoom()
            }
        }

        //重置聊天加载状态
        AppHelper.isChatLoaded = false

        //停止心跳
        AppHelper.removeHeart()

        //清理tsl
        MMKVUtils.saveTsl()
        // 清理当前用户uid
        MMKVUtils.saveUid(0L)
        // 清理公钥
        EncryptionHelper.removePublicKey()
        // 清理服务器公钥
        MMKVUtils.saveServerPublicKey("")

        // The domain is cleared both in storage and in the HttpDns field, so neither the stored
        // nor the in-memory value survives.
        MMKVUtils.saveNobleDomain("")
        HttpDns.NOBLE_DOMAIN = null

        //关闭mqtt客户端
        MqttHelper.close()

        if (needGoToLoginActivity) {
            val loginIntent = Intent(AppHelper.mContext, LoginActivity::class.java)
            // The activity is started from the application context, not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppHelper.mContext.startActivity(loginIntent)
            //关闭自己
            if (activity is Activity) {
                activity.finish()
            }
            //关闭主页面
            val mainActAct :AppCompatActivity? = AppHelper.getActivity("MainActivity")
            // MainActivity is looked up by name and finished unless it is already finishing.
            if(mainActAct!=null&& !mainActAct.isFinishing){
                mainActAct.finish()
            }
        }
    }

    // 设置用户等级
    fun userLevel(view: StrokeTextView, level: Int) = with(view) {
        val level_int = level
        setBackgroundResource(ImageRes.getUserLevel(level_int))
        text = level_int.toString()
        setStroke(ImageRes.getUserLevelStroke(level_int))
    }

    /**
     * 等级设置
     */
    fun userLiveLevel(view: StrokeTextView, level: Int) = with(view) {
        this.setBackgroundResource(ImageRes.getUserLiveLevel(level))
        this.text = level.toString()
        this.setStroke(ImageRes.getUserLiveLevelStroke(level))
    }

}
