/*
 * Shows the signed-in user's own profile page: on each resume it requests the user's page data
 * with Volley, parses the JSON into MeData with fastjson and fills the views from it. The parsed
 * MeData is kept in a field so that later clicks (phone binding, bank card, online contact) can
 * branch on flags that arrived with it. View setup happens once in onActivityCreated, after
 * onCreateView has created the binding, and onResume triggers the fetch. onPause stops the banner
 * and onStop hides the loading popup. All clickable views share one onClick that dispatches on the
 * view id, and a scroll listener fades the top bar in as the page scrolls.
 */
package com.welvavan.miyu.chat.modules.me.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.alibaba.fastjson.JSON
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.CheckUpdateVersionHelper
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.BaseKtFragment
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.ext.format3number
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.model.ListAdBean
import com.welvavan.miyu.chat.model.MeData
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.dynamic.activity.DynamicPublishActivity
import com.welvavan.miyu.chat.modules.fav.FansActivity
import com.welvavan.miyu.chat.modules.fav.FavActivity
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.invite.InviteActivity
import com.welvavan.miyu.chat.modules.invite.InviteUserActivity
import com.welvavan.miyu.chat.modules.main.MainActivity
import com.welvavan.miyu.chat.modules.me.AuthNameActivity
import com.welvavan.miyu.chat.modules.me.BankActivity
import com.welvavan.miyu.chat.modules.me.BlackListActivity
import com.welvavan.miyu.chat.modules.me.BrokerActivity
import com.welvavan.miyu.chat.modules.me.ContactUsActivity
import com.welvavan.miyu.chat.modules.me.EditInformationActivity
import com.welvavan.miyu.chat.modules.me.ExchargeActivity
import com.welvavan.miyu.chat.modules.me.MyClubActivity
import com.welvavan.miyu.chat.modules.me.MyGiftActivity
import com.welvavan.miyu.chat.modules.me.MyLiveLevelActivity
import com.welvavan.miyu.chat.modules.me.MyWealthLevelActivity
import com.welvavan.miyu.chat.modules.me.PhoneBandActivity
import com.welvavan.miyu.chat.modules.me.PhoneModifyBandActivity
import com.welvavan.miyu.chat.modules.me.ProtectActivity
import com.welvavan.miyu.chat.modules.me.RateActivity
import com.welvavan.miyu.chat.modules.me.RechargeActivity
import com.welvavan.miyu.chat.modules.me.SettingActivity
import com.welvavan.miyu.chat.modules.me.noble.NobleActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.PermissionUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.MeFragmentBinding
import kotlin.math.roundToInt
import org.json.JSONObject

class MeFragment : BaseKtFragment(), View.OnClickListener {

    companion object{
        private const val TAG = "MeFragment"
    }



    /**
     * Measured once in onActivityCreated and used as the divisor for the top-bar fade. If it is 0,
     * scrollY / 0 gives Infinity, or NaN at scrollY 0, and both fall through to alpha 1.
     */
    private var mStatusBarHeight = 0
    /**
     * Makes the loading popup appear only on the first fetch; later fetches triggered by onResume
     * refresh the page without it.
     */
    private var isFirstLoad = true

    /**
     * Assigned in onCreateView; scrollTop and smoothScrollTop check isInitialized because they can
     * be called before the view exists.
     */
    private lateinit var binding: MeFragmentBinding
    /**
     * Stays null until the first successful response and keeps the last good value if a later
     * response can't be decoded; the click branches that read it do nothing, or show a toast,
     * while it is null.
     */
    private var mMeData: MeData? = null


    /**
     * The view is inflated with attachToRoot false; its root is handed to the base class's addView
     * and also returned as the fragment view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MeFragmentBinding.inflate(inflater, container, false)
        addView(binding.root)
        return binding.root
    }

    /**
     * Left empty: loading is driven by onResume through initData instead.
     */
    override fun lazyLoad() {

    }

    /**
     * Runs after onCreateView, so the binding is ready; it sizes the top bar, registers every
     * click target and installs the scroll fade.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //获取状态栏高度
        mStatusBarHeight = OtherUtils.getStatusBarHeight(activity)
        //适配状态栏
        val layoutParam1 = binding.topLayout.layoutParams
                as ConstraintLayout.LayoutParams
        // The top bar is 44dp tall plus the status bar, so its content sits below the status bar.
        // For example, if dpToPx(44) returns 132 and the status bar is 72 px, the bar is 204 px
        // tall.
        layoutParam1.height = OtherUtils.dpToPx(44) + mStatusBarHeight
        binding.topLayout.layoutParams = layoutParam1

        // Every view registered here reaches onClick, which tells them apart only by id. A view
        // added to the layout needs both a line here and a branch there.
        binding.userFavCount.setOnClickListener(this)
        binding.userFansCount.setOnClickListener(this)
        binding.userInviteCount.setOnClickListener(this)
        binding.startLive.setOnClickListener(this)
        binding.userNickname.setOnClickListener(this)
        binding.userEdit.setOnClickListener(this)
        binding.myRoom.setOnClickListener(this)
        binding.bankReceive.setOnClickListener(this)
        binding.dynamic.setOnClickListener(this)
        binding.homepage.setOnClickListener(this)
        binding.coinRecharge.setOnClickListener(this)
        binding.moneyWithdrawal.setOnClickListener(this)
        binding.anchorDivideReceive.setOnClickListener(this)
        binding.inviteReceive.setOnClickListener(this)
        binding.taskReceive.setOnClickListener(this)
        binding.levelTitle.setOnClickListener(this)
        binding.liveLevelTitle.setOnClickListener(this)
        binding.myGiftReceive.setOnClickListener(this)
        binding.bindPhoneReceive.setOnClickListener(this)
        binding.userAuthReceive.setOnClickListener(this)
        binding.contactUsReceive.setOnClickListener(this)
        binding.blackListReceive.setOnClickListener(this)
        binding.versionReceive.setOnClickListener(this)
        binding.nobleReceive.setOnClickListener(this)
        binding.fansGroupReceive.setOnClickListener(this)
        binding.topEdit.setOnClickListener(this)
        binding.topSetting.setOnClickListener(this)
        binding.contactOnlineReceive.setOnClickListener(this)
        binding.brokerReceive.setOnClickListener(this)
        binding.protectReceive.setOnClickListener(this)
        //充值按钮
        binding.coinRecharge.background = ImageUtil.createGradient("FFDF6B",
                "FF8324", orientation = GradientDrawable.Orientation.TOP_BOTTOM)
        //金币提现按钮
        binding.moneyWithdrawal.background = ImageUtil.createGradient("FF567B",
                "FF305D", orientation = GradientDrawable.Orientation.TOP_BOTTOM)
        //滑动监听，状态栏渐变
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            var alpha = scrollY * 1.0f / mStatusBarHeight
            // The bar fades in over the first status-bar height of scrolling. With a 60 px status
            // bar, scrollY 30 gives alpha 0.5 and scrollY 90 gives 1.5, which is clamped to 1 by
            // the else branch.
            if (0.0f <= alpha && alpha <= 1f){
                binding.topLayout.alpha = alpha
            }else{
                binding.topLayout.alpha = 1f
            }
            // At the very top the bar is transparent with the nickname hidden and alpha forced
            // back to 1. Any other position gives it a solid background and shows the nickname, so
            // the alpha computed above only fades the solid state.
            if (scrollY == 0){
                binding.topLayout.setBackgroundColor(resources.getColor(R.color.transparent))
                binding.topNickname.visibility = View.INVISIBLE
                binding.topLayout.alpha = 1f
            }else{
                binding.topLayout.setBackgroundColor(resources.getColor(R.color.color202436))
                binding.topNickname.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Data is re-fetched on every resume, so edits made on other screens show up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        initData()
        // The banner is started here and stopped in onPause, so it only cycles while the fragment
        // is in the foreground.
        binding.bannerLayout.startBanner()
        val activity = activity
        // setMsgUnread is called only when the host is MainActivity; any other host skips it.
        if (activity is MainActivity) {
            val mainActivity = activity
            mainActivity.setMsgUnread()
        }
    }


    override fun onPause() {
        super.onPause()
        // Paired with startBanner in onResume.
        binding.bannerLayout.stopBanner()
    }


    override fun onStop() {
        super.onStop()
        // Hides the loading popup in case the user leaves while a request, or a manual version
        // check, is still pending.
        PopLoading.getInstance().hide(activity)
    }

    /**
     * 获取数据
     */
    private fun initData() {
        // The flag is cleared before the request is sent, so a failed first load still makes later
        // loads silent.
        if (isFirstLoad) {
            // The popup is hidden again by both response listeners and by onStop.
            PopLoading.getInstance().setText("加载中", true).show(activity)
            isFirstLoad = false
        }
        //获取个人信息
        val url: String = ApiUtils.getApiUserPage("&name=my")
        // Hides the popup first, then decodes. If decodeJson returns null, mMeData and the views
        // keep their previous state. Any exception thrown while parsing or rendering, including
        // one from inside setData, is caught and printed, so the page can be left partly updated.
        val listener: Response.Listener<JSONObject> = Response.Listener<JSONObject> { response ->
            try {
                PopLoading.getInstance().hide(activity)
                val jsonObject: JSONObject? = MySingleton.decodeJson(activity, response)
                if (jsonObject != null) {
                    mMeData = JSON.parseObject(jsonObject.toString(), MeData::class.java)
                    setData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // On a network or server error the popup is only hidden: no message is shown and the
        // previous data stays on screen.
        val errorListener: Response.ErrorListener? = Response.ErrorListener {
            PopLoading.getInstance().hide(activity)
        }
        val jsonObjectRequest = JsonObjectRequest(
                url,
                null,
                listener,
                errorListener
        )
        //设置超时
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
                5000,
                3,
                1.0f
        )
        // If getRequestQueue returns null, the request is never sent and the first-load popup
        // stays up until onStop hides it.
        MySingleton.getRequestQueue()?.add(jsonObjectRequest)


    }

    /**
     * 设置信息
     */
    private fun setData() {
        // Called only from the success listener right after mMeData is assigned; the !! reads
        // below rely on that.
        if (mMeData != null) {
            //保存数据用于临时使用
            MMKVUtils.saveUserNickname(mMeData!!.nickname)
            // Nickname, avatar and coins are also stored in MMKV so that other code can read them
            // without this response.
            MMKVUtils.saveUserAvatar(mMeData!!.avatar)
            MMKVUtils.saveUserCoin(mMeData!!.view_coin)
            //签名
            binding.userSign.text = mMeData!!.sign
            //性别
            if (mMeData!!.gender == 2) {
                // Only gender 2 gets the first set of drawables and colour; every other value,
                // including 0, gets the second set.
                binding.userAge.setBackgroundResource(R.drawable.nv_bg)
                binding.userSex.setBackgroundResource(R.drawable.icon_grzy_nv)
                binding.userAge.setTextColor(resources.getColor(R.color.mainColor))
            } else {
                binding.userAge.setBackgroundResource(R.drawable.nan_bg)
                binding.userSex.setBackgroundResource(R.drawable.icon_grzy_nan)
                binding.userAge.setTextColor(resources.getColor(R.color.boy_age_color))
            }
            //收益标题
            if (mMeData!!.show_withdraw == 0) {
                // show_withdraw selects one of three layouts. 0 hides all five money views, 1
                // shows all of them, and 2 shows the title and amount but hides the withdrawal
                // button, divider and rule. Any other value leaves the views as the layout or a
                // previous call left them.
                binding.moneyTitle.visibility = View.GONE
                binding.money.visibility = View.GONE
                binding.moneyWithdrawal.visibility = View.GONE
                binding.moneyLine.visibility = View.GONE
                binding.moneyRule.visibility = View.GONE
            } else if (mMeData!!.show_withdraw == 1) {
                binding.moneyTitle.visibility = View.VISIBLE
                binding.money.visibility = View.VISIBLE
                binding.moneyWithdrawal.visibility = View.VISIBLE
                binding.moneyLine.visibility = View.VISIBLE
                binding.moneyRule.visibility = View.VISIBLE
            } else if (mMeData!!.show_withdraw == 2) {
                binding.moneyTitle.visibility = View.VISIBLE
                binding.money.visibility = View.VISIBLE
                //金币提现按钮
                binding.moneyWithdrawal.visibility = View.GONE
                binding.moneyLine.visibility = View.GONE
                binding.moneyRule.visibility = View.GONE
            }
            //设置广告
            val ad: List<List<ListAdBean>>? = mMeData!!.my_ad
            // A null or empty ad list hides the banner; otherwise the nested lists are passed to
            // initView as they are.
            if (ad != null && ad.size != 0) {
                binding.bannerLayout.visibility = View.VISIBLE
                binding.bannerLayout.initView(ad)
            } else {
                binding.bannerLayout.visibility = View.GONE
            }
            //主播分成
            if (mMeData!!.show_rate_panel == 1) {
                // Only show_rate_panel 1 shows the four anchor-share views; any other value hides
                // them.
                binding.anchorDivide.visibility = View.VISIBLE
                binding.anchorDivideLine.visibility = View.VISIBLE
                binding.anchorDivideTitle.visibility = View.VISIBLE
                binding.anchorDivideReceive.visibility = View.VISIBLE
            } else {
                binding.anchorDivide.visibility = View.GONE
                binding.anchorDivideLine.visibility = View.GONE
                binding.anchorDivideTitle.visibility = View.GONE
                binding.anchorDivideReceive.visibility = View.GONE
            }
            //直播间背景
            if (!TextUtils.isEmpty(mMeData!!.background)) {
                // An empty background leaves whatever image the cover already shows.
                ImageUtil.loadImage(binding.cover, mMeData!!.background, false)
            }
            //说明
            binding.coinRule.text = mMeData!!.coin_rule
            binding.moneyRule.text = mMeData!!.money_rule
            // 经济人
            if (mMeData!!.is_broker == 1) {
                // Only is_broker 1 shows the broker entry.
                binding.brokerReceive.visibility = View.VISIBLE
                binding.brokerTitle.visibility = View.VISIBLE
                binding.brokerLine.visibility = View.VISIBLE
            } else {
                binding.brokerReceive.visibility = View.GONE
                binding.brokerTitle.visibility = View.GONE
                binding.brokerLine.visibility = View.GONE
            }
            //联系我们
            if (mMeData!!.is_ticket == 1) {
                // Only is_ticket 1 shows the contact-us entry.
                binding.contactUsReceive.visibility = View.VISIBLE
                binding.contactUsTitle.visibility = View.VISIBLE
                binding.contactUsLine.visibility = View.VISIBLE
            } else {
                binding.contactUsReceive.visibility = View.GONE
                binding.contactUsTitle.visibility = View.GONE
                binding.contactUsLine.visibility = View.GONE
            }
            //在线联系
            if (!TextUtils.isEmpty(mMeData!!.staff_uid) && mMeData!!.staff_uid!!.toInt() != 0) {
                // The entry is shown only for a non-empty staff_uid that parses to a non-zero Int;
                // "0" hides it. A non-numeric value makes toInt throw, which stops setData here
                // and is caught by the response listener.
                binding.contactOnlineReceive.visibility = View.VISIBLE
                binding.contactOnlineTitle.visibility = View.VISIBLE
                binding.contactOnlineLine.visibility = View.VISIBLE
            } else {
                binding.contactOnlineReceive.visibility = View.GONE
                binding.contactOnlineTitle.visibility = View.GONE
                binding.contactOnlineLine.visibility = View.GONE
            }
            //头像框
            ImageUtils.setAvatarFrame(
                mMeData!!.avatar_frame,
                mMeData!!.avatar_frame_pro,
                binding.userAvatarFrame,
                null
            )
            //贵族标识
            if (mMeData!!.noble_level > 0) {
                // Noble levels start at 1 and the image array at 0, so level 1 uses imageNoble[0].
                // A level larger than the array throws and is caught by the listener.
                binding.userNoble.setImageResource(ImageRes.imageNoble[mMeData!!.noble_level - 1])
                binding.userNoble.visibility = View.VISIBLE
            } else {
                binding.userNoble.visibility = View.GONE
            }
            //设置地址等信息
            binding.userIntro.text = (if (TextUtils.isEmpty(mMeData!!.city)) "" else mMeData!!.city + " ") +
                    (if (TextUtils.isEmpty(mMeData!!.height)) "" else mMeData!!.height + "cm ") +
                    (if (TextUtils.isEmpty(mMeData!!.weight)) "" else mMeData!!.weight + "kg")
            //设置年龄
            binding.userAge.text = mMeData!!.age.toString()
            // The top-bar copy of the nickname only becomes visible once the page is scrolled away
            // from the top.
            binding.topNickname.text = mMeData!!.nickname
            binding.userNickname.text = mMeData!!.nickname
            //用户id
            binding.userId.text = String.format(resources.getString(R.string.app_id), MMKVUtils.getUid())
            //关注数量、粉丝数量
            binding.userFavCount.text = mMeData!!.fav_count
            binding.userFansCount.text = mMeData!!.follow_count

            //金币数量
            binding.coin.text = format3number(mMeData!!.view_coin)
            //提现金额
            binding.money.text = format3number(mMeData!!.view_money)
            //主播分成
            binding.anchorDivide.text = mMeData!!.rate_tips
            //任务收入
            binding.task.text = mMeData!!.task_tips
            //用户头像
            ImageUtil.loadImage(
                binding.userAvatar,
                mMeData!!.avatar,
                isSetPlaceholder = true
            )
            //设置等级
            var levelDrawable = if (mMeData!!.exp_stage == 0)
                // exp_stage 0 uses a fixed drawable. Other stages index transferUserLevel
                // directly, without the minus one used for noble levels, so stage 1 uses element
                // 1.
                resources.getDrawable(R.drawable.wd_ysdj) else
                resources.getDrawable(ImageRes.transferUserLevel[mMeData!!.exp_stage])
            // setCompoundDrawables draws nothing without bounds, so a 40dp square is set
            // explicitly, with getDp's float rounded to whole pixels.
            levelDrawable.setBounds(0, 0, getDp(40f).roundToInt(), getDp(40f).roundToInt())
            binding.levelTitle.setCompoundDrawables(levelDrawable, null, null, null)
            //   设置主播等级
            levelDrawable = if (mMeData!!.income_stage == 0)
                // Same scheme as the wealth level: income_stage 0 uses a fixed drawable, and other
                // stages index transferUserLiveLevel directly.
                resources.getDrawable(R.drawable.wd_mldj) else
                resources.getDrawable(ImageRes.transferUserLiveLevel[mMeData!!.income_stage])
            levelDrawable.setBounds(0, 0, getDp(40f).roundToInt(), getDp(40f).roundToInt())
            binding.liveLevelTitle.setCompoundDrawables(levelDrawable, null, null, null)
            binding.liveLevelTitle.text = mMeData!!.income_name
            val liveLevel = mMeData!!.live_level
            val level = mMeData!!.wealth_level

            // Both level labels use the same homepage_level format string and differ only in the
            // number passed in.
            binding.liveLevel.text = String.format(resources.getString(R.string.homepage_level), liveLevel)
            binding.level.text = String.format(resources.getString(R.string.homepage_level), level)
            //绑定手机
            binding.bindPhoneReceive.text = resources.getString(if (mMeData!!.has_phone == 0) R.string.no_bind else R.string.has_bind)
            // has_phone 0 shows the unbound text in the main colour; any other value shows the
            // bound text in the muted colour. onClick uses the same field to choose between
            // binding and modifying.
            binding.bindPhoneReceive.setTextColor(resources.getColor(if (mMeData!!.has_phone == 0) R.color.mainColor else R.color.color586181))
            //实名认证
            binding.userAuth.text = mMeData!!.auth_tips
            // is_auth 0 counts as not verified; any other value shows verified. The bank-card
            // click separately requires is_auth to be exactly 1.
            binding.userAuthReceive.text = resources.getString(if (mMeData!!.is_auth == 0) R.string.no_auth else R.string.has_auth)
            binding.userAuthReceive.setTextColor(resources.getColor(
                if (mMeData!!.is_auth == 0) R.color.mainColor else R.color.color586181))
            //银行卡
            binding.bank.text = mMeData!!.bank_tips
            // has_bank 0 shows the not-set text in the main colour; any other value shows it as
            // set.
            binding.bankReceive.text = resources.getString(if (mMeData!!.has_bank == 0) R.string.no_setting else R.string.has_setting)
            binding.bankReceive.setTextColor(resources.getColor(if (mMeData!!.has_bank == 0)
                R.color.mainColor else R.color.color586181))
            //设置当前版本
            binding.versionReceive.text = AppHelper.getAppVersionName()

        }

    }

    /**
     * The fast double-click guard is applied only when the host activity is not an
     * AppCompatActivity; otherwise every click is dispatched.
     */
    override fun onClick(v: View) {
        if (activity !is AppCompatActivity) {
            // 防止快速点击
            if (OtherUtils.isFastDoubleClick()){
                return
            }
        }
        // Ids with no branch fall through to the empty else and are ignored.
        when (v.getId()) {
            //关注列表
            R.id.user_fav_count -> startActivity(Intent(activity, FavActivity::class.java))
            //粉丝列表
            R.id.user_fans_count -> startActivity(Intent(activity, FansActivity::class.java))
            //邀请页面
            R.id.user_invite_count -> startActivity(Intent(activity, InviteUserActivity::class.java))
            // 我的广场/昵称
            R.id.homepage, R.id.user_nickname -> {
                // The homepage entry and the nickname both open the homepage for the current
                // user's own uid taken from MMKV.
                val intent = Intent(activity, HomepageActivity::class.java)
                intent.putExtra("uid", MMKVUtils.getUid())
                startActivity(intent)
            }
            R.id.user_edit -> startActivity(Intent(context, EditInformationActivity::class.java))
            R.id.dynamic -> {
                // The publish screen opens only from the permission callback, so it is skipped
                // when the permission flow does not complete.
                PermissionUtils.requestPermissionPhoneExternalStorage(this) {
                    val intent = Intent(requireContext(), DynamicPublishActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.coin_recharge -> {
                val intent = Intent(activity, RechargeActivity::class.java)
                // Marks the recharge screen as opened from here with the extra "from" set to
                // "main".
                intent.putExtra("from", "main")
                startActivity(intent)
            }
            R.id.money_withdrawal -> {
                startActivity(Intent(context, ExchargeActivity::class.java))
            }
            //财富等级
            R.id.level_title -> {
                startActivity(Intent(context, MyWealthLevelActivity::class.java))
            }
            R.id.live_level_title -> {
                startActivity(Intent(context, MyLiveLevelActivity::class.java))
            }
            R.id.anchor_divide_receive -> {
                val intent = Intent(context, RateActivity::class.java)
                // Opens the same screen as the task entry below, but with index 1 as an extra.
                intent.putExtra("index", 1)
                startActivity(intent)
            }
            R.id.task_receive -> {
                startActivity(Intent(context, RateActivity::class.java))
            }
            //我的礼物
            R.id.my_gift_receive -> {
                startActivity(Intent(context, MyGiftActivity::class.java))
            }
            //邀请
            R.id.invite_receive -> {
                startActivity(Intent(context, InviteActivity::class.java))
            }
            //联系
            R.id.contact_us_receive -> {
                // Skipped when the fragment has no context.
                context?.let { ContactUsActivity.startIntent(it, "my", 0L, false) }
            }
            //拉黑
            R.id.black_list_receive -> {
                startActivity(Intent(context, BlackListActivity::class.java))
            }
            //贵族
            R.id.noble_receive -> {
                startActivity(Intent(context, NobleActivity::class.java))
            }
            //版本
            R.id.version_receive -> {
                // Shows the popup before starting the manual update check. Hiding it here relies
                // on code outside this method, or on onStop.
                PopLoading.getInstance().setText(getString(R.string.check_tips), true).show(activity)
                CheckUpdateVersionHelper.checkUpdateManual(activity)
            }
            //编辑用户信息
            R.id.top_edit -> {
                startActivity(Intent(context, EditInformationActivity::class.java))
            }
            //设置
            R.id.top_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
            //开始直播
            R.id.start_live -> PermissionUtils.requestPermissionAnchor(this) {
                if (AppHelper.isFaceUnityInstall(requireContext())) {
                    //  如果直播间浮窗暂时关闭则进入原房间
                    val isSameUid = RoomManager.roomStateInfo?.id != MMKVUtils.getUid().toString() || !RoomHelper.showRoomFloat
                    // isSameUid is false only when the current room is the user's own room and its
                    // floating window is showing. In that case the user re-enters the existing
                    // room; otherwise enterRoom is asked to start a new live.
                    RoomHelper.enterRoom(context, MMKVUtils.getUid().toString(), isStartLive = isSameUid)
                }
            }
            //我的直播间
            R.id.my_room -> {
                PermissionUtils.requestPermissionAnchor(this){
                    if (AppHelper.isFaceUnityInstall(requireContext())) {
                        // Unlike start_live, this call does not pass isStartLive, so enterRoom's
                        // default applies.
                        RoomHelper.enterRoom(context, MMKVUtils.getUid().toString())
                    }
                }
            }
            //绑定手机号
            R.id.bind_phone_receive -> {
                // Does nothing before the first successful load. has_phone 1 opens the
                // change-number screen and any other value opens the binding screen.
                if (mMeData != null) {
                    if (mMeData!!.has_phone == 1) {
                        startActivity(Intent(context, PhoneModifyBandActivity::class.java))
                    }else{
                        startActivity(Intent(context, PhoneBandActivity::class.java))
                    }
                }
            }
            //绑定银行卡
            R.id.bank_receive -> {
                // Needs loaded data with is_auth exactly 1; a null mMeData also gets the
                // verify-first toast.
                if (mMeData != null && mMeData!!.is_auth == 1){
                    startActivity(Intent(context, BankActivity::class.java))
                }else{
                    ToastUtils.getInstance().showToast("请先实名认证！")
                }
            }
            //实名认证
            R.id.user_auth_receive -> {
                // Verification is refused with a toast while the user is an anchor, and refused
                // silently while an audio or video call is busy.
                if (RoomManager.isAnchor()) {
                    ToastUtils.getInstance().showToast("请先结束房间！")
                    return
                }
                if (AvChatViewController.get().isAvBusy) {
                    return
                }
                startActivity(Intent(context, AuthNameActivity::class.java))
            }
            //经济人
            R.id.broker_receive -> {
                startActivity(Intent(context, BrokerActivity::class.java))
            }
            //在线联系
            R.id.contact_online_receive -> {
                if (mMeData != null) {
                    if (!TextUtils.isEmpty(mMeData!!.staff_uid)) {
                        // The online-contact view is shown only for a non-zero numeric staff_uid,
                        // but here only emptiness is checked before toLong, so any non-numeric
                        // value would throw at this point.
                        NIMManger.startActivity(activity, mMeData!!.staff_uid!!.toLong(), "", "")
                    }
                }
            }
            //粉丝团
            R.id.fans_group_receive -> {
                startActivity(Intent(context, MyClubActivity::class.java))
            }
            //守护
            R.id.protect_receive -> {
                startActivity(Intent(context, ProtectActivity::class.java))
            }
            else -> {}
        }
    }


    /**
     * 滚动条回到顶部
     */
    fun scrollTop(){
        // The scroll runs in a posted runnable so it happens after any pending layout. fling(0)
        // replaces a fling in progress, so the jump to the top is not undone by leftover momentum.
        if (::binding.isInitialized) {
            binding.scrollView.post {
                binding.scrollView.fling(0)
                binding.scrollView.scrollTo(0,0)
            }
        }
    }


    /**
     * 滚动条回到顶部
     */
    fun smoothScrollTop(){
        // Same as scrollTop, except that it animates to the top instead of jumping.
        if (::binding.isInitialized) {
            binding.scrollView.post {
                binding.scrollView.fling(0)
                binding.scrollView.smoothScrollTo(0,0)
            }
        }
    }





}
