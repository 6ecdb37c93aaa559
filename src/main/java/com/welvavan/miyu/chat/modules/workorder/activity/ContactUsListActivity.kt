package com.welvavan.miyu.chat.modules.workorder.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.addButton
import com.welvavan.miyu.chat.modules.me.addLine
import com.welvavan.miyu.chat.modules.me.setSimpleContent
import com.welvavan.miyu.chat.modules.workorder.widget.ContactReplyDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * The user's tickets (customer/list, page by page), newest first, each marked when staff answered since it was last
 * opened; a tap opens it here with "detail_id": its messages (customer/view: text, pictures, video cover, from the
 * user or staff) and a reply (ContactReplyDialog).
 */
class ContactUsListActivity : BaseActivity() {
    private lateinit var body: LinearLayout
    private val detailId by lazy { intent.getLongExtra("detail_id", 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        body = setSimpleContent(getString(if (detailId == 0L) R.string.me_contact_list else R.string.me_contact_detail))
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    fun load() {
        body.removeAllViews()
        if (detailId == 0L) loadPage(1) else MySingleton.get(this, ApiUtils.getApiCustomerView("&id=$detailId")) {
            body.removeAllViews()
            val detail = it.optJSONObject("detail") ?: return@get
            body.addLine("【${detail.optString("type_name")}】${detail.optString("to_nickname")}")
            val replies = detail.optJSONArray("replies") ?: return@get
            for (i in 0 until replies.length()) message(replies.getJSONObject(i))
            body.addButton(R.id.me_contact_reply, getString(R.string.me_contact_reply)) {
                ContactReplyDialog.newInstance(detailId).show(supportFragmentManager, "reply")
            }
        }
    }

    private fun loadPage(page: Int) {
        MySingleton.get(this, ApiUtils.getApiCustomerList("&page=$page")) {
            val list = it.optJSONArray("customer_list") ?: return@get
            for (i in 0 until list.length()) {
                val ticket = list.getJSONObject(i)
                val red = if (ticket.optInt("red") == 1) "  " + getString(R.string.me_contact_new_reply) else ""
                body.addLine("【${ticket.optString("type_name")}】${ticket.optString("title")}").setOnClickListener {
                    startActivity(Intent(this, ContactUsListActivity::class.java).putExtra("detail_id", ticket.optLong("id")))
                }
                body.addLine(ticket.optString("created_at") + red).textSize = 12f
            }
            if (list.length() > 0) loadPage(page + 1)
        }
    }

    private fun message(m: JSONObject) {
        val who = getString(if (m.optInt("is_staff") == 1) R.string.me_contact_staff else R.string.me_contact_me)
        body.addLine("$who：${m.optString("title")}")
        body.addLine(m.optString("created_at")).textSize = 11f
        val side = 72f.getDp().roundToInt()
        val pictures = m.optJSONArray("photos")
        val covers = (0 until (pictures?.length() ?: 0)).map { pictures!!.getString(it) } +
            listOfNotNull(m.optString("video_cover").ifEmpty { null })
        if (covers.isEmpty()) return
        val row = LinearLayout(this)
        for (name in covers) {
            row.addView(ImageView(this).also { ImageUtil.loadImage(it, name, fit = true) },
                LinearLayout.LayoutParams(side, side).apply { marginEnd = 6f.getDp().roundToInt() })
        }
        body.addView(row)
    }
}
