/*
 * Posts a chat notification only while MyApplication reports the app in the background and
 * notifications are enabled. Tapping it opens the app's launch activity and dismisses it. On
 * Android O and later the channel is created on each call, and the system ignores the call once
 * the channel exists.
 */
package com.welvavan.miyu.chat.im.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.db.model.ChatMessageData
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication

/** Chat notifications while the app is in the background, and the app's notification settings. */
object PushUtils {

    private const val CHANNEL_ID = "chat_message"

    fun showNotification(message: ChatMessageData, nickname: String?, avatar: String?) {
        // mIsOnBackground is set by MyApplication's count of started activities.
        if (!MyApplication.instance.mIsOnBackground) return
        val context = AppHelper.mContext
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // If the package has no launch intent, pending stays null and the notification opens
        // nothing when tapped.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val pending = launch?.let {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; with request
            // code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.app_launcher)
            .setContentTitle(nickname ?: "")
            .setContentText(NIMManger.getMessageSummary(message))
            .setContentIntent(pending)
            .setAutoCancel(true)
            .build()
        // The sender's uid is the notification id, so a newer message from the same sender
        // replaces the earlier one; the conversion and notify run inside runCatching, so a failure
        // posts nothing instead of crashing.
        runCatching { manager.notify(message.uid.toInt(), notification) }
    }

    /** Opens the system page of this app's notification settings. */
    fun settingPermission(context: Context?) {
        context ?: return
        // Before Android O there is no per-app notification page, so the app details page opens
        // instead.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // settings page.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
