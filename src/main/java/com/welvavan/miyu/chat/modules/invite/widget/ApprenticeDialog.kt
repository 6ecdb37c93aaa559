/*
 * Bottom dialog where the user types or scans another user's invite code and, after a second
 * confirmation, sends it to the server as their inviter. onCreateDialog inflates the binding and
 * wires both buttons. The scan button launches a QR scanner through the host activity, whose
 * result can be written back with updateEditText. The confirm button checks the trimmed text and
 * opens a ConfirmDialog; only that dialog's confirm callback calls saveInvite, which fires a
 * Volley request and closes this dialog once a reply decodes. Because the binding is lateinit,
 * updateEditText checks that it exists first.
 */
package com.welvavan.miyu.chat.modules.invite.widget

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.android.volley.toolbox.JsonObjectRequest
import com.google.zxing.activity.CaptureActivity
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.EditBaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.DialogApprenticeLayoutBinding
import org.json.JSONObject

class ApprenticeDialog : EditBaseFragmentDialog(), View.OnClickListener {

	private lateinit var binding : DialogApprenticeLayoutBinding
	private val permissionMustNeedManifest = arrayOf(Manifest.permission.CAMERA)


	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		binding = DialogApprenticeLayoutBinding.inflate(layoutInflater)
		// The BottomDialog style together with the window attributes below pins the dialog to the
		// bottom edge at full width.
		val dialog = Dialog(requireActivity(), R.style.BottomDialog)
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.setContentView(binding.root)
		dialog.setCanceledOnTouchOutside(true)
		//获取对话框当前的参数值
		val window = dialog.window
		if (window != null) {
			val lp = window.attributes
			lp.gravity = Gravity.BOTTOM
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
			// The 0.3 dim level only shows because FLAG_DIM_BEHIND was added on the line above.
			lp.dimAmount = 0.3f
			window.attributes = lp
			window.setWindowAnimations(R.style.giftDialogAnim)
		}
		binding.inviteConfirm.setOnClickListener(this)
		binding.inviteSecondCode.setOnClickListener(this)
		// The keyboard request is posted 100 ms later rather than run at once, after the dialog
		// window has been set up.
		Handler().postDelayed({
								  OtherUtils.showSoftInputFromWindow(binding.inviteSecondCodeEdit)
							  }, 100)
		return dialog
	}

	override fun onStart() {
		super.onStart()
		initSoftInputListener()
	}

	override fun onClick(v : View) {
		when (v.id) {
			R.id.invite_second_code -> {
				// The scanner is started only inside the callback handed to PermissionUtils for
				// the camera request, and the keyboard is hidden first.
				PermissionUtils.requestPermissionCamera(this) {
					OtherUtils.hideSoftInputFromWindow(binding.inviteSecondCodeEdit)
					val intent = Intent(activity, CaptureActivity::class.java)
					// The scan is started from the activity, not the fragment, so the result with
					// request code 1 goes to the activity's onActivityResult and not to this
					// dialog.
					requireActivity().startActivityForResult(intent, 1)
				}
			}
			R.id.invite_confirm -> {
				// Whitespace-only input counts as empty: "  " trims to "" and shows the
				// invite_tips toast.
				if (TextUtils.isEmpty(binding.inviteSecondCodeEdit.text.toString().trim())) {
					ToastUtils.getInstance()
						.showToast(context, resources.getString(R.string.invite_tips))
				} else {
					//弹出提示确认对话框
					val dialog = ConfirmDialog()
					val bundle = Bundle()
					bundle.putString(
						"uid", binding.inviteSecondCodeEdit.text.toString().trim()
					)
					bundle.putString("title", "是否确定拜Ta为师?")
					dialog.arguments = bundle
					dialog.show(childFragmentManager, "ConfirmDialog")

					// The code is read again at confirm time, so this uses whatever the field
					// holds when the user confirms.
					dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
						override fun onclick() {
							saveInvite(binding.inviteSecondCodeEdit.text.toString().trim())
						}
					})

				}
			}
		}
	}

	private fun saveInvite(invite : String) {
		// For code "123" this builds "&key=inviter&value=123", which ApiUtils.getApiUserSet turns
		// into the request URL.
		val str = "&key=inviter&value=" + invite
		val url = ApiUtils.getApiUserSet(str)
		val jsonObjectRequest = JsonObjectRequest(url, null, { response: JSONObject ->
			try {
				val jsonDecode =
					MySingleton.decodeJson(context, response)
				// A null decode leaves the dialog open; any non-null decode dismisses it, and
				// ok_msg is only toasted if present.
				if (jsonDecode != null) {
					if (jsonDecode.has("ok_msg")) {
						ToastUtils.getInstance().showToast(
							context,
							jsonDecode.getString("ok_msg")
						)
					}
					dismiss()
				}
			} catch (e : Exception) {
				e.printStackTrace()
			}
		}) { }
		jsonObjectRequest.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1f)
		val requestQueue = MySingleton.requestQueue
		// When MySingleton.requestQueue is null, no request is sent.
		requestQueue?.add(jsonObjectRequest)
	}

	fun updateEditText(code : String?) {
		// Null or empty codes are ignored, and so are calls made before onCreateDialog has created
		// the binding.
		if (code == null) return
		if (this::binding.isInitialized) {
			if (!TextUtils.isEmpty(code)) {
				// The field is cleared, refilled and the cursor moved to the end: "AB12" leaves
				// the cursor at 4.
				binding.inviteSecondCodeEdit.setText("")
				binding.inviteSecondCodeEdit.setText(code)
				binding.inviteSecondCodeEdit.setSelection(code.length)
			}
		}
	}
}
