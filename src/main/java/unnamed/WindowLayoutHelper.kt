package unnamed

import android.graphics.RenderEffect
import android.graphics.Shader
import android.view.WindowManager
import androidx.annotation.RequiresApi

/** Blur helpers of Android 12 (API 31) and later, used by dialogs over a dimmed background. */
@RequiresApi(31)
object WindowLayoutHelper {
    private const val BLUR_RADIUS = 24

    /** Blurs what lies behind the window. */
    fun applyAttributes(attributes: WindowManager.LayoutParams) {
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_BLUR_BEHIND
        attributes.blurBehindRadius = BLUR_RADIUS
    }

    fun createBlurEffect(edgeMode: Shader.TileMode): RenderEffect =
        RenderEffect.createBlurEffect(BLUR_RADIUS.toFloat(), BLUR_RADIUS.toFloat(), edgeMode)
}
