/*
 * Lists the guard levels for the anchor in the uid argument. The panel and its title are returned
 * at once, and the user-info response for club_ward_list then appends one row per level. Each row
 * compares its ward_level with the in_club_ward argument to label its button as renew or open. A
 * click sends the level's button_action through the common action API with the anchor and the
 * level, then shows the server's text and closes.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import org.json.JSONObject

/**
 * The guard (protect) levels of the club of the anchor in arguments "uid", each with its month's price (`club_ward_list`):
 * one is opened, or the level held ("in_club_ward") renewed, through the level's action.
 */
class RoomProtectDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A missing uid becomes 0 and is still sent in the queries.
        val uid = arguments?.getLong("uid") ?: 0L
        // Absent means 0, which marks as held only a level whose ward_level is 0.
        val held = arguments?.getInt("in_club_ward") ?: 0
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                setText(R.string.room_protect_title)
                textSize = 17f
                setTextColor(Color.parseColor("#333333"))
            })
        }
        MySingleton.get(context, ApiUtils.getApiUserInfo("club_ward_list&uid=$uid")) { json ->
            val levels = json.optJSONArray("club_ward_list")?.takeIf { isAdded } ?: return@get
            // Rows are appended below the title in the order the server sends them.
            for (i in 0 until levels.length()) panel.addView(level(levels.getJSONObject(i), uid, held))
        }
        return panel
    }

    /** A level's row: its badge, name and price, and its button (续费 for the level held). */
    private fun level(level: JSONObject, uid: Long, held: Int): View {
        val context = requireContext()
        val ward = level.optInt("ward_level")
        // Row unit of 40 dp in pixels: the badge is this square, and the paddings are a quarter, a
        // third and an eighth of it. For example, at density 3 that is 120, 30, 40 and 15 px.
        val size = (40 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, size / 4, 0, 0)
            addView(ImageView(context).also { ImageUtil.loadImage(it, AssetUrl.protectLevel(ward), false) }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                text = level.optString("name") + "  " + level.optString("view_coin")
                setTextColor(Color.parseColor("#333333"))
                setPadding(size / 4, 0, 0, 0)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply {
                // For example, in_club_ward 2 labels only the row with ward_level 2 as renew.
                setText(if (ward == held) R.string.shouhu_renew else R.string.shouhu_open)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_gradient_ff725b)
                setPadding(size / 3, size / 8, size / 3, size / 8)
                // Each row captures its own action and level.
                setOnClickListener { open(level.optString("button_action"), uid, ward) }
            })
        }
    }

    private fun open(action: String, uid: Long, ward: Int) {
        MySingleton.get(context, ApiUtils.getApiCommonAction(action, "&to_uid=$uid&ward_level=$ward")) {
            // Falls back to the renew string when the response has no text field.
            ToastUtils.getInstance().showToast(it.optString("text", getString(R.string.shouhu_renew)))
            // Allows state loss because the response can arrive after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }
}
