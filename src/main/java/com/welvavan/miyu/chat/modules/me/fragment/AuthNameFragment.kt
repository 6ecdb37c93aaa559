/*
 * Drives a real-name check: the user enters a name and an ID number, then passes a live face
 * check. On start it asks the server whether the account already has is_auth set to 1. If so, it
 * hands over to the host activity's success view; otherwise it reveals the input form. Tapping the
 * button validates the input, asks for camera permission, then chains authCheckCard, faceCheckCard
 * (which starts the face SDK) and authCreateCard (which sends the order number the SDK returns).
 * Each step starts only from the previous step's success callback, so a failure ends the chain
 * with a toast or with no message.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseLazyFragment
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.AuthSuccessData
import com.welvavan.miyu.chat.model.FaceStartData
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.IdcardValidator
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.FragmentAuthNameBinding
import org.json.JSONObject
import java.net.URLEncoder

class AuthNameFragment : BaseLazyFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and read by every listener and network callback below, so none of them
     * may run before the view is inflated.
     */
    private lateinit var binding: FragmentAuthNameBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // root itself.
        binding = FragmentAuthNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Starts the auth button in its idle look; the watchers below switch it between this look
        // and the active one as the fields change.
        binding.itemAuth.background = ImageUtil.createBackground("26ffffff",null,0f,22f)
        binding.itemAuth.setTextColor(ContextCompat.getColor(requireContext(), R.color.white30))
        // The same check is attached to both fields, so the button turns active only when name and
        // ID are both non-empty, whichever field was edited last. Example: name "A" with an empty
        // ID stays idle; typing one ID digit makes it active; clearing the name makes it idle
        // again.
        binding.itemNicknameEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // s is this same field's text, so the first test repeats the second.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(binding.itemNicknameEdittext.text.toString()) && !TextUtils.isEmpty(
                        binding.itemIdEdittext.text.toString()
                    )
                ) {

                    binding.itemAuth.background = ImageUtil.createBackground("FF3758",null,0f,22f)
                    binding.itemAuth.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.itemAuth.setEnabled(true)
                } else {

                    binding.itemAuth.background = ImageUtil.createBackground("26ffffff",null,0f,22f)
                    binding.itemAuth.setTextColor(ContextCompat.getColor(requireContext(), R.color.white30))
                    binding.itemAuth.setEnabled(false)
                }
            }
        })

        // Mirror of the name watcher; both must stay identical or the button state would depend on
        // which field changed.
        binding.itemIdEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(binding.itemNicknameEdittext.text.toString()) && !TextUtils.isEmpty(
                        binding.itemIdEdittext.text.toString()
                    )
                ) {

                    binding.itemAuth.background = ImageUtil.createBackground("FF3758",null,0f,22f)
                    binding.itemAuth.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.itemAuth.setEnabled(true)
                } else {

                    binding.itemAuth.background = ImageUtil.createBackground("26ffffff",null,0f,22f)
                    binding.itemAuth.setTextColor(ContextCompat.getColor(requireContext(), R.color.white30))
                    binding.itemAuth.setEnabled(false)
                }
            }
        })

        // One listener serves the button and both agreement links; onClick tells them apart by
        // view id.
        binding.itemAuth.setOnClickListener(this)

        // The link label is built at runtime from the app name string resource, so it follows that
        // resource.
        binding.itemAgreement.text = "《"+resources.getString(R.string.app_name)+"服务协议》"
        binding.itemAgreement.setOnClickListener(this)

        binding.itemAgreePrivate.setOnClickListener(this)

        // Called here rather than in lazyLoad, which is empty, so the status check runs as soon as
        // the activity exists.
        initData()
    }

    /**
     * Asks only for the is_auth key of the user info. An is_auth of 1 switches the host to the
     * success view. Any other value, or a null parsed object, reveals the input form. A null
     * decoded result leaves the form hidden. A network failure shows the error view, whose retry
     * calls this method again.
     */
    private fun initData() {


        val apiUrl: String = ApiUtils.getApiUserInfo("&keys=is_auth")
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            apiUrl,
            null,
            Response.Listener { jsonObject ->
                try {
                    val result: JSONObject? = MySingleton.decodeJson(activity, jsonObject)
                    if (result != null) {
                        val data: AuthSuccessData? = JSON.parseObject(
                            result.toString(),
                            AuthSuccessData::class.java
                        )
                        if (data != null && data.getIs_auth() == 1) {
                            // The switch relies on AuthNameActivity methods; in any other host
                            // nothing happens here and the form stays hidden.
                            if(getActivity() is AuthNameActivity){
                                val authNameActivity=getActivity() as AuthNameActivity
                                authNameActivity.showAuthScuessFragment()
                                authNameActivity.setRightBtnStatus()

                            }

                        } else {
                            // The only place the form layout is made visible.
                            binding.itemAuthLayout.visibility=View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener(fun(volleyError: VolleyError?) {
                // Passing initData as the retry action lets the user repeat the status check
                // without leaving the screen.
                showErrorView(false, View.OnClickListener { initData() })
            })
        ) {

        }
        // The same retry policy is set on all four requests in this class.
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        // If the shared queue is null, the safe call drops the request and none of its callbacks
        // run.
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    override fun onClick(view: View) {

        when (view.id) {
            R.id.item_agreement -> {
                val noReplaceUrl = ApiUtils.getApiUserServiceAgreement()
                val myWebView: MyWebView = MyWebView.getInstance()
                myWebView.setTitle(binding.itemAgreement.text.toString()).setNoReplaceUrl(noReplaceUrl).show(activity)
            }

            R.id.item_agree_private -> {
                val noReplaceUrl = ApiUtils.getApiUserPrivacyAgreement()
                val myWebView: MyWebView = MyWebView.getInstance()
                myWebView.setTitle(resources.getString(R.string.login_private)).setNoReplaceUrl(noReplaceUrl).show(activity)
            }
            R.id.item_auth -> {
                // Checks run in order: name present, ID present, ID format. The first failure
                // shows its toast and returns, so at most one message appears per tap. Example:
                // with both fields empty, only the name prompt shows.
                if (TextUtils.isEmpty(binding.itemNicknameEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入您的真实姓名！")
                    return
                } else if (TextUtils.isEmpty(binding.itemIdEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入您的身份证号码！")
                    return
                }
                // IdcardValidator checks the format before any network call, so a malformed number
                // never triggers a request.
                if (!IdcardValidator.isValidatedAllIdcard(binding.itemIdEdittext.text.toString())) {
                    ToastUtils.getInstance().showToast("请输入正确的身份证号码!")
                    return
                }
                // The chain starts only from the permission callback, since the face SDK needs the
                // camera.
                PermissionUtils.requestPermissionCamera(this) {
                    authCheckCard()
                }
            }


        }

    }

    /**
     * First server step: sends the typed name and ID for checking while a loading popup is shown.
     */
    private fun authCheckCard() {
        // Shown before the request, then hidden first thing in both the success and the error
        // callback.
        PopLoading.getInstance().setText("正在校验").show(activity)
        // Both values are URL-encoded as UTF-8 so that non-ASCII names and reserved characters
        // survive as query parameters.
        var params: String = "&card_id=" + URLEncoder.encode(binding.itemIdEdittext.text.toString(), "UTF-8") + "&card_name=" + URLEncoder.encode(binding.itemNicknameEdittext.text.toString(), "UTF-8")
        val apiUrl: String = ApiUtils.getApiAuthCheckCard(params)
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            apiUrl,
            null,
            Response.Listener { jsonObject ->
                try {
                    PopLoading.getInstance().hide(activity)
                    val result: JSONObject? = MySingleton.decodeJson(activity, jsonObject)
                    // Only a non-null decoded result moves on to the face step; a null one ends
                    // the chain after the popup is hidden, with no message.
                    if (result != null) {


                        // The fields are read again at response time, so edits made while the
                        // request ran are what goes forward.
                        var nickname: String =binding.itemNicknameEdittext.text.toString()
                        faceCheckCard(nickname,  binding.itemIdEdittext.text.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                PopLoading.getInstance().hide(activity)
                ToastUtils.getInstance().showToast("校验失败，请重新再试!")
            }
        ) {

        }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }

    /**
     * Second server step: fetches the parameters the face SDK needs, then initialises and starts
     * it.
     */
    private fun faceCheckCard(nickname: String, idcard: String) {


        // The query is rebuilt from the current field text; the nickname and idcard arguments are
        // only forwarded to authCreateCard.
        val params = "&card_id=" + URLEncoder.encode(binding.itemIdEdittext.text.toString(), "UTF-8") + "&card_name=" + URLEncoder.encode(binding.itemNicknameEdittext.text.toString(), "UTF-8")

        val apiUrl: String = ApiUtils.getApiAuthFaceStart(params)
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            apiUrl,
            null,
            Response.Listener { jsonObject ->
                try {
                    val result: JSONObject? = MySingleton.decodeJson(activity, jsonObject)
                    if (result != null) {

                        // Gson maps the decoded object onto FaceStartData, whose fields fill the
                        // SDK's InputData below.
                        val faceStartData: FaceStartData = Gson().fromJson(result.toString(),FaceStartData::class.java)


                        val data = Bundle()
                        data.putSerializable(
                            "inputData",
                            WbCloudFaceVerifySdk.InputData(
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
                        )
                        data.putString("compareType", "none")
                        data.putBoolean("videoUpload", true)
                        data.putString("colorMode", "white")
                        // Bundle keys replace earlier values, so this second put means the SDK
                        // receives "idCard" rather than "none" for compareType.
                        data.putString("compareType", "idCard")
                        data.putBoolean("playVoice", false)

                        // initSdk must report login success before startWbFaceVerifySdk may run,
                        // which is why the start call sits inside onLoginSuccess.
                        WbCloudFaceVerifySdk.getInstance().initSdk(
                            activity,
                            data,
                            object : WbCloudFaceVerifyLoginListener {
                                /**
                                 * 登录成功的回调
                                 */
                                override fun onLoginSuccess() {
                                    WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(
                                        activity
                                    ) { result ->
                                        if (result.isSuccess) {
                                            // The SDK's order number becomes the order_id
                                            // parameter of the final step.
                                            val order_id: String = result.orderNo


                                            authCreateCard(nickname, idcard, order_id)
                                        } else {
                                            ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

                                        }
                                    }
                                }

                                /**
                                 * 登录失败的回调
                                 */
                                override fun onLoginFailed(error: WbFaceError?) {
                                    ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

                                }
                            })

                        // Returning here skips the fallback toast below. That toast is reached
                        // only when the decoded result is null or an exception was caught.
                        return@Listener
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

            },
            Response.ErrorListener(fun(volleyError: VolleyError?) {
                ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

            })
        ) {

        }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }

    /**
     * Final step: sends the name, ID and SDK order number. A non-null decoded result shows the
     * success toast and, in an AuthNameActivity host, switches to the success view and posts the
     * event. A null result ends with no message. A caught exception or a network error shows the
     * failure toast.
     */
    internal fun authCreateCard(nickname: String, idcard: String, order_id: String) {


        // All three values are URL-encoded as UTF-8, as in authCheckCard.
        var params =
            "&card_id=" + URLEncoder.encode(idcard, "UTF-8") + "&card_name=" + URLEncoder.encode(nickname, "UTF-8") + "&order_id=" + URLEncoder.encode(order_id, "UTF-8")
        val apiUrl: String = ApiUtils.getApiAuthCreateCard(params)
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            apiUrl,
            null,
            Response.Listener { jsonObject ->
                try {
                    val result: JSONObject? = MySingleton.decodeJson(activity, jsonObject)
                    if (result != null) {
                        ToastUtils.getInstance().showToast("人脸校验成功!")
                        if(getActivity() is AuthNameActivity){
                            val authNameActivity=getActivity() as AuthNameActivity
                            authNameActivity.showAuthScuessFragment()
                            authNameActivity.setRightBtnStatus()
                            // Posted only inside the host check, so other screens hear of success
                            // only when the host is AuthNameActivity.
                            EventBusUtils.authNameSuccess()

                        }
                        return@Listener
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

                }
            },
            Response.ErrorListener(fun(volleyError: VolleyError?) {
                ToastUtils.getInstance().showToast("人脸校验失败，请重新再试!")

            })
        ) {

        }
        jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1f))
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)
    }

    /**
     * Left empty; loading happens in onActivityCreated through initData.
     */
    override fun lazyLoad() {

    }

}
