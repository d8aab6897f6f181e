package unnamed

import android.view.View
import android.widget.TextView

/** Small text effects of the reward dialogs. */
object ViewUtils {

    /** Draws the text bold whatever typeface the font has (Chinese fonts often have no bold face). */
    fun setBold(view: TextView) {
        view.paint.isFakeBoldText = true
        view.invalidate()
    }

    /** Pops the view once: it grows to scale and settles back to its size, e.g. as an amount appears. */
    fun animateScale(view: View, scale: Float) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(POP_MS).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(POP_MS).start()
        }.start()
    }

    private const val POP_MS = 200L
}
