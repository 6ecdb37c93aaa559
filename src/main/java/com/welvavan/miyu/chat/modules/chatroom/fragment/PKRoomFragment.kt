/*
 * Draws, in code, a translucent panel with the PK's title, the time left, both sides' names and
 * scores, a 0–100 score bar and the outcome. It keeps the panel current from EventBus messages.
 * onCreateView builds the views and paints whatever PK data the room state already holds. After
 * that, "update_pk_score_info" events repaint through show, and "update_invite_pk_time" events
 * tick the clock. The fragment also answers "pk_apply" with an anchor-only accept/refuse dialog,
 * and "pk_refuse" with a toast naming who declined.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.PkInfoData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The live room's PK page, over the room's container: this room's anchor and the opponent with their scores, the
 * score bar, the time left and, once over, who won. It also answers the PK invitations the anchor receives.
 */
class PKRoomFragment : Fragment() {
    /**
     * These views are assigned in onCreateView; onMessageEvent checks view first, so events are
     * not applied while no view exists.
     */
    private lateinit var title: TextView
    private lateinit var time: TextView
    private lateinit var ours: TextView
    private lateinit var theirs: TextView
    private lateinit var bar: ProgressBar
    private lateinit var result: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        fun text(id: Int, size: Float = 14f) = TextView(context).apply {
            this.id = id
            setTextColor(Color.WHITE)
            textSize = size
        }
        title = text(R.id.pk_title, 16f)
        time = text(R.id.pk_time)
        ours = text(R.id.pk_ours)
        theirs = text(R.id.pk_theirs).apply { gravity = Gravity.END }
        // With max 100, the progress is this room's share of the combined score as a percentage.
        bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        result = text(R.id.pk_result, 18f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // below the live room's header, which the live fragment draws over this page
            setPadding(24, (64 * resources.displayMetrics.density).toInt(), 24, 24)
            setBackgroundColor(0x99000000.toInt())
            addView(LinearLayout(context).apply {
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(time)
            })
            addView(LinearLayout(context).apply {
                addView(ours, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(theirs, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            })
            addView(bar)
            addView(result)
        }.also { show(RoomManager.getRoomStateInfo()?.pk_data) }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times per instance, so the check avoids registering twice;
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Shows [info] as this room sees it: its own anchor on the left. */
    private fun show(info: PkInfoData?) {
        // With no data or no user list, nothing is changed and the previous text stays.
        val users = info?.pk_user_list ?: return
        val roomId = RoomManager.getRoomStateInfo()?.id
        // The side whose uid equals this room's id goes on the left; if none matches, the first
        // listed user is used.
        val me = users.firstOrNull { it.uid == roomId } ?: users.first()
        // With a single user there is no opponent, so the panel is left as it was.
        val other = users.firstOrNull { it !== me } ?: return
        title.text = getString(if (info.pk_type == "skill") R.string.pk_skill else if (info.pk_type == "friend") R.string.pk_friend else R.string.pk_season)
        ours.text = "${me.nickname} ${me.score}" + if (me.skill_pk_text.isNullOrEmpty()) "" else "\n${me.skill_pk_text}"
        theirs.text = "${other.score} ${other.nickname}" + if (other.skill_pk_text.isNullOrEmpty()) "" else "\n${other.skill_pk_text}"
        val total = me.score + other.score
        // Example: 300 against 100 gives 300*100/400 = 75. When both scores are 0, the bar sits at
        // 50 instead of dividing by zero.
        bar.progress = if (total == 0L) 50 else (me.score * 100 / total).toInt()
        // While pk_stage is 1 no result shows; afterwards a winner of 0 reads as a draw, and
        // otherwise the winner's id is compared as text with the left side's uid.
        result.text = when {
            info.pk_stage == 1 -> ""
            info.winner == 0L -> getString(R.string.pk_draw)
            info.winner.toString() == me.uid -> getString(R.string.pk_win, me.nickname)
            else -> getString(R.string.pk_win, other.nickname)
        }
        // Once the PK is over, the over text replaces the countdown; during stage 1 only timer
        // events set the time.
        if (info.pk_stage != 1) time.text = getString(R.string.pk_over)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HashMap<String, Any?>) {
        // Events can still arrive after onDestroyView, because unregistering waits for onDestroy.
        if (view == null) return
        when (event["type"]) {
            "update_pk_score_info" -> show(event["data"] as? PkInfoData)
            "update_invite_pk_time" -> {
                // The value must be a Long or the cast throws; for example, 125 seconds shows as
                // "02:05".
                val left = event["time"] as Long
                time.text = String.format("%02d:%02d", left / 60, left % 60)
            }
            "pk_apply" -> if (RoomManager.isAnchor()) answerInvitation(JSONObject(event["data"] as String))
            "pk_refuse" -> ToastUtils.getInstance().showToast(getString(R.string.pk_refused, JSONObject(event["data"] as String).optString("nickname")))
        }
    }

    /** Another anchor invites this one: accept (`pk/accept`) or refuse (`pk/refuse`). */
    private fun answerInvitation(from: JSONObject) {
        val dialog = RoomCustomDialog()
        dialog.arguments = Bundle().apply {
            putString("title", getString(R.string.pk_invite))
            putString("content", getString(R.string.pk_invited, from.optString("nickname")))
        }
        // optLong yields 0 when the invitation carries no uid, and the same query suffix is reused
        // for both answers.
        val uid = "&to_uid=" + from.optLong("uid")
        dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
            override fun onYesClick() = request(ApiUtils.pkAccept(uid))
        })
        dialog.setOnCancelClickListener(object : RoomCustomDialog.OnCancelClickListener {
            override fun onCancelClick() = request(ApiUtils.pkRefuse(uid))
        })
        // The dialog is attached through the parent's fragment manager, so it belongs to the
        // container holding this page.
        dialog.show(parentFragmentManager, "RoomCustomDialog")
    }

    private fun request(url: String) {
        // A successful answer is only decoded, and the page itself does not change.
        val request = JsonObjectRequest(url, null, { response -> MySingleton.decodeJson(context, response) }) {
            // The application context is used, so the toast can still be built if the fragment has
            // been detached by the time the error arrives.
            ToastUtils.getInstance().showToast(AppHelper.mContext.getString(R.string.no_network_tips))
        }
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
