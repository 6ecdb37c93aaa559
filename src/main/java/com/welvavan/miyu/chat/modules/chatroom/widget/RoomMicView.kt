/*
 * Lists the occupied mic seats of a live room as a right-aligned vertical column of rows, each a
 * seat icon beside the guest's nickname. The view subscribes to EventBus while attached; each
 * update_room_mic_list event, when the room state says it is live, rebuilds the whole column from
 * RoomManager's seat list. Tapping a row opens that guest's card for the seat.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.OtherUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The live room's guests on mic: one row per taken seat of talkUserList (its marker and nickname);
 * a tap opens that guest's card. Redrawn on each "update_room_mic_list".
 */
class RoomMicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val seats = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(seats, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun showSeats() {
        // Rows are cleared before the state is read, so a missing room state or seat list leaves
        // the column empty rather than stale.
        seats.removeAllViews()
        val list = RoomManager.getRoomStateInfo()?.talkUserList?.seat_list ?: return
        // A seat counts as taken only with a non-zero uid and a user object; a seat failing either
        // test gets no row.
        for (seat in list.filter { it.uid != 0L && it.user != null }) {
            seats.addView(TextView(context).apply {
                text = seat.user.nickname
                setTextColor(ContextCompat.getColor(context, R.color.white))
                textSize = 12f
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = OtherUtils.dpToPx(4)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to 28dp square; without them the icon would not show.
                setCompoundDrawables(ContextCompat.getDrawable(context, R.drawable.room_seat_taken)?.apply {
                    setBounds(0, 0, OtherUtils.dpToPx(28), OtherUtils.dpToPx(28))
                }, null, null, null)
                setPadding(0, OtherUtils.dpToPx(4), 0, OtherUtils.dpToPx(4))
                setOnClickListener { RoomHelper.showRoomUserCardDialog(seat.uid, seat.seat) }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event is HashMap<*, *> && event["type"] == "update_room_mic_list" && RoomManager.getRoomStateInfo()?.is_live == 1) showSeats()
    }
}
