/*
 * Shows a "more" panel as a list of string keys, each drawn as one tile whose icon and label a
 * full bind picks from the key. Most tiles are fixed, while others mirror a stored switch from
 * MMKVUtils, the room state from RoomManager, or the anchor flag. The rich level and transfer
 * tiles bind in two steps. A full bind draws a loading tile, and once the owner sets richLevel or
 * transfer and calls updateRichLevel or updateTransfer, a payload bind draws the real state. Each
 * tap set by a full bind passes the row's key to the dialog's iconClick.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMoreFragmentDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.ItemRoomMoreBinding

class RoomMoreAdapter(private val context: Context, private val fragmentDialog: RoomMoreFragmentDialog) :
    RecyclerView.Adapter<RoomMoreAdapter.ViewHolder>() {
    /**
     * Row keys in display order. Keys are not de-duplicated, and the update methods act only on
     * the first matching row.
     */
    private var mDatas: MutableList<String> = mutableListOf()
    /**
     * Switch state for the icon_transfer tile: -1 means not loaded and keeps the loading text, 1
     * picks gengduo_zhuan_kai, and any other value picks gengduo_zhuan_guan.
     */
    var transfer = -1
    /**
     * Same rule for the icon_rich_level tile: -1 keeps the loading text, 1 picks gengduo_dengji,
     * and any other value picks gengduo_dengji_close.
     */
    var richLevel = -1

    class ViewHolder(val binding: ItemRoomMoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToParent is false because RecyclerView adds the row view to the parent itself.
         */
        val binding = ItemRoomMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Notifies only when rows were removed, so clearing an empty list triggers no redraw.
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Appends rather than replaces, so a reload needs clear first. A null list is ignored with no
     * redraw, while an empty list still triggers a full redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<String>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * updateRichLevel and updateTransfer send the row's key as the payload. Each String payload
     * redraws just that tile's icon and label from the current richLevel or transfer, and payloads
     * that are not Strings or name other keys change nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            // A full bind (the first one, or a recycled row) shows a switch already loaded as it stands.
            val key = mDatas[position]
            // Example: with richLevel = 1, a rebound icon_rich_level row gets the loading text
            // first and then gengduo_dengji from this call. With richLevel still -1, the loading
            // text stays.
            if ((key == "icon_rich_level" && richLevel != -1) || (key == "icon_transfer" && transfer != -1)) {
                onBindViewHolder(holder, position, mutableListOf(key))
            }
            return
        }
        for (payload in payloads) {
            if (payload is String) {
                mDatas[position].let {
                    // The label is set again here because the full bind left the loading text on
                    // this tile.
                    if (TextUtils.equals(payload, "icon_rich_level")) {
                        val drawable =
                            context.resources.getDrawable(if (richLevel == 1) R.drawable.gengduo_dengji else R.drawable.gengduo_dengji_close)
                        // setCompoundDrawables draws each drawable at its own bounds, which start
                        // empty, so setBounds to the intrinsic size must come first or the icon
                        // does not show.
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                        holder.binding.icon.setText("富豪等级")
                    } else if (TextUtils.equals(payload, "icon_transfer")) {
                        val drawable =
                            context.resources.getDrawable(if (transfer == 1) R.drawable.gengduo_zhuan_kai else R.drawable.gengduo_zhuan_guan)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                        holder.binding.icon.setText("转生徽章")
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With no room state the method returns before any branch. A recycled row then keeps its
        // previous icon, text and click listener, and gets no listener if it never had one.
        val roomStateInfo: RoomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // A key with no branch below leaves the recycled view's previous icon and text in place
        // but still gets a click listener.
        when (mDatas[position]) {
            "icon_admin" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_guanliyuan)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("管理员")
            }

            "icon_edit" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_bianji)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("编辑资料")
            }

            "icon_share" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_fenxiang)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("分享")
            }

            "icon_monster" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_danianshou)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("年兽")
            }

            "icon_rich_level" -> {
                // Placeholder with no drawable until richLevel is known.
                holder.binding.icon.setCompoundDrawables(null, null, null, null)
                // Clearing the drawable matters on recycled rows that may still show another
                // tile's icon. The text stays until a payload bind for this key replaces it.
                holder.binding.icon.setText("正在加载")
            }

            "icon_transfer" -> {
                // Same placeholder rule as the rich level row.
                holder.binding.icon.setCompoundDrawables(null, null, null, null)
                holder.binding.icon.setText("正在加载")
            }

            "icon_gift_audio" -> {
                // The stored switch is read on every bind, so a changed setting shows only after
                // this row is bound or notified again.
                val drawable =
                    context.resources.getDrawable(if (MMKVUtils.getGiftLuxurySound()) R.drawable.gengduo_liwuyinxiao else R.drawable.gengduo_liwuyinxiao_close)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("礼物音效")
            }

            "icon_gift_short_audio" -> {
                val drawable =
                    context.resources.getDrawable(if (MMKVUtils.getGiftComboSound()) R.drawable.gengduo_xiaoliwuyinxiao else R.drawable.gengduo_xiaoliwuyinxiao_off)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("礼物短音")
            }

            "icon_clean" -> {
                // The drawable and the label follow the same stored flag: true gives
                // gengduo_jingdian with 经典模式, and false gives gengduo_jingjian with 简洁模式.
                val drawable =
                    context.resources.getDrawable(if (MMKVUtils.getRoomCleanMode()) R.drawable.gengduo_jingdian else R.drawable.gengduo_jingjian)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText(if (MMKVUtils.getRoomCleanMode()) "经典模式" else "简洁模式")
            }

            "icon_music" -> {
                // Anchors and other users get different icons and labels under one key, and the
                // click passes "icon_music" in both cases.
                val isAnchor = RoomManager.isAnchor
                val drawable =
                    context.resources.getDrawable(if (isAnchor) R.drawable.gengduo_yinyue else R.drawable.gengduo_dianbo)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText(if (isAnchor) "播放音乐" else "点歌")
            }

            "icon_speaker" -> {
                // A muted room audio flag picks gengduo_shengyin_close; the label is the same
                // either way.
                val state = roomStateInfo.isMuteRoomAudio
                val drawable =
                    context.resources.getDrawable(if (state) R.drawable.gengduo_shengyin_close else R.drawable.gengduo_shengyin)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("声音")
            }

            "icon_coin_tips" -> {
                val drawable =
                    context.resources.getDrawable(if (MMKVUtils.getSettingTipsSwitch()) R.drawable.gengduo_tsy else R.drawable.gengduo_zhqh_off)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("提示音")
            }

            "icon_performance" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_zhubohudong)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("捉弄主播")
            }

            "icon_heart_signal" -> {
                // Only room_show_seat_score == 1 picks gengduo_xindong_guan; 0 or any other value
                // picks gengduo_xindong_kai.
                val drawable =
                    context.resources.getDrawable(if (roomStateInfo.room_show_seat_score == 1) R.drawable.gengduo_xindong_guan else R.drawable.gengduo_xindong_kai)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("心动信号")
            }

            "icon_beauty" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_meiyan)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("美颜")
            }

            "icon_font" -> {
                // As with the clean mode tile, the label follows the same flag as the icon: true
                // gives gengduo_dazi with 小字体.
                val drawable =
                    context.resources.getDrawable(if (MMKVUtils.getRoomAnchorFontSizeBig()) R.drawable.gengduo_dazi else R.drawable.gengduo_xiaozi)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText(if (MMKVUtils.getRoomAnchorFontSizeBig()) "小字体" else "大字体")
            }

            "icon_user_select" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_zhqh)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("切换账号")
            }

            "icon_msg_gone" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_pingbixiaoxi)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("消息屏蔽")
            }

            "icon_blind_box" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_manghe)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("奇趣盲盒")
            }

            "icon_background" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_xiugaibeijing)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("修改背景")
            }

            "icon_cover" -> {
                // icon_cover reuses the icon_background drawable and differs only in its label.
                val drawable = context.resources.getDrawable(R.drawable.gengduo_xiugaibeijing)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("修改封面")
            }

            "icon_effect_gone" -> {
                val drawable = context.resources.getDrawable(R.drawable.gengduo_lueguotexiao)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.binding.icon.setCompoundDrawables(null, drawable, null, null)
                holder.binding.icon.setText("略过特效")
            }
        }
        // The listener is replaced on each full bind that gets past the room state check and reads
        // mDatas at the bound position when tapped. Payload binds keep whatever listener the last
        // full bind set.
        holder.binding.icon.setOnClickListener {
            fragmentDialog.iconClick(mDatas[position])
        }
    }

    /**
     * Call after setting richLevel. It sends a payload update to the first icon_rich_level row and
     * does nothing when no row has that key.
     */
    fun updateRichLevel() {
        for (index in mDatas.indices) {
            if (TextUtils.equals(mDatas[index], "icon_rich_level")) {
                notifyItemChanged(index, "icon_rich_level")
                return
            }
        }
    }

    /**
     * Call after setting transfer. It updates the first icon_transfer row the same way and does
     * nothing when that key is absent.
     */
    fun updateTransfer() {
        for (index in mDatas.indices) {
            if (TextUtils.equals(mDatas[index], "icon_transfer")) {
                notifyItemChanged(index, "icon_transfer")
                return
            }
        }
    }
}
