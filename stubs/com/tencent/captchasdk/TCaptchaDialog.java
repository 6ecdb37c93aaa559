// Stand-in for the Tencent captcha SDK (not served): the dialog type only; the app never creates one.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

public class TCaptchaDialog extends Dialog {
    public TCaptchaDialog(Context context) {
        super(context);
    }
}
