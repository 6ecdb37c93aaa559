package com.welvavan.miyu.chat.modules.room.floating

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat

/**
 * Keeps a minimised room going while the app shows other screens: a foreground service whose
 * notification (ServiceNotificationBuilder) names the room. FloatManager starts it with the badge
 * and stops it when the badge closes.
 */
class RoomFloatService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceNotificationBuilder(this).buildNotification(intent?.getStringExtra("title").orEmpty())?.let {
            startForeground(ServiceNotificationBuilder.NOTIFICATION_ID_ROOM, it)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, title: String?) =
            ContextCompat.startForegroundService(context, Intent(context, RoomFloatService::class.java).putExtra("title", title))

        fun stop(context: Context) = context.stopService(Intent(context, RoomFloatService::class.java))
    }
}
