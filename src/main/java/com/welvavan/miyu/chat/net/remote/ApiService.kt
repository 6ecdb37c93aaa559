/*
 * Declares Retrofit suspend calls that each take the full request address through @Url instead of
 * a fixed path, so callers build the URL themselves, for example from DomainHelper.host.
 */
package com.welvavan.miyu.chat.net.remote

import com.welvavan.miyu.chat.model.BaseEncryptionData
import com.welvavan.miyu.chat.model.BaseErrorData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @GET
    suspend fun requestEncryptionResult(@Url url: String): BaseEncryptionData

    @GET
    suspend fun requestBaseResult(@Url url: String): BaseErrorData

    @POST
    suspend fun postEncryptionResult(@Url url: String, @Body body: RequestBody): BaseEncryptionData

}
