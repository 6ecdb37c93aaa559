package com.welvavan.miyu.chat.modules.room.floating

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.welvavan.miyu.R

class ServiceNotificationBuilder(context: Context) {

    private var mContext : Context?
    private var mNotificationManager : NotificationManager?

    init {
        mContext = context
        mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    }



    /**
     * Creates a notification for the service
     *
     * @return notification
     */
    fun buildNotification(text: String) : Notification? {
        // On Android 8.0+ a notification posted to a channel that does not exist is not shown, so
        // the channel is created before building.
        if (shouldCreateNowPlayingChannel()) {
            createNowPlayingChannel()
        }

        return mContext?.run {
            // Below Android 8.0 the channel ID is ignored; the same builder call serves every
            // version.
            NotificationCompat.Builder(mContext!!, NOTIFICATION_CHANNEL_ID_ROOM)
                .setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(text)
                .setOnlyAlertOnce(true) // so when data is updated don't make sound and alert again
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
        }
    }



    /**
     * For android 8.0+
     * Checks if the required channel (the same channel ID) exists on the device
     * @return return true if channel exists
     */
    private fun nowPlayingChannelExists(): Boolean {
        return mNotificationManager?.getNotificationChannel(NOTIFICATION_CHANNEL_ID_ROOM) != null
    }



    /**
     * For android 8.0+
     * If we should create the required channel
     * @return if we on android 8.0+ and if there is not yet the required channel
     */
    private fun shouldCreateNowPlayingChannel(): Boolean {
        // The SDK check short-circuits first, so getNotificationChannel (API 26) is never called
        // on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists()
    }



    /**
     * For android 8.0+
     * Creates the notification channel for the room
     */
    private fun createNowPlayingChannel() {
        // IMPORTANCE_LOW posts without sound; a channel's importance cannot be changed by
        // recreating it with the same ID.
        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID_ROOM, "房间",
            NotificationManager.IMPORTANCE_LOW)

        mNotificationManager?.createNotificationChannel(channel);
    }



    companion object
    {

        // The id of the notification for the room
        const val NOTIFICATION_ID_ROOM = 6000

        // The id of the notification for video
        const val NOTIFICATION_ID_VIDEO = NOTIFICATION_ID_ROOM + 1

        // The id of the channel for room notifications
        const val NOTIFICATION_CHANNEL_ID_ROOM = "com.welvavan.miyu.room"
    }
}
