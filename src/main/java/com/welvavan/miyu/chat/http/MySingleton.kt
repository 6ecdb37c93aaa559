/*
 * Holds one lazily built Volley request queue, backed by an OkHttp stack, for the whole process,
 * and unwraps the JSON answers the API returns. A GET made through get travels request queue →
 * decodeJson → showErrorCode, and reaches the caller's callback only when no error code was
 * handled. The decode helpers first check the outer object for an error status. If both "_sign"
 * and "_random" are present, they decrypt the payload through EncryptionHelper and check the
 * decrypted object again. showErrorCode turns each known err_code into a UI action such as a
 * toast, a popup, a recharge dialog, finishing a screen or logging out.
 */
package com.welvavan.miyu.chat.http

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.tencent.captchasdk.TCaptchaDialog
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.CheckUpdateVersionHelper
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.modules.avchat.activity.AvChatDatingActivity
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomRechargeDialog
import com.welvavan.miyu.chat.modules.login.LoginActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.AuthFaceActivity
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.modules.me.BankActivity
import com.welvavan.miyu.chat.modules.me.PhoneBandActivity
import com.welvavan.miyu.chat.modules.me.UpLoadAuthActivity
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

object MySingleton {
    /**
     * Null until requestQueue is first read; cancelAll reads it directly so that cancelling does
     * not create a queue.
     */
    private var mRequestQueue: RequestQueue? = null
    private var dialog: TCaptchaDialog? = null


    // Callers use both `requestQueue` and `getRequestQueue()`.
    fun getRequestQueue(): RequestQueue? = requestQueue

    val requestQueue: RequestQueue?
        @JvmName("requestQueue") get() {
            // Built on first access with the application context from AppHelper; every later read
            // returns the same queue instance.
            if (mRequestQueue == null) {
                mRequestQueue =
                    Volley.newRequestQueue(
                        AppHelper.mContext,
                        OkHttp3Stack(AppHelper.mContext, OkHttpClient())
                    )
            }
            return mRequestQueue
        }

     fun <T> addToRequestQueue(req: Request<T>) {
        // Going through requestQueue rather than the field creates the queue if this is the first
        // request.
        requestQueue?.add(req)
    }

    fun cancelAll(tag: Any?) {
        // If no queue has been created yet, this does nothing.
        mRequestQueue?.cancelAll(tag)
    }

    /** GETs [url] and hands its decoded answer to [onOk]; an error answer is shown as decodeJson shows it. */
    fun get(context: Context?, url: String, onOk: (JSONObject) -> Unit) {
        // With a null request body, Volley's JsonObjectRequest issues a GET.
        val request = JsonObjectRequest(url, null, { response ->
            try {
                // decodeJson returns null when an error code was handled or decryption failed, so
                // onOk is then skipped; an exception thrown inside onOk is caught and printed
                // below.
                decodeJson(context, response)?.let(onOk)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) { error -> showVolleyError(context, error) }
        // 5000 ms timeout, zero retries and a backoff multiplier of 1, so each call gets exactly
        // one attempt.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        requestQueue?.add(request)
    }

    /**
     * Failure path of get: prints the error's stack trace when one is given.
     */
    fun showVolleyError(context: Context?, error: VolleyError?) {
        error?.printStackTrace()
        error?.networkResponse
    }


    /**
     * 先对json结果做基本判断,是否有错误码,有错误码直接返回
     * 如果有sign,那么解析sign,若解析失败返回空
     */
    @JvmOverloads
    fun decodeJson(context: Context?, jsonObject: JSONObject?, dialog: Dialog? = null): JSONObject? {
        try {
            // A handled error code ends decoding with null, so callers only see answers that
            // passed this check.
            if (showErrorCode(context, jsonObject, dialog)) {
                return null
            }
            // An answer missing either signing field is returned unchanged; a null input also
            // comes back as null here.
            if (jsonObject == null || !jsonObject.has("_sign") || !jsonObject.has("_random")) {
                return jsonObject
            }
            val de: String = EncryptionHelper.decodeApi(
                jsonObject.getString("_random"),
                jsonObject.getString("_sign")
            )
            // An empty decryption result yields null rather than the raw signed object.
            if (!TextUtils.isEmpty(de)) {
                val j = JSONObject(de)
                // The decrypted payload may carry its own error status, so it is checked again
                // with the same dialog, letting a "back" code dismiss that dialog.
                if (!showErrorCode(context, j, dialog)) {
                    return j
                }
            }
            return null
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 先对json结果做基本判断,判断是否有错误码,有错误则直接返回
     * 如果有sign,那么解析sign,若解析失败,则返回原始结果
     */
    fun decodeRealJson(context: Context?, jsonObject: JSONObject?): JSONObject? {
        try {
            // Unlike decodeJson, a handled error code does not return null at once; control falls
            // through to the final check below.
            if (!showErrorCode(context, jsonObject)) {
                if (jsonObject == null || !jsonObject.has("_sign") || !jsonObject.has("_random")) {
                    return jsonObject
                }
                val de =
                    EncryptionHelper.decodeApi(
                        jsonObject.getString("_random"),
                        jsonObject.getString("_sign")
                    )
                // An empty decryption result also falls through to the final check instead of
                // returning null.
                if (!TextUtils.isEmpty(de)) {
                    return JSONObject(de)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return if (jsonObject?.has("err_code") != null || jsonObject?.has("err_msg") != null) {
            jsonObject
        } else {
            null
        }
    }

    /**
     * Same flow as decodeJson, but the payload is decrypted with decodeChangeUserApi using the
     * given publicKey, and no dialog is passed to the error checks.
     */
    fun decodeLoginJson(publicKey: String?, context: Context?, jsonObject: JSONObject): JSONObject? {
        try {
            if (showErrorCode(context, jsonObject)) {
                return null
            }
            if (jsonObject.has("_sign") && jsonObject.has("_random")) {
                val de: String =
                    EncryptionHelper.decodeChangeUserApi(
                        publicKey,
                        jsonObject.getString("_random"),
                        jsonObject.getString("_sign")
                    )
                if (TextUtils.isEmpty(de)) {
                    return null
                }
                val j = JSONObject(de)
                if (showErrorCode(context, j)) {
                    return null
                }
                return j
            }
            return jsonObject
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 处理错误码
     * @return: true表示错误码已被处理,false表示错误码未被处理,可能是没有错误码
     */
    @JvmOverloads
    fun showErrorCode(context: Context?, jsonObject: JSONObject?, dialog: Dialog? = null): Boolean {
        if (jsonObject == null) return false
        try {
            // An error only counts when "status" is present and not "ok". For example,
            // {"status":"fail","err_code":"no_login"} is handled and returns true, while
            // {"status":"fail"} with no err_code returns false, so decodeJson goes on to return
            // the raw object.
            if (jsonObject.has("status") && jsonObject.getString("status") != "ok") {
                if (jsonObject.has("err_code")) {
                    val errorCode= jsonObject.getString("err_code")
                    // Defaults to an empty string, so popups receive "" and the fallback toast is
                    // skipped when err_msg is missing.
                    var errorMsg: String? = ""
                    if (jsonObject.has("err_msg")) {
                        errorMsg = jsonObject.getString("err_msg")
                    }
                    if(errorCode!=null){
                        when(errorCode){
                            "no_coin" -> {
                                //钻石不足
                                val activity = MyApplication.getInstance().mCurrentActivity ?: return true
                                // The tag lookup keeps a second RoomRechargeDialog from opening
                                // while one is already showing; with no current activity, the code
                                // counts as handled without any UI.
                                if(activity.supportFragmentManager.findFragmentByTag("RoomRechargeDialog")==null){
                                    val mRoomRecharge = RoomRechargeDialog()
                                    mRoomRecharge.show(activity.supportFragmentManager, "RoomRechargeDialog")
                                }
                            }
                            "user_block" -> {
                                ToastUtils.getInstance().showToast(context, jsonObject.optString("err_msg"))
                                // Besides the toast, a block seen inside a room screen also asks
                                // to leave the mic.
                                if (context is BaseRoomActivity) {
                                    BaseRoomHelper.requestDownMic()
                                }
                            }
                            "inviter_error" -> {
                                ToastUtils.getInstance().showToast(context, jsonObject.optString("err_msg"))
                            }
                            "back" -> {
                                // A passed-in dialog takes priority: it is dismissed and the
                                // activity stays open.
                                if (dialog != null) {
                                    dialog.dismiss()
                                }else if (context != null && context is AppCompatActivity) {
                                    (context as AppCompatActivity).finish()
                                }
                            }
                            "no_auth" -> {
                                // The popup attaches to the app's current activity, not to
                                // context. Its title comes from context's resources, so it is null
                                // when context is null.
                                val activity = MyApplication.instance().mCurrentActivity
                                PopConfirmView.getInstance().setText(errorMsg).setTitle(context?.resources?.getString(R.string.auth)).setYesClickListener { v ->
                                    if (RoomHelper.enableCamera() && activity != null) {
                                            activity.startActivity(Intent(activity, AuthNameActivity::class.java))

                                    }
                                }.setYesText("去认证").show(activity)
                            }
                            "no_phone" -> {
                                //是否绑定手机号
                                val activity = MyApplication.instance().mCurrentActivity
                                PopConfirmView.getInstance().setText(errorMsg).setTitle(context?.resources?.getString(R.string.bind_phone)).setYesClickListener { v ->
                                    if (activity != null) {
                                        activity.startActivity(Intent(activity, PhoneBandActivity::class.java))
                                    }
                                }.setYesText("去绑定").show(activity)
                            }
                            "no_bank" -> {
                                //是否绑定银行卡
                                val activity = MyApplication.instance().mCurrentActivity
                                PopConfirmView.getInstance().setText(errorMsg).setTitle("银行卡绑定").setYesClickListener { v ->
                                    if (RoomHelper.enableCamera() && activity != null) {
                                        activity.startActivity(Intent(activity, BankActivity::class.java))
                                    }
                                }.setYesText("去设置").show(activity)
                            }
                            "no_id_card" -> {
                                //是否上传身份证照
                                val activity = MyApplication.instance().mCurrentActivity
                                PopConfirmView.getInstance().setText(errorMsg).setTitle("补充身份证").setYesClickListener { v ->
                                    if (activity != null) {
                                        activity.startActivity(Intent(activity, UpLoadAuthActivity::class.java))
                                    }
                                }.setYesText("去补充").show(activity)
                            }
                            "no_login" -> {
                                // The stored uid is deleted before logout runs.
                                UserHelper.deleteUid(MMKVUtils.getUid())
                                UserUtils.logout(context, true)
                            }
                            "uid_or_token_err" -> {
                                // From MainActivity the user is sent to login; from any other
                                // Activity the user is sent back to MainActivity; a non-Activity
                                // context triggers nothing.
                                if(context is MainActivity) {
                                    context.startActivity(Intent(context, LoginActivity::class.java));
                                } else {
                                    if (context is Activity) {
                                        (context as Activity).startActivity(Intent(context, MainActivity::class.java))
                                    }
                                }
                            }
                            "error_req_id" -> {

                            }
                            "no_face_auth" -> {
                                //人脸对比
                                val activity = MyApplication.instance().mCurrentActivity
                                PopConfirmView.getInstance().setText(errorMsg).setTitle("人脸比对").setYesClickListener { v ->
                                    if (RoomHelper.enableCamera() && activity != null) {
                                        activity.startActivity(Intent(activity, AuthFaceActivity::class.java))
                                    }
                                }.setYesText("去比对").show(activity)
                            }
                            "update" -> {
                                // The update check runs only when the caller passed an Activity.
                                if (context is Activity) {
                                    CheckUpdateVersionHelper.checkUpdateByNet(context as Activity?)
                                }
                            }
                            else -> {
                                // Unknown codes fall back to a toast of err_msg, except when it is
                                // blank or the caller is AvChatDatingActivity.
                                if (!errorMsg.isNullOrBlank() && context !is AvChatDatingActivity) {
                                    ToastUtils.getInstance().showToast(context, errorMsg, 0).show()
                                }
                            }
                        }
                    } else {
                        if (!errorMsg.isNullOrBlank() && context !is AvChatDatingActivity) {
                            ToastUtils.getInstance().showToast(context, errorMsg, 0).show()
                        }
                    }
                    // Every matched code counts as handled, including "error_req_id" with its
                    // empty branch, so decodeJson returns null for it.
                    return true
                } else {
                    // A non-ok status without err_code is reported as unhandled.
                    return false
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            // Any exception while reading fields ends here and reports the error as unhandled.
            e.printStackTrace()
        }
        return false
    }
}
