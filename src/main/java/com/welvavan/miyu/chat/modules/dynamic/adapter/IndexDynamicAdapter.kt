/*
 * Keeps its own list of Dynamic posts and appends only ids it does not hold yet, binding each into
 * item_index_dynamic. Like, comment and delete all go through request. It sends a GET with no
 * retries and, once the answer decodes, applies the change to the in-memory item or list. It then
 * asks the fragment to redraw. Each holder sets up its nested IndexNearImageAdapter grid for
 * photos once.
 */
package com.welvavan.miyu.chat.modules.dynamic.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.Dynamic
import com.welvavan.miyu.chat.modules.dynamic.MyVideo
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.index.IndexDynamicItemFragment
import com.welvavan.miyu.chat.modules.index.adapter.IndexNearImageAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import org.json.JSONObject

/**
 * The posts of a dynamic feed page: author, text, photos or video, and the like, comment and (for one's own
 * posts) delete actions through dynamic/like, comment/create and dynamic/delete.
 */
class IndexDynamicAdapter(private val activity: Activity, private val fragment: IndexDynamicItemFragment) :
    RecyclerView.Adapter<IndexDynamicAdapter.ViewHolder>() {

    /**
     * Display order; like and comment replies change these same objects in place.
     */
    private val mDatas: MutableList<Dynamic> = ArrayList()

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Posts whose id is already held are skipped. With ids 1 and 2 held and 2, 3 arriving, only 3
     * is added, and one insertion at position 2 is reported.
     */
    fun addAll(list: List<Dynamic>) {
        val start = mDatas.size
        list.filter { item -> mDatas.none { it.id == item.id } }.forEach { mDatas.add(it) }
        // Nothing is reported when no new post was added.
        if (mDatas.size != start) notifyItemRangeInserted(start, mDatas.size - start)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_index_dynamic, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        ImageUtil.loadImage(holder.avatar, item.avatar, isCircle = true)
        holder.avatar.setOnClickListener {
            // Tapping the avatar opens the author's homepage by uid.
            activity.startActivity(Intent(activity, HomepageActivity::class.java).putExtra("uid", item.uid))
        }
        holder.nickname.text = item.nickname
        holder.time.text = item.created_at_text
        holder.content.text = item.content
        // Empty text hides the content view rather than leaving a blank line.
        holder.content.visibility = if (TextUtils.isEmpty(item.content)) View.GONE else View.VISIBLE
        val pics = item.pics.orEmpty()
        holder.pics.visibility = if (pics.isEmpty()) View.GONE else View.VISIBLE
        (holder.pics.adapter as IndexNearImageAdapter).addAll(pics)
        if (TextUtils.isEmpty(item.video)) {
            holder.video.visibility = View.GONE
        } else {
            holder.video.visibility = View.VISIBLE
            // The player gets the URL from OtherUtils.getFileUrl and an empty title; the poster
            // shows video_cover.
            holder.video.setUp(OtherUtils.getFileUrl(item.video), "")
            ImageUtil.loadImage(holder.video.posterImageView, item.video_cover)
        }
        holder.like.text = activity.getString(R.string.dynamic_like, item.like_count)
        // is_like 1 marks the like button as selected; any other value leaves it unselected.
        holder.like.isSelected = item.is_like == 1
        holder.like.setOnClickListener { like(item) }
        holder.comment.text = activity.getString(R.string.dynamic_comment, item.comment_count)
        holder.comment.setOnClickListener { comment(item) }
        // Delete is shown only when the post's uid equals the signed-in uid.
        holder.delete.visibility = if (item.uid == MMKVUtils.getUid()) View.VISIBLE else View.GONE
        holder.delete.setOnClickListener { delete(item) }
        val comments = item.comments.orEmpty()
        holder.comments.visibility = if (comments.isEmpty()) View.GONE else View.VISIBLE
        // Comments are shown one per line as nickname, a full-width colon, then content.
        holder.comments.text = comments.joinToString("\n") { it.nickname + "：" + it.content }
    }

    /**
     * The reply's is_like and like_count replace the local values, so the server decides whether
     * this tap liked or unliked.
     */
    private fun like(item: Dynamic) = request(ApiUtils.getApiDynamicLike("&id=" + item.id)) {
        item.is_like = it.optInt("is_like")
        item.like_count = it.optInt("like_count")
    }

    private fun comment(item: Dynamic) {
        // Inflated with no parent because it becomes the dialog's content view.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_dynamic_comment, null)
        val dialog = AlertDialog.Builder(activity).setView(view).show()
        view.findViewById<View>(R.id.comment_send).setOnClickListener {
            val text = view.findViewById<EditText>(R.id.comment_edit).text.toString().trim()
            // Blank input is ignored and the dialog stays open.
            if (text.isEmpty()) return@setOnClickListener
            // Uri.encode keeps "&" or "=" in the comment from breaking the query.
            request(ApiUtils.getApiCommentCreate("&id=" + item.id + "&content=" + Uri.encode(text))) {
                // A reply without a "comment" object leaves the dialog open and the count
                // unchanged, though request still redraws the list.
                val c = it.optJSONObject("comment") ?: return@request
                // The new comment is added at the end by building a new list from the old one plus
                // the comment.
                item.comments = item.comments.orEmpty() + Dynamic.CommentBean().apply {
                    id = c.optLong("id")
                    uid = c.optLong("uid")
                    nickname = c.optString("nickname")
                    content = c.optString("content")
                }
                // The count is raised locally rather than read from the reply.
                item.comment_count++
                dialog.dismiss()
            }
        }
    }

    /**
     * The post is removed from the list here, and request's redraw then drops it from the screen.
     */
    private fun delete(item: Dynamic) = request(ApiUtils.getApiDynamicDelete("&id=" + item.id)) {
        mDatas.remove(item)
    }

    /** Sends [url]; an answer the server accepts is applied by [done], then the list is redrawn. */
    private fun request(url: String, done: (JSONObject) -> Unit) {
        val request = JsonObjectRequest(url, null, { response ->
            val json = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
            done(json)
            fragment.notifyDataSetChangedAdapter()
        }) { error -> MySingleton.showVolleyError(activity, error) }
        // 5000 ms timeout with 0 retries, so Volley sends each action once.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * Inner so the holder can use the adapter's activity for the nested grid.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.dynamic_avatar)
        val nickname: TextView = view.findViewById(R.id.dynamic_nickname)
        val time: TextView = view.findViewById(R.id.dynamic_time)
        val content: TextView = view.findViewById(R.id.dynamic_content)
        val pics: RecyclerView = view.findViewById(R.id.dynamic_pics)
        val video: MyVideo = view.findViewById(R.id.jz_video)
        val like: TextView = view.findViewById(R.id.dynamic_like)
        val comment: TextView = view.findViewById(R.id.dynamic_comment)
        val delete: TextView = view.findViewById(R.id.dynamic_delete)
        val comments: TextView = view.findViewById(R.id.dynamic_comments)

        init {
            // Four photo columns; the nested adapter is created once per holder and kept when the
            // holder is reused.
            pics.layoutManager = GridLayoutManager(activity, 4)
            pics.adapter = IndexNearImageAdapter(activity)
        }
    }
}
