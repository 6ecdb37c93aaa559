// Stand-in for TRTC/LiteAV's TXCloudVideoView (the SDK's video renderer, native, not usable here): a plain surface of
// one colour where the SDK would draw the camera's or a remote user's frames; it draws none.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x3A, 0x5A, 0x78));
    }
}
