// Stand-in for TXCopyrightedMedia (not served): a licence setter that keeps and sends nothing.
package com.tencent.txcopyrightedmedia;

import android.content.Context;

public class TXCopyrightedMedia {
    private static final TXCopyrightedMedia INSTANCE = new TXCopyrightedMedia();

    public static TXCopyrightedMedia instance() {
        return INSTANCE;
    }

    public void setLicense(Context context, String url, String key) {
    }
}
