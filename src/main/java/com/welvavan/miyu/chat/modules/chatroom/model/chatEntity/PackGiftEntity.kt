/*
 * Turns a "pack_gift_log" JSON message into a chat entity. It parses GiftLogData once in the
 * constructor, saves the sender's coin balance when the sender is the logged-in user, and exposes
 * getters that fall back to "" or 0. giftContent lists every gift in the log and appends the combo
 * count that RoomGiftsManager computes from the same model.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import android.content.Context
import android.text.SpannableStringBuilder

import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.utils.MMKVUtils

class PackGiftEntity: CommonChatEntity {
    //礼物消息数据
    var giftModel: GiftLogData? = null
        private set

    //是否仅更新钱包数量
    var isOnlyUpdateMoney = false
        private set

    fun onlyUpdateMoney(isOnlyUpdateMoney: Boolean) {
        this.isOnlyUpdateMoney = isOnlyUpdateMoney
    }

    constructor(room_id: String, realJson: String?) {
         try {
            this.room_id = room_id
            setType("pack_gift_log")
            val data = Gson().fromJson(realJson, GiftLogData::class.java)
            // The coin balance is only written for the current user's own sends.
            if (data?.data?.user?.uid == MMKVUtils.getUid()) {
                MMKVUtils.saveUserCoin(data.data.user.view_coin)
            }
            giftModel = data
            // If parsing produced null, the !! throws and the catch prints it, leaving
            // created_at_ms unset by this entity.
            created_at_ms = giftModel!!.created_at_ms
        }catch (e:Exception){
             e.printStackTrace()
         }
    }

    val giftContent: String
        get() {
            giftModel?.data?.let {
                val sb=StringBuilder()
                // A null or empty gift_logs leaves the builder empty, so the result is "" with no
                // "x" suffix.
                if (!it.gift_logs.isNullOrEmpty()){
                    // The names are joined with "、" and then the combo count is appended. For
                    // example, Rose and Ring with a count of 3 give "Rose、Ringx3".
                    it.gift_logs.forEachIndexed { index, giftLog ->
                         sb.append(giftLog.name)
                         if (index != it.gift_logs.size - 1) {
                             sb.append("、")
                         }
                    }
                    sb.append("x")
                    sb.append(RoomGiftsManager.getGiftComboNumber(giftModel))
                }
                return sb.toString()
            }
            return ""
        }

    val senderToName: String
        get() = giftModel?.data?.to_user?.nickname ?:""

    override fun getUid(): Long {
        return giftModel?.data?.user?.uid ?: 0
    }

    override fun getSenderName(): String {
        return giftModel?.data?.user?.nickname ?: ""
    }

    override fun getWealth_level(): Int {
        return giftModel?.data?.user?.wealth_level ?: 0
    }

    override fun getGender(): Int {
        return giftModel?.data?.user?.gender ?: 0
    }

    override fun getNoble_level(): Int {
        return giftModel?.data?.user?.noble_level ?: 0
    }

    override fun getWard_level(): Int {
        return giftModel?.data?.user?.ward_level ?: 0
    }

    override fun getContent(): String {
        // Unlike the other gift entities, this text ends with a space before the recipient name.
        return "送给 "
    }

    override fun getSpannableString(context: Context): SpannableStringBuilder? {
        return null
    }

    override fun getTextColor(): Int {
        return R.color.mainColor
    }

}
