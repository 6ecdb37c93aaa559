// Stand-in for the FrameAnimation library (not served): only the frame path holder the app builds.
package com.yuyashuai.frameanimation;

public class FrameAnimation {
    private FrameAnimation() {
    }

    /** One frame: a file path and its source type (0 = file on disk). */
    public static class PathData {
        public final String path;
        public final int type;

        public PathData(String path, int type) {
            this.path = path;
            this.type = type;
        }
    }
}
