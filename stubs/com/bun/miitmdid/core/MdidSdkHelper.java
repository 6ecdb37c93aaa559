// Stand-in for the MSA OAID SDK (native vendor service, not served): this device offers no OAID.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** MSA's INIT_ERROR_DEVICE_NOSUPPORT. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Answers "device not supported" at once, as the SDK does on such devices; the listener is not called. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
