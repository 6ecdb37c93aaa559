package com.welvavan.miyu.chat.modules.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.index.adapter.IndexZoneAdapter
import kotlin.math.roundToInt

/**
 * A Home page with zone chips (IndexZoneAdapter) over one list page: the list opens on the menu's first zone, and
 * a tapped chip hands its type to the list (setNewData), which reloads with it. A refresh of the page reloads the list.
 */
abstract class IndexZoneHostFragment<T : BaseLazyFragment> : BaseKtFragment() {

    /** The list page, made once with the first zone's type as its "params". */
    protected var page: T? = null
    private var zones: List<UserStartData.RoomMenuTypeData> = emptyList()
    private var containerId = View.generateViewId()

    /** The stored menu of this page: its zones and the one shown first. */
    protected abstract fun menu(): Pair<Int, List<UserStartData.RoomMenuTypeData>?>

    protected abstract fun newPage(): T

    protected abstract fun showZone(page: T, type: String)

    override fun lazyLoad() {
    }

    override fun onFragmentRefresh() {
        page?.onFragmentRefresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("containerId", containerId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        savedInstanceState?.let { containerId = it.getInt("containerId", containerId) }
        val (first, menu) = runCatching { menu() }.getOrDefault(0 to null)
        zones = menu.orEmpty()
        val chips = RecyclerView(context)
        chips.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = IndexZoneAdapter(context)
        adapter.addAll(zones)
        adapter.setIndex(first)
        adapter.setOnIndexZoneClickListener { index ->
            adapter.notifyDataSetChanged()
            page?.let { showZone(it, zones[index].type) }
        }
        chips.adapter = adapter
        val pad = 8f.getDp().roundToInt()
        chips.setPadding(pad, pad, pad, pad)
        chips.visibility = if (zones.size > 1) View.VISIBLE else View.GONE
        val frame = FrameLayout(context)
        frame.id = containerId
        page = childFragmentManager.findFragmentById(containerId) as T?
        if (page == null && zones.isNotEmpty()) {
            page = newPage().also {
                it.arguments = Bundle().apply { putString("params", zones[first.coerceIn(zones.indices)].type) }
                childFragmentManager.beginTransaction().add(containerId, it).commitAllowingStateLoss()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(resources.getColor(R.color.color161824))
            addView(chips, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(frame, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
