/*
 * One screen serves two modes, chosen by detail_id. When it is 0, the user's tickets are listed
 * page by page; otherwise one ticket's messages are shown with a reply button. Every onResume
 * calls load, which clears the lines and rebuilds them from the server. A generation counter makes
 * page answers from an earlier load be ignored. Each row is a MeLine TextView appended to lines.
 * Tapping a listed ticket opens this same activity with that ticket's id.
 */
package com.welvavan.miyu.chat.modules.workorder.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.MySingleton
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
    private lateinit var lines: LinearLayout
    private lateinit var reply: View
    /**
     * Read once, on first use; an intent without the extra gives 0, which means list mode.
     */
    private val detailId by lazy { intent.getLongExtra("detail_id", 0L) }
    /**
     * Raised by every load; loadPage captures it to recognise answers from an older load.
     */
    private var generation = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us_list)
        findViewById<TextView>(R.id.item_title).setText(if (detailId == 0L) R.string.me_contact_list else R.string.me_contact_detail)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        lines = findViewById(R.id.contact_lines)
        reply = findViewById(R.id.me_contact_reply)
        reply.setOnClickListener { ContactReplyDialog.newInstance(detailId).show(supportFragmentManager, "reply") }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    fun load() {
        // Raising the counter makes answers still on their way from an earlier load be dropped,
        // for example when the screen resumes while page 3 is loading.
        generation++
        lines.removeAllViews()
        // The reply button stays hidden unless the detail and its replies array arrive.
        reply.visibility = View.GONE
        if (detailId == 0L) loadPage(1) else MySingleton.get(this, ApiUtils.getApiCustomerView("&id=$detailId")) {
            // Detail answers have no generation check, so clearing here again means two
            // overlapping loads leave only the last answer's lines.
            lines.removeAllViews()
            // Without detail the screen stays empty; without replies only the heading shows and no
            // reply is offered.
            val detail = it.optJSONObject("detail") ?: return@get
            line("【${detail.optString("type_name")}】${detail.optString("to_nickname")}")
            val replies = detail.optJSONArray("replies") ?: return@get
            for (i in 0 until replies.length()) message(replies.getJSONObject(i))
            reply.visibility = View.VISIBLE
        }
    }

    private fun loadPage(page: Int) {
        val gen = generation
        MySingleton.get(this, ApiUtils.getApiCustomerList("&page=$page")) {
            // A stale answer adds nothing and requests no further page, which ends that load's
            // chain.
            if (gen != generation) return@get
            val list = it.optJSONArray("customer_list") ?: return@get
            for (i in 0 until list.length()) {
                val ticket = list.getJSONObject(i)
                // red == 1 appends the new-reply marker after the ticket's date.
                val red = if (ticket.optInt("red") == 1) "  " + getString(R.string.me_contact_new_reply) else ""
                line("【${ticket.optString("type_name")}】${ticket.optString("title")}").setOnClickListener {
                    startActivity(Intent(this, ContactUsListActivity::class.java).putExtra("detail_id", ticket.optLong("id")))
                }
                // Each ticket takes two lines: the clickable title, then its date in smaller text.
                line(ticket.optString("created_at") + red).textSize = 12f
            }
            // Pages are fetched until one comes back empty. Two full pages mean pages 1, 2 and 3
            // are requested, and the empty page 3 stops the chain.
            if (list.length() > 0) loadPage(page + 1)
        }
    }

    private fun message(m: JSONObject) {
        val who = getString(if (m.optInt("is_staff") == 1) R.string.me_contact_staff else R.string.me_contact_me)
        line("$who：${m.optString("title")}")
        line(m.optString("created_at")).textSize = 11f
        val side = 72f.getDp().roundToInt()
        val pictures = m.optJSONArray("photos")
        // Photos come first, then the video cover; an empty cover string is left out.
        val covers = (0 until (pictures?.length() ?: 0)).map { pictures!!.getString(it) } +
            listOfNotNull(m.optString("video_cover").ifEmpty { null })
        // A message without pictures gets no image row.
        if (covers.isEmpty()) return
        val row = LinearLayout(this)
        for (name in covers) {
            row.addView(ImageView(this).also { ImageUtil.loadImage(it, name, fit = true) },
                LinearLayout.LayoutParams(side, side).apply { marginEnd = 6f.getDp().roundToInt() })
        }
        lines.addView(row)
    }

    /** Adds a line of text below the ones shown. */
    private fun line(text: String) = TextView(this, null, 0, R.style.MeLine).also {
        it.text = text
        lines.addView(it)
    }
}
