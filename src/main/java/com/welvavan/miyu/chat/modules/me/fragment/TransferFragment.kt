package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.widget.TransferSuccessDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils

/**
 * 转生 (rebirth). Argument "type": "income" when the anchor's live level is reborn, else ("exp")
 * the wealth level. At the top level user/reborn starts the level again one stage up; the stage
 * shows as its badge (ImageRes.transferUserLevel / transferUserLiveLevel), the stage reached in
 * TransferSuccessDialog, and the room's views are told (update_transfer).
 */
class TransferFragment : Fragment() {

    private lateinit var root: View
    private val income get() = arguments?.getString("type") == "income"
    private val kind get() = if (income) "live" else "wealth"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transfer, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.transfer_btn).setOnClickListener {
            val dialog = RoomCustomDialog()
            dialog.arguments = bundleOf("title" to "转生", "content" to "转生后等级从Lv.0重新开始，并获得下一阶转生徽章，确定转生吗？")
            dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                override fun onYesClick() = reborn()
            })
            dialog.show(childFragmentManager, "RoomCustomDialog")
        }
        load()
    }

    /** The level, its progress and the stage, with the rule; after a rebirth the room's badges and level are told. */
    private fun load(reborn: Boolean = false) {
        val stageKey = if (income) "income_stage" else "exp_stage"
        MySingleton.get(activity, ApiUtils.getApiUserInfo("${kind}_level|next_${kind}_level_percent|next_${kind}_level_text|$stageKey|wealth_level|next_wealth_level_percent")) { data ->
            if (!isAdded) return@get
            val stage = data.optInt(stageKey)
            if (reborn) {
                RoomManager.getRoomStateInfo()?.user?.let { if (income) it.income_stage = stage else it.exp_stage = stage }
                EventBusUtils.updateTransfer(MMKVUtils.getUid(), data.optInt("wealth_level"), data.optString("next_wealth_level_percent", "0"))
            }
            val badges = if (income) ImageRes.transferUserLiveLevel else ImageRes.transferUserLevel
            root.findViewById<ImageView>(R.id.transfer_badge).apply {
                visibility = if (stage > 0) View.VISIBLE else View.INVISIBLE
                setImageResource(badges[stage.coerceIn(0, badges.size - 1)])
            }
            root.findViewById<TextView>(R.id.transfer_level).text =
                (if (income) "魅力等级" else "财富等级") + " Lv.${data.optInt("${kind}_level")}" + if (stage > 0) "（${stage}转）" else ""
            root.findViewById<ProgressBar>(R.id.transfer_progress).progress = data.optString("next_${kind}_level_percent").toDoubleOrNull()?.toInt() ?: 0
            root.findViewById<TextView>(R.id.transfer_rule).text =
                data.optString("next_${kind}_level_text") + "\n等级达到最高级后可转生：等级从Lv.0重新开始，获得下一阶转生徽章。"
        }
    }

    private fun reborn() {
        MySingleton.get(activity, ApiUtils.getApiUserReborn("&type=" + if (income) "income" else "exp")) { data ->
            if (!isAdded) return@get
            TransferSuccessDialog().apply { arguments = bundleOf("pic" to data.optString("pic")) }.show(childFragmentManager, "TransferSuccessDialog")
            load(reborn = true)
        }
    }
}
