// Stand-in for QQ Connect's Tencent (not served; no QQ app here): a sign-in whose outcome a test sets, cancel by default.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With no QQ app the SDK signs in through its own page and reports to the listener given to
 * login(), after login() has returned. Here that page's answer is {@link #loginResponse}.
 */
public class Tencent {
    /** QQ's login request code and the result extra its login activity returns. */
    private static final int REQUEST_LOGIN = 11101;
    private static final String KEY_RESPONSE = "key_response";

    /**
     * The completion JSON the next login reports (e.g. {"openid":..,"access_token":..,"expires_in":..});
     * null (default) = the user cancels.
     */
    public static volatile String loginResponse;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    /** Hands a forwarded login activity result to the listener; false if it is no QQ login result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) return false;
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode == Activity.RESULT_CANCELED || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "response is not JSON", response));
        }
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final String response = loginResponse;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response == null) {
                listener.onCancel();
                return;
            }
            try {
                listener.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "response is not JSON", response));
            }
        });
        return 0;
    }

    /** No QQ app here to share through: the share ends as cancelled. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, "0");
        qqToken.setOpenId(null);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
