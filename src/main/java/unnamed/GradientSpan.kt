/*
 * Paints spanned text with a horizontal linear gradient from startColor at x 0 to endColor at x
 * width, clamped beyond both ends.
 */
package unnamed

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle

class GradientSpan(
    val width: Float,
    val startColor: Int,
    val endColor: Int
) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        tp.shader = LinearGradient(
            0f, 0f, width, 0f,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
    }
}
