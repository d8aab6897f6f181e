/*
 * Pairs a bitmap with a map of extra values; toString prints both.
 */
package unnamed

import android.graphics.Bitmap

/** 位图及其附加信息 */
data class BitmapValue(val bitmap: Bitmap, val extras: Map<String, Any>) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
