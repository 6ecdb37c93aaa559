/*
 * Renders monster-room chat lines, one styled TextView per message, built as a placeholder word
 * for the avatar, the nickname, an optional gender word, a colon and the content. The plain text
 * appears at bind time. When ImageUtil delivers the avatar bitmap, the callback swaps the
 * placeholders for AvatarDrawable and the gender icon and attaches ImageClick and TextClick spans,
 * which both open the sender's user card. addAll replaces the whole list and addData appends one
 * message. The owning dialog is asked to scroll down when the last row's avatar has loaded.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.CenterImageSpan
import com.welvavan.miyu.chat.model.MonsterMsgHistory
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMonsterDialog
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemRoomMonsterSpeakBinding

class RoomSpeakAdapter(private val context: Context,private val dialog: RoomMonsterDialog):RecyclerView.Adapter<RoomSpeakAdapter.ViewHolder>()
{
    private val mDatas = ArrayList<MonsterMsgHistory>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(ItemRoomMonsterSpeakBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int
    {
        return mDatas.size
    }

    class ViewHolder(val binding: ItemRoomMonsterSpeakBinding):RecyclerView.ViewHolder(binding.root)
    fun clear()
    {
        /**
         * Skips the redraw when the list is already empty.
         */
        if (mDatas.isNotEmpty())
        {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<MonsterMsgHistory>?)
    {
        // ArrayList equality compares elements in order, so a list holding the same messages
        // changes nothing. Otherwise the old rows are dropped and the new ones are loaded.
        if (list != null&&mDatas!=list)
        {
            clear()
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun addData(data: MonsterMsgHistory?)
    {
        if (data != null)
        {
            mDatas.add(data)
            // Announces exactly one inserted row at the new last index, so existing rows are not
            // rebound.
            notifyItemRangeInserted(mDatas.size - 1,1)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val data = mDatas.get(position)



        val nicknameStr = data.data.user.nickname
        val str = "avatar $nicknameStr"

        // The gender word starts one character past the nickname, after the leading space of "
        // gender ", and ends before its trailing space. For nickname "Mia", str is "avatar Mia"
        // (10 characters), so the range is 11 to 17, which is exactly "gender".
        val startGenderIndex = str.length + 1
        val endGenderIndex = str.length +" gender ".length - 1


        // The final string has the form "avatar <nickname>[ gender ]:<content>". Every span index
        // used below depends on this order.
        var modifyStr = str
        // gender=2 证明是女性
        if (data.data.user.gender==2)
        {
            modifyStr += " gender "
        }
        // 最后加上 ":"
        modifyStr+=":"

        // 再才是说话内容
        val ss = SpannableString(modifyStr + data.data.content)

        // The plain text is shown at once; the callback adds the image spans once the avatar
        // bitmap arrives, unless the holder has since been bound to another item. Any
        // exception inside is swallowed by runCatching.
        holder.binding.nickname.tag = data
        holder.binding.nickname.text = ss
        ImageUtil.loadImageBitmap(context, data.data.user.avatar)
        {bitmap->
            runCatching {
                if (holder.binding.nickname.tag !== data) return@runCatching

                // 将头像进行缩放
                val avatarWidth = bitmap.width
                val avatarHeight = bitmap.height
                // Each axis is scaled separately to an 18 dp square, so a non-square avatar is
                // stretched to fit.
                val scaleWidth = OtherUtils.dpToPx(18).toFloat() / avatarWidth
                val scaleHeight = OtherUtils.dpToPx(18).toFloat() / avatarHeight

                val matrix = Matrix()
                matrix.postScale(scaleWidth, scaleHeight)

                val scaleBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, avatarWidth, avatarHeight, matrix, true)

                // Height and width are both 18 dp, matching the scaled bitmap.
                val avatarDrawable = AvatarDrawable(
                    scaleBitmap,
                    OtherUtils.dpToPx(18).toFloat(),
                    OtherUtils.dpToPx(18).toFloat()
                )
                avatarDrawable.setBounds(0, 0, OtherUtils.dpToPx(18), OtherUtils.dpToPx(18))
                // The drawable covers the six letters of "avatar" at the start of the string.
                ss.setSpan(CenterImageSpan(avatarDrawable,ImageSpan.ALIGN_BASELINE), 0, "avatar".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // 用户头像点击
                val userAvatarClickSpan = ImageClick(data.data.user.uid)
                // Uses the same 0 to 6 range as the image span, so tapping the picture opens the
                // user card.
                ss.setSpan(userAvatarClickSpan,0,"avatar".length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)



                // gender=2 证明是女性
                if (data.data.user.gender==2)
                {
                    // 将 性别图标 获取出来
                    val genderDrawable=context.resources.getDrawable(R.drawable.icon_nv)
                    genderDrawable.setBounds(0,0, OtherUtils.dpToPx(15), OtherUtils.dpToPx(15))
                    // Set only for gender 2. For other users these indices are computed but never
                    // used.
                    ss.setSpan(CenterImageSpan(genderDrawable,ImageSpan.ALIGN_BASELINE),startGenderIndex,endGenderIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // 设置点击 显示这个人的用户卡片
                val textClickSpan = TextClick(data.data.user.uid,R.color.colorFFEB3A,R.color.mainColor)
                // Runs from just after "avatar " to the end of the prefix. The nickname, gender
                // word and colon share the colour and the click, while the message content stays
                // plain.
                ss.setSpan(textClickSpan,"avatar ".length,modifyStr.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Set again so the view shows the spans added in this callback.
                holder.binding.nickname.text = ss

                // 文字改变位置后滚到最底
                if (position == mDatas.size - 1)
                {
                    dialog.scrollToBottomPosition()
                }
            }
        }

        // ClickableSpan taps reach their onClick only when the TextView uses a link movement
        // method.
        holder.binding.nickname.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Draws the bitmap as a circle on top of a slightly larger translucent white disc, both
     * shifted right by 1 dp. The constructor takes height before width.
     */
    inner class AvatarDrawable(bitmap: Bitmap,private val bitmapHeight: Float,private val bitmapWidth: Float) : Drawable() {
        private val moreWidth = OtherUtils.dpToPx(1)
        private val mPaint = Paint()
        private val paintAvatarBg = Paint()
        init
        {
            val bitmap = bitmap
            val bitmapShader = BitmapShader(
                bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
            mPaint.setAntiAlias(true)
            mPaint.setShader(bitmapShader)


            paintAvatarBg.setAntiAlias(true)
            paintAvatarBg.setColor(Color.parseColor("#99ffffff"))
            paintAvatarBg.strokeWidth=  (moreWidth).toFloat()
            paintAvatarBg.style = Paint.Style.FILL
        }

        // 绘制在画布上
        override fun draw(canvas: Canvas)
        {
            // The background disc has a radius of half the width. The avatar circle drawn over it
            // is 1 dp smaller, which leaves a 1 dp rim.
            canvas.drawCircle(bitmapWidth / 2+moreWidth, bitmapHeight / 2, bitmapWidth / 2, paintAvatarBg)

            canvas.drawCircle(bitmapWidth / 2+moreWidth, bitmapHeight / 2, bitmapWidth / 2-moreWidth, mPaint)
        }
        // 不处理透明度与颜色过滤
        // 返回值为PixelFormat.TRANSLUCENT
        override fun getOpacity() = PixelFormat.TRANSLUCENT
        /**
         * Alpha and colour-filter requests are ignored, so the drawable always paints with its own
         * two paints.
         */
        override fun setAlpha(alpha: Int) =Unit
        override fun setColorFilter(colorFilter: ColorFilter?)=Unit
    }

    /**
     * Leaves the text styling unchanged and only opens the card for its uid.
     */
    inner class ImageClick(private val uid :Long) : ClickableSpan(){
        override fun onClick(widget: View) {
            RoomHelper.showRoomUserCardDialog(uid)
        }
    }



    inner class TextClick(private val uid :Long,private val textColor: Int,private val bgColor: Int) : ClickableSpan(){

        /**
         * Both colours are passed as resource ids. The span uses textColor for the text, drops the
         * default link underline and adds a small shadow in bgColor.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color=context.resources.getColor(textColor)
            ds.isUnderlineText=false
            // 文字设置阴影
            ds.setShadowLayer(2F,0F,1F,context.resources.getColor(bgColor))
        }

        override fun onClick(widget: View) {
            RoomHelper.showRoomUserCardDialog(uid)
        }
    }


}
