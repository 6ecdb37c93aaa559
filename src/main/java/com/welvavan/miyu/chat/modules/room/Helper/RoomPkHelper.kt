package com.welvavan.miyu.chat.modules.room.Helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EventBusUtils
import org.greenrobot.eventbus.EventBus

/** The live room's anchor-vs-anchor PK: its state, and the split screen layout while it runs. */
object RoomPkHelper {
    private var pkInfo: PkInfoData? = null
    private var topic: String? = null

    /** Kotlin callers read it as a property, Java callers call isPKMode(). */
    @get:JvmName("isPKModeValue")
    val isPKMode: Boolean
        get() = pkInfo != null

    fun isPKMode(): Boolean = pkInfo != null

    /** A PK is running (stage 1) rather than only being set up. */
    fun isPking(): Boolean = pkInfo?.pk_stage == 1

    /**
     * A PK's state arrives (room/in or a pk_data message): a PK that starts splits the screen, shows the PK page and
     * starts its countdown; every state goes to the page (update_pk_score_info); one that is over ends PK mode.
     */
    fun initPKInfo(info: PkInfoData, notify: Boolean) {
        val starting = !isPking() && info.pk_stage == 1
        pkInfo = info
        if (starting) {
            RoomManager.getRoomStateInfo()?.pk_data = info
            if (notify) EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "start_room_pk", "data" to info))
            EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "show_pk_room_fragment"))
            RoomHelper.startPkTimeCount(info.end_in)
        }
        EventBusUtils.updatePkScoreInfo(info)
        if (info.pk_stage != 1) {
            RoomHelper.stopPkTimeCount()
            pkComplete()
        }
    }

    fun pkComplete() {
        if (pkInfo == null) return
        pkInfo = null
        EventBus.getDefault().post(hashMapOf<String, Any?>("type" to "end_room_pk"))
    }

    fun clearTopic() {
        topic = null
    }

    fun dismissPKDialog() {
        val activity = MyApplication.instance.mCurrentActivity as? AppCompatActivity ?: return
        (activity.supportFragmentManager.findFragmentByTag("RoomPkSelectDialog") as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** Both anchors' videos side by side in the upper half of the screen. */
    fun changeViewToPk(pkView: View, bigView: View, context: Context) {
        val half = context.resources.displayMetrics.widthPixels / 2
        bigView.layoutParams = bigView.layoutParams.apply { width = half; height = half * 4 / 3 }
        pkView.layoutParams = pkView.layoutParams.apply { width = half; height = half * 4 / 3 }
        pkView.visibility = View.VISIBLE
    }

    /** Back to the single full-screen video. */
    fun changeViewToLive(pkView: View, bigView: View, context: Context) {
        pkView.visibility = View.GONE
        bigView.layoutParams = bigView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
