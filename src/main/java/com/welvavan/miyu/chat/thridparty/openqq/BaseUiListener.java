package com.welvavan.miyu.chat.thridparty.openqq;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.welvavan.miyu.chat.customview.PopLoading;
import com.welvavan.miyu.chat.init.MyApplication;
import com.welvavan.miyu.chat.utils.ToastUtils;

/**
 * QQ SDK callback: a non-empty answer goes to {@link #doComplete(Object)}; an error or a
 * cancel closes the loading popup of the screen in front (an error also shows its message).
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        if (response == null || response.toString().isEmpty()) {
            hideLoading();
            return;
        }
        doComplete(response);
    }

    /** Handles a non-empty answer of the SDK. */
    protected void doComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        hideLoading();
        if (e != null && e.errorMessage != null) {
            ToastUtils.getInstance().showToast(e.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        hideLoading();
    }

    private static void hideLoading() {
        AppCompatActivity activity = MyApplication.Companion.getInstance().getMCurrentActivity();
        PopLoading.getInstance().hide(activity);
    }
}
