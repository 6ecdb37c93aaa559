package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MyAvatarFrameData
import com.welvavan.miyu.chat.modules.me.adapter.MyDressUpFrameAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** The avatar frames the user owns, two a row, to wear or renew (MyDressUpFrameAdapter); reloaded after each change. */
class MyDressUpFrameFragment : Fragment() {
    private var adapter: MyDressUpFrameAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 2)
        adapter = MyDressUpFrameAdapter(inflater.context, this).also { list.adapter = it }
        onRefresh()
        return list
    }

    fun onRefresh() {
        MySingleton.get(activity, ApiUtils.getApiUserInfo("my_avatar_frame_list")) { json ->
            val data = Gson().fromJson(json.toString(), MyAvatarFrameData::class.java)
            adapter?.clear()
            adapter?.addAll(data.my_avatar_frame_list)
        }
    }
}
