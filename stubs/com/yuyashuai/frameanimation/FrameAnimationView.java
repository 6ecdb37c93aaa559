// Stand-in for the FrameAnimation library's view (not served): an empty View that can be inflated from a layout.
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FrameAnimationView extends View {
    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
