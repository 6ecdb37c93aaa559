/*
 * Drives the screen an anchor sees before going live: it shows the cover, the announcement, the
 * scheduled start time and the share targets, and starts the live session once the anchor accepts
 * the terms. EventBus map events show and hide it. Showing it fetches the page data that fills
 * mStartLiveData and mShareInfo, and starts the camera preview. One click listener handles every
 * control: it opens dialogs, picks a cover or toggles share buttons. Going live runs
 * checkAgreement, then onStartLive, then shareRoom, and the EventBus registration made at
 * construction is removed on detach.
 */
package com.welvavan.miyu.chat.modules.room.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.faceunity.nama.FURenderHelp
import com.pizidea.imagepicker.AndroidImagePicker
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.downupload.DownloadStatus
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.ShareInfo
import com.welvavan.miyu.chat.model.StartLiveData
import com.welvavan.miyu.chat.modules.me.EditInformationActivity
import com.welvavan.miyu.chat.modules.me.widget.AppNoticeDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomCleanPopupWindow
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomShareDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomStartLiveTimeDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomTaskFragmentDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.task.UploadManager
import com.welvavan.miyu.chat.thridparty.shareHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.StartLiveLayoutBinding
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StartLiveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated in initLayout during construction, so every other member can use it; only
     * onDetachedFromWindow checks isInitialized first.
     */
    internal lateinit var binding: StartLiveLayoutBinding
    /**
     * Parsed from the same start_live page response as mStartLiveData and null until that response
     * arrives; shareRoom returns early while it or its share_info is null.
     */
    private var mShareInfo: ShareInfo? = null
    /**
     * Null until initData's response is parsed. While it is null, the start_time click and the
     * notice dialog in checkAgreement do nothing, and requestTime drops its result.
     */
    internal var mStartLiveData: StartLiveData? = null
    /**
     * Set from the show_start_live_view event; true makes item_close leave the room, false makes
     * it stop only the voice preview.
     */
    internal var isFromLive = true
    /**
     * Holds the tag of the share button last turned on, or empty after it was turned off again.
     * The toggle branches compare against it, while shareRoom reads the buttons' checked states
     * instead.
     */
    internal var shareTags = "penyouquan_btn"

    /**
     * One listener instance serves every clickable view and dispatches on view id; the 500 is
     * passed to NoDoubleClickListener's constructor.
     */
    private val noDoubleClickListener = object : NoDoubleClickListener(500) {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.anchor_style_beauty, R.id.item_beauty -> RoomHelper.showBeautyPanel(true, context)
                R.id.anchor_style_share -> {
                    if (context is AppCompatActivity) {
                        val roomShareDialog = RoomShareDialog()
                        val bundle = Bundle()
                        // The current user's uid from MMKVUtils is sent as the room id, so the
                        // share dialog refers to the anchor's own room.
                        bundle.putLong("roomid", MMKVUtils.getUid())
                        roomShareDialog.arguments = bundle
                        roomShareDialog.show((context as AppCompatActivity).supportFragmentManager, "RoomShareDialog")
                    }
                }
                R.id.anchor_style_cover, R.id.item_cover_layout -> pickAndCrop()
                R.id.anchor_style_info, R.id.item_edit -> context.startActivity(Intent(context, EditInformationActivity::class.java))
                R.id.item_anchor_split -> {
                    if (context is AppCompatActivity) {
                        val roomTaskFragmentDialog = RoomTaskFragmentDialog()
                        val bundle = Bundle()
                        // Only this entry passes index 1; item_anchor_task opens the same dialog
                        // with no arguments.
                        bundle.putInt("index", 1)
                        roomTaskFragmentDialog.arguments = bundle
                        roomTaskFragmentDialog.show((context as AppCompatActivity).supportFragmentManager, "")
                    }
                }
                R.id.item_anchor_task -> {
                    if (context is AppCompatActivity) {
                        val roomTaskFragmentDialog = RoomTaskFragmentDialog()
                        roomTaskFragmentDialog.show((context as AppCompatActivity).supportFragmentManager, "")
                    }
                }
                R.id.start_time -> {
                    if (context is AppCompatActivity) {
                        // Without loaded page data there is no time to prefill, so the click is
                        // ignored until initData has answered.
                        mStartLiveData?.let {
                            // When the dialog calls back, the new time is fetched again through
                            // requestTime rather than read from the dialog.
                            val roomStartLiveTimeDialog = RoomStartLiveTimeDialog({
                                requestTime()
                            })
                            val bundle = Bundle()
                            bundle.putInt("time", it.day_live_start_at_str)
                            bundle.putString("tips", it.day_live_start_at_tips)
                            roomStartLiveTimeDialog.arguments = bundle
                            roomStartLiveTimeDialog.show((context as AppCompatActivity).supportFragmentManager, "RoomStartLiveTimeDialog")
                        }
                    }
                }
                R.id.item_start_live -> checkAgreement()
                R.id.agreement_content -> openAgreement()
                R.id.item_close -> {
                    if (isFromLive) RoomHelper.quiteRoom()
                    else RoomManager.stopVoicePreview()
                }
                R.id.penyouquan_btn -> {
                    // Each share button toggles. Tapping the one already named in shareTags
                    // empties the tag and clears the whole group; tapping another makes it the
                    // current tag and checks it. For example, with shareTags "qqBtn", a tap on
                    // qq_btn leaves the tag empty and nothing checked, while a tap on wechat_btn
                    // sets "wechatBtn".
                    if (TextUtils.equals(shareTags, "penyouquan_btn")) {
                        shareTags = ""
                        binding.groupLayout.clearCheck()
                        binding.penyouquanBtn.isChecked = false
                    } else {
                        shareTags = "penyouquan_btn"
                        binding.penyouquanBtn.isChecked = true
                    }
                }
                R.id.qq_btn -> {
                    if (TextUtils.equals(shareTags, "qqBtn")) {
                        shareTags = ""
                        binding.groupLayout.clearCheck()
                        binding.qqBtn.isChecked = false
                    } else {
                        shareTags = "qqBtn"
                        binding.qqBtn.isChecked = true
                    }
                }
                R.id.qq_zone_btn -> {
                    if (TextUtils.equals(shareTags, "qqZoneBtn")) {
                        shareTags = ""
                        binding.groupLayout.clearCheck()
                        binding.qqZoneBtn.isChecked = false
                    } else {
                        shareTags = "qqZoneBtn"
                        binding.qqZoneBtn.isChecked = true
                    }
                }
                R.id.wechat_btn -> {
                    if (TextUtils.equals(shareTags, "wechatBtn")) {
                        shareTags = ""
                        binding.groupLayout.clearCheck()
                        binding.wechatBtn.isChecked = false
                    } else {
                        shareTags = "wechatBtn"
                        binding.wechatBtn.isChecked = true
                    }
                }

                R.id.item_clean -> {
                    // The popup is anchored to itemClean, whose label showStartLiveView refreshes
                    // from MMKVUtils.roomCleanMode each time the screen is shown.
                    RoomCleanPopupWindow().showPopUp(context, binding.itemClean)
                }
            }
        }
    }


    init {
        initLayout(context)
    }

    private fun initLayout(context: Context) {
        // The guard avoids the exception EventBus throws on a second registration of the same
        // subscriber; onDetachedFromWindow undoes this registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // attachToParent is true, so the inflated layout becomes a child of this ConstraintLayout.
        binding = StartLiveLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Without the black layout, the status spacer is sized to the status bar height, then
        // hidden again when the context is an Activity without a notch. So on an Activity it takes
        // space only on notched screens.
        val isBlack = OtherUtils.needBlackLayout(context)
        if (!isBlack) {
            val layoutParams = binding.statusView.layoutParams
            layoutParams.height = OtherUtils.getStatusBarHeight(context)
            binding.statusView.visibility = View.VISIBLE
            binding.statusView.layoutParams = layoutParams
            if (context is Activity) {
                if (!OtherUtils.hasNotchScreen(context)) {
                    binding.statusView.visibility = View.GONE
                }
            }
        }

        // The anchor_style views are shown and wired only in the black layout; otherwise their
        // clicks never reach the listener.
        if (OtherUtils.needBlackLayout(context)) {
            binding.anchorStyleBottom.visibility = View.VISIBLE
            binding.anchorStyleBeauty.setOnClickListener(noDoubleClickListener) //美颜
            binding.anchorStyleShare.setOnClickListener(noDoubleClickListener) //分享
            binding.anchorStyleCover.setOnClickListener(noDoubleClickListener) //封面
            binding.anchorStyleInfo.setOnClickListener(noDoubleClickListener) //编辑信息

            binding.anchorStyleTopRound.visibility = View.VISIBLE
            binding.anchorStyleBottomRound.visibility = View.VISIBLE
        }


        // The agreement line is formatted with an empty argument here, while openAgreement fills
        // the same format with the app name for the web view title.
        binding.agreementContent.text = String.format(
            resources.getString(R.string.start_live_agreement_line),
            ""
        )

        binding.startTime.setOnClickListener(noDoubleClickListener)
        binding.itemStartLive.setOnClickListener(noDoubleClickListener)
        binding.itemCoverLayout.setOnClickListener(noDoubleClickListener)
        binding.agreementContent.setOnClickListener(noDoubleClickListener)
        binding.itemBeauty.setOnClickListener(noDoubleClickListener)
        binding.itemEdit.setOnClickListener(noDoubleClickListener)
        binding.itemAnchorSplit.setOnClickListener(noDoubleClickListener)
        binding.itemAnchorTask.setOnClickListener(noDoubleClickListener)
        binding.itemClose.setOnClickListener(noDoubleClickListener)
        binding.penyouquanBtn.setOnClickListener(noDoubleClickListener)
        binding.qqBtn.setOnClickListener(noDoubleClickListener)
        binding.qqZoneBtn.setOnClickListener(noDoubleClickListener)
        binding.wechatBtn.setOnClickListener(noDoubleClickListener)
        binding.itemClean.setOnClickListener(noDoubleClickListener)


        // The box starts from the value saved in MMKVUtils and saves every change. That includes
        // the check set when the notice dialog is confirmed, so acceptance is remembered for later
        // visits.
        binding.agreementCheckbox.isChecked = MMKVUtils.checkRoomStartLive
        binding.agreementCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            MMKVUtils.saveCheckRoomStartLive(isChecked)
        }
    }


    //打开直播协议
    internal fun openAgreement() {
        // Opens the agreement URL in the shared web view, titled from the same string resource as
        // the checkbox line.
        MyWebView.getInstance()
            .setTitle(
                String.format(
                    resources.getString(R.string.start_live_agreement_line),
                    resources.getString(R.string.app_name)
                )
            )
            .setNoReplaceUrl(ApiUtils.apiUserHostAgreement)
            .show(context)
    }

    //同意协议， 请求开始直播
    internal fun checkAgreement() {
        // The first matching branch wins. A checked box starts live at once. Otherwise, on an
        // AppCompatActivity whose page data carries a live_notice, the anchor must accept the
        // notice dialog. With no page data or no live_notice, nothing happens.
        when {
            binding.agreementCheckbox.isChecked -> onStartLive()
            context is AppCompatActivity -> mStartLiveData?.run {
                if (live_notice != null) {
                    val appNoticeDialog = AppNoticeDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("notice", this.live_notice as Serializable)
                    bundle.putString("title", "迷遇主播协议")
                    val contect = """请您务必审慎阅读、充分理解“迷遇主播协议”各条款，包括但不限于：

迷遇有权根据法律法规或者相关部门的要求，对您的视频/语音直播内容的合法性进行审查。
如果视频/语音直播内容存在违法、违规、侵害迷遇或第三方合法权益的情形，迷遇有权采取
停播、删除内容、封停账号、注销账号、配合主管部门调查等措施。

您有权拒绝同意本协议，拒绝后将无法正常使用此功能，但不影响您使用我们提供的其他服务。
您可通过阅读《迷遇主播协议》了解更多详细信息。如您同意，请点击“已阅读并同意”即可开启直播。"""

                    bundle.putString("content", contect)
                    bundle.putString("cancel_text", "重新阅读")
                    bundle.putString("confirm_text", "已阅读并同意")
                    appNoticeDialog.arguments = bundle
                    appNoticeDialog.show((context as AppCompatActivity).supportFragmentManager, "AppNoticeDialog")
                    appNoticeDialog.setOnClickConfirmListener(object : AppNoticeDialog.OnOkClickListener {
                        // Cancel reopens the full agreement in the web view and leaves the
                        // checkbox unchecked.
                        override fun onCancelclick() {
                            openAgreement()
                        }

                        override fun onYesclick() {
                            // Setting the box also fires its change listener, which saves the
                            // acceptance; the recursive call then takes the first branch and
                            // starts live.
                            binding.agreementCheckbox.isChecked = true
                            checkAgreement()
                        }

                    })
                }
            }
        }
    }

    /**
     * Needs room state from RoomManager and returns without feedback when it is null. Location
     * init runs before the cover check, so it happens even when a missing cover stops the start.
     * The start request's callback runs shareRoom.
     */
    private fun onStartLive() {
        val roomStateInfo = RoomManager.getRoomStateInfo()
        roomStateInfo ?: return
        AppHelper.initLocate()
        // An empty room_cover blocks going live. The cover-upload success path writes room_cover
        // into this same state object, which lifts the block.
        if (TextUtils.isEmpty(roomStateInfo.room_cover)) {
            ToastUtils.getInstance().showToast(context, resources.getString(R.string.room_no_cover_warning))
            return
        }
        BaseRoomHelper.requestStartLive(context) {
            shareRoom()
        }
    }

    private fun hideStartLiveView() {
        visibility = View.GONE
    }

    /**
     * initData answers asynchronously, so the views it fills update only after the preview has
     * already been started below.
     */
    private fun showStartLiveView() {
        visibility = View.VISIBLE
        initData()
        binding.itemClean.text =
            resources.getString(if (MMKVUtils.roomCleanMode) R.string.clean_simple else R.string.clean_classic)
        RoomManager.startLivePreview()
    }

    /**
     * Subscribing with Any makes this receive every event posted on the default bus, but only
     * HashMap events with a "type" entry are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(any: Any?) {
        any ?: return
        try {
            if (any is HashMap<*, *>) {
                // A type value that is not a String throws and is caught below. For
                // show_start_live_view, a missing or non-Boolean isFromLive also throws before
                // showStartLiveView runs, so the screen stays as it was.
                val type = (any as Map<String, Any>)["type"] as String?
                type?.run {
                    when (this) {
                        "show_start_live_view" -> {
                            isFromLive = any["isFromLive"] as Boolean
                            showStartLiveView()
                        }
                        "hide_start_live_view" -> hideStartLiveView()
                        "auth_name_success" -> {
                            // A successful auth_name event resumes the camera through RoomManager.
                            RoomManager.resumeCamera()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only as the start-live callback. Targets are checked in a fixed order: qq, qq zone,
     * wechat, then penyouquan. Only the first checked one is shared, and none checked means no
     * share. The QQ branches cast context to BaseRoomActivity and refresh its QQ share state
     * before sharing.
     */
    private fun shareRoom() {
        mShareInfo ?: return
        mShareInfo!!.share_info ?: return
        when {
            binding.qqBtn.isChecked -> {
                (context as BaseRoomActivity).updateQQShare()
                shareHelper.shareToQQ((context as BaseRoomActivity).qqLoginHelper, 0, mShareInfo!!.share_info!!.link, mShareInfo!!.share_info!!.title, mShareInfo!!.share_info!!.intro, mShareInfo!!.share_info!!.image)
            }
            binding.qqZoneBtn.isChecked -> {
                (context as BaseRoomActivity).updateQQShare()
                shareHelper.shareToQQ((context as BaseRoomActivity).qqLoginHelper, 1, mShareInfo!!.share_info!!.link, mShareInfo!!.share_info!!.title, mShareInfo!!.share_info!!.intro, mShareInfo!!.share_info!!.image)
            }
            binding.wechatBtn.isChecked -> {
                shareHelper.shareToWechat(context, 0, mShareInfo!!.share_info!!.link, mShareInfo!!.share_info!!.title, mShareInfo!!.share_info!!.intro, mShareInfo!!.share_info!!.image)
            }
            binding.penyouquanBtn.isChecked -> {
                shareHelper.shareToWechat(context, 1, mShareInfo!!.share_info!!.link, mShareInfo!!.share_info!!.title, mShareInfo!!.share_info!!.intro, mShareInfo!!.share_info!!.image)
            }
        }
    }

    private val onImageCropCompleteListener =
        AndroidImagePicker.OnImageCropCompleteListener { bitmap, _ ->
            if (OtherUtils.getBitmapSize(bitmap) / 1024 <= 30) {
                ToastUtils.getInstance().showToast(context, resources.getString(R.string.room_change_cover_tost), 0).show()
                return@OnImageCropCompleteListener
            }
            // The loading popup stays up through both the upload and the settings request; the
            // failure, success and error paths below each hide it.
            PopLoading.getInstance().setText("正在保存").show(context)
            UploadManager.startUploadBitmap("room_cover", bitmap) { res ->
                if (res.isNullOrEmpty() || TextUtils.isEmpty(res[0].name)) {
                    PopLoading.getInstance().hide(context)
                    if (context is BaseRoomActivity)
                        (context as BaseRoomActivity).lifecycleScope.launch(Dispatchers.Main) {
                            context.toast(resources.getString(R.string.toast_upload_fail))
                        }
                    return@startUploadBitmap
                }
                val item = res[0]
                // The same key/value pair is sent twice, as POST params and appended to the URL.
                // For example, the name "c.jpg" yields "&key=room_cover&value=c.jpg".
                val param: MutableMap<String, String> = HashMap()
                param["key"] = "room_cover"
                param["value"] = item.name ?: ""
                val params = StringBuilder()
                params.append("&key=")
                params.append("room_cover")
                params.append("&value=")
                params.append(item.name)
                val request = NormalPostRequest(ApiUtils.getApiUserSet(params.toString()), {
                    try {
                        PopLoading.getInstance().hide(context)
                        MySingleton.decodeJson(context, it)?.run {
                            ToastUtils.getInstance().showToast(context, "设置直播间封面成功！")
                            // Updating the cached room state is what lets onStartLive pass its
                            // cover check without reloading page data.
                            RoomManager.getRoomStateInfo()?.run { room_cover = item.name }
                            binding.itemCover.setImageURI(OtherUtils.getFileDomainUrl(item.name))
                            binding.itemCoverChange.visibility = View.VISIBLE
                            binding.itemCoverAdd.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    PopLoading.getInstance().hide(context)
                    MySingleton.showVolleyError(context, it)
                }, param)
                request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
                MySingleton.requestQueue?.add(request)
            }
        }

    /**
     * The crop result arrives at onImageCropCompleteListener; the context must be an Activity or
     * the cast throws.
     */
    internal fun pickAndCrop() {
        AndroidImagePicker.getInstance()
            .pickAndCrop(context as Activity, false, 1024, onImageCropCompleteListener)
    }

    /**
     * Asks the user info API for just the two start-time fields, joined by "|", and writes them
     * into mStartLiveData. The start_time view is shown only when the returned text is non-empty.
     */
    internal fun requestTime() {
        val request = JsonObjectRequest(ApiUtils.getApiUserInfo("day_live_start_at_str|day_live_start_at_text"), null, {
            try {
                MySingleton.decodeJson(context, it)?.let { json ->
                    mStartLiveData?.run {
                        day_live_start_at_text = json.getString("day_live_start_at_text")
                        day_live_start_at_str = json.getInt("day_live_start_at_str")
                        if (!TextUtils.isEmpty(day_live_start_at_text)) {
                            binding.startTime.visibility = View.VISIBLE
                            binding.startTime.text = day_live_start_at_text
                        } else {
                            binding.startTime.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {

        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Loads the start_live page and parses the same JSON twice: into StartLiveData for the views
     * and into ShareInfo for shareRoom. An exception during the view updates skips the ShareInfo
     * parse and leaves mShareInfo unchanged.
     */
    private fun initData() {
        val request = JsonObjectRequest(ApiUtils.getApiUserPage("&name=start_live"), null, {
            try {
                MySingleton.decodeJson(context, it)?.run {
                    mStartLiveData = JSON.parseObject(this.toString(), StartLiveData::class.java)
                    mStartLiveData?.let {
                        // The split entry appears only when show_rate_panel equals 1; any other
                        // value hides it.
                        binding.itemAnchorSplit.visibility = if (it.show_rate_panel == 1) View.VISIBLE else View.GONE

                        if (!TextUtils.isEmpty(it.room_cover)) {
                            binding.itemCover.setImageURI(OtherUtils.getFileDomainUrl(it.room_cover))
                            binding.itemCoverChange.visibility = View.VISIBLE
                            binding.itemCoverAdd.visibility = View.GONE
                        } else {
                            binding.itemCoverChange.visibility = View.GONE
                            binding.itemCoverAdd.visibility = View.VISIBLE
                        }

                        if (!TextUtils.isEmpty(it.start_live_ann)) {
                            binding.startLiveAnn.visibility = VISIBLE
                            binding.startLiveAnn.text = it.start_live_ann
                            // Marquee scrolling runs only while the view is selected;
                            // onDetachedFromWindow undoes both settings.
                            binding.startLiveAnn.ellipsize = TextUtils.TruncateAt.MARQUEE
                            binding.startLiveAnn.isSelected = true
                        } else {
                            binding.startLiveAnn.visibility = GONE
                        }

                        if (!TextUtils.isEmpty(it.day_live_start_at_text)) {
                            binding.startTime.visibility = View.VISIBLE
                            binding.startTime.text = it.day_live_start_at_text
                        } else {
                            binding.startTime.visibility = View.GONE
                        }

                        // Stickers are downloaded only for the "XIANGXIN" beauty style and a
                        // BaseActivity context. Each file URL serves as both source and name, and
                        // only a Done status registers the downloaded file with FURenderHelp.
                        if (MyApplication.getInstance().mBeautyStyle == "XIANGXIN") {
                            it.action_sticker_list?.forEach {
                                if (context is BaseActivity) {
                                    (context as BaseActivity).downLoadFileViewModel.downLoadFile(it.file, it.file, FileUtils.getWebCacheDir(), false) {
                                        when (it) {
                                            is DownloadStatus.Done -> FURenderHelp.addExtraSticker(it.file.absolutePath, context)
                                            else -> {

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    mShareInfo = JSON.parseObject(this.toString(), ShareInfo::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {

        })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Unregisters from EventBus before the view leaves the window, matching initLayout's
     * registration, then stops the announcement marquee and clears its text.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)

        super.onDetachedFromWindow()

        if (::binding.isInitialized) {
            if (binding.startLiveAnn.ellipsize != null) {
                binding.startLiveAnn.ellipsize = null
            }
            binding.startLiveAnn.text = ""
            binding.startLiveAnn.isSelected = false
        }
    }


}
