package com.welvavan.miyu.chat.modules.me.noble

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.setJsonListContent
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import org.json.JSONObject

/**
 * 贵族: the noble levels (user/info noble_list), each with its price and rights; a level is opened
 * or renewed through noble/renew, and the current level's daily prize is claimed through
 * noble/get-prize.
 */
class NobleActivity : BaseActivity() {

    private var reload: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reload = setJsonListContent("贵族", "noble_list", { layoutInflater.inflate(R.layout.item_noble_level, it, false) }, ::bind)
    }

    private fun bind(item: View, row: JSONObject) {
        val level = row.optInt("noble_level")
        item.findViewById<ImageView>(R.id.noble_icon).setImageResource(ImageRes.imageNoble[level - 1])
        item.findViewById<TextView>(R.id.noble_name).text = row.optString("name")
        item.findViewById<TextView>(R.id.noble_text).text = row.optString("intro")
        val renew = item.findViewById<TextView>(R.id.noble_renew)
        renew.text = row.optString("button_text")
        renew.setOnClickListener { act(ApiUtils.getApiNobleRenew("&noble_level=$level")) }
        val prize = item.findViewById<View>(R.id.noble_prize)
        prize.visibility = if (row.optInt("is_prize") == 1) View.VISIBLE else View.GONE
        prize.setOnClickListener { act(ApiUtils.nobleGetPrize("&noble_level=$level")) }
    }

    private fun act(url: String) = MySingleton.get(this, url) {
        ToastUtils.getInstance().showToast(it.optString("text"))
        reload()
    }
}
