/*
 * Builds a styled chat line for a room broadcast from JSON. The constructor parses the JSON into
 * RoadMsgData, copies the room id and coin, and rewrites the content by replacing each "[##]"
 * placeholder with the matching custom entry's title, recording where each title lands.
 * getSpannableString then makes the whole line white with a shadow and decorates each recorded
 * range by its custom action: an image, highlighted text, or a clickable link. getParamsList gives
 * image params in custom order, and the image list passed to getSpannableString is consumed in
 * that same order.
 */
package com.welvavan.miyu.chat.modules.chatroom.model.chatEntity

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.CenterImageSpan
import com.welvavan.miyu.chat.customview.ShadowColorSpan
import com.welvavan.miyu.chat.model.RoadMsgData
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.avchat.ClickSpan
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedList

class RoomRoadEntity(room_id: String?, realJson: String?) : CommonChatEntity() {

    /**
     * Zero when the parsed message carries no coin value.
     */
    var coin: Long = 0

    var data: RoadMsgData? = null
        private set

    /**
     * One range per placeholder that was found, in data.custom order; getSpannableString pairs
     * entry i here with custom entry i.
     */
    private val regexIndexArrayList: MutableList<RegexIndex> = ArrayList()
    /**
     * Content after placeholder substitution; stays null if parsing fails or there is no content,
     * and the spannable is then empty.
     */
    private var replaceText: String? = null

    init {
        try {
            this.type = "room_road"
            this.senderName = "系统消息"
            // Any parse or substitution error is swallowed by the catch below, leaving the fields
            // at their defaults.
            data = Gson().fromJson(realJson, RoadMsgData::class.java)
            this.room_id = data?.room_id
            coin = if(data?.coin != null) data?.coin!! else 0

            data?.content?.let { it ->
                this.content = it
                replaceText = it
                // Replace each "[##]" placeholder with the matching custom title and remember its range
                data?.custom?.forEach {
                    if (it.action == "image") {
                        // Image entries get a three-character title so there is a non-empty range
                        // for the image span to cover.
                        it.title = "img"
                    }
                    // The search restarts from the beginning each time, so placeholders are filled
                    // left to right, one per custom entry.
                    val index = replaceText!!.indexOf("[##]")
                    if (index != -1) {
                        val regexIndex = RegexIndex()
                        regexIndex.start = index
                        regexIndex.end = index + if(it.title != null) it.title!!.length else 0
                        this.regexIndexArrayList.add(regexIndex)
                        // The 4 skips the "[##]" marker itself. Example: "A[##]B" with title "Tom"
                        // gives index 1, range 1..4 and the text "ATomB".
                        replaceText = replaceText!!.substring(0, index) + (it.title ?: "") + replaceText!!.substring(regexIndex.start + 4)
                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Collects the params of image entries in custom order, which is the order in which
     * getSpannableString takes drawables from its image list.
     */
    fun getParamsList(): List<SystemMsgData.Custom.Params> {
        val array = ArrayList<SystemMsgData.Custom.Params>()
        data?.custom?.forEach { it ->
            if(it.action == "image" && it.params != null){
                array.add(it.params!!)
            }
        }
        return array
    }

    /**
     * A loaded image and the bounds it is drawn with inside the text.
     */
    class ImageItem {
        var drawable: Drawable?  = null
        var width: Int = 0
        var height: Int = 0
        var url: String? = null
    }

    /**
     * Returns a new builder on each call; imageItemList is mutated, losing one item per image
     * entry while items remain.
     */
    fun getSpannableString(context: Context, imageItemList: LinkedList<ImageItem>?): SpannableStringBuilder {

        val spannable = SpannableString(replaceText ?: "")
        // The whole line is white with a shadow; the spans added below on the same ranges layer on
        // top of these.
        spannable.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.white)), 0, replaceText?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val shadowSpan = ShadowColorSpan()
        shadowSpan.setShadowLayer(2f, 0f, 2f, context.resources.getColor(R.color.mainColor))
        spannable.setSpan(shadowSpan, 0, replaceText?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        data?.custom?.let { list ->
            for (i in  0 until Math.min(regexIndexArrayList.size, list.size)) {
                val action = list[i].action
                val params = list[i].params
                if (action == "image") {

                    if(imageItemList != null && imageItemList.size != 0){
                        // Takes images from the head in image-entry order; an item without a
                        // drawable is still removed, so that placeholder keeps its plain title
                        // text.
                        val imageItem = imageItemList.pollFirst()
                        val drawable = imageItem?.drawable
                        if (drawable != null) {
                            imageItem.drawable!!.setBounds(0, 0, imageItem.width, imageItem.height)
                            spannable.setSpan(CenterImageSpan(imageItem.drawable, 1), regexIndexArrayList[i].start, regexIndexArrayList[i].end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                } else if (action == "text") {
                    val style = params?.style
                    // Only the focus style gets extra spans; other text styles keep the base white
                    // and shadow.
                    if (style == "focus") {
                        spannable.setSpan(
                            ForegroundColorSpan(context.resources.getColor(R.color.colorFFEB3A)),
                            regexIndexArrayList[i].start,
                            regexIndexArrayList[i].end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val shadowSpan = ShadowColorSpan()
                        shadowSpan.setShadowLayer(
                            2f,
                            0f,
                            2f,
                            context.resources.getColor(R.color.mainColor)
                        )
                        spannable.setSpan(
                            shadowSpan, regexIndexArrayList[i].start, regexIndexArrayList[i].end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else if (action != null) {
                    // Every other non-null action becomes a clickable span carrying the action,
                    // title and params.
                    val clickSpan =
                        ClickSpan(context, action, list[i].title, params, R.color.white)
                    spannable.setSpan(
                        clickSpan,
                        regexIndexArrayList[i].start, regexIndexArrayList[i].end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return SpannableStringBuilder().append(spannable)
    }

    /**
     * Character range [start, end) of an inserted title within replaceText.
     */
    inner class RegexIndex : Serializable {
        var start: Int = 0
        var end: Int = 0
    }
}
