/*
 * Drives the login screen, which offers phone, one-key, QQ and WeChat login or, when the stored
 * Google flag is set, Google login alone. Each login click cancels any pending wait and polls
 * every second until the online API host is reachable. It then requires the privacy checkbox
 * through showNoticeDialog before starting its SDK flow. Third-party SDKs are started by
 * initOptions only once that box is checked, whether from stored state, the notice fetched in
 * initData, or the notice dialog. QQ and WeChat results and the final success signal arrive as
 * HashMap events on EventBus, and a "login_success" event opens MainActivity and closes this
 * screen.
 */
package com.welvavan.miyu.chat.modules.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.android.volley.toolbox.JsonObjectRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.tencent.tendinsv.OneKeyLoginManager
import com.tencent.tendinsv.listener.OpenLoginAuthListener
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.AppNotice
import com.welvavan.miyu.chat.model.OpenQQInfo
import com.welvavan.miyu.chat.model.User
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.widget.AppNoticeDialog
import com.welvavan.miyu.chat.net.http.HttpDns
import com.welvavan.miyu.chat.thridparty.openqq.BaseUiListener
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityLoginBinding
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled by initData's response; while it is still null, showNoticeDialog falls back to a
     * toast instead of a dialog.
     */
    private var mAppNotice: AppNotice? = null

    private lateinit var binding: ActivityLoginBinding

    //qq
    private var mOpenQQ: Tencent? = null

    /**
     * Receives QQ results that onMessageEvent passes in through Tencent.onActivityResultData. The
     * response JSON becomes an OpenQQInfo, and its token, expiry and openid are stored on mOpenQQ.
     * Only after the follow-up user-info request completes is UserHelper.loginQQ called, and it
     * gets the parsed OpenQQInfo, not the user-info response.
     */
    private val qqLoginListener: BaseUiListener = object : BaseUiListener() {
        override fun doComplete(response: Any?) {
            if (mOpenQQ != null) {
                val openQQInfo =
                    JSON.parseObject(response.toString(), OpenQQInfo::class.java)
                mOpenQQ?.setAccessToken(
                    openQQInfo.getAccess_token(),
                    openQQInfo.expires_in.toString()
                )
                mOpenQQ?.openId = openQQInfo.openid
                val info = UserInfo(this@LoginActivity, mOpenQQ!!.qqToken)
                info.getUserInfo(object : BaseUiListener() {
                    override fun doComplete(response: Any) {
                        UserHelper.loginQQ(this@LoginActivity, openQQInfo)
                    }
                })
            }
        }

        // Cancelling the QQ authorization hides the spinner that qqLogin showed; the base handling
        // still runs first.
        override fun onCancel() {
            super.onCancel()
            PopLoading.getInstance().hide(this@LoginActivity)
        }
    }

    //微信
    private var wxApi: IWXAPI? = null

    //Google
    private var mGoogleSignInClient: GoogleSignInClient? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Together with onKeyDown this keeps the user on this screen until a login path is taken.
        setSwipeBackEnable(false)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //qq
        mOpenQQ = Tencent.createInstance("YOUR_QQ_APP_ID", AppHelper.mContext)
        Tencent.setIsPermissionGranted(true)
        initView()
        // initData is asynchronous; its response may later override the checkbox state that
        // initView sets.
        initData()
    }

    private fun initView() {
        // Both debug controls are hidden and their listeners do nothing, so the stored online and
        // Google flags are only read here, never changed.
        binding.rgSwitchForDebug.visibility = View.GONE
        binding.switchForGoogle.visibility = View.GONE
        binding.rbOnline.isChecked = MMKVUtils.online
        binding.rbTest.isChecked = !MMKVUtils.online
        binding.rgSwitchForDebug.setOnCheckedChangeListener { _, _ -> }

        binding.switchForGoogle.isChecked = MMKVUtils.google
        binding.switchForGoogle.setOnCheckedChangeListener { _, _ -> }

        binding.tvAgreement.text = "《${getString(R.string.app_name)}注册协议》"
        binding.tvAgreement.setOnClickListener(this)
        binding.authPrivacyCheckbox.setOnClickListener(this)
        // When the stored appNotice flag is false, consent counts as already given: the box is
        // checked and the SDKs start at once. Otherwise the box waits for initData's notice.
        if (!MMKVUtils.appNotice) {
            binding.authPrivacyCheckbox.isChecked = true
            initOptions()
        }
        binding.titleLogo.setImageResource(R.drawable.app_launcher)
        changeLoginView()
        binding.tvPrivate.setOnClickListener(this)
    }

    /**
     * 根据是否使用Google登录改变视图
     */
    private fun changeLoginView() {
        // The Google and domestic modes are exclusive. Only the visible buttons get click
        // listeners, and the Google client is built only in Google mode, so loginGoogle does
        // nothing while mGoogleSignInClient is null.
        if (MMKVUtils.google) {
            binding.btnPhone.visibility = View.GONE
            binding.btnWx.visibility = View.GONE
            binding.btnQq.visibility = View.GONE
            binding.btnQuick.visibility = View.GONE
            binding.btnGoogle.visibility = View.VISIBLE
            binding.btnGoogle.setOnClickListener(this)
            initGoogle()
        } else {
            binding.btnPhone.visibility = View.VISIBLE
            binding.btnWx.visibility = View.VISIBLE
            binding.btnQq.visibility = View.VISIBLE
            binding.btnQuick.visibility = View.VISIBLE
            binding.btnGoogle.visibility = View.GONE

            binding.btnPhone.setOnClickListener(this)
            binding.btnWx.setOnClickListener(this)
            binding.btnQq.setOnClickListener(this)
            binding.btnQuick.setOnClickListener(this)
        }
    }

    /**
     * The first back press (repeatCount 0) is consumed and only shows a toast; held-key repeats
     * return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event.repeatCount == 0) {
                    ToastUtils.getInstance().showToast(this, "请选择一个登录方式体验更多精彩")
                    return true
                }
                false
            }
            else -> false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Phone login passes through the same host wait and consent check as the SDK paths,
            // although it only opens PhoneLoginActivity.
            R.id.btn_phone -> {
                job?.cancel()
                waiteInitDns {
                    if (showNoticeDialog()) {
                        phoneLogin()
                    }
                }
            }
            R.id.btn_quick -> quickLogin()
            R.id.btn_qq -> qqLogin()
            R.id.btn_wx -> wxLogin()
            R.id.btn_google -> loginGoogle()
            R.id.auth_privacy_checkbox -> initOptions()
            R.id.tv_agreement -> {
                val userContractUrl = ApiUtils.getApiUserServiceAgreement()
                MyWebView.getInstance()
                    .setTitle("用户注册协议")
                    .setNoReplaceUrl(userContractUrl)
                    .show(this)
            }
            R.id.tv_private -> {
                val userContractUrl = ApiUtils.getApiUserPrivacyAgreement()
                MyWebView.getInstance()
                    .setTitle(this.resources.getString(R.string.login_private))
                    .setNoReplaceUrl(userContractUrl)
                    .show(this)
            }
        }
    }

    /**
     * qq登录
     */
    private fun qqLogin() {
        // Cancelling first means that after repeated taps only the newest wait loop stays alive.
        job?.cancel()
        waiteInitDns {
            if (showNoticeDialog()) {
                // An existing valid session is logged out so each tap starts a fresh
                // authorization; the result comes back through onMessageEvent to qqLoginListener.
                mOpenQQ?.apply {
                    if (this.isSessionValid) {
                        logout(this@LoginActivity)
                    }
                    this.login(this@LoginActivity, "all", qqLoginListener)
                }
                PopLoading.getInstance().setText("正在登录").show(this)
            }
        }
    }

    /**
     * 微信登录
     */
    private fun wxLogin() {
        job?.cancel()
        waiteInitDns {
            if (showNoticeDialog()) {
                // runCatching drops any exception from creating or using the WeChat API, so such a
                // failure shows no message.
                kotlin.runCatching {
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                    wxApi?.let {
                        if (!it.isWXAppInstalled) {
                            ToastUtils.getInstance().showToast(this, "请先安装微信", Toast.LENGTH_SHORT).show()
                        } else if (it.wxAppSupportAPI < 570425345) {
                            ToastUtils.getInstance()
                                .showToast(this, "请先更新微信", Toast.LENGTH_SHORT).show()
                        } else {
                            // Registration must come before sendAuthRequest, which uses the wxApi
                            // assigned above.
                            it.registerApp("YOUR_WECHAT_APP_ID")
                            sendAuthRequest()
                        }
                    }
                }
            }
        }
    }

    /**
     * 微信授权
     */
    private fun sendAuthRequest() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        // The reply is not handled here; it arrives as an "update_we_chat_login_status" EventBus
        // event carrying the auth code.
        wxApi?.sendReq(req)
        PopLoading.getInstance().setText("正在登录").show(this)
    }

    /**
     * 快速登录
     */
    private fun quickLogin() {
        job?.cancel()
        waiteInitDns {
            // Without braces, the if governs the whole permission request; a refused consent stops
            // here after showNoticeDialog's own toast or dialog.
            if (showNoticeDialog())
                PermissionUtils.requestPermissionReadPhone {
                    // Branches on the one-key state kept by AppHelper: SUCCESS opens the auth
                    // page, REQUEST only asks the user to wait, EMPTY restarts initialization so a
                    // later tap can succeed, and any other state falls back to phone login.
                    when (AppHelper.getOneKeyLoginStatus()) {
                        AppHelper.OneKeyLogin.SUCCESS -> {
                            // The spinner covers the screen until the first listener reports
                            // whether the auth page opened.
                            PopLoading.getInstance().show(this)
                            //自定义授权页配置
                            OneKeyLoginManager.getInstance().setAuthThemeConfig(
                                ConfigUtils.getCConfig(this) {
                                    // Passed into the auth page configuration, so a tap there
                                    // leads to phone login.
                                    phoneLogin()
                                }, null
                            )
                            //唤起授权页
                            OneKeyLoginManager.getInstance().openLoginAuth(
                                true,
                                OpenLoginAuthListener { code, result ->
                                    // 1000 成功唤起授权页
                                    PopLoading.getInstance().hide(this)
                                    if (code != 1000) {
                                        ToastUtils.getInstance().showToast(result)
                                    }
                                },
                                { code, result ->
                                    // 一键登录点击事件的回调，1000 时 result 为带 token 的 json 字符串
                                    // 1011 用户点击切换按钮
                                    when (code) {
                                        1000 -> {
                                            try {
                                                // A null token is ignored and parse failures are
                                                // swallowed, so neither reaches
                                                // UserHelper.loginQuick or shows a toast.
                                                val `object` = JSON.parseObject(result)
                                                if (`object`.getString("token") != null) {
                                                    val token = `object`.getString("token")
                                                    UserHelper.loginQuick(this, token)
                                                }
                                            } catch (e: Throwable) {
                                            }
                                        }
                                        1011 -> {
                                        }
                                        else -> {
                                            ToastUtils.getInstance().showToast(result)
                                        }
                                    }
                                })
                        }
                        AppHelper.OneKeyLogin.REQUEST -> {
                            ToastUtils.getInstance().showToast("正在初始化,请稍后！")
                        }
                        AppHelper.OneKeyLogin.EMPTY -> {
                            ToastUtils.getInstance().showToast("正在初始化,请稍后！")
                            AppHelper.initOneKey()
                        }
                        else -> {
                            phoneLogin()
                            ToastUtils.getInstance().showToast("授权错误")
                        }
                    }
                }
        }
    }

    /**
     * 弹个提示
     */
    private fun showNoticeDialog(isInit: Boolean = false): Boolean {
        // Returns true only when the box is already checked. Every other path returns false, so
        // even accepting the dialog never continues the current tap; the user has to tap the login
        // button again.
        if (binding.authPrivacyCheckbox.isChecked) {
            return true
        }
        // isInit is true only from initData. That lets the QQ channel still see the notice dialog
        // at startup, while its later taps get just a toast.
        return if (isQqChannel() && !isInit) {
            ToastUtils.getInstance().showToast(
                this.resources.getString(R.string.login_private_toast)
            )
            false
        } else {
            mAppNotice?.let {
                val noticeDialog = AppNoticeDialog()
                val bundle = Bundle()
                bundle.putSerializable("notice", it)
                noticeDialog.arguments = bundle
                noticeDialog.show(supportFragmentManager, "AppNoticeDialog")
                noticeDialog.run {
                    setOnClickConfirmListener(object : AppNoticeDialog.OnOkClickListener {
                        override fun onCancelclick() {
                            // Declining the notice exits the whole app.
                            AppHelper.exitApp()
                        }

                        override fun onYesclick() {
                            // On the QQ channel, accepting does not check the box, so the user
                            // must tick it by hand, which runs initOptions through onClick.
                            if (!isQqChannel()) {
                                binding.authPrivacyCheckbox.isChecked = true
                                initOptions()
                            }
                        }
                    })
                }
            } ?: ToastUtils.getInstance().showToast(
                this.resources.getString(R.string.login_private_toast)
            )
            false
        }
    }

    /**
     * 判断是否是qq渠道
     */
    private fun isQqChannel() = AppHelper.getChannelName().contains("my_qq")

    /**
     * 等待dns初始化
     */
    private var job: Job? = null
    /**
     * Re-launches itself every 1000 ms until ApiUtils.checkOnlineApiHostAvailable is true, then
     * runs l once in the lifecycle scope. Each retry stores its new Job in job, so job?.cancel()
     * stops whichever retry is pending. Example: a host that becomes reachable after 2.5 s gives
     * failed checks at 0, 1 and 2 s (three toasts), and l runs on the check at 3 s.
     */
    private fun waiteInitDns(l: (() -> Unit)? = null) {
        job = lifecycleScope.launch {
            if (ApiUtils.checkOnlineApiHostAvailable()) {
                l?.invoke()
            } else {
                ToastUtils.getInstance().showToast("正在登录中...")
                delay(1000)
                waiteInitDns(l)
            }
        }
    }

    /**
     * 初始化Google登录
     */
    private fun initGoogle() {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID")
            .requestEmail()
            .build()
        // Built only when changeLoginView is in Google mode.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * google登录
     */
    private fun loginGoogle() {
        job?.cancel()
        waiteInitDns {
            if (showNoticeDialog()) {
                if (null != mGoogleSignInClient) {
                    val signInIntent = mGoogleSignInClient?.signInIntent
                    // The result returns through onActivityResult under REQUESTCODE_RC_SIGN_IN.
                    startActivityForResult(signInIntent, REQUESTCODE_RC_SIGN_IN)
                    PopLoading.getInstance()
                        .setText("正在登录...").show(this)
                }
            }
        }
    }

    /**
     * 手机登录
     */
    fun phoneLogin() {
        // Public, and also reached from the one-key auth page callback and from quickLogin's
        // fallback branch.
        startActivity(Intent(this, PhoneLoginActivity::class.java))
    }

    private fun initOptions() {
        // All privacy-sensitive SDK setup sits behind the checkbox, and unchecking the box runs
        // nothing. Callers include initView, initData, the checkbox click and the notice dialog,
        // so this can run more than once per screen.
        if (binding.authPrivacyCheckbox.isChecked) {
            AppHelper.initSm()
            HttpDns.init(this, AppHelper.getChannelName())
            AppHelper.initSmAntiFraud()
            AppHelper.initOneKey()
            AppHelper.asyncGetOaid(null)
            AppHelper.getSmid()
        }
    }

    /**
     * 获取app公告
     */
    private fun initData() {
        // Fetches the notice before login. Only when the stored appNotice flag is true does the
        // response set the box from privacy_checked (1 means checked), run initOptions and show
        // the notice dialog with isInit true.
        val jsonRequest = JsonObjectRequest(
            ApiUtils.getApiUserInfoBeforeLogin("app_notice"),
            null,
            { jsonObject ->
                try {
                    // When MySingleton.showErrorCode returns true, the body is not parsed and
                    // mAppNotice stays null.
                    if (!MySingleton.showErrorCode(this, jsonObject)) {
                        val user = JSON.parseObject(
                            jsonObject.toString(),
                            User::class.java
                        )
                        mAppNotice = user.getApp_notice()
                        if (mAppNotice != null && MMKVUtils.appNotice) {
                            binding.authPrivacyCheckbox.isChecked =
                                mAppNotice!!.getPrivacy_checked() == 1
                            initOptions()
                            showNoticeDialog(true)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { volleyError ->
                volleyError.printStackTrace()
            })
        val defaultRetryPolicy = DefaultRetryPolicy(
            5000,
            3,
            1.0f
        )
        jsonRequest.retryPolicy = defaultRetryPolicy
        MySingleton.addToRequestQueue(jsonRequest)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // getResult throws ApiException when sign-in did not succeed, and the catch hides the
        // spinner. A result with a non-null ID token goes to UserHelper.loginGoogle.
        if (requestCode == REQUESTCODE_RC_SIGN_IN) {
            try {
                val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = completedTask.getResult(ApiException::class.java)
                val idToken = account.idToken
                if (null != idToken) {
                    UserHelper.loginGoogle(this, idToken)
                }
            } catch (e: Throwable) {
                PopLoading.getInstance().hide(this)
            }
        }
    }

    /**
     * MAIN mode delivers on the main thread so the handler may touch views. Only java.util.HashMap
     * payloads are acted on, chosen by their "type" key; other posted objects are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bundle: Any?) {
        if (bundle == null) {
            return
        }
        try {
            if (bundle is HashMap<*, *>) {
                val type = bundle["type"]
                if (type == "update_we_chat_login_status") {
                    val code = bundle["code"]
                    // A missing or empty code only hides the spinner that sendAuthRequest showed.
                    if (code is String && code.isNotEmpty()) {
                        UserHelper.loginWx(this, code)
                    } else {
                        PopLoading.getInstance().hide(this)
                    }
                } else if (type == "update_qq_login_result") {
                    val requestCode = bundle["requestCode"]
                    val resultCode = bundle["resultCode"]
                    val data = bundle["data"]
                    // The QQ activity result carried in the event is handed to the SDK, which
                    // reports back to qqLoginListener.
                    if (requestCode is Int && resultCode is Int && data is Intent) {
                        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
                    }
                } else if (type == "login_success") {
                    PopLoading.getInstance().hide(this)
                    val mainIntent = Intent(this, MainActivity::class.java)
                    mainIntent.putExtra("from", "login")
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes
                    // activities above it. finish then drops this screen from the back stack.
                    mainIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    startActivity(mainIntent)
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        supportFragmentManager.findFragmentByTag("AppNoticeDialog")?.apply {
            if (this is AppNoticeDialog) {
                // Dismissal allows state loss because the activity may already have saved its
                // state at this point.
                this.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Request code shared by loginGoogle and onActivityResult.
         */
        const val REQUESTCODE_RC_SIGN_IN = 100
    }
}
