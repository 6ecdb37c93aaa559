/*
 * Share sheet for an invite. It reads link, title, intro and image URL from the arguments, and it
 * renders the link as a QR code built with the loaded image, or with the launcher icon when no
 * image URL is given. onClick sends each tile to WeChat chat or Moments (scene 0 or 1), QQ or
 * QZone through QQLoginHelper, or the clipboard, and tapping the QR code saves it to the gallery.
 * The share fields and mSecondCodeBp are filled in onCreateView and read later in onClick.
 */
package com.welvavan.miyu.chat.modules.invite.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.thridparty.openqq.QQLoginHelper
import com.welvavan.miyu.chat.thridparty.shareHelper
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.ZXingUtils
import com.welvavan.miyu.databinding.DialogInviteLayoutBinding

class InviteDialog : BaseFragmentDialog() {

	private lateinit var binding : DialogInviteLayoutBinding;

	private var shareLink : String? = null
	private var shareTitle : String? = null
	private var shareIntro : String? = null
	private var shareImage : String? = null

	override fun onCreateView(
		inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?
	) : View {
		binding = DialogInviteLayoutBinding.inflate(inflater, container, false)
		//arguments
		arguments?.let {
			shareLink = it.getString("share_link")
			shareTitle = it.getString("title")
			shareIntro = it.getString("intro")
			shareImage = it.getString("image")
		}
		// Only null is tested here, so empty strings pass this check.
		if (shareLink == null || shareTitle == null || shareIntro == null || shareImage == null) {
			//传递参数不全，直接关闭窗口
			dismiss()
		}
		binding.llShareWechat.setOnClickListener(this)
		binding.llShareQq.setOnClickListener(this)
		binding.llShareQqzone.setOnClickListener(this)
		binding.llShareMoments.setOnClickListener(this)
		binding.llShareLink.setOnClickListener(this)
		binding.inviteCode.setOnClickListener(this)

		//生成二维码
		mQQLoginHelper = QQLoginHelper(activity)
		// With an empty link no QR is made and mSecondCodeBp stays null, so tapping the code area
		// does nothing.
		if (!TextUtils.isEmpty(shareLink)) {
			if (!TextUtils.isEmpty(shareImage)) {
				// The image loads asynchronously and the QR bitmap is set in the callback, so a
				// tap before loading finishes saves nothing.
				ImageUtil.loadImageBitmap(
					activity, shareImage
				) { bitmap : Bitmap ->
					mSecondCodeBp = ZXingUtils.createQRImage(
						shareLink, getDp(139F).toInt(), (getDp(139F)).toInt(), bitmap
					)
					binding.inviteCode.setImageBitmap(mSecondCodeBp)
				}
			} else {
				mSecondCodeBp =
					ZXingUtils.createQRImage(
						shareLink, (getDp(139F)).toInt(), (getDp(139F)).toInt(),
						BitmapFactory.decodeResource(
							resources, R.mipmap.app_launcher
						)
					)
				binding.inviteCode.setImageBitmap(mSecondCodeBp)
			}
		}
		return binding.root
	}


	private var mSecondCodeBp : Bitmap? = null

	override fun onStart() {
		dimAmount = 0.3f
		super.onStart()
	}

	private var mQQLoginHelper : QQLoginHelper? = null

	override fun onClick(v : View) {
		when (v.id) {
			// The second argument picks the target: 0 for a WeChat chat, 1 for Moments.
			R.id.ll_share_wechat -> shareHelper.shareToWechat(
				activity, 0, shareLink, shareTitle, shareIntro, shareImage
			)

			R.id.ll_share_moments -> shareHelper.shareToWechat(
				activity, 1, shareLink, shareTitle, shareIntro, shareImage
			)

			R.id.ll_share_qq -> if (mQQLoginHelper != null) {
				shareHelper.shareToQQ(
					mQQLoginHelper, 0, shareLink, shareTitle, shareIntro, shareImage
				)
			}

			R.id.ll_share_qqzone -> if (mQQLoginHelper != null) {
				shareHelper.shareToQQ(
					mQQLoginHelper, 1, shareLink, shareTitle, shareIntro, shareImage
				)
			}

			R.id.ll_share_link -> OtherUtils.copyTextToClipboard(activity, shareLink)

			// Saving needs both a generated QR bitmap and an attached activity.
			R.id.invite_code -> if (mSecondCodeBp != null && activity != null) {
				val savedUri = try {
					// The image is inserted with an empty title and description; insertImage
					// returns null on failure.
					MediaStore.Images.Media.insertImage(activity!!.contentResolver, mSecondCodeBp, "", "")
				} catch (e : SecurityException) {
					// A SecurityException, such as a missing storage permission, is treated as a
					// failed save.
					null
				}
				// The success toast appears only when a URI came back.
				if (savedUri != null) {
					ToastUtils.getInstance().showToast(
						resources.getString(R.string.save_succ)
					)
				}
			}
		}
	}

}
