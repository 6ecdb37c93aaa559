package com.welvavan.miyu.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A video slot: the container holds the video view of the user uid (0 = free). A big slot fills
 * its place; a small one shrinks to a third of its parent's width (3:4) and is drawn above the
 * big one.
 */
public class ViewLive extends FrameLayout {
    private final FrameLayout container;
    private long uid;
    private boolean bigView = true;
    private int bigWidth, bigHeight;

    public ViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getContainer() {
        return container;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isBigView() {
        return bigView;
    }

    public void setBigView(boolean big) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && big != bigView) {
            if (big) {
                lp.width = bigWidth;
                lp.height = bigHeight;
            } else {
                bigWidth = lp.width;
                bigHeight = lp.height;
                View parent = (View) getParent();
                int width = (parent != null ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels) / 3;
                lp.width = width;
                lp.height = width * 4 / 3;
            }
            setLayoutParams(lp);
        }
        setTranslationZ(big ? 0 : 1);
        bigView = big;
    }

    /** Empties the slot: no user, no video, full size. */
    public void setFree() {
        uid = 0;
        container.removeAllViews();
        setBigView(true);
    }
}
