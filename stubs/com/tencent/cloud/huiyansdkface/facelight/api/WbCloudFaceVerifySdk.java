// Stand-in for the Huiyan face verification SDK (not served; needs camera and Tencent's service): it fails every check
// unless a test sets its outcome.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/** Every answer comes after the call returns, on the main thread, and is a failure unless {@link #outcome} is true. */
public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private static final WbFaceError UNAVAILABLE =
            new WbFaceError("unavailable", "face verification service and camera are not available");

    /** Set by a test only: true makes the login and the check pass (for the order the request names). */
    public static Boolean outcome;
    private String orderNo;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The login cannot reach the verification service, so it fails, unless a test set the outcome. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        boolean pass = Boolean.TRUE.equals(outcome);
        orderNo = pass ? ((InputData) data.getSerializable("inputData")).orderNo : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pass) listener.onLoginSuccess();
            else listener.onLoginFailed(UNAVAILABLE);
        });
    }

    /** No camera check can run, so the result is a failure without an order number, unless a test set the outcome. */
    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        boolean pass = Boolean.TRUE.equals(outcome) && orderNo != null;
        String order = orderNo;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(new WbFaceVerifyResult(pass, pass ? order : null)));
    }

    /** The verification request, passed to initSdk in its Bundle. */
    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String version;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String version, String nonce, String userId,
                         String sign, FaceVerifyStatus.Mode verifyMode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.version = version;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.verifyMode = verifyMode;
            this.licence = licence;
        }
    }
}
