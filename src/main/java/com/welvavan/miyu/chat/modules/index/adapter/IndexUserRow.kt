/*
 * Builds one list row entirely in code and binds a user to it. The constructor makes a horizontal
 * LinearLayout as the item view, init adds the avatar and a vertical column of nickname, sign and
 * a photo grid, and bind fills these views and sets where a tap leads. IndexFavAdapter and
 * IndexNearAdapter create rows in onCreateViewHolder and call bind from onBindViewHolder. Only the
 * near list passes photos, so in the fav list the grid stays hidden. The dark flag only changes
 * the nickname colour.
 */
package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.DynamicPicsBean
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.utils.ImageUtil
import kotlin.math.roundToInt

/**
 * One user row of the index lists, built in code: avatar, nickname, sign and, where given, a row
 * of the user's photos. A tap enters the room the user is in, or else opens the user's home page.
 */
internal class IndexUserRow(context: Context, dark: Boolean) : RecyclerView.ViewHolder(
    LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = 12f.getDp().roundToInt()
        setPadding(pad, pad, pad, pad)
        /**
         * RecyclerView.LayoutParams are set here because the RecyclerView attaches the item view
         * itself: full width, with height taken from the content.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
) {
    private val avatar = ImageView(context)
    private val nickname = TextView(context)
    private val sign = TextView(context)
    private val photos = RecyclerView(context)

    init {
        // The cast holds because the constructor passed a LinearLayout as itemView. The avatar is
        // added first, so it sits to the left of the text column.
        val row = itemView as LinearLayout
        val size = 48f.getDp().roundToInt()
        row.addView(avatar, LinearLayout.LayoutParams(size, size))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(12f.getDp().roundToInt(), 0, 0, 0)
        }
        // Only the nickname colour depends on dark; the sign stays the same grey on both
        // backgrounds.
        nickname.textSize = 15f
        nickname.setTextColor(if (dark) Color.WHITE else Color.parseColor("#161824"))
        sign.textSize = 12f
        sign.setTextColor(Color.parseColor("#8A8FA8"))
        // One line keeps a long sign, or the near list's distance joined with the sign, from
        // growing the row.
        sign.maxLines = 1
        texts.addView(nickname)
        texts.addView(sign)
        // Four photos per grid row. The grid sits inside the text column, so it starts under the
        // sign and not under the avatar.
        photos.layoutManager = GridLayoutManager(context, 4)
        photos.adapter = IndexNearImageAdapter(context)
        texts.addView(photos)
        row.addView(texts)
    }

    /** [inRoom] is the room the user is in ("0" or empty when none); [pics] the photos shown under the sign. */
    fun bind(uid: Long, nicknameText: String?, signText: String?, avatarUrl: String?, inRoom: String? = null,
             pics: List<DynamicPicsBean>? = null) {
        nickname.text = nicknameText
        sign.text = signText
        ImageUtil.loadImage(avatar, avatarUrl, isSetPlaceholder = true)
        // A null or empty list hides the grid, so rows without photos take no extra height.
        photos.visibility = if (pics.isNullOrEmpty()) View.GONE else View.VISIBLE
        (photos.adapter as IndexNearImageAdapter).addAll(pics.orEmpty())
        // The listener is set anew on each bind, so a recycled row opens the user it now shows;
        // uid and inRoom are captured from this call.
        itemView.setOnClickListener {
            // Null, empty and "0" all mean no room. For example, inRoom "0" opens the home page
            // for the uid, while "12" enters room 12.
            if (!inRoom.isNullOrEmpty() && inRoom != "0") {
                RoomHelper.enterRoom(it.context, inRoom)
            } else {
                val intent = Intent(it.context, HomepageActivity::class.java)
                // The uid is passed as a Long extra under the key "uid".
                intent.putExtra("uid", uid)
                it.context.startActivity(intent)
            }
        }
    }
}
