/*
 * Shows a share panel for one room and builds a QR code for that room's share link. onCreateView
 * reads the room id, wires the six click targets and picks a QQLoginHelper. It then calls
 * shareRoom, which sends a network request. The response fills shareInfo and, when it has a link,
 * mSecondCodeBp, which is shown in inviteCode. onClick ignores every tap until shareInfo is set;
 * after that each target hands the link, title, intro and image to a share helper, copies the
 * link, or saves the QR bitmap to the gallery.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.ShareInfo
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.thridparty.openqq.QQLoginHelper
import com.welvavan.miyu.chat.thridparty.shareHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.ZXingUtils
import com.welvavan.miyu.databinding.DialogInviteLayoutBinding

class RoomShareDialog : BaseFragmentDialog(), View.OnClickListener {

    /**
     * Holds the QR code bitmap built in shareRoom. It stays null until a response with a non-empty
     * link arrives, and in the image branch until loadImageBitmap runs its callback. The
     * invite_code click saves it only when it is non-null.
     */
    internal var mSecondCodeBp: Bitmap? = null
    /**
     * A value of 0 means no room id was given, and shareRoom then sends no request.
     */
    private var mRoomId: Long = 0
    private var mQQLoginHelper: QQLoginHelper? = null
    /**
     * Stays null until a request succeeds and parses, and onClick does nothing while it is null.
     */
    private var shareInfo: ShareInfo.ShareInfoBean? = null

    internal lateinit var binding: DialogInviteLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInviteLayoutBinding.inflate(inflater, container, false)
        val bundle = arguments
        if (bundle != null) {
            // getLong returns 0 when the "roomid" key is missing, which leaves sharing disabled.
            mRoomId = bundle.getLong("roomid")
        }

        binding.llShareWechat.setOnClickListener(this)
        binding.llShareQq.setOnClickListener(this)
        binding.llShareQqzone.setOnClickListener(this)
        binding.llShareMoments.setOnClickListener(this)
        binding.llShareLink.setOnClickListener(this)
        binding.inviteCode.setOnClickListener(this)

        // Inside a BaseRoomActivity, the activity's own helper is reused after updateQQShare is
        // called on it; any other host gets a new helper.
        mQQLoginHelper =
        if (activity is BaseRoomActivity){
            (activity as BaseRoomActivity).updateQQShare()
            (activity as BaseRoomActivity).qqLoginHelper
        }else
            QQLoginHelper(activity)
        // Must run after binding is inflated, because the response callback writes the QR code
        // into binding.inviteCode.
        shareRoom()
        return binding.root
    }

    override fun onStart() {
        dimAmount = 0.3f
        super.onStart()
    }

    override fun onClick(v: View) {
        // The field is copied into a local because the network callback can reassign it; the local
        // gives one stable, non-null value for the whole when block.
        val shareInfo = shareInfo
        if (shareInfo != null) {
            when (v.id) {
                R.id.ll_share_wechat -> {
                    // The two shareToWechat branches differ only in the second argument, 0 here
                    // and 1 for moments.
                    shareHelper.shareToWechat(
                        activity,
                        0,
                        shareInfo.link,
                        shareInfo.title,
                        shareInfo.intro,
                        shareInfo.image
                    )
                }
                R.id.ll_share_moments -> {
                    shareHelper.shareToWechat(
                        activity,
                        1,
                        shareInfo.link,
                        shareInfo.title,
                        shareInfo.intro,
                        shareInfo.image
                    )
                }
                R.id.ll_share_qq -> {
                    // QQ and QQ zone sharing need the helper, and they differ only in passing 0 or
                    // 1.
                    if (mQQLoginHelper != null)
                        shareHelper.shareToQQ(
                            mQQLoginHelper!!,
                            0,
                            shareInfo.link,
                            shareInfo.title,
                            shareInfo.intro,
                            shareInfo.image
                        )
                }
                R.id.ll_share_qqzone -> {
                    if (mQQLoginHelper != null)
                        shareHelper.shareToQQ(
                            mQQLoginHelper!!,
                            1,
                            shareInfo.link,
                            shareInfo.title,
                            shareInfo.intro,
                            shareInfo.image
                        )
                }
                R.id.ll_share_link -> {
                    OtherUtils.copyTextToClipboard(activity, shareInfo.link)
                }

                R.id.invite_code -> {
                    // insertImage writes the bitmap to the device gallery with an empty title and
                    // description and returns null on failure. Because of that, the success toast
                    // appears only when a URI comes back.
                    if (mSecondCodeBp != null && activity != null) {
                        val savedUri = MediaStore.Images.Media.insertImage(
                            requireActivity().contentResolver,
                            mSecondCodeBp,
                            "",
                            ""
                        )
                        if (savedUri != null)
                            ToastUtils.getInstance().showToast(resources.getString(R.string.save_succ))
                    }
                }
            }
        }
    }

    private fun shareRoom() {
        // Outside a BaseRoomActivity, or without a room id, no request is sent, so shareInfo stays
        // null and every button does nothing.
        if (activity is BaseRoomActivity && mRoomId != 0L) {
            PopLoading.getInstance().show(activity)
            // The room id is sent as the uid parameter of the share_info action.
            val postData = "share_info&uid=$mRoomId"
            val url = ApiUtils.getApiUserInfo(postData)
            val jsonObjectRequest = JsonObjectRequest(url, null, {
                try {
                    // The loading popup is hidden before parsing, so it closes even if parsing
                    // throws later.
                    PopLoading.getInstance().hide(activity)
                    val result = MySingleton.decodeJson(activity, it)
                    if (result != null) {
                        val shareInfo = JSON.parseObject(result.toString(), ShareInfo::class.java)
                        if (shareInfo != null && shareInfo.share_info != null) {
                            // shareInfo is stored before the link check, so the share buttons work
                            // even when no QR code can be built.
                            this.shareInfo = shareInfo.share_info

                            shareInfo.share_info?.apply {
                                // With an empty link no QR code is made, and inviteCode keeps
                                // whatever image the layout gave it.
                                if (link.isNotEmpty()) {
                                    if (image.isNotEmpty()) {
                                        // QR code of the share link with the loaded share image as its logo
                                        ImageUtil.loadImageBitmap(requireContext(), image) {
                                            mSecondCodeBp = ZXingUtils.createQRImage(
                                                this.link,
                                                getDp(139f).toInt(),
                                                getDp(139f).toInt(),
                                                it
                                            )
                                            binding.inviteCode.setImageBitmap(mSecondCodeBp)
                                        }
                                    } else {
                                        mSecondCodeBp = ZXingUtils.createQRImage(
                                            this.link,
                                            getDp(139f).toInt(),
                                            getDp(139f).toInt(),
                                            BitmapFactory.decodeResource(
                                                resources,
                                                R.mipmap.app_launcher
                                            )
                                        )
                                        mSecondCodeBp?.apply{
                                            binding.inviteCode.setImageBitmap(mSecondCodeBp)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                // On a network error only the popup is hidden, so shareInfo stays null and the
                // buttons stay inert.
                PopLoading.getInstance().hide(activity)
            })
            jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                5000,
                3, 1f
            )
            MySingleton.addToRequestQueue(jsonObjectRequest)
        }
    }
}
