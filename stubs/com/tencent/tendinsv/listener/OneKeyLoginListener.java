// Stand-in for the one-key login SDK (not served): login (token) result callback.
package com.tencent.tendinsv.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
