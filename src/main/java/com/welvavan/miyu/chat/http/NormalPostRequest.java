/*
 * Volley calls getParams to build the body and parses the answer bytes in parseNetworkResponse on
 * its network thread. It then passes the parsed object to deliverResponse, which forwards it to
 * the listener.
 */
package com.welvavan.miyu.chat.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A form POST (application/x-www-form-urlencoded) of [params] whose answer is a JSON object.
 */
public class NormalPostRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mParams;

    public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley's default getBody URL-encodes these pairs as the body. A null or empty map gives
        // no body at all.
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String json = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
