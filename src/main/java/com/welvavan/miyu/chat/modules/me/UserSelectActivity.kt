/*
 * Lists the accounts stored on this device, and the header button toggles the adapter between
 * switching and deleting. loadAccounts first shows placeholder rows holding only each uid. It then
 * sends one user/info request per uid and rebuilds the adapter as each reply lands.
 */
package com.welvavan.miyu.chat.modules.me

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.db.model.ChatListUserData
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.me.adapter.UserSelectAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.ActivityUserSelectBinding

/**
 * 切换账号: the accounts signed in on this device (MMKVUtils.getMutableUser), each row filled from user/info
 * of its uid; a row switches to it, "管理" turns the rows to delete buttons.
 */
class UserSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityUserSelectBinding
    private val adapter by lazy { UserSelectAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.itemBack.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        binding.itemUserAdmin.setOnClickListener {
            // Flips the adapter's mode. The label then shows me_done while rows are delete
            // buttons, and me_manage otherwise.
            adapter.notifyType()
            binding.itemUserAdmin.setText(if (adapter.type == UserSelectAdapter.Type.DELETE) R.string.me_done else R.string.me_manage)
        }
        loadAccounts(adapter)
    }

    companion object {
        /** Fills [adapter] with the accounts signed in on this device (also the room's 切换账号, RoomUserSelectDialog). */
        fun loadAccounts(adapter: UserSelectAdapter) {
            // Stored ids that are not numbers are skipped, and a missing stored list gives an
            // empty screen.
            val users = MMKVUtils.getMutableUser()?.mapNotNull { it.toLongOrNull() } ?: emptyList()
            // Placeholder rows with only the uid, so the list appears before any reply. rows keeps
            // the same order as users, which the index in the reply handler relies on.
            val rows = users.mapTo(ArrayList()) { ChatListUserData(it) }
            adapter.addAll(rows)
            users.forEachIndexed { index, uid ->
                val url = ApiUtils.getApiUserInfo("uid|nickname|avatar|gender|noble_level|in_club_name|in_club_level|in_club_ward&uid=$uid")
                val request = JsonObjectRequest(url, null, { response ->
                    MySingleton.decodeJson(adapter.context, response)?.let {
                        // copy keeps the uid that was asked for, whatever the reply holds.
                        rows[index] = Gson().fromJson(it.toString(), ChatListUserData::class.java).copy(uid = uid)
                        // Rows deleted meanwhile stay deleted.
                        val kept = MMKVUtils.getMutableUser() ?: emptyList()
                        // Rebuilt from rows on every reply, so replies may arrive in any order; a
                        // failed request leaves its placeholder row.
                        adapter.clear()
                        adapter.addAll(rows.filter { row -> row.uid.toString() in kept })
                    }
                }, {})
                request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
                MySingleton.getRequestQueue()?.add(request)
            }
        }
    }
}
