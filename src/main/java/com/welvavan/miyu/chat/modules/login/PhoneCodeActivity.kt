/*
 * This screen collects a six-digit SMS code for the phone number passed in the launching Intent.
 * It sends the code to one of four server actions (login, bind, unbind or check), chosen by the
 * from-type extra. onCreate reads the extras, styles the screen (a dark scheme for the check flow)
 * and starts a 60-second countdown on the chronometer, which doubles as the resend button. It also
 * mirrors the edit field's characters into six digit boxes and submits once six are entered.
 * Requests go through the shared Volley queue behind a loading popup. Login completion arrives as
 * an EventBus map event, so the activity registers in onCreate and unregisters in onDestroy.
 */
package com.welvavan.miyu.chat.modules.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.md5
import com.welvavan.miyu.chat.ext.showSoftIInput
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.PhoneBandActivity
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ActivityPhoneCodeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Phone number from the PHONE_NUM extra; shown in the header and sent as the phone parameter
     * and inside the SMS key.
     */
    private var phoneNumber: String? = null

    /**
     * One of the FROM_TYPE_* values. It picks the title, the colour scheme, the submit endpoint in
     * clickLogin and the resend endpoint in onClick. Any other value, or null, makes clickLogin do
     * nothing. It is also sent verbatim as the type parameter of both SMS requests.
     */
    private var fromType: String? = null

    /**
     * When true, a login_success event is ignored, so this screen neither opens MainActivity nor
     * finishes on its own.
     */
    private var fromUserSelect: Boolean = false

    private lateinit var binding: ActivityPhoneCodeBinding

    /**
     * Intent extra keys and the accepted from-type values for starting this screen.
     */
    companion object {
        const val PHONE_NUM = "phone_num"
        const val USER_SELECT = "user_select"
        const val FROM_TYPE = "from_type"
        const val FROM_TYPE_UNBIND = "del_phone"
        const val FROM_TYPE_BIND = "bind"
        const val FROM_TYPE_CHECK = "check"
        const val FROM_TYPE_LOGIN = "login"

        const val REQUEST_CODE = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read and setStatusTextBlack(false) is applied before super.onCreate, so
        // the check flow's status-bar choice is already in place when BaseActivity.onCreate runs.
        if (intent != null) {
            phoneNumber = intent.getStringExtra(PHONE_NUM)
            fromType = intent.getStringExtra(FROM_TYPE)
            fromUserSelect = intent.getBooleanExtra(USER_SELECT, false)
            if (fromType == FROM_TYPE_CHECK) setStatusTextBlack(false)
        }
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = ActivityPhoneCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back button's top margin is set to the status bar height so it sits below the status
        // bar.
        with(binding.back) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = OtherUtils.getStatusBarHeight(this@PhoneCodeActivity)
            layoutParams = params
        }
        if (intent != null) {
            binding.phoneNumber.text = phoneNumber
            // Dark scheme for the check flow. The edit field's text colour equals its background,
            // so typed characters show only in the six digit boxes, which are painted white.
            if (fromType == FROM_TYPE_CHECK) {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.color161824
                    )
                )
                binding.editPhoneCode.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color161824
                    )
                )
                binding.editPhoneCode.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color161824
                    )
                )
                binding.title.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.info.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white50
                    )
                )
                binding.infoCountry.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white50
                    )
                )
                binding.phoneNumber.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white50
                    )
                )
                binding.code1.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.code2.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.code3.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.code4.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.code5.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
                binding.code6.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.white
                    )
                )
            }
        }
        // Check and unbind both ask for the code sent to the current number; bind and login keep
        // the layout's default title and tips.
        if (fromType == FROM_TYPE_CHECK) {
            binding.title.text = getString(R.string.input_original_code)
        } else if (fromType == FROM_TYPE_UNBIND) {
            binding.title.text = getString(R.string.input_original_code)
            binding.tips.visibility = View.GONE
            binding.tips.text = getString(R.string.unbind_tips)
        }
        with(binding.back) {
            setOnClickListener(this@PhoneCodeActivity)
        }
        with(binding.chronometer) {
            setOnClickListener(this@PhoneCodeActivity)
        }
        // The resend button starts disabled and the countdown begins at once; the countdown
        // re-enables it when it reaches zero.
        updatePhoneCodeStatus(false)
        startChronometer()
        binding.editPhoneCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Submits whenever the trimmed text is exactly six characters, then redraws every box.
            // reset() clears all six; the loop refills one box per character and paints its
            // underline mainColor. Example: "123" fills boxes 1-3 with "1", "2", "3" and leaves
            // 4-6 empty with idle underlines. The last index takes the rest of the string from
            // that index. Indexes past five get null from getCode/getCodeLine, so at most six
            // boxes are filled.
            override fun afterTextChanged(s: Editable?) {
                if (binding.editPhoneCode.text.toString().trim().length == 6) {
                    clickLogin(binding.editPhoneCode.text.toString().trim())
                }
                reset()
                val length = binding.editPhoneCode.text.toString().trim().length
                for (index in 0 until length) {
                    getCode(index)?.text =
                        if (index == length - 1) binding.editPhoneCode.text.toString()
                            .substring(index)
                        else binding.editPhoneCode.text.toString().substring(index, index + 1)
                    getCodeLine(index)?.setBackgroundColor(
                        ContextCompat.getColor(
                            this@PhoneCodeActivity,
                            R.color.mainColor
                        )
                    )
                }
            }

        })
        // Opens the soft keyboard on the code field half a second after the view is set up.
        binding.editPhoneCode.postDelayed({
            binding.editPhoneCode.showSoftIInput()
        },500)
    }

    /**
     * Maps positions 0-5 to the six digit TextViews; returns null for any other position, and
     * callers use ?. to skip those.
     */
    private fun getCode(position: Int): TextView? {
        return when (position) {
            0 -> {
                binding.code1
            }
            1 -> {
                binding.code2
            }
            2 -> {
                binding.code3
            }
            3 -> {
                binding.code4
            }
            4 -> {
                binding.code5
            }
            5 -> {
                binding.code6
            }
            else -> {
                null
            }
        }
    }

    /**
     * Same mapping as getCode, but for the underline view beneath each digit box.
     */
    private fun getCodeLine(position: Int): View? {
        return when (position) {
            0 -> {
                binding.codeLine1
            }
            1 -> {
                binding.codeLine2
            }
            2 -> {
                binding.codeLine3
            }
            3 -> {
                binding.codeLine4
            }
            4 -> {
                binding.codeLine5
            }
            5 -> {
                binding.codeLine6
            }
            else -> {
                null
            }
        }
    }

    /**
     * Clears all six boxes and paints every underline in the idle colour (white50 in the check
     * flow, whiteC otherwise). afterTextChanged calls this before repainting the filled positions.
     */
    private fun reset() {
        for (index in 0 until 6) {
            getCode(index)?.text = ""
            if (fromType == FROM_TYPE_CHECK) getCodeLine(index)?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.white50
                )
            )
            else getCodeLine(index)?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.whiteC
                )
            )
        }
    }

    /**
     * Enables or disables the chronometer as a resend button. Enabled gets a solid rounded
     * background with white text. Disabled gets a fainter background, with white30 text in the
     * check flow and white text elsewhere.
     */
    private fun updatePhoneCodeStatus(status: Boolean) {
        binding.chronometer.isEnabled = status
        if (status) {
            binding.chronometer.background =
                ImageUtil.createBackground(
                    "FF3758",
                    radius = 22.0f
                )
            binding.chronometer.setTextColor(ContextCompat.getColor(this, R.color.white))
        } else {
            if (fromType == FROM_TYPE_CHECK) {
                binding.chronometer.setTextColor(ContextCompat.getColor(this, R.color.white30))
                binding.chronometer.background =
                    ImageUtil.createBackground(
                        "26ffffff",
                        radius = 22.0f
                    )
            } else {
                binding.chronometer.setTextColor(ContextCompat.getColor(this, R.color.white))
                binding.chronometer.background =
                    ImageUtil.createBackground(
                        "4DFF3758",
                        radius = 22.0f
                    )
            }
        }
    }

    /**
     * Remaining seconds are countDown minus whole seconds elapsed since base, using integer
     * division. Example: 12.4 s after start gives 60 - 12 = 48 in the retry_second text. At 60 s
     * or later the result is at most 0, so the text switches to the retry prompt, resending is
     * enabled and the chronometer stops. Each call replaces the listener.
     */
    private fun startChronometer(countDown: Long = 60) {
        binding.chronometer.onChronometerTickListener =
            Chronometer.OnChronometerTickListener { cArg: Chronometer ->
                val abs: Long =
                    countDown - (SystemClock.elapsedRealtime() - cArg.base) / 1000
                if (abs <= 0) {
                    binding.chronometer.text = resources.getString(R.string.login_phone_code_retry)
                    updatePhoneCodeStatus(true)
                    binding.chronometer.stop()
                } else {
                    binding.chronometer.text = String.format(
                        resources.getString(R.string.login_phone_code_retry_second),
                        abs
                    )
                }
            }
        // The base is reset on every call, so a resend restarts the full countdown rather than
        // continuing the old one.
        binding.chronometer.base = SystemClock.elapsedRealtime()
        binding.chronometer.start()
    }

    /**
     * Dispatches the entered code by fromType. The login branch runs only when phoneNumber is
     * non-null. For login, this screen finishes through the login_success event in onMessageEvent,
     * not here.
     */
    private fun clickLogin(code: String) {
        when (fromType) {
            FROM_TYPE_UNBIND -> {
                unbindPhone(code)
            }
            FROM_TYPE_BIND -> {
                bindPhone(code)
            }
            FROM_TYPE_CHECK -> {
                checkPhone(code)
            }
            FROM_TYPE_LOGIN -> {
                phoneNumber?.let {
                    UserHelper.loginPhone(this, code, it)
                }
            }
        }
    }

    /**
     * Binds the number with a bodiless JsonObjectRequest carrying code and phone as query
     * parameters. If decodeJson returns non-null, the screen returns RESULT_OK, finishes and
     * toasts success. A null result finishes without setting a result. runCatching keeps
     * exceptions in the handler from escaping. A network error only hides the popup, leaving the
     * screen open.
     */
    private fun bindPhone(code: String) {
        PopLoading.getInstance().setText("加载中").show(this)
        val params = "&type=phone&code=$code&phone=$phoneNumber"
        val url = ApiUtils.getApiUserBandPhone(params)
        val request = JsonObjectRequest(url, null,
            { response ->
                runCatching {
                    PopLoading.getInstance().hide(this)
                    val result = MySingleton.decodeJson(this, response)
                    if (result != null) {
                        setResult(Activity.RESULT_OK)
                        finish()
                        toast("绑定手机成功")
                    } else {
                        finish()
                    }
                }
            }, {
                PopLoading.getInstance().hide(this)
            })
        // Every request on this screen uses the same DefaultRetryPolicy arguments.
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        // If the shared queue is null, the request is not sent.
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Unbinds the number. On a non-null decoded response it opens PhoneBandActivity, returns
     * RESULT_OK and finishes. A null result leaves the screen open so another code can be entered.
     */
    private fun unbindPhone(code: String) {
        PopLoading.getInstance().setText("加载中").show(this)
        val params = "&code=$code&phone=$phoneNumber"
        val url = ApiUtils.getApiUserDelPhone(params)
        val request = JsonObjectRequest(url, null,
            { response ->
                try {
                    PopLoading.getInstance().hide(this)
                    val result = MySingleton.decodeJson(this, response)
                    if (result != null) {
                        startActivity(
                            Intent(this, PhoneBandActivity::class.java)
                        )
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                PopLoading.getInstance().hide(this)
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Verifies the current number with type=check. It has the same success path as unbindPhone
     * (opens PhoneBandActivity, RESULT_OK, finish), but uses the check endpoint.
     */
    private fun checkPhone(code: String) {
        PopLoading.getInstance().setText("加载中").show(this)
        val params = "&type=check&code=$code&phone=$phoneNumber"
        val url = ApiUtils.getApiUserCheckCode(params)
        val request = JsonObjectRequest(url, null,
            { response ->
                try {
                    PopLoading.getInstance().hide(this)
                    val result = MySingleton.decodeJson(this, response)
                    if (result != null) {
                        startActivity(
                            Intent(this, PhoneBandActivity::class.java)
                        )
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                PopLoading.getInstance().hide(this)
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(request)
    }

    /* 登录前获取验证码 */
    private fun sendSmsBeforeLogin() {
        // Resending is disabled before the request goes out so repeated taps cannot start
        // overlapping sends. time is in whole seconds; for example, 1234567 ms gives 1234. key is
        // the md5 of the fixed prefix, the phone number and that same time value, and is sent
        // alongside time and sm_id.
        updatePhoneCodeStatus(false)
        val time = System.currentTimeMillis() / 1000
        val key = phoneNumber + time
        PopLoading.getInstance().show(this)
        val params = "&type=${fromType}&phone=$phoneNumber" + "&time=$time&key=" + ("SMS_SIGN_SALT$key".md5()) + "&sm_id=${AppHelper.smid}"
        val url = ApiUtils.getApiUserSms(params)
        val request = JsonObjectRequest(url, null,
            { response ->
                runCatching {
                    PopLoading.getInstance().hide(this)
                    // showErrorCode returning false means success: toast "sent" and restart the
                    // countdown. True leaves the countdown stopped and re-enables resending so the
                    // user can try again.
                    val errorCode = MySingleton.showErrorCode(
                        this,
                        response
                    )
                    if (!errorCode) {
                        ToastUtils.getInstance().showToast(this, "已发送")
                        startChronometer()
                    } else {
                        updatePhoneCodeStatus(true)
                    }
                }
            }, {
                // A network failure re-enables resending, hides the popup and toasts that fetching
                // the code failed.
                updatePhoneCodeStatus(true)
                PopLoading.getInstance().hide(this)
                ToastUtils.getInstance().showToast(this, "获取验证码失败，请重试")
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(request)
    }

    /**
     * Resend path for every flow other than login, using a different endpoint. Only the bind flow
     * adds the phone parameter, but the signed key always includes phoneNumber.
     */
    private fun sendSms() {
        updatePhoneCodeStatus(false)
        val time = System.currentTimeMillis() / 1000
        val key = phoneNumber + time
        PopLoading.getInstance().show(this)
        var params = "&type=${fromType}&time=$time&key=" + ("SMS_SIGN_SALT$key".md5()) + "&sm_id=${AppHelper.smid}"
        if (TextUtils.equals(fromType, FROM_TYPE_BIND)) params += "&phone=$phoneNumber"
        val url = ApiUtils.getApiUserSmsBind(params)
        val request = JsonObjectRequest(url, null,
            { response ->
                try {
                    PopLoading.getInstance().hide(this)
                    val errorCode = MySingleton.showErrorCode(
                        this,
                        response
                    )
                    if (!errorCode) {
                        ToastUtils.getInstance().showToast(this, "已发送")
                        startChronometer()
                    } else {
                        updatePhoneCodeStatus(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                updatePhoneCodeStatus(true)
                PopLoading.getInstance().hide(this)
                ToastUtils.getInstance().showToast(this, "获取验证码失败，请重试")
            })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1.0f)
        MySingleton.requestQueue?.add(request)
    }

    /**
     * The chronometer is clickable only while enabled, which happens after the countdown ends or
     * after a failed send.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back -> {
                finish()
            }
            R.id.chronometer -> {
                // The login flow requests its code through the pre-login endpoint; bind, unbind
                // and check use sendSms.
                if (TextUtils.equals(fromType, FROM_TYPE_LOGIN))
                    sendSmsBeforeLogin()
                else
                    sendSms()
            }
            else -> {}
        }
    }

    /**
     * Because the parameter is Any?, this receives every event posted on the default bus, on the
     * main thread. Only a HashMap whose "type" entry is "login_success" triggers any action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        try {
            event?.let {
                if (event is HashMap<*, *>) {
                    when(event["type"]) {
                        "login_success"->{
                            if (!fromUserSelect) {
                                /* 登录成功 */
                                PopLoading.getInstance().hide(this)
                                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the
                                // task, removing activities above it instead of stacking a new
                                // instance. The "from" extra marks that it was reached from login.
                                startActivity(Intent(this, MainActivity::class.java).apply {
                                    putExtra("from", "login");
                                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                })
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
