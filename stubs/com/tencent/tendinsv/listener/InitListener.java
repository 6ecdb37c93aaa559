// Stand-in for the one-key login SDK (not served): init result callback.
package com.tencent.tendinsv.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
