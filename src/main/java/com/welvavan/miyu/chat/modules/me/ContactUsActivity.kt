package com.welvavan.miyu.chat.modules.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welvavan.miyu.chat.base.BaseActivity

/**
 * Contact us / report screen. "from" names the entry ("my", "msg", "room", "user"); for a report
 * "uid" is the reported user.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isReport = intent.getBooleanExtra(EXTRA_IS_REPORT, false)
        val body = setSimpleContent(if (isReport) "举报" else "联系我们")
        val uid = intent.getLongExtra(EXTRA_UID, 0L)
        if (isReport && uid != 0L) {
            body.addLine("ID: $uid")
        }
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_UID = "uid"
        private const val EXTRA_IS_REPORT = "is_report"

        fun startIntent(context: Context, from: String, uid: Long, isReport: Boolean) {
            val intent = Intent(context, ContactUsActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_UID, uid)
            intent.putExtra(EXTRA_IS_REPORT, isReport)
            context.startActivity(intent)
        }
    }
}
