/*
 * Shows either the report form or the contact form in one container, chosen once by the is_report
 * extra. The title-bar arrow and the system back both go through one back callback, and that
 * callback hands leaving to whichever form is hosted. Each resume re-queries the customer/red
 * count and rewrites the tickets label. The tickets row and the count are the same whichever form
 * is shown.
 */
package com.welvavan.miyu.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.fragment.ContactUsFragment
import com.welvavan.miyu.chat.modules.me.fragment.ReportFragment
import com.welvavan.miyu.chat.modules.workorder.activity.ContactUsListActivity
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * Contact us / report screen. "from" names the entry ("my", "msg", "room", "user"); for a report "uid" is the
 * reported user. It hosts ReportFragment (to_type = from, to_uid = uid) or ContactUsFragment, and opens the user's
 * tickets (ContactUsListActivity) with the number that have a new answer (customer/red). Leaving asks first when the
 * form holds something.
 */
class ContactUsActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any resume, so the count response in onResume always has a view
     * to write to.
     */
    private lateinit var tickets: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isReport = intent.getBooleanExtra(EXTRA_IS_REPORT, false)
        setContentView(R.layout.activity_contact_us)
        findViewById<TextView>(R.id.item_title).setText(if (isReport) R.string.report else R.string.me_contact_us)
        // Goes through the dispatcher rather than finish() so that the arrow reaches the callback
        // registered below and behaves like the system back.
        findViewById<View>(R.id.item_back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        tickets = findViewById(R.id.me_contact_list)
        tickets.setOnClickListener { startActivity(Intent(this, ContactUsListActivity::class.java)) }
        // Adds a form only when the container is empty, so after recreation the restored fragment
        // is kept and no second one is stacked on it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = if (isReport) ReportFragment().apply {
                arguments = Bundle().apply {
                    putString("to_type", intent.getStringExtra(EXTRA_FROM))
                    // A missing uid extra becomes 0.
                    putLong("to_uid", intent.getLongExtra(EXTRA_UID, 0L))
                }
            } else ContactUsFragment()
            // commitNow puts the form in the container at once, so a back press right after
            // creation already finds it.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The form is looked up at press time; if the container holds neither form, the
                // screen just finishes.
                when (val form = supportFragmentManager.findFragmentById(R.id.fragment_container)) {
                    is ReportFragment -> form.back { finish() }
                    is ContactUsFragment -> form.back { finish() }
                    else -> finish()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so the count is fresh after returning from the ticket list. The
        // error listener does nothing, so the label keeps its previous text.
        val request = JsonObjectRequest(ApiUtils.getApiCustomerRed(), null, { response ->
            MySingleton.decodeJson(this, response)?.let {
                val red = it.optInt("red")
                // With red 2 the label gets "（2）" appended; with 0 or a missing red it is the
                // plain label.
                tickets.text = getString(R.string.me_contact_list) + if (red > 0) "（$red）" else ""
            }
        }, {})
        // Timeout 5000 ms, up to 3 retries, backoff multiplier 1.0.
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // With no queue the request is never sent and the label stays as it is.
        MySingleton.getRequestQueue()?.add(request)
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_UID = "uid"
        private const val EXTRA_IS_REPORT = "is_report"

        /**
         * Both forms read from and uid only when isReport is true; ContactUsFragment receives no
         * arguments.
         */
        fun startIntent(context: Context, from: String, uid: Long, isReport: Boolean) {
            val intent = Intent(context, ContactUsActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_UID, uid)
            intent.putExtra(EXTRA_IS_REPORT, isReport)
            context.startActivity(intent)
        }
    }
}
