package com.welvavan.miyu.chat.modules.avchat.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.ChatToData
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController.AvStatus
import com.welvavan.miyu.chat.modules.room.manager.TrtcV2Manager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The one-to-one video chat screen: calling out (cancel), a call coming in (accept / refuse), in the call (hang up).
 * The other side's answers arrive as the av_chat_* events; closing the screen (hang up, cancel, back) ends the call.
 */
class AvChatDatingActivity : AppCompatActivity() {
    private val controller = AvChatViewController.get()
    private var peer = 0L
    /** Set once the call is over on the server, so that closing the screen sends nothing more. */
    private var ended = false
    private var establishedAt = 0L
    private var videoOn = false
    private lateinit var status: TextView
    private val ticker = Runnable { tick() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_av_chat_dating)
        status = findViewById(R.id.av_status)
        peer = intent.getLongExtra("uid", controller.peerUid)
        findViewById<View>(R.id.av_accept).setOnClickListener {
            request(ApiUtils.getApiMsgChatStart("&to_uid=$peer")) { establish() }
        }
        findViewById<View>(R.id.av_refuse).setOnClickListener { end(ApiUtils.getApiMsgChatRefuse("&to_uid=$peer")) }
        findViewById<View>(R.id.av_hang_up).setOnClickListener { finish() }
        EventBus.getDefault().register(this)
        // a new call asks the server to ring the other side; otherwise the screen reads the call as it stands
        val url = if (intent.getBooleanExtra("call", false)) ApiUtils.getApiMsgChatTo("&to_uid=$peer") else ApiUtils.getApiMsgChatIn("&to_uid=$peer")
        request(url) { show(it) }
        show(null)
    }

    private fun show(data: JSONObject?) {
        data?.optJSONObject("data")?.let { d ->
            val info = Gson().fromJson(d.toString(), ChatToData::class.java)
            findViewById<TextView>(R.id.av_nickname).text = info.nickname
            findViewById<TextView>(R.id.av_price).text = info.video_chat_price_text
            ImageUtil.loadImage(findViewById<ImageView>(R.id.av_avatar), info.avatar, true)
            if (controller.isEstablish && establishedAt == 0L) establishedAt = SystemClock.elapsedRealtime() - d.optLong("seconds") * 1000
        }
        val state = controller.nowAvStatus
        findViewById<View>(R.id.av_accept).visibility = if (state == AvStatus.COMING) View.VISIBLE else View.GONE
        findViewById<View>(R.id.av_refuse).visibility = if (state == AvStatus.COMING) View.VISIBLE else View.GONE
        findViewById<View>(R.id.av_hang_up).visibility = if (state == AvStatus.COMING) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.av_hang_up).setText(if (state == AvStatus.ESTABLISH) R.string.av_chat_hang_up else R.string.av_chat_cancel)
        status.setText(when (state) {
            AvStatus.CALLING -> R.string.av_chat_calling
            AvStatus.COMING -> R.string.av_chat_coming
            else -> R.string.av_chat_establish
        })
        if (state == AvStatus.ESTABLISH && !videoOn) {
            videoOn = true
            val local = findViewById<View>(R.id.av_local_video)
            local.visibility = View.VISIBLE
            TrtcV2Manager.startPreview(local, this)
            TrtcV2Manager.startPlay(this, findViewById(R.id.av_remote_video), peer, "")
            tick()
        }
    }

    /** The call's time, each second while it lasts. */
    private fun tick() {
        if (isFinishing || !controller.isEstablish) return
        status.text = getString(R.string.av_chat_time, (SystemClock.elapsedRealtime() - establishedAt) / 1000 / 60, (SystemClock.elapsedRealtime() - establishedAt) / 1000 % 60)
        status.removeCallbacks(ticker)
        status.postDelayed(ticker, 1000)
    }

    private fun establish() {
        controller.onNewMessageByChatStart(null)
        establishedAt = SystemClock.elapsedRealtime()
        request(ApiUtils.getApiMsgChatIn("&to_uid=$peer")) { show(it) }
    }

    /** GETs [url]; an error answer is told here (MySingleton keeps quiet on this screen) and closes it. */
    private fun request(url: String, onOk: (JSONObject) -> Unit) {
        val request = JsonObjectRequest(url, null, { response ->
            if (isFinishing) return@JsonObjectRequest
            if (response.optString("status") == "ok") {
                onOk(response)
            } else {
                ToastUtils.getInstance().showToast(this, response.optString("err_msg"), 0).show()
                ended = true
                finish()
            }
        }) { error -> MySingleton.showVolleyError(this, error) }
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.addToRequestQueue(request)
    }

    private fun end(url: String) {
        if (!ended) MySingleton.addToRequestQueue(JsonObjectRequest(url, null, {}, {}))
        ended = true
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HashMap<String, Any?>) {
        if ((event["data"] as? JSONObject)?.optJSONObject("data")?.optLong("uid") != peer) return
        val text = when (event["type"]) {
            "av_chat_start" -> return establish()
            "av_chat_cancel" -> R.string.av_chat_canceled
            "av_chat_refuse" -> R.string.av_chat_refused
            "av_chat_end" -> R.string.av_chat_ended
            else -> return
        }
        ToastUtils.getInstance().showToast(this, getString(text), 0).show()
        ended = true
        finish()
    }

    /** Closing the screen ends the call (as the other side is told, unless the server ended it already). */
    override fun finish() {
        if (!isFinishing) {
            EventBus.getDefault().unregister(this)
            status.removeCallbacks(ticker)
            if (videoOn) {
                TrtcV2Manager.stopPreview()
                TrtcV2Manager.stopPlay(peer)
            }
            if (!ended) MySingleton.addToRequestQueue(JsonObjectRequest(
                if (controller.isEstablish) ApiUtils.getApiMsgChatEnd("&to_uid=$peer") else ApiUtils.getApiMsgChatCancel("&to_uid=$peer"), null, {}, {}))
            ended = true
            controller.hangUp()
        }
        super.finish()
    }
}
