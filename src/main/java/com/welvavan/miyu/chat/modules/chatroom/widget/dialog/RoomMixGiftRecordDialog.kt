/*
 * Shows two pages of gift-up history in a ViewPager, one for type all and one for me. Each page is
 * a RecyclerView over its own list of text rows. A page requests its records when the pager
 * instantiates it and fills its rows in place. It falls back to a single empty-state row on an
 * error or an empty list. The radio group and the pager mirror each other: checking a button moves
 * the pager, and a page change checks the matching button.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.DialogRoomMixGiftRecordBinding

/** Records of gift mixing (`gift-up/history`): everyone's or only the user's, one page each, switched by the radio group. */
class RoomMixGiftRecordDialog : BaseFragmentDialog() {
    /**
     * The index is both the page position and the type query value: page 0 is all, page 1 is me.
     */
    private val types = listOf("all", "me")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogRoomMixGiftRecordBinding.inflate(inflater, container, false)
        binding.viewpager.adapter = object : PagerAdapter() {
            override fun getCount() = types.size

            // Each page's key object is the RecyclerView itself, as returned from instantiateItem.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Belongs to this page alone. The adapter reads this list by reference, so load
                // fills it and then notifies the adapter.
                val rows = mutableListOf<String>()
                val list = RecyclerView(container.context)
                list.layoutManager = LinearLayoutManager(container.context)
                list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                        TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        (holder.itemView as TextView).text = rows[position]
                    }

                    override fun getItemCount() = rows.size
                }
                container.addView(list)
                // Each instantiation sends its own request, so a recreated page loads again.
                load(types[position], rows, list)
                return list
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        // Any id other than me, including the all button, selects page 0.
        binding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
            binding.viewpager.currentItem = if (checkedId == R.id.me) 1 else 0
        }
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // This does not loop: RadioGroup.check ignores the id that is already checked, and the
            // pager ignores being set to its current page.
            override fun onPageSelected(position: Int) = binding.radiogroup.check(if (position == 1) R.id.me else R.id.all)
        })
        // The pager already shows page 0, so this only marks the all button.
        binding.radiogroup.check(R.id.all)
        return binding.root
    }

    /** The first page of the [type] records into [rows]: who, what came of it, when. */
    private fun load(type: String, rows: MutableList<String>, list: RecyclerView) {
        // Shared fallback for a parse exception and a network error; it replaces the rows with one
        // empty-state line.
        val showEmpty = {
            rows.clear()
            rows.add(list.context.getString(R.string.mix_record_empty))
            list.adapter?.notifyDataSetChanged()
        }
        val request = JsonObjectRequest(ApiUtils.getApiGiftUpHistory("&type=$type&page=1"), null, { response ->
            try {
                // A null from decodeJson returns without touching rows, so the page stays blank
                // instead of showing the empty line.
                val json = MySingleton.decodeJson(activity, response) ?: return@JsonObjectRequest
                // getJSONArray throws when list is absent, which lands in the catch and shows the
                // empty line.
                val records = json.getJSONArray("list")
                rows.clear()
                for (i in 0 until records.length()) {
                    val r = records.getJSONObject(i)
                    // For example, nickname "A", text "x" and created_at_text "12:00" give "A  x
                    // 12:00".
                    rows.add("${r.optString("nickname")}  ${r.optString("text")}  ${r.optString("created_at_text")}")
                }
                // Reads the string through the fragment, whereas showEmpty reads it through the
                // list's context.
                if (rows.isEmpty()) rows.add(getString(R.string.mix_record_empty))
                list.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                showEmpty()
            }
        }) { showEmpty() }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }
}
