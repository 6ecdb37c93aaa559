/*
 * Doodle gift dialog with an info line, a drawing board and Clear/Send buttons, all built in code.
 * The board keeps strokes as lists of points in 0..1 fractions of its size and calls back after
 * each kept point, which recomputes the info. Send posts the gift with the point count as the
 * number and the strokes as JSON. On success it updates the picker coins, shows the gift effect
 * locally and closes the dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.GiftListBean
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import kotlin.math.hypot

/**
 * Drawing board for a doodle gift: the user draws, and the gift in arguments "mDoodlePaint" is laid along the strokes,
 * one gift per point; sending gives that many to "to_uid" in room "roomid", with the points, and the room shows the
 * doodle.
 */
class RoomDoodleDialog : BaseFragmentDialog() {
    /**
     * Null when the "mDoodlePaint" argument is missing or not a GiftListBean; Send then does
     * nothing.
     */
    private var gift: GiftListBean? = null
    private lateinit var board: DoodleBoard
    private lateinit var info: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        gift = arguments?.getSerializable("mDoodlePaint") as? GiftListBean
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#E6161823"))
        }
        info = TextView(context).apply {
            id = R.id.doodle_info
            setTextColor(Color.WHITE)
            setPadding(24, 24, 24, 12)
        }
        // The callback fires after every point the board keeps, so the info stays current while
        // drawing.
        board = DoodleBoard(context) { updateInfo() }
        board.id = R.id.doodle_board
        board.setPicture(gift?.pic)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(button(context, R.id.doodle_clear, R.string.doodle_clear) {
            // Emptying strokes erases the drawing. The board is then redrawn and the info
            // recomputed here, since no touch callback fires.
            board.strokes.clear()
            board.invalidate()
            updateInfo()
        })
        buttons.addView(button(context, R.id.doodle_send, R.string.gift_send) { send() })
        root.addView(info)
        root.addView(board, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (320 * resources.displayMetrics.density).toInt()))
        root.addView(buttons)
        updateInfo()
        return root
    }

    private fun button(context: Context, id: Int, text: Int, click: () -> Unit) = TextView(context).apply {
        this.id = id
        setText(text)
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_gradient_ff506d_maincolor)
        setPadding(36, 16, 36, 16)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(0, 12, 24, 24) }
        setOnClickListener { click() }
    }

    /** The gift, how many the drawing holds and what they cost. */
    private fun updateInfo() {
        // A missing or non-numeric view_price counts as 0. A price of "10" with 15 points shows a
        // total of 150.
        val price = gift?.view_price?.toLongOrNull() ?: 0
        info.text = getString(R.string.doodle_info, gift?.name ?: "", board.pointCount, price * board.pointCount)
    }

    private fun send() {
        val gift = gift ?: return
        val number = board.pointCount
        if (number == 0) {
            ToastUtils.getInstance().showToast(getString(R.string.doodle_empty))
            return
        }
        val args = requireArguments()
        // Bundle.getLong gives 0 for a missing "roomid" or "to_uid".
        val roomId = args.getLong("roomid")
        // linkedMapOf keeps insertion order, so the query lists the fields in this order; the same
        // map is also sent as the POST params.
        val params = linkedMapOf(
            "gift_id" to (gift.id ?: ""), "to_uid" to args.getLong("to_uid").toString(), "number" to number.toString(),
            "created_in" to (args.getString("created_in") ?: "room"), "created_in_id" to roomId.toString(),
            "room_id" to roomId.toString(), "sm_id" to AppHelper.getSmid(), "doodle" to Gson().toJson(board.strokes)
        )
        // Each entry becomes "&key=value" with nothing between them, e.g. "&gift_id=5&to_uid=9…",
        // and the result is passed to getApiCommon.
        val query = params.entries.joinToString("") { "&${it.key}=${it.value}" }
        val request = NormalPostRequest(ApiUtils.getApiGiftLogCreate(EncryptionHelper.getApiCommon(query), ""), { response ->
            try {
                val json = MySingleton.decodeJson(activity, response) ?: return@NormalPostRequest
                // The "msg" field is the gift log JSON: it is parsed into GiftLogData here and
                // passed raw to GiftChatEntity below.
                val msg = json.get("msg").toString()
                val log = Gson().fromJson(msg, GiftLogData::class.java)
                EventBusUtils.updateGiftPickerCoins(log.data?.user?.view_coin, log.created_at_ms)
                RoomHelper.showLocalGiftEffect(GiftChatEntity(log.room_id ?: roomId.toString(), msg))
                // The response can arrive after the dialog's state was saved, and this form of
                // dismissal still works then.
                dismissAllowingStateLoss()
            } catch (e: Exception) {
                // A failure in parsing or display keeps the dialog open with nothing shown to the
                // user.
                e.printStackTrace()
            }
        }, { error -> MySingleton.showVolleyError(context, error) }, params)
        // Zero retries, unlike the club pages' 3, so the queue does not post a send a second time.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.requestQueue?.add(request)
    }

    /** The board: a point is laid each time the finger has moved a gift's width from the last one. */
    @SuppressLint("ViewConstructor")
    private class DoodleBoard(context: Context, private val changed: () -> Unit) : RoomDoodleGiftView(context) {
        /**
         * Minimum distance in px between kept points: 24 dp, which is 48 px at density 2.
         */
        private val spacing = resources.displayMetrics.density * 24

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // An unsized board would divide by zero below, and at MAX_POINTS further touches are
            // swallowed. Returning true keeps the gesture's events coming.
            if (width == 0 || height == 0 || pointCount >= MAX_POINTS) return true
            // Stored as fractions, so x 150 on a 300 px wide board gives 0.5.
            val point = GiftLogData.Data.GiftLog.DoodleData(event.x / width, event.y / height)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> strokes.add(mutableListOf(point))
                MotionEvent.ACTION_MOVE -> {
                    val last = strokes.lastOrNull()?.lastOrNull() ?: return true
                    // Fractions are scaled back to px for the distance. With a spacing of 48, a 30
                    // px move is skipped and a 50 px move adds a point.
                    if (hypot((point.x!! - last.x!!) * width, (point.y!! - last.y!!) * height) < spacing) return true
                    strokes.last().add(point)
                }
                else -> return true
            }
            invalidate()
            changed()
            return true
        }
    }

    private companion object {
        const val MAX_POINTS = 100
    }
}
