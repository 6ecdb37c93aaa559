/*
 * Wraps PermissionX runtime-permission requests in helpers that each build a fixed list of Android
 * permissions and check it against a context. If the list is already granted, the helper runs the
 * caller's callback at once. Otherwise it starts a PermissionX request from the given fragment or,
 * when that is null, from the current activity. Most request helpers send permissions the system
 * will no longer prompt for to a shared forward-to-settings dialog, and all of them check grants
 * through isGranted and hasPermission. A separate group opens a settings screen where the user
 * changes permissions by hand, picking a vendor-specific screen by device brand and falling back
 * to the standard app-details screen.
 */
package com.welvavan.miyu.chat.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.dialog.DefaultDialog
import com.permissionx.guolindev.request.ForwardScope
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import java.util.Locale

/**
 * Holds no fields; most methods read MyApplication.instance.mCurrentActivity at call time, so they
 * must be called while an activity is recorded there, or the request is dropped without any
 * callback.
 */
object PermissionUtils {
    //以下为需要申请用户权限的方法
    @SuppressLint("InlinedApi")
    fun requestPermissionReadPhone(
        fragment: Fragment? = null, // 传入了就用这个的
        l:(()-> Unit)?) {
        // Runs l only when READ_PHONE_STATE ends up granted: at once if it is already held,
        // otherwise from the PermissionX result callback. On denial l is never called and the
        // caller gets no other signal. Throwables raised while the request is being built are
        // printed and swallowed.
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.READ_PHONE_STATE)
            // With no current activity the method returns without calling l, even when a fragment
            // was passed, because the grant check below always uses the activity context.
            val activity = MyApplication.instance.mCurrentActivity?:return

            if (isGranted(activity,permissionsList)) {
                // An already-held permission skips PermissionX entirely, so l runs synchronously
                // on the calling thread.
                l?.invoke()
            } else {
                // A non-null fragment takes precedence, so PermissionX attaches the request to it;
                // the run branch below is the path taken when fragment is null.
                fragment?.let {
                    // onForwardToSettings fires for permissions the system will no longer prompt
                    // for; the dialog is built from the fragment's context, so the fragment must
                    // still be attached when PermissionX calls back.
                    PermissionX.init(it)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(it.requireContext(), scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted) {
                                // allGranted is false if any listed permission is denied, so a
                                // partial grant counts as failure and l is skipped.
                                l?.invoke()
                            }
                        }
                } ?: run {
                    // Path for a null fragment: the same list and settings dialog, requested
                    // through the current activity.
                    PermissionX.init(activity)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(activity, scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }

            }
        }catch (e: Throwable){ e.printStackTrace() }
    }



    /**
     * Same flow as requestPermissionReadPhone, but for both external-storage permissions; l runs
     * only when both are granted, so read granted with write denied leaves l uncalled.
     */
    @SuppressLint("InlinedApi")
    fun requestPermissionPhoneExternalStorage(fragment:Fragment? = null, l:(()->Unit)?) {
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val activity = MyApplication.instance.mCurrentActivity?:return
            if (isGranted(activity,permissionsList)) {
                l?.invoke()
            } else {
                fragment?.let {
                    PermissionX.init(it)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(fragment.requireContext(), scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                } ?:run {
                    PermissionX.init(activity)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(activity,  scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }

            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }



    /**
     * Same flow for RECORD_AUDIO alone; a denial skips l, and a permanent denial leads only to the
     * settings dialog.
     */
    fun requestPermissionAudio(fragment:Fragment? = null, l:(() -> Unit)?) {
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.RECORD_AUDIO)
            val activity = MyApplication.instance.mCurrentActivity?:return
            if (isGranted(activity,permissionsList)) {
                l?.invoke()
            } else {
                fragment?.let {
                    PermissionX.init(it)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(it.requireContext(), scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                } ?: kotlin.run {
                    PermissionX.init(activity)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(activity, scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }

            }
        }catch (e:Throwable){ e.printStackTrace() }
    }

    /**
     * Requests the Bluetooth permissions chosen by isNeedBlueToothRequire and does not report
     * back: the result callback is empty, there is no settings dialog and no caller callback, so
     * callers learn the outcome only by checking grants later.
     */
    fun requestPermissionBlueTooth() {
        val permissionsList = ArrayList<String>()
        isNeedBlueToothRequire()?.let {
            permissionsList.addAll(it)
        }
        // The list is empty only when isNeedBlueToothRequire returned null, and then there is
        // nothing to ask for.
        if (permissionsList.isEmpty()) return
        try {
            val activity = MyApplication.instance.mCurrentActivity?:return
            if (!isGranted(activity,permissionsList)) {
                PermissionX.init(activity)
                    ?.permissions(permissionsList)
                    ?.request { _: Boolean, _: List<String?>?, _: List<String?>? ->}
            }
        } catch (e:Throwable){}
    }

    /**
     * Requests camera, microphone and both storage permissions as one batch; l runs only if all
     * four are granted, so three granted and one denied still skips it. This catch takes only
     * Exception, so an Error reaches the caller, unlike the Throwable catches in the other
     * helpers.
     */
    fun requestPermissionAnchor(fragment:Fragment? = null, l:(()-> Unit)?) {
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.CAMERA)
            permissionsList.add(Manifest.permission.RECORD_AUDIO)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val activity = MyApplication.instance.mCurrentActivity?:return
            if (isGranted(activity,permissionsList)) {
                l?.invoke()
            } else {
                fragment?.let {
                    PermissionX.init(it)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(it.requireContext(), scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted) {
                                l?.invoke()
                            }
                        }
                } ?:kotlin.run {
                    PermissionX.init(activity)
                        ?.permissions(permissionsList)
                        ?.onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(activity, scope, deniedList)
                        }
                        ?.request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests storage plus coarse and fine location together. No onForwardToSettings handler is
     * set, so permissions denied for good get no settings dialog here and l is simply not called.
     * fragment has no default and must be passed, though it may be null.
     */
    fun requestPermissionLocate(fragment: Fragment?,l:(()-> Unit)? = null) {
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            val activity = MyApplication.instance.mCurrentActivity?:return
            if (!isGranted(activity,permissionsList)) {
                fragment?.let {
                    PermissionX.init(it)
                        .permissions(permissionsList)
                        .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                } ?:kotlin.run {
                    PermissionX.init(activity)
                        .permissions(permissionsList)
                        .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }
            } else {
                l?.invoke()
            }
        } catch (e:Throwable){ e.printStackTrace() }
    }

    /**
     * Checks, without prompting, the same four permissions that requestPermissionLocate asks for.
     * It returns false when no current activity is recorded, so false does not always mean a
     * permission is missing.
     */
    fun hasPermissionLocate(): Boolean {
        //需要申请的权限列表
        val permissionsList: MutableList<String> = ArrayList()
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = MyApplication.instance.mCurrentActivity?:return false
        return isGranted(activity,permissionsList)
    }

    /**
     * Reports the location outcome as a Boolean instead of running l only on success. It passes
     * true when all four permissions are already held or all get granted, and false otherwise. A
     * null fragment returns before anything else, without calling l.
     */
    fun requestPermissionLocateSetting(context: Fragment?, l:((Boolean) -> Unit)?) {
        if (context == null) {return}
        //需要申请的权限列表
        val permissionsList: MutableList<String> = ArrayList()
        permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        try {
            // The grant check uses the fragment's own context, not the current activity;
            // requireContext throws on a detached fragment, and the catch below swallows that
            // without calling l.
            val activity = context.requireContext()
            if (!isGranted(activity,permissionsList)){
                PermissionX.init(context)
                    .permissions(permissionsList)
                    .onForwardToSettings { scope, deniedList ->
                        getPermissionDialog(context.requireContext(), scope, deniedList)
                    }
                    .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                        if (allGranted) {
                            // PermissionX delivers this after the system prompt and, if it was
                            // shown, the settings dialog; a partial grant reaches the false
                            // branch.
                            l?.invoke(true)
                        } else {
                            l?.invoke(false)
                        }

                    }
            } else {
                l?.invoke(true)
            }
        } catch (e: Throwable){ e.printStackTrace() }
    }

    fun requestPermissionCamera(fragment: Fragment? = null, l: (() -> Unit)?) {
        try {
            //需要申请的权限列表
            val permissionsList: MutableList<String> = ArrayList()
            permissionsList.add(Manifest.permission.CAMERA)
            val activity = MyApplication.instance.mCurrentActivity?: return
            if (!isGranted(activity,permissionsList)) {
                fragment?.let {
                    PermissionX.init(it)
                        .permissions(permissionsList)
                        .onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(it.requireContext(), scope, deniedList)
                        }
                        .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }?:kotlin.run {
                    PermissionX.init(activity)
                        .permissions(permissionsList)
                        .onForwardToSettings { scope, deniedList ->
                            getPermissionDialog(activity, scope, deniedList)
                        }
                        .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                            if (allGranted)
                                l?.invoke()
                        }
                }
            } else {
                l?.invoke()
            }
        } catch (e:Throwable){ e.printStackTrace() }
    }

    /**
     * Shows PermissionX's DefaultDialog listing deniedList with fixed message and button text,
     * tinted with R.color.mainColor. Confirming lets PermissionX open the app's settings page and
     * recheck on return; cancelling ends the request with allGranted false.
     */
    private fun getPermissionDialog(
        context: Context,
        scope: ForwardScope,
        deniedList: List<String>
    ) {
        scope.showForwardToSettingsDialog(DefaultDialog(
            context,
            deniedList,
            "您需要去应用程序设置当中手动开启权限",
            "我已明白",
            "取消",
            context.resources.getColor(R.color.mainColor), context.resources.getColor(R.color.mainColor)))
    }

    /**
     * Stops at the first missing permission with false, and returns true for an empty list. For
     * example, [CAMERA granted, RECORD_AUDIO denied] stops at the second entry with false.
     */
    private fun isGranted(context: Context, permissionsList: List<String>): Boolean {
        for (permission in permissionsList) {
            if (!hasPermission(context,permission)) {
                return false
            }
        }
        return true
    }

    // 检测是否需要蓝牙扫描权限
    private fun isNeedBlueToothRequire():List<String>?{
        // BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT are runtime permissions only
        // from API 31 (S), so older versions return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = AppHelper.mContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            manager?.adapter?.let {
                // The list is returned only when the adapter reports offloaded filtering support;
                // a missing service, a missing adapter or a false result here all fall through to
                // null.
                if(it.isOffloadedFilteringSupported){
                    val permissions = ArrayList<String>()
                    permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                    permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                    permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                    return permissions
                }
            }
        }
        return null
    }

    /**
     * Single-permission check through ContextCompat, compared against PERMISSION_GRANTED; the
     * request helpers reach it through isGranted.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 跳转到权限设置界面
     */
    @JvmStatic
    fun gotoPermission(context: Context?) {
        // A null context is ignored. The brand is lowercased with the default locale and compared
        // with fixed names to pick a vendor screen. Any other brand goes straight to the
        // app-details screen, which, unlike in the vendor helpers, is started outside any try.
        if (context == null) {return}
        val brand = Build.BRAND
        if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "redmi") || TextUtils.equals(brand.lowercase(Locale.getDefault()), "xiaomi")) {
            gotoMiuiPermission(context)
        }else if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "meizu")) {
            gotoMeizuPermission(context)
        } else if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "huawei") || TextUtils.equals(brand.lowercase(Locale.getDefault()), "honor")) {
            gotoHuaweiPermission(context)
        } else {
            context.startActivity(getAppDetailSettingIntent(context))
        }
    }

    // 华为
    private fun gotoHuaweiPermission(context: Context) {
        try {
            val intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")//华为权限管理
            intent.component = comp
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the vendor component is absent, startActivity throws ActivityNotFoundException,
            // which lands here and falls back to the app-details screen.
            context.startActivity(getAppDetailSettingIntent(context))
        }
    }

    // 魅族
    private fun gotoMeizuPermission(context: Context) {
        try {
            // Opens the vendor security screen by action, with the target app given as a fixed
            // string in the packageName extra.
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", "com.welvavan.miyu")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(getAppDetailSettingIntent(context))
        }
    }

    // 小米
    private fun gotoMiuiPermission(context: Context) {
        try {
            // Tries two editor activities in order, each with context.packageName in
            // extra_pkgname. If the first class is missing, the nested try starts the second, and
            // only when both fail does it open app details.
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            intent.putExtra("extra_pkgname", context.packageName)
            context.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                intent.putExtra("extra_pkgname", context.packageName)
                context.startActivity(intent)
            } catch (e1: Exception) {
                // 否则跳转到应用详情
                context.startActivity(getAppDetailSettingIntent(context))
            }
        }
    }

    // 以下方面为通用处理方法
    private fun getAppDetailSettingIntent(context: Context): Intent {
        // Builds the standard APPLICATION_DETAILS_SETTINGS intent; its data Uri has the form
        // package:<packageName>, which is how that settings screen picks the app to show.
        val intent = Intent()
        // NEW_TASK is needed because gotoPermission and the vendor fallbacks may be given a
        // non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        return intent
    }
}
