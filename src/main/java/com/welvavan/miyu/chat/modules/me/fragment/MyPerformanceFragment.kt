package com.welvavan.miyu.chat.modules.me.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.MyPerformanceDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * The performances the anchor offers (argument "list" until the server's `skill_list` arrives), each with its gift
 * and price and a delete (`user/delete-skill`); the dialog shows how many were asked for today.
 */
class MyPerformanceFragment : Fragment() {
    private lateinit var rows: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        arguments?.getParcelableArrayList<Parcelable>("list")?.filterIsInstance<SkillListData>()?.let { show(it) }
        load()
        return rows
    }

    private fun load() {
        MySingleton.get(context, ApiUtils.getApiUserInfo("skill_list|day_user_skill&uid=${MMKVUtils.getUid()}")) {
            show(JSON.parseArray(it.optJSONArray("skill_list")?.toString() ?: "[]", SkillListData::class.java))
            if (isAdded) (parentFragment as? MyPerformanceDialog)?.updateCount(it.optString("day_user_skill", "0"))
        }
    }

    private fun show(list: List<SkillListData>) {
        if (!isAdded) return
        val room = RoomManager.roomStateInfo
        if (room != null && room.id == MMKVUtils.getUid().toString()) room.skill_list = list
        rows.removeAllViews()
        for (skill in list) {
            val row = LinearLayout(rows.context).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(24, 16, 24, 16) }
            row.addView(TextView(rows.context).apply {
                text = getString(R.string.performance_row, skill.name, skill.price)
                setTextColor(Color.BLACK)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(rows.context).apply {
                setText(R.string.performance_delete)
                setTextColor(resources.getColor(R.color.mainColor))
                setOnClickListener {
                    MySingleton.get(context, ApiUtils.getApiUserDeleteSkill("&id=${skill.id}")) { load() }
                }
            })
            rows.addView(row)
        }
    }
}
