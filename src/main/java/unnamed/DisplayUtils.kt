package unnamed

import android.content.res.Resources

object DisplayUtils {
    /** dp in pixels of the screen's density. */
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
