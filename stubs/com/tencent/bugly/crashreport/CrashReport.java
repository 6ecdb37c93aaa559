// Stand-in for Bugly's CrashReport (native, uploads to a remote service): initialising reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
