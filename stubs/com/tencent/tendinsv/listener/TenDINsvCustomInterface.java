// Stand-in for the one-key login SDK (not served): click callback of a custom view on the auth page.
package com.tencent.tendinsv.listener;

import android.content.Context;
import android.view.View;

public interface TenDINsvCustomInterface {
    void onClick(Context context, View view);
}
