// Stand-in for SwipeBackLayout (not served): keeps the edge size and the on/off switch; no swipe gesture is drawn or tracked.
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {
    private int edgeSize;
    private boolean enabled = true;

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }
}
