/*
 * Handles long clicks for two kinds of target. Kind 0 forwards to a DragStartHelper. Any other
 * kind toggles the favorite on a holder's card and always consumes the event. A target of the
 * wrong type throws ClassCastException.
 */
package unnamed

import android.view.View
import androidx.core.view.DragStartHelper
import com.dradenor.novel.ui.glance.GlanceCardAdapter

class LongClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return when (kind) {
            0 -> (target as DragStartHelper).onLongClick(v)
            else -> {
                val holder = target as GlanceCardAdapter.Holder
                holder.card?.let { holder.onToggleFavorite(it) }
                true
            }
        }
    }
}
