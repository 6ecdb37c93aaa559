/*
 * Holds the full blacklist in one list and the rows on screen in another. clear, addAll, search
 * and a successful removal all end in show, which refilters the full list by the current keyword.
 * The mode flag only decides whether each row's delete button is visible. Removal asks for
 * confirmation before calling the server.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.BlackListData
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemBlackListBinding

/**
 * The blacklisted users. A row opens the user's page; in DELETE mode each row has a button that takes the user off
 * the list (user-blacklist/delete). [search] keeps only the rows whose nickname or ID holds the text.
 */
class BlackListAdapter(val context: Context) : RecyclerView.Adapter<BlackListAdapter.ViewHolder>() {

    /**
     * Every loaded user; mDatas is always derived from it by show.
     */
    private val all: MutableList<BlackListData.BlackListBean> = ArrayList()
    private val mDatas: MutableList<BlackListData.BlackListBean> = ArrayList()
    /**
     * Kept across clear and addAll, so new data is filtered by the last search.
     */
    private var keyword = ""
    var type: Type = Type.NORMAL

    class ViewHolder(val binding: ItemBlackListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemBlackListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** Rows shown: every row of the list, unless a search narrows it. */
    override fun getItemCount(): Int = mDatas.size

    fun notifyType() {
        type = if (type == Type.NORMAL) Type.DELETE else Type.NORMAL
        notifyDataSetChanged()
    }

    fun clear() {
        all.clear()
        show()
    }

    fun addAll(data: List<BlackListData.BlackListBean>?) {
        // A null list adds nothing, but the screen is still redrawn.
        data?.let { all.addAll(it) }
        show()
    }

    fun search(text: String) {
        keyword = text.trim()
        show()
    }

    private fun show() {
        mDatas.clear()
        // An empty keyword keeps every row. "12" keeps a user with uid 51234 or a nickname
        // containing "12". Nickname matching is case-sensitive, and a null nickname matches only
        // by ID.
        all.filterTo(mDatas) { keyword.isEmpty() || it.nickname?.contains(keyword) == true || it.uid.toString().contains(keyword) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = mDatas[position]
        val b = holder.binding
        ImageUtil.loadImage(b.itemAvatar, user.avatar, false, true, 0f)
        b.itemNickname.text = user.nickname
        // Gender 2 gets one icon; any other value gets the other.
        b.itemSex.setBackgroundResource(if (user.gender == 2) R.drawable.icon_grzy_nv else R.drawable.icon_grzy_nan)
        b.itemUid.text = String.format(context.getString(R.string.app_id), user.uid)
        b.itemDelete.visibility = if (type == Type.DELETE) View.VISIBLE else View.GONE
        // Listeners are set on every bind and capture that row's user, so a recycled holder acts
        // on the row it now shows.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, HomepageActivity::class.java).putExtra("uid", user.uid))
        }
        b.itemDelete.setOnClickListener {
            PopConfirmView.getInstance()
                .setText(context.getString(R.string.blacklist_delete) + "：" + user.nickname)
                .setYesClickListener { remove(user) }
                .show(context)
        }
    }

    private fun remove(user: BlackListData.BlackListBean) {
        val request = JsonObjectRequest(ApiUtils.getApiUserBlacklistDelete("&uid=${user.uid}"), null, { response ->
            if (MySingleton.decodeJson(context, response) != null) {
                ToastUtils.getInstance().showToast(context, context.getString(R.string.toast_blacklist_remove_success))
                // Removed from the full list only once the server accepts; show then drops it from
                // the filtered rows too.
                all.remove(user)
                show()
            }
        }, { error -> MySingleton.showVolleyError(context, error) })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.getRequestQueue()?.add(request)
    }

    enum class Type {
        NORMAL,  //浏览模式
        DELETE   //移出模式
    }
}
