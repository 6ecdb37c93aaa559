package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.ToWardListData
import com.welvavan.miyu.chat.modules.me.adapter.ProtectToAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The users the current user guards (user/info to_ward_list, ProtectToAdapter). A row's button
 * renews the guard through the action the row names, and the list reloads.
 */
class ProtectToFragment : Fragment() {

    private var adapter: ProtectToAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = ProtectToAdapter(inflater.context, this)
        list.adapter = adapter
        initData()
        return list
    }

    private fun initData() {
        MySingleton.get(context, ApiUtils.getApiUserInfo("to_ward_list")) {
            adapter?.clear()
            adapter?.addAll(JSON.parseObject(it.toString(), ToWardListData::class.java).to_ward_list)
        }
    }

    /** Opens or renews the guard of [uid] at [wardLevel] through [action]. */
    fun openOrRenew(uid: Long, wardLevel: Int, action: String?) {
        MySingleton.get(context, ApiUtils.getApiCommonAction(action, "&to_uid=$uid&ward_level=$wardLevel")) {
            ToastUtils.getInstance().showToast(it.optString("text", "续费成功"))
            initData()
        }
    }
}
