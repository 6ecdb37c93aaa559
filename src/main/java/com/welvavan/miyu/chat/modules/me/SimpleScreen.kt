package com.welvavan.miyu.chat.modules.me

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.databinding.ActivityFansBinding
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Sets a plain screen built in code: a title bar whose tap closes the activity, above an empty
 * body. Returns the body for the lines the screen shows.
 */
internal fun Activity.setSimpleContent(title: String): LinearLayout {
    val pad = 16f.getDp().roundToInt()
    val root = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        fitsSystemWindows = true
    }
    root.addView(TextView(this).apply {
        text = "‹  $title"
        textSize = 17f
        setTextColor(Color.parseColor("#161824"))
        gravity = Gravity.CENTER_VERTICAL
        setPadding(pad, pad, pad, pad)
        setOnClickListener { finish() }
    })
    val body = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, 0, pad, pad)
    }
    root.addView(body)
    setContentView(root)
    return body
}

/** Adds one line of text to a body made by [setSimpleContent]. */
internal fun LinearLayout.addLine(line: String): TextView =
    TextView(context).apply {
        text = line
        textSize = 14f
        setTextColor(Color.parseColor("#4D5371"))
        setPadding(0, 8f.getDp().roundToInt(), 0, 0)
    }.also { addView(it) }

/** Adds a full-width button to a body made by [setSimpleContent]. */
internal fun LinearLayout.addButton(id: Int, text: String, onClick: () -> Unit): TextView =
    addLine(text).apply {
        this.id = id
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
        setPadding(0, paddingTop + 4f.getDp().roundToInt(), 0, paddingTop + 4f.getDp().roundToInt())
        (layoutParams as LinearLayout.LayoutParams).topMargin = 16f.getDp().roundToInt()
        setOnClickListener { onClick() }
    }

/**
 * Content of a plain dialog built in code: a title, an optional line and a close button.
 */
internal fun Context.simpleDialogContent(title: String, line: String?, onClose: () -> Unit): View {
    val pad = 20f.getDp().roundToInt()
    val root = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, pad, pad, pad / 2)
        setBackgroundColor(Color.WHITE)
    }
    root.addView(TextView(this).apply {
        text = title
        textSize = 17f
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#161824"))
    })
    if (!line.isNullOrEmpty()) {
        root.addLine(line).gravity = Gravity.CENTER
    }
    root.addView(TextView(this).apply {
        text = "关闭"
        textSize = 15f
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#FF305D"))
        setPadding(pad, pad, pad, pad / 2)
        setOnClickListener { onClose() }
    })
    return root
}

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
    val rows = mutableListOf<JSONObject>()
    val list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(item(parent)) {}

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, rows[position])
    }
    binding.fragmentContainer.addView(list)
    val load = {
        MySingleton.get(this, ApiUtils.getApiUserInfo(key)) {
            val all = it.optJSONArray(key) ?: return@get
            rows.clear()
            for (i in 0 until all.length()) rows.add(all.getJSONObject(i))
            list.adapter?.notifyDataSetChanged()
        }
    }
    load()
    return load
}
