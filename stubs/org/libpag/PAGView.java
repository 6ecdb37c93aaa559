// Stand-in for libpag's PAGView (native renderer, not usable here): an empty View that can be inflated from a layout.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
