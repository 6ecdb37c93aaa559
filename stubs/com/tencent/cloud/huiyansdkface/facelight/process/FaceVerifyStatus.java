// Stand-in for the Huiyan face verification SDK (not served): the verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
