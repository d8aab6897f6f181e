package unnamed

import android.content.res.Resources

/** dp to px by the display's density (the lucky dialog's badge margins). */
object DimensionUtils {
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
