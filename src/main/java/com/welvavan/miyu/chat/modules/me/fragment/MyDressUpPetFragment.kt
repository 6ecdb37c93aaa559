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
import com.welvavan.miyu.chat.model.MyPetListData
import com.welvavan.miyu.chat.modules.me.adapter.MyDressUpPetAdapter
import com.welvavan.miyu.chat.utils.ApiUtils

/** The pets the user owns, two a row, to ride or renew (MyDressUpPetAdapter); reloaded after each change. */
class MyDressUpPetFragment : Fragment() {
    private var adapter: MyDressUpPetAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 2)
        adapter = MyDressUpPetAdapter(inflater.context, this).also { list.adapter = it }
        onRefresh()
        return list
    }

    fun onRefresh() {
        MySingleton.get(activity, ApiUtils.getApiUserInfo("my_pet_list")) { json ->
            val data = Gson().fromJson(json.toString(), MyPetListData::class.java)
            adapter?.clear()
            adapter?.addAll(data.my_pet_list)
        }
    }
}
