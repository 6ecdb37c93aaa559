/*
 * Builds the whole view from the fragment arguments with no network call: a title, a date line and
 * a list of the pool's items. requireArguments throws when no arguments were set.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.model.BlindBoxData
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomBlindTodayAdapter
import java.text.SimpleDateFormat
import java.util.Date

/** A blind box's pool of the day: arguments "title", "time" (the pool's start, seconds) and "list" (its gifts and chances). */
class RoomBlindTodayDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        // A missing "list" key or a value of another type becomes null through the safe cast, and
        // that null is what addAll receives.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = args.getSerializable("list") as? List<BlindBoxData.BlindBoxDataItem.BlindBoxTodayData>
        val adapter = RoomBlindTodayAdapter(context)
        adapter.addAll(list)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(36, 36, 36, 36)
            // An opaque background colour given as ARGB; the 0xFF alpha byte makes it fully
            // opaque.
            setBackgroundColor(0xFF1E2C4D.toInt())
            addView(TextView(context).apply {
                text = args.getString("title")
                setTextColor(Color.WHITE)
                textSize = 16f
            })
            addView(TextView(context).apply {
                // "time" is in seconds and is multiplied by 1000 for Date's milliseconds, so 86400
                // becomes 86400000. A missing key reads as 0, the epoch. The format uses the
                // device's default time zone.
                text = SimpleDateFormat("yyyy-MM-dd").format(Date(args.getLong("time") * 1000)) + " 奖池"
                // An alpha byte of 0x99 draws the date line in semi-transparent white.
                setTextColor(0x99FFFFFF.toInt())
            })
            addView(RecyclerView(context).also {
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapter
            })
        }
    }
}
