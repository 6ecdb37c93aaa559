// Stand-in for TRTC/LiteAV's TXLiveBase (native SDK, not usable here): licence and console setters that keep and send nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public void setLicence(Context context, String url, String key) {
    }
}
