/*
 * Loading, listing and row inflation are handed to setJsonListContent with the title, the
 * my_club_list key and a row factory. bind fills each row from its JSON object. The reload
 * function it returns is kept, and every row action ends in that reload so badge and notice states
 * are read back from the server rather than flipped locally.
 */
package com.welvavan.miyu.chat.modules.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemJoinClubListBinding
import org.json.JSONObject

/**
 * 我的粉丝团: the clubs the current user joined (user/info my_club_list), each with its badge,
 * experience and term; a row wears or takes off the badge (club/set-badge), switches the anchor's
 * live notice (club/open-notify, club/close-notify), renews a month (club/join) or opens the
 * anchor's page.
 */
class MyClubActivity : BaseActivity() {

    /**
     * Does nothing until onCreate stores the reload function returned by setJsonListContent.
     */
    private var reload: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each row view is inflated with ItemJoinClubListBinding and bound again from that same
        // binding type.
        reload = setJsonListContent("我的粉丝团", "my_club_list", { ItemJoinClubListBinding.inflate(layoutInflater, it, false).root }) { item, row ->
            bind(ItemJoinClubListBinding.bind(item), row)
        }
    }

    private fun bind(b: ItemJoinClubListBinding, row: JSONObject) {
        val uid = row.optLong("uid")
        ImageUtil.loadImage(b.itemAvatar, row.optString("avatar"), carBg = true)
        b.itemNickname.text = row.optString("nickname")
        // A missing or non-numeric level falls back to 1 for the background, the number and its
        // colour.
        val level = row.optString("to_user_club_level").toIntOrNull() ?: 1
        b.itemClubBg.setImageResource(ImageRes.getClubBg(level))
        b.itemClubLevel.text = level.toString()
        b.itemClubLevel.setTextColor(ImageRes.getClubTextColor(level))
        b.itemClubName.text = row.optString("to_user_club_name")
        b.itemExpText.text = row.optString("to_user_club_exp_text")
        b.itemEndAtText.text = row.optString("to_user_club_end_at_text")
        // Badge 1 means worn: the first drawable and "取消佩戴"; anything else shows the other
        // drawable and "佩戴徽章".
        val badge = row.optInt("to_user_club_badge") == 1
        b.itemBadgeBg.setBackgroundResource(if (badge) R.drawable.btn_gradient_2fe7b0_22dea5 else R.drawable.btn_gradient_ff725b)
        b.itemBadge.text = if (badge) "取消佩戴" else "佩戴徽章"
        val notify = row.optInt("to_user_club_notify") == 1
        b.itemRemind.setImageResource(if (notify) R.drawable.xdxh_on else R.drawable.xdxh_off)
        // These five views are made visible for every row on this screen.
        for (v in listOf(b.itemEndAtText, b.itemBadgeBg, b.itemRenew, b.itemRemindTitle, b.itemRemind)) v.visibility = View.VISIBLE
        // Wearing and taking off use the same call; the label after the reload shows which state
        // the server holds.
        b.itemBadgeBg.setOnClickListener { act(ApiUtils.getApiClubSetBadge("&to_uid=$uid"), null) }
        b.itemRemind.setOnClickListener {
            // Chooses close or open from the notice state captured when the row was bound.
            act(if (notify) ApiUtils.getApiClubCloseNotify("&to_uid=$uid") else ApiUtils.getApiClubOpenNotify("&to_uid=$uid"), null)
        }
        // Only renewing shows a toast after the call.
        b.itemRenew.setOnClickListener { act(ApiUtils.getApiClubJoin("&to_uid=$uid"), "续费成功") }
        // Opens the anchor's page for this row's uid.
        b.root.setOnClickListener { startActivity(Intent(this, HomepageActivity::class.java).putExtra("uid", uid)) }
    }

    /**
     * Its callback shows the optional toast and then reloads the list.
     */
    private fun act(url: String, done: String?) = MySingleton.get(this, url) {
        if (done != null) ToastUtils.getInstance().showToast(done)
        reload()
    }
}
