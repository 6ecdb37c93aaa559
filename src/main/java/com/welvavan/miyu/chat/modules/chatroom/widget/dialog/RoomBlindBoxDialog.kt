/*
 * Shows a three-box prize draw dialog. initData loads the box configuration into data once, on
 * creation. Each box's press-and-hold button then calls requestGift for that box on touch-down,
 * and again every 300 ms through MyHandler, until the finger lifts, leaves the button or the
 * dialog detaches. Each draw result is appended to that box's RoomBlindBoxAdapter. While a box
 * holds four or fewer prizes they appear on four fixed image slots that slide in; once it holds
 * more than four, the slots are hidden and a horizontal RecyclerView scrolls to the newest prize.
 * Releasing the button resets the box animation in a coroutine.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.JsonObjectRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.SmoothScrollLayoutManager
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.Interface.OnItemTouchListener
import com.welvavan.miyu.chat.model.BlindBoxData
import com.welvavan.miyu.chat.model.GameWheelResultData
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomBlindBoxAdapter
import com.welvavan.miyu.chat.modules.chatroom.adapter.RoomBlindBoxTodayAdapter
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomBindBoxAwardPop
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.DialogBlindBoxBinding
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * 砸金蛋
 */
class RoomBlindBoxDialog: BaseFragmentDialog() {
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * created.
     */
    private lateinit var binding: DialogBlindBoxBinding
    /**
     * Prizes drawn so far in box 1, 2 and 3 respectively. Their item count decides between the
     * four image slots and the scrolling list. They stay null if the dialog had no activity during
     * onCreateView.
     */
    private var adapterBox1: RoomBlindBoxAdapter? = null
    private var adapterBox2: RoomBlindBoxAdapter? = null
    private var adapterBox3: RoomBlindBoxAdapter? = null
    /**
     * Today's item lists per box, taken from the configuration response. initData fills them once,
     * and clickTodayGift opens them in full.
     */
    private var adapterToday1: RoomBlindBoxTodayAdapter? = null
    private var adapterToday2: RoomBlindBoxTodayAdapter? = null
    private var adapterToday3: RoomBlindBoxTodayAdapter? = null
    /**
     * Configuration from initData; data.data is indexed 0, 1 and 2 for box 1, 2 and 3. While it is
     * null, requestGift, the rule button and today-list taps all do nothing.
     */
    private var data: BlindBoxData? = null
    /**
     * Drives the hold-to-repeat draws; it is created in onCreateView and cleared of messages in
     * onDetach.
     */
    private var mMyHandler: MyHandler? = null
    /**
     * Public Deferred handles, one per box. Within this class they are only cancelled, by
     * showWebp, before that box's draw animation starts.
     */
    var job1: Deferred<Unit>? = null
    var job2: Deferred<Unit>? = null
    var job3: Deferred<Unit>? = null

    /**
     * Each message draws once for its box and posts the same message again after
     * MESSAGE_DELAY_TIME, so a loop runs until that what-code is removed. The dialog is held
     * weakly: once it has been collected, a delivered message returns without reposting, which
     * also ends the loop.
     */
    private class MyHandler(view: RoomBlindBoxDialog) : Handler() {
        private val dialog: WeakReference<RoomBlindBoxDialog> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            val dialog: RoomBlindBoxDialog = dialog.get() ?: return
            when(msg.what) {
                MESSAGE_WHAT_START_1 -> {
                    dialog.requestGift(0)
                    sendEmptyMessageDelayed(MESSAGE_WHAT_START_1, MESSAGE_DELAY_TIME)
                }
                MESSAGE_WHAT_START_2 -> {
                    dialog.requestGift(1)
                    sendEmptyMessageDelayed(MESSAGE_WHAT_START_2, MESSAGE_DELAY_TIME)
                }
                MESSAGE_WHAT_START_3 -> {
                    dialog.requestGift(2)
                    sendEmptyMessageDelayed(MESSAGE_WHAT_START_3, MESSAGE_DELAY_TIME)
                }
            }
        }
    }

    /**
     * Wires the three boxes the same way. Slot taps go to onClick, today-list taps go to
     * clickTodayGift, and each press button gets a touch loop. initData then starts the
     * configuration request.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBlindBoxBinding.inflate(inflater, container, false)
        mMyHandler = MyHandler(this)
        binding.record.setOnClickListener(this)
        binding.linearlayoutRecharge.setOnClickListener(this)
        binding.rule.setOnClickListener(this)
        binding.bag.setOnClickListener(this)
        // The bag badge persisted by an earlier draw is restored from MMKV.
        if (MMKVUtils.getBagRed()) {
            binding.bagRed.setBackgroundResource(R.drawable.shape_circle_solid)
        }
        // The today panel backgrounds and titles are styled here; initData is what makes them
        // visible, and only for boxes that have today items.
        binding.box1TodayBg.background = ImageUtil.createBackground("1E2C4D", null, 0f, 14f)
        binding.box2TodayBg.background = ImageUtil.createBackground("1E2C4D", null, 0f, 14f)
        binding.box3TodayBg.background = ImageUtil.createBackground("1E2C4D", null, 0f, 14f)
        binding.box1TodayTitle.background = ImageUtil.createRadiusBackground("0DFFFFFF", 16f, 0f, 0f ,16f)
        binding.box2TodayTitle.background = ImageUtil.createRadiusBackground("0DFFFFFF", 16f, 0f, 0f ,16f)
        binding.box3TodayTitle.background = ImageUtil.createRadiusBackground("0DFFFFFF", 16f, 0f, 0f ,16f)


        binding.box1Image1.setOnClickListener(this)
        binding.box1Image2.setOnClickListener(this)
        binding.box1Image3.setOnClickListener(this)
        binding.box1Image4.setOnClickListener(this)
        // Slots start shifted left by 200, 150, 100 and 50 dp; requestGift slides each one back to
        // 0 when a prize first fills it.
        binding.box1Image1.animate().translationX((-200F).dp).start()
        binding.box1Image2.animate().translationX((-150F).dp).start()
        binding.box1Image3.animate().translationX((-100F).dp).start()
        binding.box1Image4.animate().translationX((-50F).dp).start()
        // activity?.let leaves the adapters null if the fragment has no activity at this point;
        // every later use checks for null.
        adapterBox1 = activity?.let { RoomBlindBoxAdapter(it) }
        adapterToday1 = activity?.let { RoomBlindBoxTodayAdapter(it) }
        setRecyclerView(binding.box1Recyclerview, adapterBox1, binding.box1TodayRecyclerView, adapterToday1)
        // Any tapped row opens the full today list for box 1; the row position is not used.
        binding.box1TodayRecyclerView.addOnItemTouchListener(object : OnItemTouchListener(binding.box1TodayRecyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                clickTodayGift(0)
            }

            override fun onLongItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        // Press-and-hold: DOWN draws at once and schedules the repeat, so holding for 1 s draws at
        // 0, 300, 600 and 900 ms, four draws in all. Returning true consumes the whole gesture.
        binding.box1Click.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requestGift(0)
                    mMyHandler?.sendEmptyMessageDelayed(MESSAGE_WHAT_START_1,
                        MESSAGE_DELAY_TIME
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    // Sliding off the button stops further repeats but leaves the animation
                    // running; only UP or CANCEL resets it.
                    if (!isTouchOnView(view, event.x.toInt(), event.y.toInt())) {
                        mMyHandler?.let {
                            if (it.hasMessages(MESSAGE_WHAT_START_1)) {
                                it.removeMessages(MESSAGE_WHAT_START_1)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mMyHandler?.let {
                        if (it.hasMessages(MESSAGE_WHAT_START_1)) {
                            it.removeMessages(MESSAGE_WHAT_START_1)
                        }
                    }
                    // The reset runs on every UP or CANCEL, even when a move outside had already
                    // removed the repeat message.
                    resetWebp(0, binding.box1Webp, binding.box1)
                }
            }
            true
        }


        // Box 2 repeats the box 1 wiring with index 1 and MESSAGE_WHAT_START_2.
        binding.box2Image1.setOnClickListener(this)
        binding.box2Image2.setOnClickListener(this)
        binding.box2Image3.setOnClickListener(this)
        binding.box2Image4.setOnClickListener(this)
        binding.box2Image1.animate().translationX((-200F).dp).start()
        binding.box2Image2.animate().translationX((-150F).dp).start()
        binding.box2Image3.animate().translationX((-100F).dp).start()
        binding.box2Image4.animate().translationX((-50F).dp).start()
        adapterBox2 = activity?.let { RoomBlindBoxAdapter(it) }
        adapterToday2 = activity?.let { RoomBlindBoxTodayAdapter(it) }
        setRecyclerView(binding.box2Recyclerview, adapterBox2, binding.box2TodayRecyclerView, adapterToday2)
        binding.box2TodayRecyclerView.addOnItemTouchListener(object : OnItemTouchListener(binding.box2TodayRecyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                clickTodayGift(1)

            }

            override fun onLongItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        binding.box2Click.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requestGift(1)
                    mMyHandler?.sendEmptyMessageDelayed(MESSAGE_WHAT_START_2, MESSAGE_DELAY_TIME)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isTouchOnView(view, event.x.toInt(), event.y.toInt())) {
                        mMyHandler?.let {
                            if (it.hasMessages(MESSAGE_WHAT_START_2)) {
                                it.removeMessages(MESSAGE_WHAT_START_2)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mMyHandler?.let {
                        if (it.hasMessages(MESSAGE_WHAT_START_2)) {
                            it.removeMessages(MESSAGE_WHAT_START_2)
                        }
                    }
                    resetWebp(1, binding.box2Webp, binding.box2)
                }
            }
            true
        }

        // Box 3 repeats the same wiring with index 2 and MESSAGE_WHAT_START_3.
        binding.box3Image1.setOnClickListener(this)
        binding.box3Image2.setOnClickListener(this)
        binding.box3Image3.setOnClickListener(this)
        binding.box3Image4.setOnClickListener(this)
        binding.box3Image1.animate().translationX((-200F).dp).start()
        binding.box3Image2.animate().translationX((-150F).dp).start()
        binding.box3Image3.animate().translationX((-100F).dp).start()
        binding.box3Image4.animate().translationX((-50F).dp).start()
        adapterBox3 = activity?.let { RoomBlindBoxAdapter(it) }
        adapterToday3 = activity?.let { RoomBlindBoxTodayAdapter(it) }
        setRecyclerView(binding.box3Recyclerview, adapterBox3, binding.box3TodayRecyclerView, adapterToday3)
        binding.box3TodayRecyclerView.addOnItemTouchListener(object : OnItemTouchListener(binding.box3TodayRecyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                clickTodayGift(2)
            }

            override fun onLongItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        binding.box3Click.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    requestGift(2)
                    mMyHandler?.sendEmptyMessageDelayed(MESSAGE_WHAT_START_3, MESSAGE_DELAY_TIME)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isTouchOnView(view, event.x.toInt(), event.y.toInt())) {
                        mMyHandler?.let {
                            if (it.hasMessages(MESSAGE_WHAT_START_3)) {
                                it.removeMessages(MESSAGE_WHAT_START_3)
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mMyHandler?.let {
                        if (it.hasMessages(MESSAGE_WHAT_START_3)) {
                            it.removeMessages(MESSAGE_WHAT_START_3)
                        }
                    }
                    resetWebp(2, binding.box3Webp, binding.box3)
                }
            }
            true
        }

        // Started last, after all adapters exist, because its response writes into them.
        initData()
        return binding.root
    }


    /**
     * Runs ImageUtil.resetWebpTask in lifecycleScope, so the task is cancelled together with the
     * dialog's lifecycle. The dialog itself is passed along with the box index and the box's two
     * views.
     */
    private fun resetWebp(index: Int, view: SimpleDraweeView, imageView: ImageView) {
        lifecycleScope.launch {  //启动协程Deferred
            ImageUtil.resetWebpTask(index, this@RoomBlindBoxDialog, view, imageView)
        }
    }

    /**
     * Called on each draw, before the network reply arrives. It cancels the box's job and plays
     * that box's animated image from AssetUrl. An index outside 0 to 2 does nothing.
     */
    private fun showWebp(index: Int) {
        when(index) {
            0 ->  {
                job1?.cancel()
                ImageUtil.setWebp(binding.box1Webp, AssetUrl.blindBoxWebp1())
            }
            1 -> {
                job2?.cancel()
                ImageUtil.setWebp(binding.box2Webp, AssetUrl.blindBoxWebp2())
            }
            2 -> {
                job3?.cancel()
                ImageUtil.setWebp(binding.box3Webp, AssetUrl.blindBoxWebp3())
            }
        }
    }

    /**
     * getDrawingRect gives the view's own bounds, starting at its scroll offset, which is the same
     * frame as the MotionEvent x and y its listener receives. For an unscrolled 100 by 80 view,
     * (-5, 40) is outside and (50, 40) is inside.
     */
    private fun isTouchOnView(view: View, x: Int, y: Int): Boolean {
        val rect = Rect()
        view.getDrawingRect(rect)
        return rect.contains(x, y)
    }

    /**
     * The prize list gets a horizontal layout that is reversed and stacked from the end; no layout
     * manager is set here for the today list. A change duration of 0 drops the change animation on
     * updated items, and the empty ItemDecoration adds no offsets.
     */
    private fun setRecyclerView(view: RecyclerView, adapter: RoomBlindBoxAdapter?, viewToday: RecyclerView, adapterToday: RoomBlindBoxTodayAdapter?) {
        val manager = SmoothScrollLayoutManager(activity)
        manager.setStackFromEnd(true)
        manager.setReverseLayout(true)
        manager.setOrientation(RecyclerView.HORIZONTAL)
        view.layoutManager = manager
        view.adapter = adapter
        view.setHasFixedSize(true)
        view.itemAnimator?.changeDuration = 0
        view.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        viewToday.adapter = adapterToday
        viewToday.setHasFixedSize(true)
        viewToday.itemAnimator?.changeDuration = 0
        viewToday.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    }

    /**
     * Sets the base dialog's dimAmount to 0.3 before the base onStart runs, and does so on every
     * start.
     */
    override fun onStart() {
        dimAmount = .3f
        super.onStart()
    }

    /**
     * The fast-double-click guard applies to every button handled here, including the twelve prize
     * slots.
     */
    override fun onClick(view: View) {
        if (OtherUtils.isFastDoubleClick()) return
        when (view.id) {
            R.id.bag -> {
                RoomHelper.clickGiftView(isBag = true)
                dismiss()
            }
            // Opens a recharge dialog, with created_in set to room, only if none is already shown
            // under that tag; this dialog is dismissed either way.
            R.id.linearlayout_recharge -> {
                if (activity is AppCompatActivity) {
                    val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentByTag("RoomRechargeDialog")
                    if (fragment == null) {
                        val dialog = RoomRechargeDialog()
                        val bundle = Bundle()
                        bundle.putString("created_in", "room")
                        dialog.arguments = bundle
                        dialog.show( (activity as AppCompatActivity).supportFragmentManager, "RoomRechargeDialog")
                    }
                }
                dismiss()
            }
            // Unlike recharge, the record dialog is shown without a tag check.
            R.id.record -> {
                if (activity is AppCompatActivity) {
                    val dialog = RoomEggRecordDialog()
                    dialog.show((activity as AppCompatActivity).supportFragmentManager, "RoomEggRecordDialog")
                }
                dismiss()
            }
            // The rule text comes from the loaded configuration, so this button does nothing until
            // initData succeeds.
            R.id.rule -> {
                if (data != null) {
                    RankRuleDialog(activity, data!!.rule).show()
                }
            }
            // Slot views map to (box, slot) pairs, both zero-based.
            R.id.box_1_image_1 -> {
                clickBoxItem(0, 0)
            }
            R.id.box_1_image_2 -> {
                clickBoxItem(0, 1)
            }
            R.id.box_1_image_3 -> {
                clickBoxItem(0, 2)
            }
            R.id.box_1_image_4 -> {
                clickBoxItem(0, 3)
            }
            R.id.box_2_image_1 -> {
                clickBoxItem(1, 0)
            }
            R.id.box_2_image_2 -> {
                clickBoxItem(1, 1)
            }
            R.id.box_2_image_3 -> {
                clickBoxItem(1, 2)
            }
            R.id.box_2_image_4 -> {
                clickBoxItem(1, 3)
            }
            R.id.box_3_image_1 -> {
                clickBoxItem(2, 0)
            }
            R.id.box_3_image_2 -> {
                clickBoxItem(2, 1)
            }
            R.id.box_3_image_3 -> {
                clickBoxItem(2, 2)
            }
            R.id.box_3_image_4 -> {
                clickBoxItem(2, 3)
            }
        }
    }

    /**
     * position is the box index, not the tapped row. It passes that box's today items,
     * data.open_at and a per-box title to RoomBlindTodayDialog; a null or empty list opens
     * nothing. The host context is cast to AppCompatActivity to reach its fragment manager.
     */
    private fun clickTodayGift(position: Int) {
        data?.let { data ->
            val list = data.data[position].item
            if (list != null && list.isNotEmpty()) {
                val dialog = RoomBlindTodayDialog()
                val bundle = Bundle()
                // The list is stored as Serializable, so its runtime type must implement that
                // interface.
                bundle.putSerializable("list", list as Serializable)
                bundle.putLong("time", data.open_at)
                bundle.putString("title", resources.getString(
                    when (position) {
                        0 -> R.string.blind_box_today_title_1
                        1 -> R.string.blind_box_today_title_2
                        else -> R.string.blind_box_today_title_3
                    }
                ))
                dialog.arguments = bundle
                val context = context
                (context as AppCompatActivity).supportFragmentManager.let { dialog.show(it, "RoomBlindTodayDialog") }
            }

        }
    }

    /**
     * Shows RoomBindBoxAwardPop for the prize at the tapped slot, with the slot image passed as
     * its view. Out-of-range indexes fall to the last branch: indexBox 5 means box 3, and position
     * 7 means slot 4. Nothing opens while the box's adapter is null or getPositionData returns
     * null.
     */
    private fun clickBoxItem(indexBox: Int, position: Int) {
        val box = when(indexBox) {
            0 -> {
                when(position) {
                    0 -> binding.box1Image1
                    1 -> binding.box1Image2
                    2 -> binding.box1Image3
                    else -> binding.box1Image4
                }
            }
            1 -> {
                when(position) {
                    0 -> binding.box2Image1
                    1 -> binding.box2Image2
                    2 -> binding.box2Image3
                    else -> binding.box2Image4
                }
            }
            else -> {
                when(position) {
                    0 -> binding.box3Image1
                    1 -> binding.box3Image2
                    2 -> binding.box3Image3
                    else -> binding.box3Image4
                }
            }
        }
        val adapter = when(indexBox) {
            0 -> adapterBox1
            1 -> adapterBox2
            else -> adapterBox3
        }
        if (adapter != null) {
            adapter.getPositionData(position)?.let {
                val pop = RoomBindBoxAwardPop()
                pop.showPopUp(
                    requireContext(),
                    it,
                    box
                )
            }
        }
    }

    /**
     * Fills the two hidden-gift slots from the first two items. Null or empty hides both; one item
     * shows slot 1 and hides slot 2; three or more show the first two and ignore the rest.
     */
    private fun updateGiftList(data: List<BlindBoxData.BlindBoxHideDataItem>?) {
      if (data.isNullOrEmpty()) {
          binding.hideGiftImageBg1.visibility = View.GONE
          binding.hideGiftImage1.visibility = View.GONE
          binding.hideGiftText1.visibility = View.GONE
          binding.hideGiftImageBg2.visibility = View.GONE
          binding.hideGiftImage2.visibility = View.GONE
          binding.hideGiftText2.visibility = View.GONE
      } else {
          if (data.size == 1) {
              binding.hideGiftImageBg2.visibility = View.GONE
              binding.hideGiftImage2.visibility = View.GONE
              binding.hideGiftText2.visibility = View.GONE
          }
          for ((index, item) in data.withIndex()) {
              when(index) {
                  0 -> {
                      binding.hideGiftImageBg1.visibility = View.VISIBLE
                      binding.hideGiftImage1.visibility = View.VISIBLE
                      binding.hideGiftText1.visibility = View.VISIBLE
                      ImageUtil.loadImage(binding.hideGiftImage1, item.pic)
                      binding.hideGiftText1.text = item.name
                  }
                  1 -> {
                      binding.hideGiftImageBg2.visibility = View.VISIBLE
                      binding.hideGiftImage2.visibility = View.VISIBLE
                      binding.hideGiftText2.visibility = View.VISIBLE
                      ImageUtil.loadImage(binding.hideGiftImage2, item.pic)
                      binding.hideGiftText2.text = item.name
                  }
              }
          }
      }
    }

    /**
     * Fetches the configuration, stores it in data, and fills in the balance, the three box prices
     * and the today lists. Volley delivers the response on the main thread, where the views are
     * touched. runCatching swallows any failure in decoding, parsing or binding, including
     * data.data holding fewer than three boxes, and leaves whatever was set before the failure.
     */
    private fun initData() {
        val request = JsonObjectRequest(ApiUtils.getApiGameWheel(), null,  { response ->
            runCatching {
                val object1 = MySingleton.decodeJson(activity, response)
                if (object1 != null) {
                    // data is assigned before the views are filled, so requestGift can draw even
                    // if a later line here throws.
                    data = Gson().fromJson(object1.toString(), BlindBoxData::class.java)
                    if (data != null) {
                        binding.money.text = data!!.view_coin.format3number()
                        // Each box's price is written into the coin_style string through
                        // String.format.
                        binding.box1InfoPrice.text = String.format(resources.getString(R.string.coin_style), data!!.data[0].price)
                        binding.box2InfoPrice.text = String.format(resources.getString(R.string.coin_style), data!!.data[1].price)
                        binding.box3InfoPrice.text = String.format(resources.getString(R.string.coin_style), data!!.data[2].price)
                        updateGiftList(data!!.pool_gift_list)
                        // A today panel is made visible, and its items added to the adapter, only
                        // when that box's list has items.
                        if (data!!.data[0].item != null && data!!.data[0].item!!.isNotEmpty()) {
                            binding.box1TodayBg.visibility = View.VISIBLE
                            binding.box1TodayTitle.visibility = View.VISIBLE
                            binding.box1TodayRecyclerView.visibility = View.VISIBLE
                            adapterToday1?.addAll(data!!.data[0].item!!)
                        }
                        if (data!!.data[1].item != null && data!!.data[1].item!!.isNotEmpty()) {
                            binding.box2TodayBg.visibility = View.VISIBLE
                            binding.box2TodayTitle.visibility = View.VISIBLE
                            binding.box2TodayRecyclerView.visibility = View.VISIBLE
                            adapterToday2?.addAll(data!!.data[1].item!!)
                        }
                        if (data!!.data[2].item != null && data!!.data[2].item!!.isNotEmpty()) {
                            binding.box3TodayBg.visibility = View.VISIBLE
                            binding.box3TodayTitle.visibility = View.VISIBLE
                            binding.box3TodayRecyclerView.visibility = View.VISIBLE
                            adapterToday3?.addAll(data!!.data[2].item!!)
                        }

                    }
                }
            }
        }, {
            // On a network failure the error is shown through MySingleton.showVolleyError and data
            // stays null, so draws stay disabled.
            MySingleton.showVolleyError(context, it)
        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        // If the shared queue is null, the request is not sent and nothing is reported.
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Performs one draw for box index. It builds the query from that box's level and data.open_at,
     * plays the machine sound when the tips setting is on, starts the box animation and sends the
     * request. Nothing is drawn or sent while data is null, even though the hold loop keeps
     * calling.
     */
    private fun requestGift(index: Int) {
        data?.let {
            val level = it.data[index].level
            // For level 2 and open_at 1000, the appended query is &level=2&open_at=1000.
            val url = "&level=${level}&open_at=${it.open_at}"
            if (MMKVUtils.getSettingTipsSwitch()) {
                RoomSoundPool.startSound(activity, "egg_machine", 0, R.raw.egg_machine, 0.6F, null)
            }
            showWebp(index)
            val request = JsonObjectRequest(ApiUtils.getApiGameWheelResult(url), null, { response ->
                try {
                    val object1 = MySingleton.decodeJson(activity, response)
                    if (object1 != null) {
                        // This local data shadows the field: from here on it is the draw result,
                        // and a draw never changes the configuration field.
                        val data = Gson().fromJson(object1.toString(), GameWheelResultData::class.java)
                        if (data != null) {
                            // A result with no prizes changes nothing on screen, not even the
                            // balance.
                            if (!data.prize.isNullOrEmpty()) {
                                // A prize hides the box's tint image and text for good; then the
                                // matching adapter is chosen.
                                val adapter: RoomBlindBoxAdapter? = when(index) {
                                    0 -> {
                                        binding.box1TintImage.visibility = View.GONE
                                        binding.box1TintText.visibility = View.GONE
                                        adapterBox1 }
                                    1 -> {
                                        binding.box2TintImage.visibility = View.GONE
                                        binding.box2TintText.visibility = View.GONE
                                        adapterBox2 }
                                    else -> {
                                        binding.box3TintImage.visibility = View.GONE
                                        binding.box3TintText.visibility = View.GONE
                                        adapterBox3 }
                                }
                                // The hidden-gift slots follow the pool list in each draw result.
                                updateGiftList(data.pool_gift_list)
                                if (adapter != null) {
                                    //总数不足5个时，奖品显示在4个固定的图片位上
                                    if (adapter.itemCount + data.prize.size < 5) {
                                        // adapter.itemCount keeps the old count through this loop,
                                        // because addAll runs only after it, so posAdapter is the
                                        // slot number and posAdapter minus itemCount is the index
                                        // into prize. With 1 prize held and 2 new, the total is 3
                                        // < 5: posAdapter runs 1 and 2, filling slots 2 and 3 from
                                        // prize[0] and prize[1]. With 3 held and 2 new, the total
                                        // is 5, so no slot is filled.
                                        for (posAdapter in adapter.itemCount until adapter.itemCount + data.prize.size) {
                                            // A prize whose bag_notice equals "1" persists the bag
                                            // badge flag and shows the badge.
                                            if (TextUtils.equals(data.prize[posAdapter - adapter.itemCount].bag_notice, "1")) {
                                                MMKVUtils.saveBagRed(true)
                                                binding.bagRed.setBackgroundResource(R.drawable.shape_circle_solid)
                                            }
                                            // Each slot slides from its start offset to 0, taking
                                            // 500 ms for slot 1, 400 for slot 2, 300 for slot 3
                                            // and 200 for slot 4.
                                            val imageView = when(posAdapter) {
                                                0 -> {
                                                    when(index) {
                                                        0 -> binding.box1Image1
                                                        1 -> binding.box2Image1
                                                        else -> binding.box3Image1
                                                    }.also {
                                                        it.animate().translationX(0F).setDuration(500).start()
                                                    }
                                                }
                                                1 -> {
                                                    when(index) {
                                                        0 -> binding.box1Image2
                                                        1 -> binding.box2Image2
                                                        else -> binding.box3Image2
                                                    }.also {
                                                        it.animate().translationX(0F).setDuration(400).start()
                                                    }
                                                }
                                                2 -> {
                                                    when(index) {
                                                        0 -> binding.box1Image3
                                                        1 -> binding.box2Image3
                                                        else -> binding.box3Image3
                                                    }.also {
                                                        it.animate().translationX(0F).setDuration(300).start()
                                                    }
                                                }
                                                3 -> {
                                                    when(index){
                                                        0 -> binding.box1Image4
                                                        1 -> binding.box2Image4
                                                        else -> binding.box3Image4
                                                    }.also {
                                                        it.animate().translationX(0F).setDuration(200).start()
                                                    }
                                                }
                                                else -> null
                                            }
                                            // The prize object is kept as the slot's tag, and its
                                            // picture is loaded into the slot.
                                            imageView?.let {
                                                it.tag = data.prize[posAdapter - adapter.itemCount]
                                                ImageUtil.loadImage(it, data.prize[posAdapter - adapter.itemCount].pic)
                                            }
                                        }
                                    }
                                    // Appended after the slot pass, so the count used above is the
                                    // one from before this draw.
                                    adapter.addAll(data.prize)
                                    //开始滚动
                                    if (adapter.itemCount > 4) {
                                        // Once the box holds more than four prizes, the four slots
                                        // are hidden for good, and the list is shown and scrolled
                                        // to the newest item. From then on, later draws skip the
                                        // slot pass, since the total can no longer be below 5.
                                        when(index) {
                                            0 -> {
                                                binding.box1Recyclerview.visibility = View.VISIBLE
                                                binding.box1Image1.visibility = View.GONE
                                                binding.box1Image2.visibility = View.GONE
                                                binding.box1Image3.visibility = View.GONE
                                                binding.box1Image4.visibility = View.GONE
                                                binding.box1Recyclerview.smoothScrollToPosition(adapter.itemCount -1)
                                            }
                                            1 -> {
                                                binding.box2Recyclerview.visibility = View.VISIBLE
                                                binding.box2Image1.visibility = View.GONE
                                                binding.box2Image2.visibility = View.GONE
                                                binding.box2Image3.visibility = View.GONE
                                                binding.box2Image4.visibility = View.GONE
                                                binding.box2Recyclerview.smoothScrollToPosition(adapter.itemCount -1)
                                            }
                                            else -> {
                                                binding.box3Recyclerview.visibility = View.VISIBLE
                                                binding.box3Image1.visibility = View.GONE
                                                binding.box3Image2.visibility = View.GONE
                                                binding.box3Image3.visibility = View.GONE
                                                binding.box3Image4.visibility = View.GONE
                                                binding.box3Recyclerview.smoothScrollToPosition(adapter.itemCount -1)
                                            }
                                        }
                                    }
                                    // The balance is shown as the view_coin from the result as it
                                    // is, without the format3number applied at load.
                                    binding.money.text = data.view_coin
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Decoding, parsing or view errors here are only printed.
                    e.printStackTrace()
                }
            }, {
                MySingleton.showVolleyError(context, it)
            })
            request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
            MySingleton.requestQueue?.add(request)
        }
    }

    /**
     * Removing all messages ends any hold loop still pending, for example when the dialog closes
     * while a button is held.
     */
    override fun onDetach() {
        super.onDetach()
        mMyHandler?.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Interval between repeated draws while a button is held, in milliseconds.
         */
        private const val MESSAGE_DELAY_TIME = 300L
        /**
         * One what-code per box, so each box's loop can be removed without touching the others.
         */
        private const val MESSAGE_WHAT_START_1 = 1001
        private const val MESSAGE_WHAT_START_2 = 1002
        private const val MESSAGE_WHAT_START_3 = 1003
    }

}
