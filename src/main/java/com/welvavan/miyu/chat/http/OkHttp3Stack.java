/*
 * Lets Volley send its requests through OkHttp. executeRequest derives a client with the request's
 * own timeout and copies the URL, the merged headers, and the method with its body. It then runs
 * the call synchronously and converts the status, headers and body stream back into Volley's
 * HttpResponse. setMethod maps each Volley method constant to an OkHttp builder call, and body and
 * bodyOrEmpty supply the payload.
 */
package com.welvavan.miyu.chat.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport over OkHttp: each Volley request is sent with the given client, using the
 * request's own timeout.
 */
public class OkHttp3Stack extends BaseHttpStack {

    /**
     * Base client; the per-request copies made with newBuilder share its connection pool and
     * dispatcher.
     */
    private final OkHttpClient mClient;

    public OkHttp3Stack(Context context, OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // Volley's timeout applies to connecting, reading and writing alike, so with 2500 ms each
        // of the three phases may take up to 2500 ms.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Request.getHeaders returns an unmodifiable empty map by default, so it is copied before
        // putAll. Additional headers win over request headers of the same name.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        setMethod(builder, request);

        // execute blocks until the response headers arrive; Volley calls this stack from its own
        // network thread.
        Response response = client.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the server sends no length. Volley reads the stream later.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(),
                body.byteStream());
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This legacy method posts only when getBody returns bytes. Otherwise no method is
                // set, and the builder's default GET is sent.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(postBody, MediaType.parse(request.getBodyContentType())));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE may carry a body. body returns null when there is none, which OkHttp
                // accepts for DELETE.
                builder.delete(body(request));
                break;
            case Request.Method.POST:
                // OkHttp requires a body for POST, PUT and PATCH, so bodyOrEmpty sends an empty
                // one when the request has none.
                builder.post(bodyOrEmpty(request));
                break;
            case Request.Method.PUT:
                builder.put(bodyOrEmpty(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(bodyOrEmpty(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        return body == null ? null : RequestBody.create(body, MediaType.parse(request.getBodyContentType()));
    }

    private static RequestBody bodyOrEmpty(Request<?> request) throws AuthFailureError {
        RequestBody body = body(request);
        // A zero-length body with a null media type, so OkHttp adds no Content-Type for it.
        return body != null ? body : RequestBody.create(new byte[0], null);
    }
}
