/*
 * Collects a real name and ID card number in a bottom-sheet dialog, then runs three verification
 * steps in order. First a card-check request, then a face-start request whose response configures
 * Tencent's WbCloudFaceVerifySdk, and, once the face scan succeeds, a create-card request carrying
 * the SDK's order number. Each step continues only if MySingleton.decodeJson returns non-null for
 * the previous response. onClick starts the chain after camera permission is granted. Success
 * posts an EventBus notification and dismisses the dialog; failures mostly show toasts.
 */
package com.welvavan.miyu.chat.modules.me.widget

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk.InputData
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.EditBaseFragmentDialog
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.FaceStartData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.IdcardValidator
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.DialogFragmentAuthBinding
import java.net.URLEncoder

/**
 * 房间人脸识别
 */
class RoomAuthDialog : EditBaseFragmentDialog() {
    private lateinit var binding: DialogFragmentAuthBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built here with the BottomDialog style, and its window is pinned to the
        // bottom at full width and content height. Binding is inflated here, so it is ready before
        // any watcher or click runs.
        val dialog = AppCompatDialog(requireContext(), R.style.BottomDialog)
        binding = DialogFragmentAuthBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
        // Both watchers apply the same rule. The auth button is enabled at full opacity only when
        // both fields are non-empty; otherwise it is disabled at 0.3 alpha. Each watcher reads the
        // other field too, because either one can be the last edited.
        binding.itemNicknameEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(binding.itemNicknameEdittext.text) && !TextUtils.isEmpty(
                        binding.itemIdEdittext.text
                    )
                ) {
                    binding.itemAuth.alpha = 1.0f
                    binding.itemAuth.isEnabled = true
                } else {
                    binding.itemAuth.alpha = 0.3f
                    binding.itemAuth.isEnabled = false
                }
            }
        })

        binding.itemIdEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(binding.itemNicknameEdittext.text) && !TextUtils.isEmpty(
                        binding.itemIdEdittext.text
                    )
                ) {
                    binding.itemAuth.alpha = 1.0f
                    binding.itemAuth.isEnabled = true
                } else {
                    binding.itemAuth.alpha = 0.3f
                    binding.itemAuth.isEnabled = false
                }
            }
        })



        // The dialog itself is the click listener, and onClick dispatches on the view id.
        binding.itemAuth.setOnClickListener(this)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        initSoftInputListener()
    }

    /**
     * Checks run in order: empty name, empty ID, then IdcardValidator on the ID, and each failure
     * stops with its own toast. Only a form that passes asks for camera permission, and
     * authCheckCard runs inside the permission callback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_auth -> {
                if (TextUtils.isEmpty(binding.itemNicknameEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入您的真实姓名！")
                    return
                }
                if (TextUtils.isEmpty(binding.itemIdEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入您的身份证号码！")
                    return
                }
                if (!IdcardValidator.isValidatedAllIdcard(binding.itemIdEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入正确的身份证号码!")
                    return
                }

                PermissionUtils.requestPermissionCamera(this) { authCheckCard() }
            }
        }
    }

    /**
     * Query values are URL-encoded as UTF-8, so non-ASCII characters become percent escapes and a
     * space becomes "+". When decodeJson returns null, the chain stops here and the face check is
     * never requested.
     */
    private fun authCheckCard() {
        val request = JsonObjectRequest(
            ApiUtils.getApiAuthCheckCard("&card_id=" + URLEncoder.encode(binding.itemIdEdittext.text.toString(), "UTF-8") + "&card_name=" + URLEncoder.encode(binding.itemNicknameEdittext.text.toString(), "UTF-8")),
            null, { response ->
                try {
                    if (MySingleton.decodeJson(activity, response) != null) {
                        /**
                         * 人脸识别
                         */
                        faceCheckCard(
                            binding.itemNicknameEdittext.text.toString(),
                            binding.itemIdEdittext.text.toString()
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }) { }
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1f)
        // If requestQueue is null, the request is never queued and no message is shown.
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Sends the same encoded card fields to the face-start endpoint, parses the decoded payload
     * with Gson into FaceStartData, and copies its fields into the SDK's InputData in GRADE mode.
     * isSuccess is set only after initSdk is called. So a null payload, or an exception during
     * parsing or setup, falls through to the failure toast, while later SDK failures report
     * through the login and result callbacks.
     */
    private fun faceCheckCard(name: String, idCard: String) {
        val request = JsonObjectRequest(
            ApiUtils.getApiAuthFaceStart("&card_id=" + URLEncoder.encode(binding.itemIdEdittext.text.toString(), "UTF-8") + "&card_name=" + URLEncoder.encode(binding.itemNicknameEdittext.text.toString(), "UTF-8")),
            null, { response ->
                var isSuccess = false
                try {
                    val identifyBean = MySingleton.decodeJson(activity, response)
                    if (identifyBean != null) {
                        //关闭房间使用的相机
                        RoomManager.stopCamera()

                        //唤起人脸识别
                        val faceStartData: FaceStartData = Gson().fromJson(
                            identifyBean.toString(),
                            FaceStartData::class.java
                        )

                        val inputData = InputData(
                            faceStartData.face_id,
                            faceStartData.order_id,
                            faceStartData.app_id,
                            faceStartData.version,
                            faceStartData.nonce,
                            faceStartData.uid,
                            faceStartData.sign,
                            FaceVerifyStatus.Mode.GRADE,
                            faceStartData.licence
                        )


                        // These are SDK options. Because compareType is written twice, the second
                        // putString replaces the first, and the SDK receives "idCard".
                        val args = Bundle()
                        args.putSerializable("inputData", inputData)
                        args.putString("compareType", "none")
                        args.putBoolean("videoUpload", true)
                        args.putString("colorMode", "white")
                        args.putString("compareType", "idCard")
                        args.putBoolean("playVoice", false)
                        WbCloudFaceVerifySdk.getInstance().initSdk(activity, args,
                            object : WbCloudFaceVerifyLoginListener {
                                // Verification starts only after the SDK login succeeds. A
                                // successful result passes its orderNo to authCreateCard, together
                                // with the name and ID given to faceCheckCard; any other result
                                // shows the failure toast.
                                override fun onLoginSuccess() {
                                    WbCloudFaceVerifySdk.getInstance()
                                        .startWbFaceVerifySdk(activity) { result ->
                                            if (result.isSuccess) {
                                                authCreateCard(
                                                    name,
                                                    idCard,
                                                    result.orderNo
                                                )
                                            } else {
                                                ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
                                            }
                                        }
                                }

                                override fun onLoginFailed(error: WbFaceError) {
                                    ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
                                }
                            })
                        isSuccess = true
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (!isSuccess) {
                    ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
                }
            }) {
            ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
        }
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }


    /**
     * Final step: sends the card id, the name and the SDK order number, each URL-encoded. On a
     * non-null decode it shows the success toast, posts authNameSuccess and dismisses the dialog;
     * an exception or a network error shows the failure toast.
     */
    fun authCreateCard(name: String, idCard: String, order_id: String) {
        val params =
            "&card_id=" + URLEncoder.encode(idCard, "UTF-8") + "&card_name=" + URLEncoder.encode(name, "UTF-8") + "&order_id=" + URLEncoder.encode(order_id, "UTF-8")
        val request = JsonObjectRequest(ApiUtils.getApiAuthCreateCard(params), null, { response ->
            try {
                if (MySingleton.decodeJson(activity, response) != null) {
                    ToastUtils.getInstance().showToast("人脸校验成功!")
                    EventBusUtils.authNameSuccess()
                    dismiss()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
            }
        }) {
            ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")
        }
        request.retryPolicy = DefaultRetryPolicy(5 * 1000, 3, 1f)
        MySingleton.requestQueue?.add(request)
    }

}
