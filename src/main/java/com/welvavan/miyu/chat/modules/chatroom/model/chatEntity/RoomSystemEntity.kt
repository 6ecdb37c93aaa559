/*
 * Parses a system message from JSON and turns its content into text with clickable links. Each
 * "[##]" placeholder in the content is replaced by its custom entry's title and the range is
 * recorded. Reborn actions addressed to another user are the exception: their placeholder is
 * removed and given an empty range. getSpannableString then attaches a ClickSpan to the recorded
 * range of each entry that has an action.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.avchat.ClickSpan
import com.welvavan.miyu.chat.utils.MMKVUtils
import java.io.Serializable
import java.util.ArrayList

open class RoomSystemEntity(room_id: String?, realJson: String?) : CommonChatEntity() {

    var data: SystemMsgData? = null
        private set

    /**
     * Kept aligned with the data.custom entries whose placeholder was found, including the empty
     * ranges of dropped reborn entries.
     */
    private val regexIndexArrayList: MutableList<RegexIndex> = ArrayList()
    private var replaceText: String? = null

    init {
        try {
            this.room_id = room_id
            this.type = "text"


        // A parse failure lands in the catch, leaving data and replaceText null.
        data = Gson().fromJson(realJson, SystemMsgData::class.java)
        data_type = data?.data_type
            data?.content?.let {
                this.content = it
                replaceText = it
                data?.custom?.forEach {
                    val index = replaceText!!.indexOf("[##]")
                    if (index != -1) {
                        var isMine = false
                        // A reborn entry counts as the reader's own only when its params id is
                        // non-null and equals the stored uid.
                        if(it.action == "user/reborn"){
                            isMine = it.params?.id != null && it.params?.id == MMKVUtils.getUid()
                        }
                        if(it.action == "user/reborn" && !isMine){
                            // Reborn links aimed at other users are dropped from the text
                            val regexIndex = RegexIndex()
                            regexIndex.start = index
                            // The empty range keeps list positions aligned with data.custom, so
                            // the span attached later covers no characters.
                            regexIndex.end = index
                            this.regexIndexArrayList.add(regexIndex)
                            // Only the four marker characters are cut; no title is inserted.
                            replaceText = replaceText!!.substring(0, index) + replaceText!!.substring(regexIndex.start + 4)
                        }else{
                            val regexIndex = RegexIndex()
                            regexIndex.start = index
                            regexIndex.end = index + if(it.title != null) it.title!!.length else 0
                            this.regexIndexArrayList.add(regexIndex)
                            replaceText = replaceText!!.substring(0, index) + (it.title ?: "") + replaceText!!.substring(regexIndex.start + 4)
                        }

                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getTextColor() : Int{
        return R.color.mainColor
    }

    /**
     * Unlike the road entity, this adds no color or shadow spans, only click spans.
     */
    override fun getSpannableString(context: Context): SpannableStringBuilder {
        val spannable = SpannableString(replaceText ?: "")
        data?.custom?.let { list ->
            for (i in  0 until Math.min(regexIndexArrayList.size, list.size)) {
                val action = list[i].action
                val params = list[i].params

                if (action != null) {
                    val clickSpan = ClickSpan(context, action, list[i].title, params, R.color.white)
                    spannable.setSpan(
                        clickSpan,
                        regexIndexArrayList[i].start,
                        regexIndexArrayList[i].end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return SpannableStringBuilder("").append(spannable)
    }


    /**
     * Range [start, end) of an inserted title within replaceText; start equals end for a dropped
     * entry.
     */
    inner class RegexIndex : Serializable {
        var start: Int = 0
        var end: Int = 0
    }
}
