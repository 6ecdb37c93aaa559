/*
 * Turns a JSON system message into styled text. The content holds "[##]" placeholders, and the
 * custom entries fill them in order. In init, each entry replaces the first remaining placeholder
 * with its title and records the range the title now covers. getSpannableString pairs the entries
 * with those ranges by index and sets an image span or a click span on each range. getMsgUrl
 * returns the first image URL. runCatching swallows any exception thrown during parsing, so data
 * and replaceText keep whatever was set before the failure.
 */
package com.welvavan.miyu.chat.im.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.google.gson.Gson
import com.welvavan.miyu.chat.customview.CenterImageSpan
import com.welvavan.miyu.chat.model.SystemMsgData
import com.welvavan.miyu.chat.modules.avchat.ClickSpan

class NoticeText(realJson:String) {
    /**
     * These are the ranges of the substituted titles in replaceText, in the same order as the
     * custom entries that produced them.
     */
    private val regexIndexArrayList = ArrayList<RegexIndex>()
    private var data: SystemMsgData? = null
    var replaceText: String? = null
        private set
    
    init {
        runCatching {
            // 解析json
            data = Gson().fromJson(realJson, SystemMsgData::class.java)
            // 查找[##]并记录索引, 把[##]替换成title
            if (data?.content != null){
                replaceText = data?.content!!
                // Example: the content "Hi [##], see [##]" with the titles "Bob" and "img" gives
                // the ranges 3..6 and then 12..15, and the final text "Hi Bob, see img".
                for (custom: SystemMsgData.Custom in data!!.custom!!) {
                    if (custom.action == "image") {
                        // Image entries get the text "img" so that the image span has three
                        // characters to sit over.
                        custom.title = "img"
                    }
                    replaceText?.apply {
                        // Each search starts again on the already-replaced text, so it always
                        // finds the next placeholder that has not been filled.
                        val matchIndex = indexOf("[##]")
                        if (matchIndex != -1) {
                            val regexIndex = RegexIndex()
                            regexIndex.start = matchIndex
                            // A null title leaves an empty range, where start equals end.
                            regexIndex.end = matchIndex + (custom.title?.length ?: 0)
                            regexIndexArrayList.add(regexIndex)
                            // The offset start + 4 skips the four characters of "[##]".
                            replaceText = substring(0, matchIndex) + (custom.title ?: "") + substring(regexIndex.start + 4)
                        }
                    }
                }
            }
        }
    }

    fun getSpannableString(context: Context,bitmap:Bitmap?,textColor:Int):SpannableStringBuilder{
        val spannableString = SpannableString(replaceText ?: "")
        // 加入点击 加入颜色
        data?.custom?.apply {
            // Pairing stops at the shorter of the two lists.
            val index = minOf(regexIndexArrayList.size,size)
            for (i in 0 until index){
                val action = get(i).action
                val params = get(i).params
                if (action == "image"){ // 加入图片
                    // Without a bitmap, the image range stays as the plain text "img".
                    bitmap?.apply {
                        val imageDrawable = BitmapDrawable(context.resources, bitmap)
                        var drawableWidth  = imageDrawable.intrinsicWidth
                        var drawableHeight  = imageDrawable.intrinsicHeight
                        //根据需求调整转换后的图片的width和height
                        if (params?.width != null) drawableWidth = params.width!!
                        if (params?.height != null) drawableHeight = params.height!!
                        //设置转换后的图片显示的位置
                        imageDrawable.setBounds(0, 0, drawableWidth, drawableHeight)
                        //将转换后的图片显示到控件上
                        spannableString.setSpan(
                            CenterImageSpan(
                                context,
                                params,
                                imageDrawable,
                                ImageSpan.ALIGN_BASELINE
                            ),  regexIndexArrayList[i].start, regexIndexArrayList[i].end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }else if (action != null){ // 设置点击 设置颜色
                    // Any action other than image gets a click span that receives its title,
                    // params and the text color.
                    spannableString.setSpan(
                        ClickSpan(context,action,get(i).title,params,textColor),
                        regexIndexArrayList[i].start, regexIndexArrayList[i].end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The spanned text is wrapped in a builder before it is returned.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(spannableString)
        return spannableStringBuilder
    }

    /**
     * Returns the URL of the first image entry whose URL is not empty, or null if there is none.
     */
    fun getMsgUrl():String?{
        if (data?.custom != null){
            for (custom in data!!.custom!!){
                if (custom.action == "image"){
                    val string = custom.params?.url
                    if (!string.isNullOrEmpty()){
                        return string
                    }
                }
            }
        }
        return null
    }

    /**
     * Inner class, so every instance keeps a reference to its NoticeText.
     */
    inner class RegexIndex{ // [##]替换后的起止索引
        var start = 0
        var end = 0
    }
}
