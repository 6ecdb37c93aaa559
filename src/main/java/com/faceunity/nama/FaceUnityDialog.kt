// The beauty panel: FURenderManager's tabs (base beauty, system make-up, filter, sticker) on the page of FragmentBeautyLayoutBinding.
package com.faceunity.nama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faceunity.nama.model.BeautyInfo
import com.faceunity.nama.model.ItemInfo
import com.google.gson.Gson
import com.tencent.liteav.beauty.TXBeautyManager
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.databinding.FragmentBeautyLayoutBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Arguments: "is_start_live" and "host" (the file domain that relative sticker URLs are under). The base beauty tab
 * holds FURenderManager's own items; the other tabs ask the room screen for the server's lists (beauty_*_request) and
 * fill from its answer (beauty_*_download). A tapped item is applied through FURenderManager, the seek bar sets its level.
 */
class FaceUnityDialog(private val beautyManager: TXBeautyManager?) : BaseFragmentDialog() {
    /**
     * Receives taps on the style button (changeBeauty); nothing is reported while no listener is
     * set.
     */
    private var listener: XXBeautyApiManager.XXBeautyChangeListener? = null
    private lateinit var binding: FragmentBeautyLayoutBinding
    private lateinit var tabs: List<TextView>
    /**
     * Four tabs, one for each FURenderManager.TAB_INDEX_* value, all starting with an empty list.
     * An empty list is what makes showTab ask the server for that tab.
     */
    private val beautyInfo = BeautyInfo().apply { beautyTabList = List(4) { BeautyInfo.Tab().apply { tabItemList = ArrayList() } } }
    /**
     * The tab on screen. items(), the adapter, select, apply and setLevel all act on this tab's
     * list and rules.
     */
    private var tab = FURenderManager.TAB_INDEX_BEAUTY
    /**
     * The item the seek bar edits, matched by identity in the grid. It is null on a non-base tab
     * until an item is tapped.
     */
    private var selected: ItemInfo? = null

    fun setBeautyChangeListener(listener: XXBeautyApiManager.XXBeautyChangeListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBeautyLayoutBinding.inflate(inflater, container, false)
        val names = resources.getStringArray(R.array.beauty_base_items)
        // Rebuilt on each onCreateView from the 35 BASE_BEAUTY_TYPES. beauty_base_items must hold
        // at least 35 names, because names[i] is read for each type.
        beautyInfo.beautyTabList[FURenderManager.TAB_INDEX_BEAUTY].tabItemList = BASE_BEAUTY_TYPES.mapIndexed { i, type ->
            ItemInfo().apply { itemType = type; item_name = names[i] }
        }
        FURenderManager.setBaseBeautyTabList(requireContext(), beautyInfo)
        val root = binding.root
        // A view's position in this list is the index showTab receives. It indexes beautyTabList
        // too, so the order must match the TAB_INDEX_* values.
        tabs = listOf(binding.btnBeauty, root.findViewById(R.id.btn_make_up), binding.btnFilter, root.findViewById(R.id.btn_sticker))
        tabs.forEachIndexed { index, view -> view.setOnClickListener { showTab(index) } }
        binding.changeBeauty.setOnClickListener { listener?.onClick(it) }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.adapter = adapter
        // With max 100 and scale(), the level runs 0 to 10 for types 20102 and 20104, and 0 to 1
        // for the other types.
        binding.sbSeekBar.max = 100
        binding.sbSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // select() sets the progress in code, which also lands here. fromUser stops that
                // from writing the level back: without it, a level of 0.575 would turn into
                // progress 57 and be saved again as 0.57.
                if (fromUser) selected?.let { setLevel(it, progress / scale(it)) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // This must run after the base list is filled above, because showTab calls first() on it.
        showTab(FURenderManager.TAB_INDEX_BEAUTY)
        return root
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when a subscriber registers twice. An answer that arrives while the
        // dialog is stopped is lost, but the tab's list stays empty, so the next showTab asks
        // again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Defaults to the tab on screen, so the adapter follows a tab switch once it is notified.
     */
    private fun items(index: Int = tab) = beautyInfo.beautyTabList[index].tabItemList

    private fun showTab(index: Int) {
        tab = index
        tabs.forEachIndexed { i, view -> view.setTextColor(resources.getColor(if (i == index) R.color.beauty_selected else android.R.color.white, null)) }
        binding.title.text = tabs[index].text
        // The base tab opens on its first item with the seek bar showing. The other tabs open with
        // nothing selected, which hides the bar.
        select(if (index == FURenderManager.TAB_INDEX_BEAUTY) items().first() else null)
        // The server's lists are asked for once; the room screen answers with the matching beauty_*_download.
        if (items().isEmpty()) {
            // The base tab has no request; `return` leaves showTab with its list as it is.
            val request = when (index) {
                FURenderManager.TAB_INDEX_MAKEUP -> "beauty_system_makeup_request"
                FURenderManager.TAB_INDEX_FLITER -> "beauty_filter_request"
                FURenderManager.TAB_INDEX_STICKER -> "beauty_sticker_request"
                else -> return
            }
            EventBus.getDefault().post(hashMapOf<String, Any>("type" to request, "page" to 1))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HashMap<*, *>) {
        // This subscriber also receives the dialog's own beauty_*_request posts and any other
        // HashMap event; everything but the three answers is dropped here.
        val (index, key) = when (event["type"]) {
            "beauty_system_makeup_download" -> FURenderManager.TAB_INDEX_MAKEUP to "makeup_list"
            "beauty_filter_download" -> FURenderManager.TAB_INDEX_FLITER to "filter_list"
            "beauty_sticker_download" -> FURenderManager.TAB_INDEX_STICKER to "sticker_list"
            else -> return
        }
        // "data" must be a JSON string holding the tab's array, e.g. filter_list for filters.
        // Otherwise the event is ignored and the tab stays empty.
        val list = (event["data"] as? String)?.let { JSONObject(it).optJSONArray(key) } ?: return
        // Gson fills ItemInfo by field name and replaces the tab's list. A selected item from the
        // old list no longer matches under ===.
        beautyInfo.beautyTabList[index].tabItemList = Gson().fromJson(list.toString(), Array<ItemInfo>::class.java).toList()
        // Only the make-up and filter lists are passed on to FURenderManager; sticker items are
        // used straight from this list.
        when (index) {
            FURenderManager.TAB_INDEX_MAKEUP -> FURenderManager.setSystemMakeUpTabList(requireContext(), beautyInfo)
            FURenderManager.TAB_INDEX_FLITER -> FURenderManager.setFilterTabList(requireContext(), beautyInfo)
        }
        // A tab that is not on screen is rebound by select() when showTab opens it.
        if (index == tab) adapter.notifyDataSetChanged()
    }

    private fun select(item: ItemInfo?) {
        selected = item
        // Stickers have no level.
        val level = if (tab == FURenderManager.TAB_INDEX_STICKER) null else item
        // INVISIBLE hides the bar but keeps its space, so the layout does not shift between tabs.
        binding.sbSeekBar.visibility = if (level == null) View.INVISIBLE else View.VISIBLE
        binding.itemNumber.text = level?.let { "%.1f".format(it.itemLevel) } ?: ""
        // The level becomes a progress value. For example, level 0.3 on a scale of 100 gives 30,
        // and level 4.5 for type 20102 gives 45; the fraction is dropped.
        level?.let { binding.sbSeekBar.progress = (it.itemLevel * scale(it)).toInt() }
        adapter.notifyDataSetChanged()
    }

    /** Seek bar steps per level unit: blur and whitening go up to 10, the other levels up to 1. */
    private fun scale(item: ItemInfo) = if (item.itemType == 20102 || item.itemType == 20104) 10f else 100f

    /** A tap applies the item: base beauty items only take the seek bar, the others are fetched as needed. */
    private fun apply(item: ItemInfo) {
        // requireActivity() throws if the dialog is no longer attached.
        val activity = requireActivity()
        when (tab) {
            FURenderManager.TAB_INDEX_MAKEUP -> FURenderManager.downLoadSystemMakeUp(activity, item)
            // A filter without a URL is applied straight to TRTC. A filter with a URL goes through
            // downLoadFilter, whose listener applies it once it is fetched.
            FURenderManager.TAB_INDEX_FLITER -> if (item.item_filter_url.isNullOrEmpty()) FURenderManager.updateTrtcFilter(activity, item, beautyManager)
                else FURenderManager.downLoadFilter(activity, item, beautyManager)
            FURenderManager.TAB_INDEX_STICKER -> FURenderManager.downLoadSticker(activity, item, arguments?.getString("host"))
        }
        // select() comes after the apply call, so the new item's cell is highlighted and its level
        // shown.
        select(item)
    }

    private fun setLevel(item: ItemInfo, level: Float) {
        // The level is written to the item first, because several of the update calls below are
        // handed the item.
        item.itemLevel = level
        binding.itemNumber.text = "%.1f".format(level)
        val context = requireContext()
        // The sticker tab has no case here; its seek bar is hidden, so no level reaches this
        // method.
        when (tab) {
            FURenderManager.TAB_INDEX_BEAUTY -> FURenderManager.updateItemLevel(context, item, level, beautyManager)
            FURenderManager.TAB_INDEX_MAKEUP -> FURenderManager.updateFaceUnitySystemMakeUpIntensity(context, level)
            FURenderManager.TAB_INDEX_FLITER -> when {
                item.item_filter_url.isNullOrEmpty() -> FURenderManager.updateTrtcFilter(context, item, beautyManager)
                // A .png filter URL is a TRTC filter, whose intensity is set directly. Any other
                // URL is a FaceUnity filter. A filter without a URL is re-applied with the item's
                // new level.
                item.item_filter_url.contains(".png") -> FURenderManager.updateTrtcFilterIntensity(context, level, beautyManager)
                else -> FURenderManager.updateFaceUnityFilterIntensity(context, level)
            }
        }
    }

    /**
     * One adapter serves every tab: its count and cells come from items(), that is, from the tab
     * on screen.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply {
                // The height is 56 dp converted to pixels, while the margins of 4 are raw pixels.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * resources.displayMetrics.density).toInt())
                    .apply { setMargins(4, 4, 4, 4) }
                gravity = android.view.Gravity.CENTER
                setTextColor(resources.getColor(android.R.color.white, null))
                textSize = 12f
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items()[position]
            (holder.itemView as TextView).apply {
                text = item.item_name
                // Compared by identity, so only the object held in `selected` is highlighted, even
                // if another item has the same fields.
                setBackgroundResource(if (item === selected) R.color.beauty_selected else R.color.beauty_item)
                // The click listener is set again at each bind, because recycled views would
                // otherwise keep the item from their last position.
                setOnClickListener { apply(item) }
            }
        }

        override fun getItemCount() = items().size
    }

    private companion object {
        /** The base beauty tab's item types, in setBaseBeautyTabList's order (each is the type updateItemLevel saves under that item's key). */
        val BASE_BEAUTY_TYPES = intArrayOf(
            20102, 20104, 20132, 20105, 20120, 20107, 20108, 20119, 20110, 20134, 20123, 20122, 20124, 20109, 20136, 20127, 20106, 20112,
            20121, 20128, 20115, 20116, 20141, 20142, 20137, 20138, 20139, 20111, 20118, 20125, 20114, 20113, 20117, 20140, 20126
        )
    }
}
