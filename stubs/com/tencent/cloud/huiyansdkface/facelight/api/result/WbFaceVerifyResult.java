// Stand-in for the Huiyan face verification SDK (not served): the outcome of a face check.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String orderNo;

    public WbFaceVerifyResult(boolean success, String orderNo) {
        this.success = success;
        this.orderNo = orderNo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
