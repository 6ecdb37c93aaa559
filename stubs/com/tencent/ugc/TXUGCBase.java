// Stand-in for LiteAV UGC's TXUGCBase (not served): a licence setter that keeps and sends nothing.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
    }
}
