package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.play.PlaybackGate

/**
 * A feed's [PlaybackGate]: the [activeReasons] are held from the start (the page plays only once
 * it is resumed), and dialogs of the attached fragment managers pause it.
 */
class PlaybackGateController(
    tag: String,
    activeReasons: Set<PlaybackGate.Reason>,
    onChange: (Boolean) -> Unit
) {
    private val gate = PlaybackGate(tag, onChange).also { g -> activeReasons.forEach { g.addReason(it) } }

    fun attachFragmentManager(fm: FragmentManager, predicate: (Fragment) -> Boolean) =
        gate.registerFragmentObserver(fm) { _, f -> predicate(f) }

    fun refresh() = gate.refresh()

    fun pause(reason: PlaybackGate.Reason) = gate.addReason(reason)

    fun resume(reason: PlaybackGate.Reason) = gate.removeReason(reason)

    fun release() = gate.release()
}
