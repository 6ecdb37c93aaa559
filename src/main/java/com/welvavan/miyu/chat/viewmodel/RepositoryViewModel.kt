/*
 * Wraps ApiService calls in flows that run the network call on the IO dispatcher and deliver a
 * typed result, or null, to an optional callback. Each response goes through
 * ErrorCodeHelper.isError with the current activity from MyApplication: an empty return yields
 * null, otherwise the returned string is parsed with Gson into the requested class. Two methods
 * launch in viewModelScope, so their work ends with the ViewModel; the suspend variant runs in the
 * caller's coroutine.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.net.ErrorCodeHelper
import com.welvavan.miyu.chat.net.remote.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class RepositoryViewModel(
    application: Application,
    private val apiRepository: ApiService
) : AndroidViewModel(
    application
) {

    /**
     * 异步请求
     * @param url 请求地址
     * @param classOfT 请求结果数据类型
     * @param listener 请求结果回调
     */
    fun <T> requestRepository(url: String,classOfT:Class<T>,listener: ((bean: T?) -> Unit)?
    ) {
        // viewModelScope dispatches on the main thread, so collect and the listener run there
        // while flowOn moves only the emitting block to IO.
        viewModelScope.launch {
            flow {
                //使用网络请求，将返回结果发射到流中
                emit(apiRepository.requestEncryptionResult(url))
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    // catch sees only upstream failures such as the network call; an exception
                    // thrown inside collect, including from the listener, is not caught here.
                    it.printStackTrace()
                    listener?.invoke(null)
                }
                .collect {
                    val error = ErrorCodeHelper.isError(getApplication<MyApplication>().mCurrentActivity,it)
                    // Empty or null output from isError means there is nothing to parse, so the
                    // listener receives null.
                    if (TextUtils.isEmpty(error)) {
                        listener?.invoke(null)
                    }  else {
                        listener?.invoke(parse(error, classOfT))
                    }
                }
        }
    }

    /**
     * 异步请求
     * @param url 请求地址
     * @param body 以 JSON 提交的请求体
     * @param classOfT 请求结果数据类型
     * @param listener 请求结果回调
     */
    fun <T> postRepository(url: String,body:Map<String,String>,classOfT:Class<T>,listener: ((bean: T?) -> Unit)?
    ) {
        viewModelScope.launch {
            flow {
                //使用网络请求，将返回结果发射到流中
                val mediaType = "application/json".toMediaTypeOrNull()
                // The map becomes a flat JSON object, for example mapOf("a" to "1") gives
                // {"a":"1"}, sent as an application/json body.
                val toJson = Gson().toJson(body)
                val requestBody = toJson.toRequestBody(mediaType)
                emit(apiRepository.postEncryptionResult(url,requestBody))
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    listener?.invoke(null)
                }
                .collect {
                    val error = ErrorCodeHelper.isError(getApplication<MyApplication>().mCurrentActivity,it)
                    if (TextUtils.isEmpty(error)) {
                        listener?.invoke(null)
                    }  else {
                        listener?.invoke(parse(error, classOfT))
                    }
                }
        }
    }

    /**
     * 挂起请求，在调用方协程中收集结果
     * @param url 请求地址
     * @param classOfT 请求结果数据类型
     * @param listener 请求结果回调
     */
    suspend fun <T> requestComposeRepository(url: String,classOfT:Class<T>,listener: ((bean: T?) -> Unit)?
    ) {
        // Without launch, the flow is collected in the caller's coroutine, so this suspends until
        // the single response is handled and the listener runs on the caller's dispatcher.
        flow {
                //使用网络请求，将返回结果发射到流中
                emit(apiRepository.requestEncryptionResult(url))
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    listener?.invoke(null)
                }
                .collect {
                    val error = ErrorCodeHelper.isError(getApplication<MyApplication>().mCurrentActivity,it)
                    if (TextUtils.isEmpty(error)) {
                        listener?.invoke(null)
                    }  else {
                        listener?.invoke(parse(error, classOfT))
                    }
                }

    }

    /** [json] as a [classOfT], or null (logged) where it is not JSON of that shape. */
    private fun <T> parse(json: String, classOfT: Class<T>): T? = try {
        Gson().fromJson(json, classOfT)
    } catch (e: JsonParseException) {
        // Malformed text raises JsonSyntaxException, a subclass of JsonParseException, so it is
        // logged and mapped to null.
        e.printStackTrace()
        null
    }
}
