// Stand-in for the in-house FaceUnity wrapper's FUHelper (face tracking of the native renderer, not served).
package com.faceunity

object FUHelper {
    /** Number of faces the renderer tracks; with no renderer there are none. */
    @JvmStatic
    fun isTracking(): Int = 0
}
