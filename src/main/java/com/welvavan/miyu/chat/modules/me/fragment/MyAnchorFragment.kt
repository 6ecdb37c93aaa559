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
import com.welvavan.miyu.chat.model.BrokerHostListData
import com.welvavan.miyu.chat.modules.me.adapter.MyAnchorAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ToastUtils

/**
 * The broker's anchors (user/info broker_host_list, MyAnchorAdapter). A row's claim takes the
 * broker's share of that anchor's income (user/get-broker-fee), and the list reloads.
 */
class MyAnchorFragment : Fragment() {

    private var adapter: MyAnchorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = MyAnchorAdapter(inflater.context, this)
        list.adapter = adapter
        initData()
        return list
    }

    fun initData() {
        MySingleton.get(context, ApiUtils.getApiUserInfo("broker_host_list&page=1")) {
            adapter?.clear()
            adapter?.addAll(JSON.parseObject(it.toString(), BrokerHostListData::class.java).broker_host_list ?: listOf())
        }
    }

    /** Takes the broker's share of anchor [uid]'s income. */
    fun inviteReceive(uid: Long) {
        MySingleton.get(context, ApiUtils.getApiUserGetBrokerFee("&to_uid=$uid")) {
            ToastUtils.getInstance().showToast(it.optString("text"))
            initData()
        }
    }
}
