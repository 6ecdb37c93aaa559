package com.welvavan.miyu.chat.utils;

import android.content.Context;
import android.widget.Toast;

import com.welvavan.miyu.chat.init.AppHelper;

/**
 * One toast at a time: a new message replaces the one on screen, and a screen that resumes
 * cancels the toast left over from the previous one.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();
    private Toast mToast;

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    /** Shows a short toast from the application context. */
    public void showToast(CharSequence msg) {
        showToast(null, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a short toast. */
    public void showToast(Context context, CharSequence msg) {
        showToast(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Builds the toast, replacing the current one; the caller shows it. */
    public Toast showToast(Context context, CharSequence msg, int duration) {
        resumeCancelToast();
        Context ctx = context != null ? context.getApplicationContext() : AppHelper.mContext;
        mToast = Toast.makeText(ctx, msg == null ? "" : msg, duration);
        return mToast;
    }

    public void resumeCancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
