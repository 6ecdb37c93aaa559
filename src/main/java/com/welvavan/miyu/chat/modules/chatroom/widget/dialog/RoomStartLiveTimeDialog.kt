/*
 * Shows two number pickers for an hour and a minute, seeded from the "time" argument, and on
 * confirm sends the combined seconds to the user-setting endpoint. onChanged runs, and the dialog
 * closes, only after the server's answer decodes. Both directions use seconds into the day, so
 * 07:30 picked goes out as 27000.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest

/**
 * The anchor's daily live start time: arguments "time" (seconds into the day) and "tips"; the hour and minute picked
 * are saved as the user setting day_live_start_at, then [onChanged] reloads the time shown.
 */
class RoomStartLiveTimeDialog(private val onChanged: () -> Unit) : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_room_start_live_time, container, false)
        // A missing argument bundle or "time" key gives 0, so both pickers open at 00:00.
        val time = arguments?.getInt("time") ?: 0
        view.findViewById<TextView>(R.id.start_time_tips).text = arguments?.getString("tips")
        val hour = picker(view, R.id.start_time_hour, 23, time / 3600)
        val minute = picker(view, R.id.start_time_minute, 59, time % 3600 / 60)
        view.findViewById<View>(R.id.start_time_ok).setOnClickListener { save(hour.value * 3600 + minute.value * 60) }
        return view
    }

    /**
     * Shared setup for both pickers: range 0..max with two-digit labels, so 5 shows as "05". The
     * value is set after maxValue so it lands inside the widened range instead of being clamped.
     */
    private fun picker(view: View, id: Int, max: Int, value: Int) = view.findViewById<NumberPicker>(id).apply {
        minValue = 0
        maxValue = max
        setFormatter { "%02d".format(it) }
        this.value = value
    }

    private fun save(seconds: Int) {
        val param = hashMapOf("key" to "day_live_start_at", "value" to seconds.toString())
        val request = NormalPostRequest(ApiUtils.getApiUserSet("&key=day_live_start_at&value=$seconds"), {
            // When decodeJson yields null the handler returns early, so onChanged is skipped and
            // the dialog stays open.
            MySingleton.decodeJson(context, it) ?: return@NormalPostRequest
            onChanged()
            dismissAllowingStateLoss()
        }, { MySingleton.showVolleyError(context, it) }, param)
        // Volley waits 5000 ms, retries up to 3 times, and uses a backoff multiplier of 1, so the
        // timeout does not grow.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
