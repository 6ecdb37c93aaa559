/*
 * Builds a name field, a radio group that fills with gifts once the "gift_list" reply arrives, and
 * a save button. Each radio button carries its gift id as its tag. save reads the tag of the
 * checked button, rejects missing input, and posts the name and gift_id. On a decoded reply it
 * replaces skill_list in the current room state when that room is the user's own.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/** Lets the anchor add a performance listeners can ask for: its name and the gift that asks for it (`user/create-skill`). */
class SettingPerformanceDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val name = EditText(context).apply {
            id = R.id.performance_name
            setHint(R.string.performance_name_hint)
        }
        val gifts = RadioGroup(context)
        // The reply is read for a "gift_list" array; each entry becomes one radio button labelled
        // from its name and view_price.
        MySingleton.get(context, ApiUtils.getApiUserInfo("gift_list")) {
            // With no "gift_list" the group stays empty, and every save is then rejected for
            // lacking a gift.
            val list = it.optJSONArray("gift_list") ?: return@get
            for (i in 0 until list.length()) {
                val gift = list.getJSONObject(i)
                gifts.addView(RadioButton(context).apply {
                    // checkedRadioButtonId returns this id, and the save click looks the button up
                    // by it to read the tag.
                    id = View.generateViewId()
                    tag = gift.optString("id")
                    text = getString(R.string.performance_gift, gift.optString("name"), gift.optString("view_price"))
                })
            }
            (gifts.getChildAt(0) as? RadioButton)?.isChecked = true
        }
        val save = TextView(context).apply {
            id = R.id.performance_save
            setText(R.string.room_club_name_save)
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.btn_gradient_ff725b)
            setPadding(48, 16, 48, 16)
            // With nothing checked the id is -1, findViewById returns null, and giftId becomes
            // null.
            setOnClickListener { save(name.text.toString().trim(), gifts.findViewById<View>(gifts.checkedRadioButtonId)?.tag as? String) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { setText(R.string.performance_add); textSize = 16f; setTextColor(Color.BLACK) })
            addView(name)
            addView(gifts)
            addView(save)
        }
    }

    private fun save(name: String, giftId: String?) {
        // Once the dialog is detached and has no context, the click does nothing.
        val context = context ?: return
        // Either an empty name or no chosen gift shows the name hint as a toast and sends nothing.
        if (name.isEmpty() || giftId == null) {
            ToastUtils.getInstance().showToast(context, getString(R.string.performance_name_hint), 0).show()
            return
        }
        // The fields travel in the POST body map given as the last argument; the query part of the
        // URL is empty.
        val request = NormalPostRequest(ApiUtils.getApiUserCreateSkill(""), { response ->
            val data = MySingleton.decodeJson(context, response) ?: return@NormalPostRequest
            // the anchor's own room offers the new list at once (its listeners hear skill_list)
            val room = RoomManager.roomStateInfo
            // Room ids are strings, so the uid is turned into text before comparing: uid 1001
            // matches room id "1001".
            if (room != null && room.id == MMKVUtils.getUid().toString()) {
                // A reply without "skill_list" parses as "[]" and leaves the room with an empty
                // list.
                room.skill_list = JSON.parseArray(data.optJSONArray("skill_list")?.toString() ?: "[]", SkillListData::class.java)
            }
            ToastUtils.getInstance().showToast(context, getString(R.string.performance_added), 0).show()
            dismissAllowingStateLoss()
        }, { ToastUtils.getInstance().showToast(context, context.getString(R.string.no_network_tips), 0).show() }, mapOf("name" to name, "gift_id" to giftId))
        MySingleton.addToRequestQueue(request)
    }
}
