// Stand-in for the one-key login SDK (not served): auth page open result callback.
package com.tencent.tendinsv.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
