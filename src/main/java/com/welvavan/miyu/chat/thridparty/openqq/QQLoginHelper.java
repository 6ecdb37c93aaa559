package com.welvavan.miyu.chat.thridparty.openqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.utils.ToastUtils;

/**
 * QQ share for a screen: doShare sends the prepared share bundle (the bundle's "cflag" picks QQ
 * friends or QQ zone), and the screen hands its activity result back through
 * {@link #onActivityResultShare}.
 */
public class QQLoginHelper {

    private final Activity mActivity;
    private final Tencent mTencent;
    private final BaseUiListener mShareListener = new BaseUiListener() {
        @Override
        protected void doComplete(Object response) {
            ToastUtils.getInstance().showToast("分享成功");
        }
    };

    public QQLoginHelper(Activity activity) {
        mActivity = activity;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppHelper.mContext);
    }

    /** @param shareType 0 QQ friends, 1 QQ zone (already written into the bundle's cflag) */
    public void doShare(Bundle params, int shareType) {
        if (mTencent != null) {
            mTencent.shareToQQ(mActivity, params, mShareListener);
        }
    }

    public void onActivityResultShare(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
    }
}
