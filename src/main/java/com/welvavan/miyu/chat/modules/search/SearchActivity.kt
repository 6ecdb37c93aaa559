/*
 * Wires the search box, button and keyboard action to search(). search() trims the word, stores it
 * in the history and asks the server for matching users, whose list replaces the adapter's
 * contents. showHistory() rebuilds the history rows from the view model after every load, insert,
 * delete or clear, so the rows always match what is stored. The views and the adapter are assigned
 * in onCreate before any listener or coroutine can use them.
 */
package com.welvavan.miyu.chat.modules.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.db.entity.SearchHistoryEntity
import com.welvavan.miyu.chat.db.model.SearchHistoryData
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.modules.index.adapter.IndexFavAdapter
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.viewmodel.SearchHistoryViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLEncoder

/**
 * 搜索: finds users by nickname or ID through user/info (key "search"); each search is kept in the user's search
 * history (SearchHistoryViewModel), whose words can be searched again, deleted one by one or cleared.
 */
class SearchActivity : BaseActivity() {

    private val viewModel: SearchHistoryViewModel by viewModel()
    private lateinit var edit: EditText
    private lateinit var historyLayout: View
    private lateinit var history: LinearLayout
    private lateinit var adapter: IndexFavAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        edit = findViewById(R.id.search_edit)
        historyLayout = findViewById(R.id.search_history_layout)
        history = findViewById(R.id.search_history)
        val result = findViewById<RecyclerView>(R.id.search_result)
        result.layoutManager = LinearLayoutManager(this)
        adapter = IndexFavAdapter(this, false)
        result.adapter = adapter
        findViewById<View>(R.id.search_back).setOnClickListener { finish() }
        findViewById<View>(R.id.search_btn).setOnClickListener { search(edit.text.toString()) }
        // Returns true, consuming the key, only for the keyboard's search action; any other action
        // is left to the default handling.
        edit.setOnEditorActionListener { _, action, _ ->
            (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(edit.text.toString()) }
        }
        findViewById<View>(R.id.search_clear).setOnClickListener {
            lifecycleScope.launch {
                viewModel.clearHistory()
                showHistory()
            }
        }
        // getSearchHistory suspends, so the first fill runs in a coroutine and the rows appear
        // once it completes.
        lifecycleScope.launch { showHistory() }
    }

    /**
     * Removes every row and inflates one per stored word, so repeated calls never duplicate rows;
     * an empty history hides the whole section.
     */
    private suspend fun showHistory() {
        val list = viewModel.getSearchHistory().map { SearchHistoryData(it.name, it.time) }
        history.removeAllViews()
        for (item in list) {
            val row = layoutInflater.inflate(R.layout.item_search_history, history, false)
            row.findViewById<TextView>(R.id.history_name).apply {
                text = item.name
                // Fills the box and searches again, which stores the word again with a new time.
                setOnClickListener { edit.setText(item.name); search(item.name) }
            }
            row.findViewById<View>(R.id.history_delete).setOnClickListener {
                lifecycleScope.launch {
                    // Deletes by word, then rebuilds the list so the row disappears.
                    viewModel.deleteHistory(item.name)
                    showHistory()
                }
            }
            history.addView(row)
        }
        historyLayout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun search(text: String) {
        val word = text.trim()
        // Blank or whitespace-only input does nothing: no history entry and no request. For
        // example, "  ab " becomes "ab".
        if (word.isEmpty()) return
        // The history write runs on its own; the request below is sent without waiting for it.
        lifecycleScope.launch {
            viewModel.insertHistory(SearchHistoryEntity(word, System.currentTimeMillis()))
            showHistory()
        }
        // The word is URL-encoded so spaces or '&' cannot break the query; "a b&c" is sent as
        // "a+b%26c".
        val url = ApiUtils.getApiUserInfo("search&keyword=" + URLEncoder.encode(word, "UTF-8"))
        val request = JsonObjectRequest(url, null, { response ->
            val json = MySingleton.decodeJson(this, response) ?: return@JsonObjectRequest
            // A response without a "search" key is read as "[]", an empty list.
            val users = JSON.parseArray(json.optString("search", "[]"), FavListData.FavListBean::class.java)
            adapter.clear()
            adapter.addAll(users)
            // The old results are cleared first, so an empty answer leaves an empty list and a
            // toast.
            if (users.isNullOrEmpty()) toast(getString(R.string.search_no_result))
        }) { error -> MySingleton.showVolleyError(this, error) }
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        // If the queue is null, the request is not sent and nothing is shown.
        MySingleton.getRequestQueue()?.add(request)
    }
}
