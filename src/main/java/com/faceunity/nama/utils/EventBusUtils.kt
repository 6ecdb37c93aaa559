// Tells listeners a stored beauty config was loaded.
package com.faceunity.nama.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtils {
    @JvmStatic
    fun downLoadConfig() {
        EventBus.getDefault().post(hashMapOf<String, Any>("type" to "down_load_beauty_config"))
    }
}
