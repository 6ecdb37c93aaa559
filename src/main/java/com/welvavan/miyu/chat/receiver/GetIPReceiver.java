/*
 * Handles any broadcast by asking UserHelper to request the domain again and then logging a
 * warning-level line. The intent and its action are never inspected.
 */
package com.welvavan.miyu.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvavan.miyu.chat.UserHelper;
import com.welvavan.miyu.chat.utils.Log;

public class GetIPReceiver extends BroadcastReceiver {
    public static final String TAG = "GetIPReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        UserHelper.INSTANCE.requestDomain();
        Log.w(TAG, "onReceive: ok" );
    }
}
