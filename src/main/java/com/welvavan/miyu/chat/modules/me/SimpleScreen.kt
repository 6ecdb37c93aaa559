/*
 * Builds a whole list screen in one call. It inflates the shared title-bar layout, puts a
 * RecyclerView in its container and backs it with a local row list that an anonymous adapter
 * reads. The returned loader shares that list with the adapter, so calling it again refreshes the
 * same screen.
 */
package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.ActivityFansBinding
import org.json.JSONObject

/**
 * Sets a list screen under a title bar (ActivityFansBinding): [title] above the rows of user/info
 * [key], each made by [item] and filled by [bind]. Loads them, and returns what reloads them.
 */
internal fun Activity.setJsonListContent(
    title: String,
    key: String,
    item: (ViewGroup) -> View,
    bind: (View, JSONObject) -> Unit
): () -> Unit {
    val binding = ActivityFansBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.itemTitle.text = title
    binding.itemBack.setOnClickListener { finish() }
    // Owned by the closures below; only load replaces its contents.
    val rows = mutableListOf<JSONObject>()
    val list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(item(parent)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, rows[position])
    }
    binding.fragmentContainer.addView(list)
    // key both names the field asked of user/info and the array read back from the reply.
    val load = {
        MySingleton.get(this, ApiUtils.getApiUserInfo(key)) {
            // A reply without that array leaves the current rows on screen.
            val all = it.optJSONArray(key) ?: return@get
            rows.clear()
            for (i in 0 until all.length()) rows.add(all.getJSONObject(i))
            list.adapter?.notifyDataSetChanged()
        }
    }
    load()
    return load
}
