package com.welvavan.miyu.chat.modules.avchat.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvavan.miyu.chat.init.MyApplication;
import com.welvavan.miyu.chat.modules.avchat.activity.AvChatDatingActivity;
import com.welvavan.miyu.chat.utils.EventBusUtils;

import org.json.JSONObject;

/**
 * State of the one-to-one video chat: nobody, calling out, a call coming in, or established.
 * Written in Java because Kotlin callers use both nowAvStatus and getNowAvStatus().
 */
public class AvChatViewController {
    public enum AvStatus { EMPTY, CALLING, COMING, ESTABLISH }

    private static final AvChatViewController INSTANCE = new AvChatViewController();

    private AvStatus nowAvStatus = AvStatus.EMPTY;
    private long peerUid;

    public static AvChatViewController get() {
        return INSTANCE;
    }

    public AvStatus getNowAvStatus() {
        return nowAvStatus;
    }

    public boolean isAvBusy() {
        return nowAvStatus != AvStatus.EMPTY;
    }

    public boolean isEstablish() {
        return nowAvStatus == AvStatus.ESTABLISH;
    }

    /** Calls [uid] and opens the call screen; ignored while another call is going on. */
    public void startCall(Context context, long uid) {
        if (context == null || isAvBusy()) return;
        nowAvStatus = AvStatus.CALLING;
        peerUid = uid;
        Intent intent = new Intent(context, AvChatDatingActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("call", true);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Another user calls ("chat_to"): the call comes in and its screen opens, unless the user is busy. */
    public void onNewMessageByChatTo(JSONObject message) {
        if (isAvBusy()) return;
        JSONObject data = message.optJSONObject("data");
        peerUid = data != null ? data.optLong("uid") : 0L;
        nowAvStatus = AvStatus.COMING;
        Context context = MyApplication.Companion.getInstance();
        Intent intent = new Intent(context, AvChatDatingActivity.class).putExtra("uid", peerUid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }

    /** The call is answered: by the called user ("chat_start", which the call screen hears), or by this one (null). */
    public void onNewMessageByChatStart(JSONObject message) {
        if (nowAvStatus != AvStatus.CALLING && nowAvStatus != AvStatus.COMING) return;
        nowAvStatus = AvStatus.ESTABLISH;
        if (message != null) EventBusUtils.INSTANCE.onNewMessageByChatStart(message);
    }

    /** The call screen closed: the call is over. */
    public void hangUp() {
        nowAvStatus = AvStatus.EMPTY;
        peerUid = 0L;
    }

    public long getPeerUid() {
        return peerUid;
    }
}
