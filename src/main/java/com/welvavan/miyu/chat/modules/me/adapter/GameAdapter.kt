/*
 * Shows the user's game entries with an icon, nickname, game name and intro. Edit opens an
 * EditGameDialog under the fragment's child fragment manager. When the dialog finishes, the whole
 * fragment reloads. Delete sends a request by id. On success it removes the matching row locally.
 * If that empties the list, the fragment reloads.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.GameListShowData
import com.welvavan.miyu.chat.modules.homepage.widget.EditGameDialog
import com.welvavan.miyu.chat.modules.me.fragment.GameFragment
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemGameListBinding

class GameAdapter(private val context: Context, private val mGameFragment: GameFragment) :
    RecyclerView.Adapter<GameAdapter.ViewHolder>() {

    /**
     * The list is changed by clear, addAll and a successful delete. Each change redraws every row.
     */
    private val mDatas: MutableList<GameListShowData.GameListBean> = ArrayList()


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        val itemBinding = ItemGameListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<GameListShowData.GameListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position:Int) {
        val bean = mDatas[position]
        // Each row's listeners capture its bean. Edit and delete act on that entry even after
        // other rows change.
        ImageUtil.loadImage(holder.binding.itemImageview, bean.game_icon)
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemGamename.text = bean.game_name
        holder.binding.itemLevel.text = bean.game_intro

        holder.binding.itemDelete.setOnClickListener {
            deleteData(bean.id, position)
        }

        holder.binding.itemEdit.setOnClickListener {
            val dialog = EditGameDialog()
            val args = Bundle()
            // The bean is handed to the dialog as a Serializable argument under the key "item".
            // Its type must therefore be Serializable for the Bundle to accept it.
            args.putSerializable("item", bean)
            dialog.arguments = args
            dialog.show(mGameFragment.childFragmentManager, "EditGameDialog")
            // The finish listener is set on the dialog instance right after show. It triggers a
            // full reload rather than patching the row.
            dialog.setOnFinishListener {
                mGameFragment.onRefresh()
            }
        }
    }

    private fun deleteData(id: String, position: Int){
        // An empty id sends no request and leaves the list unchanged.
        if(TextUtils.isEmpty(id)){
            return
        }

        val params  = "&id=${id}"
        // The id is appended as a query parameter to the URL from ApiUtils. The body is null, so
        // Volley treats it as a GET.
        val jsonRequest = JsonObjectRequest(ApiUtils.getApiUserGameDelete(params), null, {
            try {
                // A non-null decodeJson result is taken as a successful delete. Any other outcome
                // keeps the row.
                val err = MySingleton.decodeJson(context, it)
                if (err != null) {
                    // The row is removed by id, not by position. The lookup skips the removal
                    // if the row is no longer in the list.
                    val index = mDatas.indexOfFirst { bean -> bean.id == id }
                    if(index >= 0){
                        mDatas.removeAt(index)
                        notifyDataSetChanged()
                        // Removing the last row asks the fragment to reload, so the screen can
                        // show whatever the server now returns.
                        if(mDatas.size == 0){
                            mGameFragment.onRefresh()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, {

        })
        // This uses the DefaultRetryPolicy from the app's own http package, with a 5000 value and
        // 3 passed in.
        jsonRequest.retryPolicy = DefaultRetryPolicy(
            5000, 3, 1f
        )
        // When the shared queue is null, the delete is silently skipped.
        MySingleton.requestQueue?.add(jsonRequest)
    }

    class ViewHolder(itemBinding: ItemGameListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemGameListBinding

        init {
            binding = itemBinding
        }
    }
}
