package com.welvavan.miyu.chat.net

import android.content.Context
import com.google.gson.Gson
import com.welvavan.miyu.chat.http.MySingleton
import org.json.JSONObject

/**
 * Checks a Retrofit answer the same way the Volley answers are checked: a server error code is
 * routed by MySingleton (toast, login, auth screens ...) and gives "", otherwise the decoded
 * payload is returned as a JSON string.
 */
object ErrorCodeHelper {

    fun isError(context: Context?, data: Any?): String =
        runCatching {
            val json = JSONObject(Gson().toJson(data ?: return ""))
            MySingleton.decodeJson(context, json)?.toString() ?: ""
        }.getOrDefault("")
}
