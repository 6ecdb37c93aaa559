/*
 * Handles a broadcast by resetting the HttpDns domain, but only if the device reports a connected
 * network and HttpDns has already been initialised. Otherwise the broadcast is ignored.
 */
package com.welvavan.miyu.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvavan.miyu.chat.ext.ApiExtKt;
import com.welvavan.miyu.chat.net.http.HttpDns;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkChangeReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        if(ApiExtKt.isConnectedNetwork(context)){
            if(HttpDns.INSTANCE.isInited()){
                HttpDns.INSTANCE.resetDomain();
            }
        }

    }
}
