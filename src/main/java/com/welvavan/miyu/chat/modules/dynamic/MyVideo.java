package com.welvavan.miyu.chat.modules.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** The video player of a dynamic post in the feed. */
public class MyVideo extends JzvdStd {

    public MyVideo(Context context) {
        super(context);
    }

    public MyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves full screen if a video is shown so; true when back was used that way. */
    public static boolean backPress() {
        return Jzvd.backPress();
    }
}
