// Stand-in for Walle's WalleChannelReader (not served): this build writes no channel block into the APK, so there is none to read.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
