package unnamed

import android.view.View
import com.dradenor.common.anim.AttachAwareAnimator
import com.dradenor.drama.ui.earn.TimedSlotAnimations
import java.util.WeakHashMap

/** Effects on call-to-action buttons; [start]'s kind names the effect (7: the breathing pulse of the earn cards). */
object ButtonEffects {
    private val running = WeakHashMap<View, AttachAwareAnimator>()

    /** Starts the view's pulse after [delayMs]; calling again keeps the one pulse the view has. */
    fun start(view: View, kind: Int, delayMs: Long) {
        view.postDelayed({ running.getOrPut(view) { TimedSlotAnimations.createBreathingAnimator(view) }.isEnabled = true }, delayMs)
    }
}
