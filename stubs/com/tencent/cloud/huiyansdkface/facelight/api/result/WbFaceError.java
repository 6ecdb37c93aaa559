// Stand-in for the Huiyan face verification SDK (not served): why a login or check failed.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    public final String code;
    public final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
