/*
 * Builds the UI configuration for the one-key phone-number login screen. It first turns off the
 * SDK's own loading indicator on the shared manager, which is a side effect of every call and not
 * part of the returned config. It then loads the login-button background and the logo, and creates
 * a small centred text view whose tap runs the caller's callback. A builder chain styles the
 * number, slogan, button, back arrow and privacy bar and returns the built config.
 */
package com.welvavan.miyu.chat.modules.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.tendinsv.OneKeyLoginManager
import com.tencent.tendinsv.tool.TenDINsvUIConfig
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils

/**
 * UI 配置
 */
object ConfigUtils {

    /**
     * Each call creates new drawables and a new TextView tied to the given context; l is only
     * invoked when that text view is tapped.
     */
    fun getCConfig(context: Context, l: () -> Unit): TenDINsvUIConfig {
        //不显示 SDK 自带的 loading
        OneKeyLoginManager.getInstance().setLoadingVisibility(false)

        //登录按钮背景图片
        val loginBtnBg: Drawable =
            context.resources.getDrawable(R.drawable.bg_gradient_ff506d_maincolor)
        //logo
        val logo: Drawable = context.resources.getDrawable(R.mipmap.app_launcher)

        //其他方式登录
        val tv = TextView(context)
        tv.text = "其他手机号登录"
        // #7F000000 is black at alpha 0x7F (127 of 255), about half opacity; the same colour is
        // used for the unlinked part of the privacy text.
        tv.setTextColor(Color.parseColor("#7F000000"))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val params =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Only the 320 dp top margin is converted with dpToPx, and the text is centred
        // horizontally under it, while the builder offsets below are passed as plain ints.
        params.setMargins(0, OtherUtils.dpToPx(320), 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tv.layoutParams = params


        // The privacy checkbox starts unchecked and visible. Only one agreement is registered:
        // 用户协议, linked to the user-agreement URL. setPrivacyText gets empty strings in two of its
        // five slots, and the empty RelativeLayout set as the loading view fits with the SDK
        // loading being hidden above.
        return TenDINsvUIConfig.Builder()
            .setNavText("")
            .setLogoImgPath(logo)
            .setNumFieldOffsetY(160)           //设置手机号码的Y偏移
            .setNumberSize(22)                    //设置手机号码的字号
            .setNumberBold(true)               //设置手机号码是否加粗
            .setNumberColor(context.resources.getColor(R.color.black80))               //手机号码文本字体颜色
            .setSloganOffsetBottomY(72)
            .setSloganTextColor(context.resources.getColor(R.color.black30))
            .setSloganTextSize(12)
            .setSloganTextBold(true)                //设置登录品牌是否加粗
            .setLogBtnOffsetY(250)
            .setNavReturnImgPath(
                context.resources.getDrawable(R.drawable.icon_back_red)
            )
            .setNavReturnBtnWidth(13)              //设置返回按钮宽度
            .setNavReturnBtnHeight(20)
            .setLogBtnImgPath(loginBtnBg) //设置按钮背景
            //未勾选协议时的提示文字
            .setPrivacyCustomToastText("请仔细阅读底部相关协议，并勾选！")
            //添加跳转其他号码登录的按钮
            .addCustomView(tv, true, false) { _, _ ->
                l.invoke()
            }
            .setPrivacyState(false)//协议栏 checkbox默认状态
            .setCheckBoxHidden(false)//协议栏是否隐藏
            .setPrivacyOffsetBottomY(24)//协议栏Y偏移
            .setAppPrivacyColor(
                Color.parseColor("#7F000000"),
                Color.parseColor("#FF3758")
            )
            .setAppPrivacyOne("用户协议", ApiUtils.apiUserPrivacyAgreement)
            //设置隐私协议栏字体字号大小
            .setPrivacyTextSize(12)
            //设置文字是否加粗
            .setPrivacyTextBold(true)
            //协议栏文案
            .setPrivacyText("同意", "和", "", "", "并授权获取本机号码")
            //自定义加载视图
            .setLoadingView(RelativeLayout(context))
            .build()
    }

}
