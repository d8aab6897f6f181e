/*
 * Pads a view's top by the status-bar inset plus extraDp converted to pixels, keeping its other
 * padding and returning the insets as received.
 */
package unnamed

import android.util.DisplayMetrics
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads a header below the status bar, plus [extraDp] dp. */
class SystemBarInsetsListener(
    private val displayMetrics: DisplayMetrics,
    private val extraDp: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // For a 24 px bar with extraDp 8 at density 2.75, the top padding is 24 + 22 = 46 px.
        v.setPadding(v.paddingLeft, top + (extraDp * displayMetrics.density).toInt(), v.paddingRight, v.paddingBottom)
        return insets
    }
}
