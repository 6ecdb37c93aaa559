/*
 * Builds a two-tab screen where a list and a fragment container share the same space, and select
 * swaps which one is visible. The list is filled by a single ward_list request made in onCreate,
 * which clears the adapter before adding the parsed rows.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WardListData
import com.welvavan.miyu.chat.modules.me.adapter.ProtectMeAdapter
import com.welvavan.miyu.chat.modules.me.fragment.ProtectToFragment
import com.welvavan.miyu.chat.utils.ApiUtils

/**
 * 我的守护: two tabs, the users guarding me (user/info ward_list, ProtectMeAdapter) and the users I
 * guard (ProtectToFragment).
 */
class ProtectActivity : BaseActivity() {

    /**
     * Created on first use, which is the list setup in onCreate.
     */
    private val meAdapter by lazy { ProtectMeAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protect)
        findViewById<View>(R.id.protect_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.protect_me_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = meAdapter
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.protect_to_container, ProtectToFragment()).commitAllowingStateLoss()
        }
        findViewById<View>(R.id.protect_tab_me).setOnClickListener { select(0) }
        findViewById<View>(R.id.protect_tab_to).setOnClickListener { select(1) }
        // Opens on the first tab. Index 1 shows the container, and any other value would hide both
        // views.
        select(0)
        MySingleton.get(this, ApiUtils.getApiUserInfo("ward_list")) {
            meAdapter.clear()
            // The whole reply is parsed as WardListData, and only its ward_list is handed to the
            // adapter.
            meAdapter.addAll(JSON.parseObject(it.toString(), WardListData::class.java).ward_list)
        }
    }

    private fun select(index: Int) {
        findViewById<TextView>(R.id.protect_tab_me).isSelected = index == 0
        findViewById<TextView>(R.id.protect_tab_to).isSelected = index == 1
        findViewById<View>(R.id.protect_me_list).visibility = if (index == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.protect_to_container).visibility = if (index == 1) View.VISIBLE else View.GONE
    }
}
