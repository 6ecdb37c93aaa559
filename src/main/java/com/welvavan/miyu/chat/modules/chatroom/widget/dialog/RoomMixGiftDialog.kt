/*
 * Runs a room dialog in which the user picks up to five bag items as materials, sees a
 * server-computed price for mixing them, and submits the mix to get prize gifts back. The material
 * adapter owns the selection. Every change to the selection or the protect toggle goes through
 * initCompute for a fresh price and through updateGiftView to redraw the five slot images.
 * Submitting calls initResult, which races a 350 ms layout transition against the mix request;
 * isTransition and giftUpResultData are the shared state that lets the result be shown once both
 * have finished. initResultData then plays a success or fail animation through singleWebp, and its
 * callback resets the selection and display for the next round.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.volley.Response
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.dialog.RoomNoShowAgainDialog
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.Interface.OnItemTouchListener
import com.welvavan.miyu.chat.model.BagItemList
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomMixMaterialGiftAdapter
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.DialogRoomMixGiftBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as the click listener for the five slot backgrounds, the action buttons and the root view.
 */
class RoomMixGiftDialog : BaseFragmentDialog(), View.OnClickListener {
    internal lateinit var binding: DialogRoomMixGiftBinding
    /**
     * Holds the config from the gift-up endpoint that init loads. It stays null until that reply
     * arrives, so item clicks, the protect toggle and the rule button do nothing before then.
     */
    private var mData: GiftUpData? = null
    // false while a mix request is in progress
    internal var isNeedCompute = true
    /**
     * Holds the mix reply when it arrives before the 350 ms delay in initResult ends. The
     * coroutine consumes it and then clears it, so it is applied only once.
     */
    private var giftUpResultData: GiftUpResultData? = null
    private var jobTransition: Job? = null
    /**
     * Hand-off state between the transition coroutine and the mix request: 0 means started, 1
     * means the coroutine applied the result, 2 means the coroutine finished and the reply handler
     * must apply the result, 3 means the request failed and the view was already restored.
     */
    private var isTransition = 0
    /**
     * Lazy, so requireContext is first called from onCreateView, while the fragment is attached.
     */
    private val adapterMaterial: RoomMixMaterialGiftAdapter by lazy {
        RoomMixMaterialGiftAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogRoomMixGiftBinding.inflate(inflater, container, false)
        // Change animations are off so that rebinding an item after its selection flips does not
        // cross-fade.
        val animator = binding.mixMaterialRecyclerView.itemAnimator as SimpleItemAnimator?
        animator?.supportsChangeAnimations = false
        animator?.changeDuration = 0
        ImageUtil.loadImage(binding.mixEffectBg, AssetUrl.mixGiftBg(), false)
        binding.mixGiftBg1.setOnClickListener(this)
        binding.mixGiftBg2.setOnClickListener(this)
        binding.mixGiftBg3.setOnClickListener(this)
        binding.mixGiftBg4.setOnClickListener(this)
        binding.mixGiftBg5.setOnClickListener(this)
        binding.mixMaterialRecyclerView.setHasFixedSize(true)
        binding.mixMaterialRecyclerView.adapter = adapterMaterial
        // A tap toggles the material at that position, capped at max_select from mData. The price
        // and slots refresh only when no mix is running.
        binding.mixMaterialRecyclerView.addOnItemTouchListener(object :
            OnItemTouchListener(binding.mixMaterialRecyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                mData?.let {
                    adapterMaterial.updateSelect(position, it.max_select) { _ ->
                        if (isNeedCompute) {
                            initCompute()
                            updateGiftView()
                        }
                    }
                }
            }

            override fun onLongItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        binding.record.setOnClickListener(this)
        binding.rule.setOnClickListener(this)
        binding.recharge.setOnClickListener(this)
        binding.mix.setOnClickListener(this)
        binding.protect.setOnClickListener(this)
        binding.mixRoot.setOnClickListener(this)
        ImageUtil.setWebp(binding.mixEffect, AssetUrl.mixGiftNormal())
        // The price label shows zero until the first compute reply arrives.
        binding.mixCoin.text = String.format(resources.getString(R.string.mix_gift_coin), "0")
        // The config request and the bag request are both queued here, and their replies can land
        // in either order.
        init()
        initMaterial()
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0f
        super.onStart()
    }

    /**
     * Routes taps: the root closes the dialog, each slot background removes that slot's material,
     * and the mix button starts initResult.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.mix_root -> dismiss()
            R.id.mix_gift_bg_1 -> removeGiftView(0)
            R.id.mix_gift_bg_2 -> removeGiftView(1)
            R.id.mix_gift_bg_3 -> removeGiftView(2)
            R.id.mix_gift_bg_4 -> removeGiftView(3)
            R.id.mix_gift_bg_5 -> removeGiftView(4)
            R.id.mix -> initResult()
            // The protect state lives in the button tag as the string "true" or "false", and an
            // unset tag counts as off. It is sent as is_safe, so it changes the computed price.
            R.id.protect -> {
                // When the confirm prompt is enabled, turning protection on waits for the user's
                // yes, and ticking the box there stores that the prompt should not be shown again.
                // Turning protection off needs no prompt.
                if (MMKVUtils.showMixGiftProtectDialog) {
                    if (!TextUtils.equals(binding.protect.tag as? CharSequence, "true")) {
                        mData?.let {
                            val dialog = RoomNoShowAgainDialog()
                            val bundle = Bundle()
                            bundle.putString("title", resources.getString(R.string.protect_god))
                            bundle.putString("content", it.tips)
                            dialog.arguments = bundle
                            dialog.show(childFragmentManager, "RoomNoShowAgainDialog")
                            dialog.setOnYesClickListener(object :
                                RoomNoShowAgainDialog.OnYesClickListener {
                                override fun onYesClick(isChecked: Boolean) {
                                    MMKVUtils.saveShowMixGiftProtectDialog(!isChecked)
                                    binding.protect.setImageResource(R.drawable.lwhc_shs_hover)
                                    binding.protect.tag = "true"
                                    playSound()
                                    initProtectCompute()
                                }
                            })
                        }
                    } else {
                        binding.protect.setImageResource(R.drawable.lwhc_shs)
                        binding.protect.tag = "false"
                        initProtectCompute()
                    }
                } else {
                    // With the prompt disabled, the tap toggles directly, plays the click sound
                    // only when switching on, and then reprices in either direction.
                    if (!TextUtils.equals(binding.protect.tag as? CharSequence, "true")) {
                        binding.protect.setImageResource(R.drawable.lwhc_shs_hover)
                        binding.protect.tag = "true"
                        playSound()
                    } else {
                        binding.protect.setImageResource(R.drawable.lwhc_shs)
                        binding.protect.tag = "false"
                    }
                    initProtectCompute()
                }

            }
            R.id.recharge -> clickRecharge()
            R.id.rule -> clickRule()
            R.id.record -> clickRecord()
        }
    }

    /**
     * Maps a tapped slot to the picture url that updateGiftPic stored in its tag, then asks the
     * adapter to drop the material with that picture. An empty slot has an empty tag, so the tap
     * is ignored.
     */
    private fun removeGiftView(index: Int) {
        val tag = when (index) {
            0 -> {
                binding.mixGift1.tag as? String
            }
            1 -> {
                binding.mixGift2.tag as? String
            }
            2 -> {
                binding.mixGift3.tag as? String
            }
            3 -> {
                binding.mixGift4.tag as? String
            }
            4 -> {
                binding.mixGift5.tag as? String
            }
            else -> {
                ""
            }

        }
        if (!TextUtils.isEmpty(tag)) {
            adapterMaterial.removeSelect(tag!!) {
                if (isNeedCompute) {
                    initCompute()
                    updateGiftView()
                }
            }
        }
    }

    /**
     * Redraws the five slots from the adapter's ordered picture list, where entry i fills slot
     * i+1. The mix button image switches between its empty state and its ready state.
     */
    fun updateGiftView() {
        val list: List<String> = adapterMaterial.mSelectPicList
        binding.mix.visibility = View.VISIBLE
        if (list.isEmpty()) {
            binding.mix.setImageResource(R.drawable.hclw_text)
            resetGiftPic(binding.mixGift1, binding.mixDefault1, binding.mixGiftBg1)
            resetGiftPic(binding.mixGift2, binding.mixDefault2, binding.mixGiftBg2)
            resetGiftPic(binding.mixGift3, binding.mixDefault3, binding.mixGiftBg3)
            resetGiftPic(binding.mixGift4, binding.mixDefault4, binding.mixGiftBg4)
            resetGiftPic(binding.mixGift5, binding.mixDefault5, binding.mixGiftBg5)
        } else {
            binding.mix.setImageResource(R.drawable.djhc_text)
            for ((i, picUrl) in list.withIndex()) {
                when (i) {
                    0 -> {
                        updateGiftPic(binding.mixGift1, picUrl, binding.mixDefault1, binding.mixGiftBg1)
                    }
                    1 -> {
                        updateGiftPic(binding.mixGift2, picUrl, binding.mixDefault2, binding.mixGiftBg2)
                    }
                    2 -> {
                        updateGiftPic(binding.mixGift3, picUrl, binding.mixDefault3, binding.mixGiftBg3)
                    }
                    3 -> {
                        updateGiftPic(binding.mixGift4, picUrl, binding.mixDefault4, binding.mixGiftBg4)
                    }
                    4 -> {
                        updateGiftPic(binding.mixGift5, picUrl, binding.mixDefault5, binding.mixGiftBg5)
                    }
                }
            }
            // Clears the slots past the end of the list. With two pictures, i runs from 2 to 4 and
            // resets slots 3, 4 and 5. Slot 1 never needs this here, because a non-empty list
            // always fills it.
            if (list.size != 5) {
                for (i in list.size..4) {
                    when (i) {
                        1 -> {
                            resetGiftPic(binding.mixGift2, binding.mixDefault2, binding.mixGiftBg2)
                        }
                        2 -> {
                            resetGiftPic(binding.mixGift3, binding.mixDefault3, binding.mixGiftBg3)
                        }
                        3 -> {
                            resetGiftPic(binding.mixGift4, binding.mixDefault4, binding.mixGiftBg4)
                        }
                        4 -> {
                            resetGiftPic(binding.mixGift5, binding.mixDefault5, binding.mixGiftBg5)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks every filled slot with the mixing ring while the request runs; empty slots keep their
     * look.
     */
    private fun updateGiftViewMixing() {
        val list: List<String> = adapterMaterial.mSelectPicList
        for ((i, _) in list.withIndex()) {
            when (i) {
                0 -> {
                    binding.mixGiftBg1.setImageResource(R.drawable.lwhc_quan2)
                }
                1 -> {
                    binding.mixGiftBg2.setImageResource(R.drawable.lwhc_quan2)
                }
                2 -> {
                    binding.mixGiftBg3.setImageResource(R.drawable.lwhc_quan2)
                }
                3 -> {
                    binding.mixGiftBg4.setImageResource(R.drawable.lwhc_quan2)
                }
                4 -> {
                    binding.mixGiftBg5.setImageResource(R.drawable.lwhc_quan2)
                }
            }
        }
    }

    /**
     * Shows pic in a slot: it hides the placeholder, sets the filled ring and keeps the url in the
     * tag, which removeGiftView later reads.
     */
    private fun updateGiftPic(gift: ImageView, pic: String, view: ImageView, bg: ImageView) {
        view.setImageDrawable(null)
        view.visibility = View.GONE
        bg.setImageResource(R.drawable.lwhc_quan1)
        gift.visibility = View.VISIBLE
        ImageUtil.loadImage(gift, pic)
        gift.tag = pic
    }

    /**
     * Returns a slot to its empty look and clears its tag so that removeGiftView skips it.
     */
    private fun resetGiftPic(gift: ImageView, view: ImageView, bg: ImageView) {
        view.visibility = View.VISIBLE
        view.setImageResource(R.drawable.lwhc_liwu)
        bg.setImageResource(R.drawable.lwhc_quan)
        gift.setImageDrawable(null)
        gift.visibility = View.GONE
        gift.tag = ""
    }

    /**
     * Click sound played when protection switches on.
     */
    private fun playSound() {
        RoomSoundPool.startSound(
            context,
            "monster_boom",
            0,
            R.raw.monster_music_click,
            0.6f,
            null
        )
    }

    /**
     * Puts the dialog back in its idle state: mixing is re-enabled, the normal effect animation
     * plays, the price shows zero, the not-ready text returns and both prize views are cleared.
     * initCompute also calls this when the selection becomes empty.
     */
    fun restStatus() {
        restClickStatus(true)
        ImageUtil.setWebp(binding.mixEffect, AssetUrl.mixGiftNormal())
        binding.mix.visibility = View.VISIBLE
        binding.mixCoin.text = String.format(resources.getString(R.string.mix_gift_coin), "0")
        binding.mixTotal.text = resources.getString(R.string.mix_no_prepare)
        binding.mixTotal.setTextColor(resources.getColor(R.color.white50))
        binding.giftName1.text = ""
        binding.giftName2.text = ""
        binding.gift1.setImageDrawable(null)
        binding.gift2.setImageDrawable(null)
        binding.gift1.visibility = View.INVISIBLE
        binding.gift2.visibility = View.GONE
        binding.giftName1.visibility = View.GONE
        binding.giftName2.visibility = View.GONE
    }

    /**
     * Sets the alpha of all five slot images. initResult sets 0 to hide them during the
     * transition, and the reset paths restore 1.
     */
    private fun updateGiftVisibleStatus(visible: Float = 1f) {
        binding.mixGift1.alpha = visible
        binding.mixGift2.alpha = visible
        binding.mixGift3.alpha = visible
        binding.mixGift4.alpha = visible
        binding.mixGift5.alpha = visible
    }

    /**
     * Runs after the result animation. A failed mix with protection on keeps the selection and
     * redraws it. Any other outcome clears the selection, turns protection off and reloads the bag
     * list through initMaterial.
     */
    fun restClick(isFail: Boolean) {
        updateGiftVisibleStatus()
        if (isFail && TextUtils.equals(binding.protect.tag as? CharSequence, "true")) {
            binding.constraintLayout.transitionToStart()
            updateGiftView()
        } else {
            // The selection is cleared before updateGiftView so the slots redraw empty.
            adapterMaterial.clearSelect()
            updateGiftView()
            binding.constraintLayout.transitionToStart()
            binding.protect.setImageResource(R.drawable.lwhc_shs)
            binding.protect.tag = "false"
            initMaterial()
        }
    }

    /**
     * The record and recharge dialogs open only when the host context is an AppCompatActivity, and
     * they use its fragment manager.
     */
    private fun clickRecord() {
        //开启交易记录
        if (context is AppCompatActivity) {
            val dialog = RoomMixGiftRecordDialog()
            dialog.show((context as AppCompatActivity).supportFragmentManager, "RoomMixGiftRecordDialog")
        }
    }

    /**
     * The rule text comes from mData, so this button does nothing until init's reply has arrived.
     */
    private fun clickRule() {
        mData?.let {
            RankRuleDialog(context, it.rule).show()
        }
    }

    private fun clickRecharge() {
        if (context is AppCompatActivity) {
            val dialog = RoomRechargeDialog()
            val bundle = Bundle()
            bundle.putString("created_in", "room")
            dialog.arguments = bundle
            dialog.show((context as AppCompatActivity).supportFragmentManager, "RoomRechargeDialog")
        }
    }

    /**
     * Reprices after a protect toggle, but only when no mix is running and at least one material
     * is selected, since initCompute would otherwise reset the display.
     */
    private fun initProtectCompute() {
        if (isNeedCompute) {
            adapterMaterial.getSelectString() ?: return
            initCompute()
        }
    }

    /**
     * Locks or unlocks the mix button together with isNeedCompute, so selection changes stop
     * repricing while a mix is running.
     */
    private fun restClickStatus(clickable: Boolean) {
        binding.mix.isClickable = clickable
        isNeedCompute = clickable
    }

    /**
     * Loads url into the effect view with Fresco and reports through callback: true once the
     * animation has played one loop, false if loading fails. The callback is skipped if the
     * fragment has been detached by then.
     */
    private fun singleWebp(url: String, callback: ((webp: Boolean) -> Unit)) {
        val mControllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                anim: Animatable?
            ) {
                anim?.start()
                lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                    // wait for one loop of the animation before reporting completion
                    val duration = (anim as? AnimatedDrawable2)?.loopDurationMs ?: 0L
                    // A drawable that is not an AnimatedDrawable2 gives a zero delay, so the
                    // callback fires right away.
                    delay(duration)
                    if (context != null) {
                        callback.invoke(true)
                    }
                }
            }

            override fun onFailure(id: String, throwable: Throwable) {
                if (context != null) {
                    callback.invoke(false)
                }
            }
        }

        // setOldController lets Fresco reuse the view's current controller. The tag below records
        // which url the effect view is showing.
        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
            .setOldController(binding.mixEffect.controller)
            .setControllerListener(mControllerListener)
            .setImageRequest(
                OtherUtils.getImageRequest(
                    Uri.parse(
                        OtherUtils.getFileDomainUrl(url)
                    ), binding.mixEffect
                )
            )
            .build()
        binding.mixEffect.controller = controller
        binding.mixEffect.tag = url
    }

    /**
     * Applies a mix reply: it fills the prize views, sets the bag red-dot flag for prizes whose
     * bag_notice is "1", plays the success or fail effect and updates the balance.
     */
    private fun initResultData() {
        giftUpResultData?.also { data ->
            //设置礼物
            if (data.prize != null) {
                for (i in data.prize!!.indices) {
                    if (TextUtils.equals(data.prize!![i].bag_notice, "1")) {
                        //更新包裹小红点
                        MMKVUtils.saveBagRed(true)
                    }
                    // The first prize goes to the first view, and every later prize writes the
                    // second view. The label joins name and number with an x, so a prize named
                    // Rose with number 3 shows Rose x3.
                    if (i == 0) {
                        ImageUtil.loadImage(binding.gift1, data.prize!![i].pic)
                        binding.giftName1.text = "${data.prize!![i].name}x${data.prize!![i].number}"
                    } else {
                        ImageUtil.loadImage(binding.gift2, data.prize!![i].pic)
                        binding.giftName2.text = "${data.prize!![i].name}x${data.prize!![i].number}"
                    }
                }
            }

            // An is_up of 1 means success. Any other value counts as failure, which leads the
            // callback to call restClick(true).
            val url = if (data.is_up == 1) {
                //成功
                AssetUrl.mixGiftSuccess()
            } else {
                //失败
                AssetUrl.mixGiftFail()
            }
            // The callback ignores the load flag, so the dialog resets whether or not the effect
            // loaded. restClick runs first, then restStatus re-enables mixing.
            singleWebp(url) {
                restClick(data.is_up != 1)
                restStatus()
            }
            // Stores and shows the balance returned with the mix result.
            MMKVUtils.saveUserCoin(data.view_coin)
            binding.money.text = format3number(data.view_coin)
        }
    }

    //初始化
    private fun init() {
        // Loads the mix config into mData and shows the balance. Network errors and undecodable
        // replies are dropped, which leaves mData null.
        val request = JsonObjectRequest(ApiUtils.getApiGiftUpData(),
            null, Response.Listener { response: JSONObject? ->
                try {
                    val responseNew = MySingleton.decodeJson(
                        activity, response
                    )
                    if (responseNew != null) {
                        val data: GiftUpData? =
                            Gson().fromJson(responseNew.toString(), GiftUpData::class.java)
                        mData = data
                        mData?.also {
                            binding.money.text = format3number(it.view_coin)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        MySingleton.requestQueue?.add(request)
    }

    //点击合成
    private fun initResult() {
        // Nothing happens without a selection. The selection string is captured now, so later
        // changes do not alter this request.
        val select = adapterMaterial.getSelectString() ?: return
        // Plays the send sound and the button press animation before the layout moves to its end
        // state.
        RoomSoundPool.startSound(context, "send_gift_music", 0, R.raw.send_gift_music, 0.7f, null)
        OtherUtils.clickAnimation(binding.mix)
        // From here the button is locked and repricing is off until a reset path calls
        // restClickStatus(true).
        restClickStatus(false)
        binding.constraintLayout.transitionToEnd()
        updateGiftViewMixing()
        // Waits 350 ms for the layout transition. If the reply has already arrived, it is applied
        // now (state 1). If not, the slots are hidden and state 2 tells the reply handler to apply
        // the result. If the request has already failed (state 3), the slots are only redrawn.
        jobTransition = lifecycleScope.launch(Dispatchers.Main) {
            isTransition = 0
            delay(350)
            giftUpResultData?.also {
                updateGiftVisibleStatus(0f)
                isTransition = 1
                initResultData()
                giftUpResultData = null
            } ?: let {
                if (isTransition == 3) {
                    updateGiftView()
                } else {
                    updateGiftVisibleStatus(0f)
                    isTransition = 2
                }
            }
        }
        // The mix button stays hidden for the whole request; updateGiftView or restStatus make it
        // visible again.
        binding.mix.visibility = View.GONE
        // is_safe is 1 when protection is on and 0 otherwise; initCompute uses the same rule.
        val safe = if (TextUtils.equals(binding.protect.tag as? CharSequence, "true")) {
            "1"
        } else {
            "0"
        }
        val request = JsonObjectRequest(
            ApiUtils.getApiGiftUpResult("&select_gift_ids=$select&is_safe=$safe"),
            null, Response.Listener { response: JSONObject? ->
                try {
                    val responseNew = MySingleton.decodeJson(
                        activity, response
                    )
                    if (responseNew != null) {
                        giftUpResultData =
                            Gson().fromJson(responseNew.toString(), GiftUpResultData::class.java)
                        // A reply that comes after the delay finds the coroutine already done, so
                        // the handler applies the result itself. A reply that comes before the
                        // delay only stores it.
                        if (isTransition == 2) {
                            initResultData()
                            giftUpResultData = null
                        }
                    } else {
                        // An undecodable reply, a parse exception and a network error all take the
                        // same path: mark the failure, unlock, redraw, and restore the slot alpha
                        // and the layout.
                        isTransition = 3
                        restClickStatus(true)
                        updateGiftView()
                        updateGiftVisibleStatus()
                        binding.constraintLayout.transitionToStart()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    isTransition = 3
                    restClickStatus(true)
                    updateGiftView()
                    updateGiftVisibleStatus()
                    binding.constraintLayout.transitionToStart()
                }
            }, Response.ErrorListener {
                isTransition = 3
                // Only the network error path hides the loading popup.
                PopLoading.getInstance().hide(activity)
                restClickStatus(true)
                updateGiftView()
                updateGiftVisibleStatus()
                binding.constraintLayout.transitionToStart()
            })
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Fetches the bag items and hands them to the adapter as the selectable materials; errors are
     * dropped.
     */
    private fun initMaterial() {
        val request = JsonObjectRequest(
            ApiUtils.getApiUserInfo("bag_item_list"),
            null, Response.Listener { response: JSONObject? ->
                try {
                    val responseNew = MySingleton.decodeJson(
                        activity, response
                    )
                    if (responseNew != null) {
                        val dataClass: BagItemList? = Gson().fromJson(
                            responseNew.toString(),
                            BagItemList::class.java
                        )
                        //设置数据源
                        dataClass?.also {
                            adapterMaterial.addAll(it.bag_item_list)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        MySingleton.requestQueue?.add(request)
    }

    //计算
    fun initCompute() {
        // Asks the server for the price of the current selection with the protect flag. A null
        // selection string means nothing is picked, so the display resets instead.
        val select = adapterMaterial.getSelectString()
        if (select == null) {
            restStatus()
            return
        }
        val safe = if (TextUtils.equals(binding.protect.tag as? CharSequence, "true")) {
            "1"
        } else {
            "0"
        }
        val request = JsonObjectRequest(
            ApiUtils.getApiGiftUpCompute("&select_gift_ids=$select&is_safe=$safe"),
            null, Response.Listener { response: JSONObject? ->
                try {
                    val responseNew = MySingleton.decodeJson(
                        activity, response
                    )
                    if (responseNew != null) {
                        val data: GiftUpComputeData? = Gson().fromJson(
                            responseNew.toString(),
                            GiftUpComputeData::class.java
                        )
                        // Drops stale replies by requiring the selection string captured for this
                        // request to equal the current one. If the user picked A and then added B
                        // before the reply, the price for A alone is ignored.
                        if (TextUtils.equals(select, adapterMaterial.getSelectString())) {
                            data?.also {
                                binding.mixCoin.text =
                                    String.format(resources.getString(R.string.mix_gift_coin), it.view_price)
                                // The material summary is built only while the host is an
                                // AppCompatActivity that is not finishing.
                                if (activity is AppCompatActivity) {
                                    val activity = activity as AppCompatActivity
                                    if (!activity.isFinishing) {
                                        // The label is a fixed prefix, one "image" placeholder per
                                        // selected picture and a closing bracket, so three
                                        // materials give three placeholders.
                                        val spBuilderResult = SpannableStringBuilder()
                                        val spRes = mutableListOf<Any>()
                                        spBuilderResult.append("(材料:")
                                        // Runs in the fragment's lifecycle scope, and any
                                        // exception inside it is swallowed by the empty handler.
                                        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
                                            // one placeholder per selected material
                                            for (pic in adapterMaterial.mSelectPicList) {
                                                spRes.add(pic)
                                                spBuilderResult.append("image")
                                            }
                                            spBuilderResult.append(")")
                                            binding.mixTotal.text = spBuilderResult
                                        }

                                    }
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { })
        request.retryPolicy = DefaultRetryPolicy(
            5000,
            3, 1f
        )
        MySingleton.requestQueue?.add(request)
    }

}
