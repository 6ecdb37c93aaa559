/*
 * Shows a five-column grid menu of room actions, which appears as a dialog over a chat room.
 * onCreateView builds the list of icon tags from the current room state, the user's anchor role,
 * the room type and stored settings, and hands that list to RoomMoreAdapter. The adapter receives
 * this dialog and sends each tapped tag back through iconClick, which opens a sub-dialog, flips a
 * stored switch or sends a request. initInfo runs once the view is built and fills the adapter's
 * richLevel and transfer values from the server. Until it does, the rich-level and badge toggles
 * refuse to act.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.im.ui.ChatBackgroundActivity
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomMoreAdapter
import com.welvavan.miyu.chat.modules.me.EditInformationActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.DialogRoomMoreBinding
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * 直播间更多功能
 */
class RoomMoreFragmentDialog : BaseFragmentDialog() {
    /**
     * Nullable because it is only created when a context is available in onCreateView. The
     * ICON_RICH_LEVEL and ICON_TRANSFER branches and the initInfo response all read or write it
     * through safe calls.
     */
    private var adapter: RoomMoreAdapter? = null
    /**
     * Ordered icon tags for the grid; insertion order in onCreateView decides each icon's
     * position, left to right over five columns.
     */
    private val iconBeauty: MutableList<String> = ArrayList()
    /**
     * Receives the cropped image from the picker started in showChangeLiveCover, uploads it, then
     * saves the uploaded file name as the room cover setting.
     */
    private val onImageCropCompleteListener = AndroidImagePicker.OnImageCropCompleteListener { bitmap, _ ->
        val heightbmp = OtherUtils.getBitmapSize(bitmap) / 1024
        if (heightbmp <= 30) {
            // Too-small images stop here before any loading indicator is shown, so nothing needs
            // hiding.
            ToastUtils.getInstance().showToast(activity, resources!!.getString(R.string.room_change_cover_tost), 0).show()
            return@OnImageCropCompleteListener
        }
        // The loading popup opened here is hidden on every later exit: failed upload, server
        // response, or request error.
        PopLoading.getInstance().setText("正在保存").show(activity)
        UploadManager.startUploadBitmap("room_cover", bitmap) { list ->
            if (list == null || list.isEmpty() || list[0] == null || TextUtils.isEmpty(list[0]!!.name)) {
                PopLoading.getInstance().hide(activity)
                ToastUtils.getInstance().showToast(activity, "上传文件失败")
                return@startUploadBitmap
            }
            val params: MutableMap<String, String> =
                HashMap()
            // The key and file name are sent both as POST params and in the URL query built on the
            // next line.
            params["key"] = "room_cover"
            params["value"] = list[0]!!.name
            val url = ApiUtils.getApiUserSet("&key=room_cover&value=" + list[0]!!.name)
            val request = NormalPostRequest(url, { response: JSONObject ->
                try {
                    PopLoading.getInstance().hide(activity)
                    // The success toast shows only when MySingleton.decodeJson returns non-null.
                    // The popup is hidden before the check, so it closes either way.
                    if (MySingleton.decodeJson(activity, response) != null) {
                        ToastUtils.getInstance().showToast(activity, "设置直播间封面成功！")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { error: VolleyError ->
                PopLoading.getInstance().hide(activity)
                MySingleton.showVolleyError(activity, error)
            }, params)
            // Passes 3 in the position where initInfo, setRichLevel and setTransfer pass 0.
            request.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
            val requestQueue = MySingleton.requestQueue
            // If there is no request queue the request is silently not sent, and the loading popup
            // already shown stays up.
            requestQueue?.add(request)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no room state there is nothing to build from, so no view is returned.
        val roomInfo = RoomManager.getRoomStateInfo()
            ?: return null
        val binding: DialogRoomMoreBinding =
            DialogRoomMoreBinding.inflate(LayoutInflater.from(context), null, false)

        // Anchors get admin and font controls first. Their other icons depend on whether the room
        // is a voice room: voice rooms get heart signal and background, other rooms get beauty,
        // cover and, in clean mode only, performance.
        if (RoomManager.isAnchor) {
            iconBeauty.add(ICON_ADMIN)
            iconBeauty.add(ICON_FONT)

            if (roomInfo.user != null && roomInfo.user.show_music == 1) {
                iconBeauty.add(ICON_MUSIC)
            }
            if (RoomManager.isVoiceRoom) {
                iconBeauty.add(ICON_HEART_SIGNAL)
                iconBeauty.add(ICON_BACKGROUND)
            } else {
                iconBeauty.add(ICON_BEAUTY)
                iconBeauty.add(ICON_COVER)
                if (MMKVUtils.getRoomCleanMode()) {
                    iconBeauty.add(ICON_PERFORMANCE)
                }
            }
        } else if (roomInfo.isShow_music_pay) {
            iconBeauty.add(ICON_MUSIC)
        }
        // In a voice room ICON_BEAUTY can only come from this check, because the anchor branch
        // adds it only for non-voice rooms, so the tag never appears twice.
        if (RoomManager.isVoiceRoom) {
            iconBeauty.add(ICON_SPEAKER)
            if (TextUtils.equals(MyApplication.instance.mBeautyStyle, "XIANGXIN")
                && roomInfo.isPushVideo
            ) {
                iconBeauty.add(ICON_BEAUTY)
            }
        } else {
            iconBeauty.add(ICON_CLEAN)
        }
        iconBeauty.add(ICON_SHARE)
        iconBeauty.add(ICON_EFFECT_GONE)
        iconBeauty.add(ICON_MSG_GONE)

        iconBeauty.add(ICON_USER_SELECT)
        iconBeauty.add(ICON_GIFT_AUDIO)
        iconBeauty.add(ICON_RICH_LEVEL)

        // The transfer badge icon appears only if the user has a positive exp_stage or
        // income_stage.
        if (roomInfo.user != null && (roomInfo.user.exp_stage > 0 || roomInfo.user.income_stage > 0)) {
            iconBeauty.add(ICON_TRANSFER)
        }

        iconBeauty.add(ICON_EDIT)
        iconBeauty.add(ICON_GIFT_SHORT_AUDIO)
        iconBeauty.add(ICON_COIN_TIPS)
        // show_wheel and show_monster must equal exactly 1; any other value hides the blind box or
        // monster icon.
        if (roomInfo.show_wheel == 1) {
            iconBeauty.add(ICON_BLIND_BOX)
        }
        if (roomInfo.show_monster == 1) {
            iconBeauty.add(ICON_MONSTER)
        }

        val mLayoutManager = GridLayoutManager(context, 5)
        binding.recyclerView.setLayoutManager(mLayoutManager)
        // Change animations are turned off, probably so that updateRichLevel and updateTransfer
        // can refresh cells without a cross-fade.
        val animator =
            binding.recyclerView.getItemAnimator() as SimpleItemAnimator?
        if (animator != null) {
            animator.setSupportsChangeAnimations(false)
            animator.changeDuration = 0
        }
        // The adapter is given this dialog so that a tap can call iconClick with the tapped tag.
        adapter = context?.let { RoomMoreAdapter(it, this) }
        binding.recyclerView.adapter = this.adapter
        binding.recyclerView.setHasFixedSize(true)

        adapter?.addAll(iconBeauty)

        // Must come after the adapter is assigned: the response writes richLevel and transfer into
        // it and asks it to refresh.
        initInfo()

        return binding.root
    }

    override fun onStart() {
        // Set before super.onStart() so the base class's onStart runs with a zero dim value and
        // the room behind stays undimmed.
        dimAmount = 0f
        super.onStart()
    }


    /**
     * Called with one of the ICON_ tags. Branches either dismiss right away, dismiss only after
     * the user confirms a RoomCustomDialog, or leave the menu open (clean, cover, music,
     * performance, edit). Unknown tags do nothing.
     */
    fun iconClick(tag: String) {
        val roomInfo = RoomManager.getRoomStateInfo()
            ?: return

        // Every branch below needs a host activity, for requireActivity or for showing another
        // dialog.
        if (activity == null) {
            return
        }
        when (tag) {
            ICON_ADMIN -> {
                showAdiminDialog()
                dismiss()
            }

            ICON_CLEAN -> {
                showRoomCleanDialog()
            }

            ICON_COVER -> {
                showChangeLiveCover()
            }

            ICON_BEAUTY -> {
                RoomHelper.showBeautyPanel(false, context)
                dismiss()
            }

            ICON_SHARE -> {
                showSharePopWindow()
                dismiss()
            }

            ICON_MUSIC -> {
                RoomHelper.clickMusicName(context)
            }

            ICON_PERFORMANCE -> {
                RoomHelper.clickPerformance(context)
            }

            ICON_FONT -> {
                // The confirm text is built from the stored font size before the switch. For
                // example, when big font is stored the prompt offers small, and Yes flips it to
                // small.
                var dialog = RoomCustomDialog()
                var bundle = Bundle()
                bundle.putString("title", "字体大小")
                bundle.putString("content", if ((MMKVUtils.getRoomAnchorFontSizeBig())) "是否将发言公屏字号切换为小字体？" else "是否将发言公屏字号切换为大字体？")
                dialog.arguments = bundle
                dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        // 切换大小字体
                        changeFont()
                        // The event is sent after changeFont has saved the new value, so anything
                        // that reads the stored setting in response sees the new size.
                        EventBusUtils.changeAnchorFont();
                        dismiss()
                    }
                })
            }

            ICON_MSG_GONE -> {
                showClosMsgPopWindow()
                dismiss()
            }

            ICON_USER_SELECT -> {
                showUserSelect()
                dismiss()
            }

            ICON_SPEAKER -> {
                var dialog = RoomCustomDialog()
                var bundle = Bundle()
                bundle.putString("title", "声音")
                // The prompt reflects the current mute state: when the room is muted it describes
                // turning sound back on.
                bundle.putString(
                    "content",
                    if (roomInfo.isMuteRoomAudio()) "打开后本房间主播及麦上用户声音将会打开"
                    else "关闭后本房间主播及麦上用户声音将会屏蔽"
                )
                dialog.arguments = bundle
                dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        // Per-user mute entries are cleared before the room-wide flag flips. The
                        // new value is then passed on; for example, false becomes true and
                        // switchAudio(true) is called.
                        roomInfo.muteVideoUser.clear()
                        roomInfo.isMuteRoomAudio = !roomInfo.isMuteRoomAudio()
                        RoomManager.switchAudio(roomInfo.isMuteRoomAudio())
                        dismiss()
                    }
                })
            }

            ICON_BLIND_BOX -> {
                showBlindBoxDialog()
                dismiss()
            }

            ICON_EFFECT_GONE -> {
                hideLuxuryGift()
                dismiss()
            }

            ICON_HEART_SIGNAL -> {
                requireSeatScore()
            }

            ICON_RICH_LEVEL -> {
                adapter?.let { adapter ->
                    if (adapter.richLevel == -1) {
                        ToastUtils.getInstance().showToast("正在加载中...")
                        return@let
                    }
                    val dialog = RoomCustomDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "富豪等级")
                    bundle.putString(
                        "content",
                        if (adapter.richLevel == 1) "是否隐藏富豪等级？" else "是否显示富豪等级？"
                    )
                    dialog.arguments = bundle
                    dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                    dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                        override fun onYesClick() {
                            // Passes true when rich level is currently shown (1). setRichLevel
                            // then sends value 0, so Yes always requests the opposite state.
                            setRichLevel(adapter.richLevel == 1)
                            dismiss()
                        }
                    })
                }
            }

            ICON_TRANSFER -> {
                adapter?.let { adapter ->
                    if (adapter.transfer == -1) {
                        ToastUtils.getInstance().showToast("正在加载中...")
                        return@let
                    }
                    val dialog = RoomCustomDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "转生徽章")
                    bundle.putString(
                        "content",
                        if (adapter.transfer == 1) "是否隐藏转生徽章？" else "是否开启转生徽章？"
                    )
                    dialog.arguments = bundle
                    dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                    dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                        override fun onYesClick() {
                            // A current value of 1 becomes a request for 0, and any other loaded
                            // value becomes a request for 1.
                            setTransfer(adapter.transfer == 1)
                            dismiss()
                        }
                    })
                }

            }

            ICON_GIFT_AUDIO -> {
                val dialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "礼物音效")
                bundle.putString(
                    "content",
                    if ((MMKVUtils.getGiftLuxurySound())) "是否关闭礼物音效？" else "是否开启礼物音效？"
                )
                dialog.arguments = bundle
                dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        // Flips the stored sound flag by reading it again at confirm time, so the
                        // prompt shown and the flip both follow the same stored value.
                        MMKVUtils.saveGiftLuxurySound(!MMKVUtils.getGiftLuxurySound())
                        dismiss()
                    }
                })
            }

            ICON_GIFT_SHORT_AUDIO -> {
                val dialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "连送礼物音效")
                bundle.putString(
                    "content",
                    if ((MMKVUtils.getGiftComboSound())) "是否关闭连送礼物音效？" else "是否开启连送礼物音效？"
                )
                dialog.arguments = bundle
                dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        MMKVUtils.saveGiftComboSound(!MMKVUtils.getGiftComboSound())
                        dismiss()
                    }
                })
            }

            ICON_EDIT -> {
                val intent = Intent(context, EditInformationActivity::class.java)
                startActivity(intent)
            }

            ICON_COIN_TIPS -> {
                val dialog = RoomCustomDialog()
                val bundle = Bundle()
                bundle.putString("title", "金豆变动提示")
                bundle.putString(
                    "content",
                    if ((MMKVUtils.getSettingTipsSwitch())) "关闭后金豆变动将静音" else "开启后金豆变动声音打开"
                )
                dialog.arguments = bundle
                dialog.show(requireActivity().getSupportFragmentManager(), "RoomCustomDialog")
                dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
                    override fun onYesClick() {
                        MMKVUtils.saveSettingTipsSwitch(!MMKVUtils.getSettingTipsSwitch())
                        dismiss()
                    }
                })
            }

            ICON_BACKGROUND -> {
                val intent_bg = Intent(activity, ChatBackgroundActivity::class.java)
                // Tells ChatBackgroundActivity which background to edit, using the type value
                // "speek".
                intent_bg.putExtra("type", "speek")
                startActivity(intent_bg)
                dismiss()
            }

            ICON_MONSTER -> {
                val monsterDialog = RoomMonsterDialog()
                monsterDialog.setArguments(Bundle())
                val fragmentActivity = activity
                // Uses the nullable activity directly and still dismisses the menu even when the
                // monster dialog is not shown.
                if (fragmentActivity != null && fragmentActivity.getSupportFragmentManager() != null) {
                    monsterDialog.show(fragmentActivity.getSupportFragmentManager(), "RoomMonsterDialog")
                }
                dismiss()
            }
        }
    }

    /**
     * Inverts the stored anchor font size flag. It is only called from the ICON_FONT confirm
     * handler.
     */
    private fun changeFont() {
        MMKVUtils.saveRoomAnchorFontSizeBig(!MMKVUtils.getRoomAnchorFontSizeBig())
    }

    private fun initInfo() {
        // Asks for both fields in one request. The response sets each value only if its key is
        // present; a missing key leaves that adapter value at -1, so its toggle keeps showing the
        // loading toast.
        val url = ApiUtils.getApiUserInfo("show_rich_level|show_stage")
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            { response: JSONObject ->
                try {
                    val jsonObject = MySingleton.decodeJson(AppHelper.mContext, response)
                    if (jsonObject != null) {
                        if (jsonObject.has("show_rich_level")) {
                            // The value is stored on the adapter and the affected cell is
                            // refreshed, so the icon reflects the server state.
                            adapter?.richLevel = jsonObject.getInt("show_rich_level");
                            adapter?.updateRichLevel()
                        }
                        if (jsonObject.has("show_stage")) {
                            adapter?.transfer = jsonObject.getInt("show_stage");
                            adapter?.updateTransfer()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { error: VolleyError? ->
            MySingleton.showVolleyError(
                activity,
                error
            )
        }
        // Passes 0 in the position where the cover upload and requireSeatScore pass 3.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonObjectRequest)
    }

    /**
     * isOn is the current state. The request sends value 0 when it is on and 1 when it is off, so
     * each call asks the server for the opposite.
     */
    private fun setRichLevel(isOn: Boolean) {
        val url = ApiUtils.getApiUserSettingCreate("&key=show_rich_level&value=" + if (isOn) 0 else 1)
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            { response: JSONObject ->
                try {
                    val jsonObject =
                        MySingleton.decodeJson(AppHelper.mContext, response)
                    // Only a toast follows success; adapter.richLevel is not changed here.
                    if (jsonObject != null) ToastUtils.getInstance().showToast("设置成功！")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { error: VolleyError? ->
            MySingleton.showVolleyError(
                activity,
                error
            )
        }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonObjectRequest)
    }

    private fun setTransfer(isOn: Boolean) {
        // Same mapping as setRichLevel, but for the show_stage key.
        val url = ApiUtils.getApiUserSettingCreate("&key=show_stage&value=" + if (isOn) 0 else 1)
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            { response: JSONObject ->
                try {
                    val jsonObject =
                        MySingleton.decodeJson(AppHelper.mContext, response)
                    if (jsonObject != null) ToastUtils.getInstance().showToast("设置成功！")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { error: VolleyError? ->
            MySingleton.showVolleyError(
                activity,
                error
            )
        }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1.0f))
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonObjectRequest)
    }

    /**
     * The prompt shows the mode the room will switch to, based on the stored clean mode; Yes hands
     * the switch to RoomHelper.updateRoomCleanStatus.
     */
    private fun showRoomCleanDialog() {
        if(activity == null){
            return
        }
        var dialog = RoomCustomDialog()
        var bundle = Bundle()
        bundle.putString("title", "是否切换房间外观")
        bundle.putString(
            "content",
            if (MMKVUtils.getRoomCleanMode()) "点击确定，房间将使用经典模式" else "点击确定，房间将使用简洁模式"
        )
        dialog.arguments = bundle
        dialog.show(requireActivity().supportFragmentManager, "RoomCustomDialog")
        dialog.setOnYesClickListener(object : RoomCustomDialog.OnYesClickListener {
            override fun onYesClick() {
                RoomHelper.updateRoomCleanStatus()
                dismiss()
            }
        })
    }

    /**
     * Posts the reset event first, then empties the pending luxury gift list kept by
     * RoomGiftsManager.
     */
    private fun hideLuxuryGift() {
        EventBusUtils.resetLuxury()
        RoomGiftsManager.clearLuxuryList()
    }

    private fun showSharePopWindow() {
        // The room id is passed to RoomShareDialog as a Long under the "roomid" key.
        val mRoomInfo = RoomManager.getRoomStateInfo() ?: return
        val roomShareDialog = RoomShareDialog()
        val bundle = Bundle()
        bundle.putLong("roomid", mRoomInfo.id.toLong())
        roomShareDialog.arguments = bundle
        roomShareDialog.show(
            requireActivity().getSupportFragmentManager(),
            "RoomShareDialog"
        )
    }

    private fun showClosMsgPopWindow() {
        val roomCloseMsgDialog = RoomCloseMsgDialog()
        roomCloseMsgDialog.show(
            requireActivity().getSupportFragmentManager(),
            "RoomCloseMsgDialog"
        )
    }

    private fun showBlindBoxDialog() {
        val roomBlindBoxDialog = RoomBlindBoxDialog()
        roomBlindBoxDialog.show(
            requireActivity().getSupportFragmentManager(),
            "RoomBlindBoxDialog"
        )
    }

    private fun showUserSelect() {
        val roomUserSelectDialog = RoomUserSelectDialog()
        roomUserSelectDialog.show(
            requireActivity().getSupportFragmentManager(),
            "RoomUserSelectDialog"
        )
    }

    /**
     * Fetches the seat score intro text first, then opens ConfirmButtonDialog with it. The dialog
     * gets the room id, open and close URLs, and whether seat score is currently on
     * (room_show_seat_score == 1).
     */
    private fun requireSeatScore() {
        val roomInfo = RoomManager.getRoomStateInfo() ?: return
        val url = ApiUtils.getApiUserInfo("seat_score_intro")
        val jsonObjectRequest = JsonObjectRequest(
            url, null,
            { response: JSONObject ->
                try {
                    val jsonObject =
                        MySingleton.decodeJson(context, response)
                    // The confirm dialog only opens when the response decodes and the activity is
                    // still attached.
                    if (jsonObject != null) {
                        if (activity != null) {
                            val dialog =
                                ConfirmButtonDialog()
                            val bundle = Bundle()
                            bundle.putString("uid", roomInfo.id)
                            bundle.putString("title", "心动信号")
                            bundle.putString("onUrl", ApiUtils.getApiRoomOpenSeatScore())
                            bundle.putString("offUrl", ApiUtils.getApiRoomCloseSeatScore())
                            bundle.putString(
                                "content",
                                jsonObject.getString("seat_score_intro")
                            )
                            bundle.putBoolean("isButtonOn", roomInfo.room_show_seat_score == 1)
                            dialog.arguments = bundle
                            dialog.show(
                                requireActivity().getSupportFragmentManager(),
                                "ConfirmButtonDialog"
                            )
                        }
                    }
                    // Runs whenever the response handler reaches this point, whether or not the
                    // confirm dialog opened. Because the error listener is empty, a failed request
                    // leaves the menu open and shows no message.
                    dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        ) { }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        val requestQueue = MySingleton.requestQueue
        requestQueue?.add(jsonObjectRequest)
    }

    /**
     * Starts the picker with crop; the result goes to onImageCropCompleteListener, which checks
     * the size and uploads.
     */
    private fun showChangeLiveCover() {
        if (activity != null) {
            AndroidImagePicker.getInstance()
                .pickAndCrop(
                    activity,
                    false,
                    1024,
                    onImageCropCompleteListener
                )
        }
    }

    private fun showAdiminDialog() {
        if (activity != null) {
            val roomAdminDialog = RoomAdminDialog()
            roomAdminDialog.show(
                requireActivity().getSupportFragmentManager(),
                "RoomAdminDialog"
            )
        }
    }


    /**
     * Each tag is used both to build the grid list and to pick the branch in iconClick, so the
     * values must stay distinct.
     */
    companion object {
        const val ICON_ADMIN = "icon_admin"
        const val ICON_CLEAN = "icon_clean"
        const val ICON_COVER = "icon_cover"
        const val ICON_BEAUTY = "icon_beauty"
        const val ICON_SHARE = "icon_share"
        const val ICON_MUSIC = "icon_music"
        const val ICON_PERFORMANCE = "icon_performance"
        const val ICON_FONT = "icon_font"
        const val ICON_MSG_GONE = "icon_msg_gone"
        const val ICON_SPEAKER = "icon_speaker"
        const val ICON_COIN_TIPS = "icon_coin_tips"
        const val ICON_EDIT = "icon_edit"
        const val ICON_BACKGROUND = "icon_background"
        const val ICON_GIFT_SHORT_AUDIO = "icon_gift_short_audio"
        const val ICON_HEART_SIGNAL = "icon_heart_signal"
        const val ICON_MONSTER = "icon_monster"
        //隐藏礼物动画
        const val ICON_EFFECT_GONE = "icon_effect_gone"

        //礼物音效
        const val ICON_GIFT_AUDIO = "icon_gift_audio"

        //用户选择
        const val ICON_USER_SELECT = "icon_user_select"

        //盲盒
        const val ICON_BLIND_BOX = "icon_blind_box"

        //富豪等级
        const val ICON_RICH_LEVEL = "icon_rich_level"

        //转生徽章
        const val ICON_TRANSFER = "icon_transfer"


    }
}
