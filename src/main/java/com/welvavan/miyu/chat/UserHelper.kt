/*
 * Handles account login and session setup against the app's HTTP API with Volley requests, and
 * stores the results through MMKVUtils and HttpDns. Each login flow first picks a device
 * identifier: imei, then oaid, else an asynchronous oaid lookup. It then sends the credentials
 * plus any inviter fields found on the clipboard, and on an ok status passes the raw response to
 * saveLoginInfo, which stores uid and server public key and queues getUserInfo for the start data.
 * Failed or undecodable requests go to changeDomain, which has HttpDns pick another domain and
 * probes it with requestIpInfo. Accounts used on the device are kept as a set of uid strings with
 * their public keys, so getUserChangeInfo and loginChange can switch between them.
 */
package com.welvavan.miyu.chat

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.google.gson.Gson
import com.ishumei.smantifraud.SmAntiFraud
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.isConnectedNetwork
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.OpenQQInfo
import com.welvavan.miyu.chat.model.UserStartData
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.thridparty.LMQ.MqttHelper
import com.welvavan.miyu.chat.thridparty.miit.OaidListener
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.utils.UserUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields; the state its methods share sits in AppHelper, HttpDns, MMKVUtils and the
 * loading popup singleton.
 */
object UserHelper {

    //请求接口获取用户信息
    fun getUserInfo(isUpdateLoginUserInfo: Boolean = false){
        // The getCountryIso result is appended as is, so without READ_PHONE_STATE the query ends
        // in an empty country_iso=.
        val url: String = ApiUtils.getApiUserPage("&name=start" + "&country_iso=" + getCountryIso())
        // Every failure path (null decode result, exception while parsing or saving, network
        // error) ends in changeDomain(true), so once a reachable domain is found, requestIpInfo
        // calls getUserInfo again.
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject? ->
            try {
                // A null from decodeJson is treated like a failed request, not like empty data.
                val jsonData: Any? = MySingleton.decodeJson(AppHelper.mContext, response)
                if (jsonData != null) {
                    val gson = Gson()
                    val data = gson.fromJson(jsonData.toString(), UserStartData::class.java)
                    //初始化参数
                    MqttHelper.initChatServer()
                    // HttpDns.DOMAIN and FILE_DOMAIN are set in memory for the next requests;
                    // saveDomain below persists the same pair.
                    HttpDns.DOMAIN = data.domain
                    HttpDns.FILE_DOMAIN = data.file_domain
                    // The noble domain is replaced only when the server sends a non-empty value,
                    // so an empty field keeps the previous one in memory and in MMKV.
                    if (!TextUtils.isEmpty(data.noble_server_domain)) {
                        HttpDns.NOBLE_DOMAIN = data.noble_server_domain
                        MMKVUtils.saveNobleDomain(data.noble_server_domain)
                    }
                    // Set to true on every successful start-data load here, while
                    // getUserChangeInfo does not touch it.
                    MMKVUtils.saveSendGiftTips(true)
                    MMKVUtils.saveFirstRoom(data.first_room)
                    MMKVUtils.saveDomain(data.domain, data.file_domain)
                    // live_fps is passed into saveTsl here and saved again on its own by
                    // saveLiveFps below.
                    MMKVUtils.saveTsl(data.tls_sign, data.tls_app_id, data.tls_biz_id, data.tls_sdk_app_id, data.live_bitrate, data.live_resolution, data.min_live_bitrate, data.live_fps)
                    MMKVUtils.saveUserNickname(data.nickname)
                    MMKVUtils.saveUserAvatar(data.avatar)
                    MMKVUtils.saveShowRank(data.show_rank)
                    MMKVUtils.saveShowEvent(data.show_event)
                    MMKVUtils.saveLiveFps(data.live_fps)
                    val uid: Long = MMKVUtils.getUid()
                    if (uid != 0L) {
                        uid.toString()
                    }
                    // A null white_domain leaves the stored value as it was rather than clearing
                    // it.
                    if (data.white_domain != null) {
                        MMKVUtils.saveWhiteDomain(data.white_domain)
                    }
                    MMKVUtils.saveRoomAnn(data.room_ann)
                    val menuConfig = data.menu_config
                    // Menus are saved only when menu_config is present; otherwise the previously
                    // stored menus remain.
                    if (menuConfig != null) {
                        MMKVUtils.saveMenu(menuConfig.live_menu, menuConfig.dynamic_menu, menuConfig.rank_menu,
                                menuConfig.index_menu, menuConfig.room_menu, menuConfig.in_room_rank_menu,
                                menuConfig.star_rank_menu)
                    }
                    // loginSuccess is posted on every successful load. updateLoginUserInfo is
                    // added only when the caller passes true, which no call inside this object
                    // does.
                    EventBusUtils.loginSuccess()
                    if (isUpdateLoginUserInfo) {
                        EventBusUtils.updateLoginUserInfo()
                    }
                } else {
                    changeDomain(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                changeDomain(true)
            }
        }, { changeDomain(true) })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        // With a null queue the request is never sent and neither listener runs.
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    /**
     * Acts only when the device is online and HttpDns reports itself initialised; otherwise the
     * failure ends here with no retry. The flag is passed through to requestIpInfo, so only the
     * start-data path asks for user info again once a domain answers.
     */
    private fun changeDomain(isLoginSuccess: Boolean) {
        if (AppHelper.mContext.isConnectedNetwork() && HttpDns.isInited()) {
            HttpDns.changeDomain {
                requestIpInfo(isLoginSuccess)
            }
        }
    }

    //用来切换domain后的检查用
    fun requestIpInfo(isLoginSuccess: Boolean) {
        // Probes the newly chosen domain. Any JSON reply containing a status key counts as
        // reachable, whatever its value.
        val url: String = ApiUtils.getApiText()
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject ->
            try {
                if (response.has("status")) {
                    // Login callers pass false, so for them a reachable domain ends the cycle
                    // without resending the login; the user has to start it again.
                    if (isLoginSuccess) {
                        getUserInfo()
                    }
                } else {
                    // A missing status, a parse exception or a network error all call changeDomain
                    // again, so probing moves on to another domain for as long as the device stays
                    // online.
                    changeDomain(isLoginSuccess)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                changeDomain(isLoginSuccess)
            }
        }, {
            changeDomain(isLoginSuccess)
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    /**
     * Identifier order is imei, then oaid; for example, an empty imei with a set oaid sends the
     * oaid. With both empty it waits for asyncGetOaid. Error code 1008614 ends the flow with no
     * request and no loading popup, and any other error code continues with an empty identifier.
     */
    fun loginQQ(context: Context, openQQInfo: OpenQQInfo) {
        if (!TextUtils.isEmpty(AppHelper.imei)) {
            loginQQ(context, openQQInfo, AppHelper.imei)
        } else if (!TextUtils.isEmpty(AppHelper.oaid)) {
            loginQQ(context, openQQInfo, AppHelper.oaid)
        } else {
            AppHelper.asyncGetOaid(object : OaidListener {
                override fun oaid(oaid: String) { //使用异步回调的处理方式
                    loginQQ(context, openQQInfo, oaid)
                }

                override fun err(code: Int) {
                    if (code == 1008614) {
                        //do nothing
                    } else {
                        loginQQ(context, openQQInfo, "")
                    }
                }
            })
        }
    }

    /**
     * Shows the loading popup before anything else; in this method only the err_code branch and
     * the error listener hide it again.
     */
    fun loginQQ(activity: Context, openQQInfo: OpenQQInfo, imei: String?) {
        PopLoading.getInstance().setText("正在登录...").show(activity)
        // The query is a chain of &key=value pairs; the clipboard fragment already starts with &
        // and is appended last.
        var param = "&open_id=" + openQQInfo.openid + "&app_id=YOUR_QQ_APP_ID" +
                "&access_token=" + openQQInfo.access_token + "&smei_id=" + SmAntiFraud.getDeviceId() + "&sm_id=" + AppHelper.smid + "&type=qq"
        // getClipBoardInviter returns null or an empty string when nothing usable is on the
        // clipboard, and the isEmpty check skips both.
        val inviterCode = getClipBoardInviter(activity)
        if (!TextUtils.isEmpty(inviterCode)) {
            param += inviterCode
        }
        val url: String = ApiUtils.getApiUserQqLogin(param)
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject ->
            val jsonData: JSONObject? = MySingleton.decodeRealJson(activity, response)
            // A null decode result falls through: the popup is not hidden, no toast is shown and
            // the domain is not switched.
            if (jsonData != null) {
                // Success needs both a status key and the exact string ok.
                if (jsonData.has("status") && jsonData.getString("status") == "ok") {
                    saveLoginInfo(response, activity)
                } else if (jsonData.has("err_code")) {
                    PopLoading.getInstance().hide(activity)
                    if (response.has("err_msg")) {
                        val msg: String = response.getString("err_msg").toString()
                        ToastUtils.getInstance().showToast(activity, msg, 0).show()
                    }
                } else changeDomain(false)
            }
        }, { volleyError ->
            changeDomain(false)
            // The error listener switches domain first, then hides the popup, then shows both the
            // Volley error text and a generic retry toast.
            PopLoading.getInstance().hide(activity)
            MySingleton.showVolleyError(activity, volleyError)
            ToastUtils.getInstance().showToast(activity, "登录失败，请重试")
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    /**
     * Same identifier choice and 1008614 handling as loginQQ, ending in the three-argument
     * loginWx.
     */
    fun loginWx(activity: Context, wx_code: String) {
        if (!TextUtils.isEmpty(AppHelper.imei)) {
            loginWx(activity, wx_code, AppHelper.imei)
        } else if (!TextUtils.isEmpty(AppHelper.oaid)) {
            loginWx(activity, wx_code, AppHelper.oaid)
        } else {
            AppHelper.asyncGetOaid(object : OaidListener {
                override fun oaid(oaid: String) { //使用异步回调的处理方式
                    loginWx(activity, wx_code, oaid)
                }

                override fun err(code: Int) {
                    if (code == 1008614) {
                        //do nothing
                    } else {
                        loginWx(activity, wx_code, "")
                    }
                }
            })
        }
    }

    /**
     * Sends wx_code as code with type=wx; the response is handled the same way as in loginQQ.
     */
    fun loginWx(activity: Context, wx_code: String, imei: String?) {
        PopLoading.getInstance().setText("正在登录...").show(activity)
        var param = "&code=" + wx_code + "&app_id=YOUR_WX_APP_ID" + "&smei_id=" + SmAntiFraud.getDeviceId() + "&sm_id=" + AppHelper.smid + "&type=wx"
        val inviterCode = getClipBoardInviter(activity)
        if (!TextUtils.isEmpty(inviterCode)) {
            param += inviterCode
        }
        val url: String = ApiUtils.getApiUserWxLogin(param)
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject ->
            val jsonData: JSONObject? = MySingleton.decodeRealJson(activity, response)
            if (jsonData != null) {
                if (jsonData.has("status") && jsonData.getString("status") == "ok") {
                    saveLoginInfo(response, activity)
                } else if (jsonData.has("err_code")) {
                    PopLoading.getInstance().hide(activity)
                    if (response.has("err_msg")) {
                        val msg: String = response.getString("err_msg").toString()
                        ToastUtils.getInstance().showToast(activity, msg, 0).show()
                    }
                } else changeDomain(false)
            }
        }, { volleyError ->
            changeDomain(false)
            PopLoading.getInstance().hide(activity)
            MySingleton.showVolleyError(activity, volleyError)
            ToastUtils.getInstance().showToast(activity, "登录失败，请重试")
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    /**
     * Same identifier choice as loginQQ, carrying an ID token instead.
     */
    fun loginGoogle(activity: Context, idToken: String) {
        if (!TextUtils.isEmpty(AppHelper.imei)) {
            loginGoogle(activity, idToken, AppHelper.imei)
        } else if (!TextUtils.isEmpty(AppHelper.oaid)) {
            loginGoogle(activity, idToken, AppHelper.oaid)
        } else {
            AppHelper.asyncGetOaid(object : OaidListener {
                override fun oaid(oaid: String) { //使用异步回调的处理方式
                    loginGoogle(activity, idToken, oaid)
                }

                override fun err(code: Int) {
                    if (code == 1008614) {
                        //do nothing
                    } else {
                        loginGoogle(activity, idToken, "")
                    }
                }
            })
        }
    }

    /**
     * Sends idToken with type=google; unlike the QQ and wx calls, it sends no app_id.
     */
    fun loginGoogle(activity: Context, idToken: String, imei: String?) {
        PopLoading.getInstance().setText("正在登录...").show(activity)
        var param = "&id_token=" + idToken + "&smei_id=" + SmAntiFraud.getDeviceId() + "&sm_id=" + AppHelper.smid + "&type=google"
        val inviterCode = getClipBoardInviter(activity)
        if (!TextUtils.isEmpty(inviterCode)) {
            param += inviterCode
        }
        val url: String = ApiUtils.getApiUserGoogleLogin(param)
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject ->
            val jsonData: JSONObject? = MySingleton.decodeRealJson(activity, response)
            if (jsonData != null) {
                if (jsonData.has("status") && jsonData.getString("status") == "ok") {
                    saveLoginInfo(response, activity)
                } else if (jsonData.has("err_code")) {
                    PopLoading.getInstance().hide(activity)
                    if (response.has("err_msg")) {
                        val msg: String = response.getString("err_msg").toString()
                        ToastUtils.getInstance().showToast(activity, msg, 0).show()
                    }
                } else changeDomain(false)
            }
        }, { volleyError ->
            changeDomain(false)
            PopLoading.getInstance().hide(activity)
            MySingleton.showVolleyError(activity, volleyError)
            ToastUtils.getInstance().showToast(activity, "登录失败，请重试")
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    /**
     * Same identifier choice as loginQQ; the lookup's error parameter is named errCode so it does
     * not shadow the verification code.
     */
    fun loginPhone(activity: Context, code: String, phoneNum: String) {
        if (!TextUtils.isEmpty(AppHelper.imei)) {
            loginPhone(activity, code, phoneNum, AppHelper.imei)
        } else if (!TextUtils.isEmpty(AppHelper.oaid)) {
            loginPhone(activity, code, phoneNum, AppHelper.oaid)
        } else {
            AppHelper.asyncGetOaid(object : OaidListener {
                override fun oaid(oaid: String) { //使用异步回调的处理方式
                    loginPhone(activity, code, phoneNum, oaid)
                }

                override fun err(errCode: Int) {
                    if (errCode == 1008614) {
                        //do nothing
                    } else {
                        loginPhone(activity, code, phoneNum, "")
                    }
                }
            })
        }
    }

    /**
     * Sends phone number and verification code with type=phone; the local named url holds only the
     * query fragment until getApiUserPhoneLogin turns it into realUrl.
     */
    fun loginPhone(activity: Context, code: String, phoneNum: String, imei: String?) {
        PopLoading.getInstance().setText("正在登录...").show(activity)
        var url = "&phone=" + phoneNum + "&code=" + code + "&smei_id=" + SmAntiFraud.getDeviceId() + "&sm_id=" + AppHelper.smid
        url += "&type=phone"
        val ref = getClipBoardInviter(activity)
        if (!TextUtils.isEmpty(ref)) {
            url += ref
        }
        val realUrl: String = ApiUtils.getApiUserPhoneLogin(url)
        val jsonRequest = JsonObjectRequest(
                realUrl, null, { response: JSONObject ->
            val jsonData: JSONObject? = MySingleton.decodeRealJson(activity, response)
            if (jsonData != null) {
                if (jsonData.has("status") && jsonData.getString("status") == "ok") {
                    saveLoginInfo(response, activity)
                } else if (jsonData.has("err_code")) {
                    PopLoading.getInstance().hide(activity)
                    if (response.has("err_msg")) {
                        val msg: String = response.getString("err_msg").toString()
                        ToastUtils.getInstance().showToast(activity, msg, 0).show()
                    }
                } else changeDomain(false)
            }
        }, { volleyError ->
            changeDomain(false)
            PopLoading.getInstance().hide(activity)
            MySingleton.showVolleyError(activity, volleyError)
            ToastUtils.getInstance().showToast(activity, "登录失败，请重试")
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    //获取相关信息后请求服务器
    fun loginQuick(activity: Context, phone_token: String) {
        if (!TextUtils.isEmpty(AppHelper.imei)) {
            loginQuick(activity, phone_token, "")
        } else if (!TextUtils.isEmpty(AppHelper.oaid)) {
            loginQuick(activity, phone_token, "")
        } else {
            AppHelper.asyncGetOaid(object : OaidListener {
                override fun oaid(oaid: String) { //使用异步回调的处理方式
                    loginQuick(activity, phone_token, "")
                }

                override fun err(code: Int) {
                    if (code == 1008614) {
                        //do nothing
                    } else {
                        loginQuick(activity, phone_token, "")
                    }
                }
            })
        }
    }
    //获取相关信息后请求服务器
    fun loginQuick(activity: Context, phone_token: String, imei: String?) {
        // Exchanges phone_token for a session at getApiUserLoginPhoneFast, also tagged type=phone;
        // the response is handled as in loginQQ.
        PopLoading.getInstance().setText("正在登录...").show(activity)
        var url = "&phone_token=$phone_token"
        url += "&smei_id=" + SmAntiFraud.getDeviceId() + "&sm_id=" + AppHelper.smid
        url += "&type=phone"
        val ref = getClipBoardInviter(activity)
        if (!TextUtils.isEmpty(ref)) {
            url += ref
        }
        val realUrl: String = ApiUtils.getApiUserLoginPhoneFast(url)
        val jsonRequest = JsonObjectRequest(
                realUrl, null, { response: JSONObject ->
            val jsonData: JSONObject? = MySingleton.decodeRealJson(activity, response)
            if (jsonData != null) {
                if (jsonData.has("status") && jsonData.getString("status") == "ok") {
                    saveLoginInfo(response, activity)
                } else if (jsonData.has("err_code")) {
                    PopLoading.getInstance().hide(activity)
                    if (response.has("err_msg")) {
                        val msg: String = response.getString("err_msg").toString()
                        ToastUtils.getInstance().showToast(activity, msg, 0).show()
                    }
                } else changeDomain(false)
            }
        }, { volleyError ->
            changeDomain(false)
            PopLoading.getInstance().hide(activity)
            MySingleton.showVolleyError(activity, volleyError)
            ToastUtils.getInstance().showToast(activity, "登录失败，请重试")
        })
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }

    //登录状态保存
    private fun saveLoginInfo(response: JSONObject, activity: Context) {
        // A JSONException from getString or getLong is caught and printed, and values already
        // saved stay. For example, a uid that is not a number stops after the public key has been
        // stored, before saveUid or getUserInfo.
        try {
            val source = MMKVUtils.getUid()
            // loginChange is posted with the uid stored before this login, so listeners get the
            // account being left, or 0 if none.
            EventBusUtils.loginChange(source)
            if (response.has("public_key")) {
                val serverPublicKey = response.getString("public_key")
                MMKVUtils.saveServerPublicKey(serverPublicKey)
            }
            // A response without uid yields 0, which is then saved whenever the stored uid
            // differs.
            var uidTemp: Long = 0 //用户id
            if (response.has("uid")) {
                uidTemp = response.getLong("uid")
            }
            // Both branches request start data; the branch only decides whether the new uid is
            // saved first, so getUserInfo is queued after the uid is current.
            if (uidTemp != MMKVUtils.getUid()) {
                MMKVUtils.saveUid(uidTemp)
                UserHelper.getUserInfo()
            } else {
                UserHelper.getUserInfo()
            }
            // Runs right after the start request is queued, not after it answers. It reads
            // MMKVUtils.getUid(), so the set receives the uid just saved.
            userAddToLocal()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Linear scan over the stored uid strings. A duplicate is not added again, and a null set from
     * getMutableUser means nothing is stored at all.
     */
    private fun addUserSelectSet(uid: String) {
        val memory = MMKVUtils.getMutableUser()
        if (memory != null) {
            var isExist = false
            for (item in memory) {
                if (TextUtils.equals(uid, item)) {
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                memory.add(uid)
                MMKVUtils.saveMutableUser(memory)
            }
        }
    }

    //获取剪切板内容
    private fun getClipBoardInviter(context: Context?): String? {
        // Returns a query fragment such as &ref=123, built from clipboard JSON keys that contain
        // my_. It returns an empty string when no key matches, and null for a null context, an
        // empty clipboard, or text that is not a JSON object.
        if (context == null) {
            return null
        }
        // Only the first clip item is read.
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            val clipData = cmb.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val text: CharSequence? = clipData.getItemAt(0).text
                // The JSONObject parse only validates the text. Plain text throws JSONException,
                // which is caught below, so the method returns null.
                if (text != null) {
                    //检查是否为Json
                    val jsonObject = JSONObject(text.toString())
                    //去除json的括号做字符串处理
                    var clipBoard: CharSequence = text.subSequence(1, text.length - 1)
                    // Worked example: {"my_ref":"123","x":"y"} loses its braces, then its quotes,
                    // giving my_ref:123,x:y. The pair my_ref:123 becomes &ref=123, and x:y is
                    // skipped because its key lacks my_.
                    clipBoard = clipBoard.toString().replace("\"".toRegex(), "")
                    val value = StringBuilder()
                    // The splitting is plain text, not JSON-aware. A value containing a colon
                    // splits into three parts and is dropped, and a comma inside a value cuts its
                    // pair apart.
                    if (clipBoard.toString().contains(",")) {
                        val clipBoardArray = clipBoard.split(",").toTypedArray()
                        for (child in clipBoardArray) {
                            val clipBoardVaules = child.split(":").toTypedArray()
                            if (clipBoardVaules.size == 2) {
                                // contains matches my_ anywhere in the key, and replace removes
                                // every occurrence, so a key a_my_b is sent as a_b.
                                if (clipBoardVaules[0].contains("my_")) {
                                    value.append("&").append(clipBoardVaules[0].replace("my_".toRegex(), "").trim()).append("=").append(clipBoardVaules[1].trim())
                                }
                            }
                        }
                    } else {
                        // A single pair without commas goes through the same key test. {} arrives
                        // here as an empty string, splits into one part and returns an empty
                        // fragment.
                        val clipBoardVaules = clipBoard.split(":").toTypedArray()
                        if (clipBoardVaules.size == 2) {
                            if (clipBoardVaules[0].contains("my_")) {
                                value.append("&").append(clipBoardVaules[0].replace("my_".toRegex(), "").trim()).append("=").append(clipBoardVaules[1].trim())
                            }
                        }
                    }
                    return value.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Removes the uid string and its stored public key, then saves the set. It breaks straight
     * after removing, so the loop does not go on over the changed set; an absent uid changes
     * nothing.
     */
    fun deleteUid(uid: Long) {
        val memory = MMKVUtils.getMutableUser()
        if (memory != null) {
            for (item in memory) {
                if (TextUtils.equals(uid.toString(), item)) {
                    memory.remove(uid.toString())
                    MMKVUtils.removeMutableUserServerPublicKey(uid) //移除uid之后移除该uid存储的服务器公钥
                    MMKVUtils.saveMutableUser(memory)
                    break
                }
            }
        }
    }

    /**
     * Switches only for a non-zero uid with a non-empty key from getMutableUserServerPublicKey.
     * UserUtils.logout runs first, then the target uid and key are written as the current ones;
     * otherwise only a toast is shown.
     */
    fun loginChange(uid: Long, context: Context) {
        val publicKey = MMKVUtils.getMutableUserServerPublicKey(uid)
        if (uid != 0L &&!TextUtils.isEmpty(publicKey)) {
            UserUtils.logout(null, false)
            //保存切换后信息
            MMKVUtils.saveUid(uid) //当前uid
            MMKVUtils.saveServerPublicKey(publicKey) //当前公钥
        } else {
            ToastUtils.getInstance().showToast("切换失败，该账号存储异常")
        }
    }

   /**
    * Adds the current uid to the used-accounts set and stores its server public key for later
    * switching. addUserSelectSet reads getUid(), so this must follow saveUid.
    */
   fun userAddToLocal() {
        addUserSelectSet(MMKVUtils.getUid().toString()) //登录成功写入本地，保存本地使用过的账号
        MMKVUtils.saveMutableUserServerPublicKey() //保存用户的服务器公钥，用于切换
    }

    /**
     * Switches to a stored account: shows the popup on AppHelper.mContext and requests start data
     * signed with the saved uid and key. A decoded reply first calls loginChange, then stores the
     * same start data as getUserInfo except saveSendGiftTips and saveLiveFps, and restarts
     * MainActivity.
     */
    fun getUserChangeInfo(uid: Long, context: Context) {
        PopLoading.getInstance().setText("正在切换账号...").show(AppHelper.mContext)
        val publicKey = MMKVUtils.getMutableUserServerPublicKey(uid)
        // isNullOrEmpty also smart-casts publicKey to non-null for getApiUserLoginPage and
        // decodeLoginJson.
        if (uid != 0L && !publicKey.isNullOrEmpty()) {
            // Same query as getUserInfo, but getApiUserLoginPage builds it into a URL that also
            // carries the uid and public key.
            val param: String = "&name=start" + "&country_iso=" + getCountryIso()
            val url: String = ApiUtils.getApiUserLoginPage(uid.toString(), publicKey, param)
            val jsonRequest = JsonObjectRequest(
                    url, null, { response: JSONObject? ->
                try {
                    // The !! makes a null response throw, and the catch then hides the popup; a
                    // null decode result does nothing further.
                    val jsonData: Any? = MySingleton.decodeLoginJson(publicKey, AppHelper.mContext, response!!)
                    if (jsonData != null) {
                        // loginChange logs out and writes the new uid and key before any start
                        // data below is saved.
                        loginChange(uid, context)
                        val gson = Gson()
                        val data = gson.fromJson(jsonData.toString(), UserStartData::class.java)
                        //初始化固定参数
                        MqttHelper.initChatServer()
                        HttpDns.DOMAIN = data.domain
                        HttpDns.FILE_DOMAIN = data.file_domain
                        if (!TextUtils.isEmpty(data.noble_server_domain)) {
                            HttpDns.NOBLE_DOMAIN = data.noble_server_domain
                            MMKVUtils.saveNobleDomain(data.noble_server_domain)
                        }
                        MMKVUtils.saveFirstRoom(data.first_room)
                        MMKVUtils.saveDomain(data.domain, data.file_domain)
                        MMKVUtils.saveTsl(data.tls_sign, data.tls_app_id, data.tls_biz_id, data.tls_sdk_app_id, data.live_bitrate, data.live_resolution, data.min_live_bitrate, data.live_fps)
                        MMKVUtils.saveUserNickname(data.nickname)
                        MMKVUtils.saveUserAvatar(data.avatar)
                        if (MMKVUtils.getUid() != 0L) {
                            MMKVUtils.getUid().toString()
                        }
                        if (data.white_domain != null) {
                            MMKVUtils.saveWhiteDomain(data.white_domain)
                        }
                        MMKVUtils.saveShowRank(data.show_rank)
                        MMKVUtils.saveShowEvent(data.show_event)

                        MMKVUtils.saveRoomAnn(data.room_ann)
                        val menuConfig = data.menu_config
                        if (menuConfig != null) {
                            MMKVUtils.saveMenu(menuConfig.live_menu, menuConfig.dynamic_menu, menuConfig.rank_menu,
                                    menuConfig.index_menu, menuConfig.room_menu, menuConfig.in_room_rank_menu,
                                    menuConfig.star_rank_menu)
                        }
                        // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and clears
                        // activities above it. NEW_TASK lets the start work from
                        // AppHelper.mContext even when that is not an activity.
                        val intent = Intent(AppHelper.mContext, MainActivity::class.java)
                        intent.putExtra("from", "login")
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        AppHelper.mContext.startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    PopLoading.getInstance().hide(AppHelper.mContext)
                }
            }, {
                //请求失败时关闭加载框
                PopLoading.getInstance().hide(AppHelper.mContext)
            })
            //防超时
            jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
            MySingleton.getRequestQueue()?.add(jsonRequest)
        } else {
            ToastUtils.getInstance().showToast("切换失败，该账号存储异常")
        }
    }

    //获取SIM卡国家码
    private fun getCountryIso(): String {
        // Returns an empty string without READ_PHONE_STATE or when the service is not a
        // TelephonyManager. Otherwise it returns the SIM's ISO country code, lower-case letters
        // such as us, which is empty when there is no SIM.
        var countryIso = ""
        val permission = Manifest.permission.READ_PHONE_STATE
        val grant = ActivityCompat.checkSelfPermission(AppHelper.mContext, permission)
        if (grant == PackageManager.PERMISSION_GRANTED) {
            val tm = AppHelper.mContext.getSystemService(Context.TELEPHONY_SERVICE)
            if (tm is TelephonyManager) {
                countryIso = tm.simCountryIso ?: ""
            }
        }
        return countryIso
    }

    /**
     * Refreshes only the two domains, with the field list sent as one |-joined value. A successful
     * reply updates HttpDns and the stored pair together. Failures are only printed, with no
     * changeDomain fallback.
     */
    fun requestDomain() {
        val url = ApiUtils.getApiUserInfo("domain|file_domain") //字符串连接用|
        val jsonRequest = JsonObjectRequest(
                url, null, { response: JSONObject? ->
            try {
                val jsonData: Any? = MySingleton.decodeJson(AppHelper.mContext, response)
                // A null decode result leaves the current domains in place.
                if (jsonData != null) {
                    val gson = Gson()
                    val data = gson.fromJson(jsonData.toString(), UserStartData::class.java)
                    HttpDns.DOMAIN = data.domain
                    HttpDns.FILE_DOMAIN = data.file_domain
                    MMKVUtils.saveDomain(data.domain, data.file_domain)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) { volleyError: VolleyError -> volleyError.printStackTrace() }
        //防超时
        jsonRequest.setRetryPolicy(DefaultRetryPolicy(5000, 3, 1.0f))
        MySingleton.getRequestQueue()?.add(jsonRequest)
    }
}
