// Stand-in for the one-key login SDK (not served): number pre-fetch result callback.
package com.tencent.tendinsv.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
