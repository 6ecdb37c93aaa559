package com.welvavan.miyu.chat

import com.welvavan.miyu.chat.utils.Log

/**
 * Uncaught-exception handler set by every screen: logs the crash with its thread, then hands it
 * to the handler the process had before (the system one), so the crash is reported as usual.
 */
class DefaultExceptionHandler : Thread.UncaughtExceptionHandler {

    private val systemHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler().let {
            if (it is DefaultExceptionHandler) it.systemHandler else it
        }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e("DefaultExceptionHandler", "uncaught in ${t.name}: ${android.util.Log.getStackTraceString(e)}")
        systemHandler?.uncaughtException(t, e)
    }
}
