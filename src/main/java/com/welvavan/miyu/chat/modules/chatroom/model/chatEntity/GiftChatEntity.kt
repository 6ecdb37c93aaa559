/*
 * Turns a room gift-log JSON message into a chat entity. The entity holds the parsed GiftLogData,
 * and every getter reads from it, falling back to "" or 0 when a field is missing. The
 * two-argument constructor builds a single-recipient "gift_log". The three-argument one builds a
 * "group_gift_log" whose recipient names come from the group list. Both store the sender's coin
 * balance when the sender is the logged-in user.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import android.content.Context
import android.text.SpannableStringBuilder

import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.utils.MMKVUtils

class GiftChatEntity: CommonChatEntity {
    //礼物消息数据
    var giftModel: GiftLogData? = null
        private set

    //是否仅更新钱包数量
    var isOnlyUpdateMoney = false
        private set
    /**
     * Set only by the constructors. It picks which recipient source toUserName reads.
     */
    private var isAllMic = false

    fun onlyUpdateMoney(isOnlyUpdateMoney: Boolean) {
        this.isOnlyUpdateMoney = isOnlyUpdateMoney
    }

    constructor(room_id: String, realJson: String?) {
        try {
            isAllMic = false
            this.room_id = room_id
            setType("gift_log")
            // Gson returns null for a null input, so data and giftModel can end up null.
            val data = Gson().fromJson(realJson, GiftLogData::class.java)
            // The balance is saved only when the sender's uid equals the uid stored in MMKVUtils.
            if (data?.data?.user?.uid == MMKVUtils.getUid()) {
                MMKVUtils.saveUserCoin(data.data.user.view_coin)
            }
            giftModel = data
            // If parsing produced null, the !! throws here and the catch prints it, so
            // created_at_ms keeps its prior value and the getters return defaults.
            created_at_ms = giftModel!!.created_at_ms
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    constructor(room_id: String, realJson: String?, allmic: Boolean) {
        // Unlike the other constructor, runCatching drops any failure without logging it.
        runCatching {
            isAllMic = allmic
            this.room_id = room_id
            setType("group_gift_log")
            val data = Gson().fromJson(realJson, GiftLogData::class.java)
            if (data?.data?.user?.uid == MMKVUtils.getUid()) {
                MMKVUtils.saveUserCoin(data.data.user.view_coin)
            }
            giftModel = data
            created_at_ms = giftModel!!.created_at_ms
        }
    }

    //全麦送礼时拼接所有接收者的昵称
    val toUserName: String
        get() {
            var name = ""
            if (isAllMic) {
                val group = giftModel?.data?.group
                val stringBuilder = StringBuilder()
                // The names are joined with commas and no trailing comma. For example, A, B and C
                // give "A,B,C". A null or empty group gives "".
                group?.forEachIndexed { index, toUser ->
                    stringBuilder.append(toUser.nickname)
                    if (index != group.size - 1) {
                        stringBuilder.append(",")
                    }
                }
                name = stringBuilder.toString()
            } else {
                name = giftModel?.data?.to_user?.nickname ?: ""
            }
            return name
        }

    val giftContent: String
        get() {
            giftModel?.data?.gift_log?.let {
                // A combo gift shows combo_number, any other shows number. For example, name Rose
                // with combo 1 and combo_number 5 gives "Rosex5". A missing gift_log gives "".
                return if (it.combo == 1) {
                    "${it.name}x${it.combo_number}"
                } else {
                    "${it.name}x${it.number}"
                }
            }
            return ""
        }

    override fun getUid(): Long {
        return giftModel?.data?.user?.uid ?: 0
    }

    override fun getSenderName(): String {
        return giftModel?.data?.user?.nickname ?: ""
    }

    override fun getWealth_level(): Int {
        return giftModel?.data?.user?.wealth_level ?: 0
    }

    override fun getNoble_level(): Int {
        return giftModel?.data?.user?.noble_level ?: 0
    }

    override fun getWard_level(): Int {
        return giftModel?.data?.user?.ward_level ?: 0
    }

    override fun getRich_level(): Int {
        return giftModel?.data?.user?.rich_level ?: 0
    }

    override fun getGender(): Int {
        return giftModel?.data?.user?.gender ?: 0
    }

    override fun getContent(): String {
       // Fixed connective text placed between the sender and the recipient names.
       return "送给"
    }

    override fun getSpannableString(context: Context): SpannableStringBuilder? {
        return null
    }

    override fun getTextColor(): Int {
        return R.color.mainColor
    }

}
