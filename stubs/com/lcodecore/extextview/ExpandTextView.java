// Stand-in for ExpandTextView (not served): shows its text in full; the fold/expand toggle is left out.
package com.lcodecore.extextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandTextView extends TextView {
    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
