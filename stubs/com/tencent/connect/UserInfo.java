// Stand-in for QQ Connect's UserInfo (not served; no QQ server here): reports the profile call for a valid session, an error otherwise.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers after the call returns, like the SDK's network call; the profile holds only the status fields. */
    public void getUserInfo(IUiListener listener) {
        final boolean valid = token != null && token.isSessionValid();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!valid) {
                listener.onError(new UiError(100030, "no valid QQ session", null));
                return;
            }
            try {
                listener.onComplete(new JSONObject().put("ret", 0).put("msg", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
