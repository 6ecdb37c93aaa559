/*
 * Shows the user's invite panel. onCreate wires the buttons and calls load, which fetches the
 * partner-money data and passes the parsed InviterData to show; show fills every view and keeps
 * the data. The share button reads its share info from that kept data, so it does nothing until a
 * load succeeds. The take-inviter dialog triggers a reload when it is destroyed. The scanner
 * result that dialog asks for comes back through this activity's onActivityResult, which passes
 * the code on to the dialog it finds by tag.
 */
package com.welvavan.miyu.chat.modules.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.google.zxing.activity.CaptureActivity
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.InviterData
import com.welvavan.miyu.chat.modules.invite.widget.ApprenticeDialog
import com.welvavan.miyu.chat.modules.invite.widget.InviteDialog
import com.welvavan.miyu.chat.modules.me.ExchargeActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.FragmentInviteBinding

/**
 * 邀请: the invite code, the invitees and the income from them (user/get-partner-money), the upline; sharing the
 * invite link (InviteDialog), taking an inviter by code (ApprenticeDialog), the invitee list and withdrawing.
 */
class InviteActivity : BaseActivity() {

    /**
     * Binds the layout included under invite_body rather than a layout inflated on its own. It is
     * set in onCreate before any listener can fire.
     */
    private lateinit var binding: FragmentInviteBinding
    /**
     * The last InviterData shown; null until a load succeeds.
     */
    private var data: InviterData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        findViewById<View>(R.id.item_back).setOnClickListener { finish() }
        binding = FragmentInviteBinding.bind(findViewById(R.id.invite_body))
        binding.inviteCountText.setOnClickListener { startActivity(Intent(this, InviteUserActivity::class.java)) }
        binding.moneyBtn.setOnClickListener { startActivity(Intent(this, ExchargeActivity::class.java)) }
        binding.toInvite.setOnClickListener {
            // Returns without opening a dialog while data or its share info is null, for example
            // before load has answered.
            val share = data?.partner_share_info ?: return@setOnClickListener
            InviteDialog().apply {
                // InviteDialog receives the share link, title, intro and image as string
                // arguments.
                arguments = Bundle().apply {
                    putString("share_link", share.link)
                    putString("title", share.title)
                    putString("intro", share.intro)
                    putString("image", share.image)
                }
            }.show(supportFragmentManager, "InviteDialog")
        }
        binding.toTeacher.setOnClickListener {
            // The observer is added before show. It reloads on ON_DESTROY whether the dialog saved
            // an inviter or was simply closed.
            val dialog = ApprenticeDialog()
            // The upline shows once the dialog has saved it.
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) load() })
            dialog.show(supportFragmentManager, "ApprenticeDialog")
        }
        // The first load; until it answers, the views keep their layout defaults.
        load()
    }

    /** The scanner ApprenticeDialog started (request code 1) hands its code to the dialog's field. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is looked up by the same tag it was shown with. If it is gone, as? yields
        // null and the result is dropped; a scan that is not RESULT_OK is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) (supportFragmentManager.findFragmentByTag("ApprenticeDialog") as? ApprenticeDialog)
            ?.updateEditText(data?.getStringExtra(CaptureActivity.RESULT))
    }

    private fun load() {
        // The request is sent with no body. A null from MySingleton.decodeJson ends the callback
        // with nothing shown.
        val request = JsonObjectRequest(ApiUtils.getApiUserGetPartnerMoney(), null, { response ->
            val json = MySingleton.decodeJson(this, response) ?: return@JsonObjectRequest
            // The decoded object is turned back into a string and parsed by fastjson into
            // InviterData.
            show(JSON.parseObject(json.toString(), InviterData::class.java))
        }) { error -> MySingleton.showVolleyError(this, error) }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        // With no request queue, the ?. skips the add and nothing loads.
        MySingleton.getRequestQueue()?.add(request)
    }

    private fun show(it: InviterData) {
        data = it
        binding.inviteCodeText.text = it.invite_code
        // The count is formatted through the invite_count string; tapping this text opens the
        // invitee list.
        binding.inviteCountText.text = getString(R.string.invite_count, it.invite_count)
        binding.cumulativeIncomeText.text = it.cumulative_income
        binding.todayIncomeText.text = it.today_income
        binding.moneyText.text = it.money
        binding.contributionLevel.text = "Lv." + it.contribution_level
        binding.contributionLevelText.text = it.next_level_text
        // level_percent feeds both the bar and its label: 40 sets the progress to 40 and the text
        // to "40%".
        binding.levelProgress.progress = it.level_percent
        binding.levelProgressText.text = "${it.level_percent}%"
        binding.introText.text = it.intro
        val upline = it.upline
        // With no upline, the fallback string takes the name's place, the id line is blank and the
        // avatar loads with a null URL.
        binding.uplineNickname.text = upline?.nickname ?: getString(R.string.invite_no_upline)
        binding.uplineId.text = if (upline == null) "" else "ID:" + upline.uid
        ImageUtil.loadImage(binding.uplineAvatar, upline?.avatar, isCircle = true)
        // An inviter is taken once.
        binding.toTeacher.visibility = if (upline == null) View.VISIBLE else View.GONE
    }
}
