// Stand-in for the one-key (carrier) login SDK (not served): no SIM carrier here, so no number token unless a test supplies one.
package com.tencent.tendinsv;

import android.content.Context;

import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.tendinsv.listener.InitListener;
import com.tencent.tendinsv.listener.OneKeyLoginListener;
import com.tencent.tendinsv.listener.OpenLoginAuthListener;
import com.tencent.tendinsv.tool.TenDINsvUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers with the SDK's codes: 1022 = init / pre-fetch ok, 1023 = pre-fetch failed,
 * 1000 = auth page opened / login token issued. Callbacks run at once on the caller's thread.
 */
public class OneKeyLoginManager {
    private static final int CODE_PREFETCH_OK = 1022;
    private static final int CODE_PREFETCH_FAILED = 1023;
    private static final int CODE_AUTH_OK = 1000;

    /** The carrier token a test wants the next sign-in to yield; null (default) = no carrier, pre-fetch fails. */
    public static volatile String testToken;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_PREFETCH_OK, "{\"innerDesc\":\"init ok\"}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (testToken == null) {
            listener.getPhoneInfoStatus(CODE_PREFETCH_FAILED, "{\"innerDesc\":\"no SIM carrier available\"}");
        } else {
            listener.getPhoneInfoStatus(CODE_PREFETCH_OK, "{\"innerDesc\":\"ok\"}");
        }
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void setAuthThemeConfig(TenDINsvUIConfig portraitConfig, TenDINsvUIConfig landscapeConfig) {
    }

    /** With no auth page to show, a set test token is reported as if the user tapped "log in". */
    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String token = testToken;
        if (token == null) {
            openListener.getOpenLoginAuthStatus(CODE_PREFETCH_FAILED, "no SIM carrier available");
            return;
        }
        openListener.getOpenLoginAuthStatus(CODE_AUTH_OK, "{\"innerDesc\":\"auth page opened\"}");
        try {
            loginListener.getOneKeyLoginStatus(CODE_AUTH_OK, new JSONObject().put("token", token).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
