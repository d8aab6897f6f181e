/*
 * Click listener that drops clicks arriving within intervalMillis of the last accepted one.
 */
package unnamed

import android.os.SystemClock
import android.view.View

class ThrottledClickListener2(
    val intervalMillis: Long,
    val block: (View) -> Unit
) : View.OnClickListener {

    var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // The comparison is strict, so a click exactly intervalMillis later is dropped.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            block.invoke(v)
        }
    }
}
