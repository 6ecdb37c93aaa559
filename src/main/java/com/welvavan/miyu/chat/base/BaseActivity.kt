/*
 * A shared base activity that sets the window's status and navigation bar look once during
 * onCreate. It adds itself to AppHelper on create and removes itself on destroy. On resume and
 * pause it shows or pauses the floating room, incoming-call and call windows. The status flags
 * below are read only inside onCreate, so a subclass must set them before calling super.onCreate
 * for them to have any effect. Finishing closes this activity's pop-up views first, and results in
 * one request-code range are forwarded through EventBusUtils.
 */
package com.welvavan.miyu.chat.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.welvavan.miyu.chat.DefaultExceptionHandler
import com.welvavan.miyu.chat.customview.PopInfoView
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.avchat.avchatfloat.FloatAvChatManager
import com.welvavan.miyu.chat.modules.avchat.avchatfloat.FloatCallingManager
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.floating.FloatManager
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.chat.viewmodel.DownLoadFileViewModel
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

open class BaseActivity : SwipeBackActivity() {

    //是否改变状态栏颜色
    var isDefaultStatus: Boolean = false

    //是否隐藏状态栏
    @set:JvmName("removeStatusInfoValue")
    var removeStatusInfo: Boolean = false

    //状态栏文字颜色
    @set:JvmName("statusTextBlackValue")
    var isStatusTextBlack = true

    // Subclasses set the two flags above through these setters.
    fun setRemoveStatusInfo(value: Boolean) { removeStatusInfo = value }
    fun setStatusTextBlack(value: Boolean) { isStatusTextBlack = value }


    /**
     * Koin's viewModel() delegate is lazy, so the model is resolved on first access rather than
     * when the activity is constructed.
     */
    val downLoadFileViewModel: DownLoadFileViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every activity that is created replaces the process-wide default handler again with a
        // new instance.
        Thread.setDefaultUncaughtExceptionHandler(DefaultExceptionHandler())
        AppHelper.addActivity(this)
        // This runs after super.onCreate so the window already exists, and before any subclass
        // code that follows its own super call.
        changeStatusBackgroundWhite()

        //为滑动返回设置边缘值
        swipeBackLayout.setEdgeSize(10f.dp.roundToInt())
    }

    //恢复颜色为正常 顶部状态栏颜色
    private fun changeStatusBackgroundWhite() {

        // When isDefaultStatus is true, only the navigation bar is hidden, and none of the flags,
        // visibility bits or bar colours below are applied.
        if (isDefaultStatus) {
            AppHelper.hideNavigationBar(window)
        } else {

            //检测 是否有 底部导航栏
            val hasNavigationBar = AppHelper.checkDeviceHasNavigationBar()

            //清除半透明及全屏标志
            if (hasNavigationBar) {
                // On devices with a navigation bar, FLAG_TRANSLUCENT_NAVIGATION is left as it is.
                // Without one, it is cleared together with the other flags.
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            } else {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or  //状态栏为透明
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or //导航栏透明
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }


            //隐藏状态栏
            if (removeStatusInfo) {
                // With a navigation bar, only the status bar is hidden. Without one, the
                // navigation is also hidden using immersive-sticky mode, so a swipe brings it back
                // for a short time.
                if (hasNavigationBar) {
                    window.decorView.systemUiVisibility =
                        SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    window.decorView.systemUiVisibility =
                        SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                // Android applies statusBarColor and navigationBarColor only while
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so it is added here.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar draw dark icons and text.
                // The else branch leaves that bit out, which gives light ones.
                if (isStatusTextBlack) {
                    if (hasNavigationBar) {
                        window.decorView.systemUiVisibility =
                            SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        window.decorView.systemUiVisibility =
                            SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                } else {
                    //状态栏文字颜色 亮色
                    if (hasNavigationBar) {
                        window.decorView.systemUiVisibility =
                            SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    } else {
                        window.decorView.systemUiVisibility =
                            SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
            }

            // Both bars get the same colour value. With LAYOUT_FULLSCREEN set above, content is
            // laid out underneath the status bar.
            window.statusBarColor = 0x01000000

            //导航栏颜色也可以正常设置
            window.navigationBarColor = 0x01000000

            // isNavigationBarContrastEnforced exists only from API 29, so older versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = true
            }
        }
    }

    //设置上边距 为 状态栏 高度
    fun marginTopStatusBarHeight(view: View) {
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The cast needs the view's parent to be a ConstraintLayout, otherwise it throws
            // ClassCastException. Assigning layoutParams back makes the new margin take effect.
            topMargin = OtherUtils.getStatusBarHeight(this@BaseActivity)
            view.layoutParams = this
        }
    }



    //全面屏隐藏虚拟按键
    fun hideSystemUI() {
        //全屏布局方法
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // This looks up the content view, so it should be called after the layout is set. If the
        // controller comes back null, content is still laid out edge to edge but the bars stay
        // visible.
        val windowInsetsController =
            ViewCompat.getWindowInsetsController(findViewById(android.R.id.content))
        if (windowInsetsController != null) {
            // Hide the system bars.
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            // Configure the behavior of the hidden system bars.
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    //禁止截屏
    fun forbiddenScreenCapture() {
        // FLAG_SECURE blocks screenshots and shows the window as blank in screen recordings and
        // the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    //保持常亮
    fun keepScreenOn() {
        // This stays in effect until clearScreenOn removes the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun clearScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        ToastUtils.getInstance().resumeCancelToast()

        //显示群语音悬浮窗
        if (RoomHelper.showRoomFloat) {
            FloatManager.get().show(this as AppCompatActivity)
        } else {
            // When the room float is off, only BaseRoomActivity instances close it. Other
            // activities leave it untouched.
            if (this is BaseRoomActivity) {
                FloatManager.get().close(this)
            }
        }

        // An incoming call takes priority. The established-call float is shown only when the
        // status is not COMING, and nothing is shown when neither case applies.
        if (AvChatViewController.get().getNowAvStatus() == AvChatViewController.AvStatus.COMING) {
            FloatCallingManager.show(this as AppCompatActivity)
        } else if (AvChatViewController.get().isEstablish()) {
            FloatAvChatManager.get().show(this as AppCompatActivity)
        }
    }

    override fun onBackPressed() {
        // finishAfterTransition ends by calling finish(), so the pop-up cleanup below also runs on
        // back press.
        finishAfterTransition()
    }

    override fun onPause() {
        super.onPause()
        // The room float is paused using the application-wide AppHelper.mContext rather than this
        // activity.
        FloatManager.get().pause(AppHelper.mContext)
        FloatCallingManager.pause()
        FloatAvChatManager.get().pause()
    }


    /**
     * 强制隐藏当前页面显示的所有的 悬浮框
     */
    override fun finish() {
        // Each pop-up is closed for this activity before super.finish, so none of them stays
        // attached to a finishing activity.
        PopInfoView.getInstance().close(this)
        PopLoading.getInstance().hide(this)
        PopMenuView.getInstance().close(this)
        MyWebView.getInstance().hide(this)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The range is inclusive: codes 10100 through 11106 are forwarded. Any result with null
        // data is dropped, even when its code is in range.
        if (requestCode in 10100..11106 && data != null) {
            //将QQ登录/分享的回调结果分发出去
            EventBusUtils.updateQqLoginResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal comes after super.onDestroy, so the activity stays in AppHelper's list until the
        // framework teardown has run.
        AppHelper.removeActivity(this)
    }
}
