// Names of the bundled beauty packages.
package com.faceunity.nama.constant

object BeautyConstants {
    const val BUNDLE_MING_YAN_DEFAULT = "ming_yan_default.bundle"
    const val BUNDLE_MING_YAN_YAN_LI = "ming_yan_yan_li.bundle"
}
