/*
 * Lets several lists, keyed by Priority, agree on the one item that may show a bubble animation
 * and the one that may show a breathing animation. Lists report their first eligible positions,
 * which triggers every other list's callback when they change, and then ask about each position.
 * Only the list with the lowest Priority value that holds a non-negative position gets a true
 * answer. The three methods synchronize on the object.
 */
package unnamed

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.ui.earn.Priority

object SwayAnimationCoordinator {

    val bubblePositions = linkedMapOf<Priority, Int>()
    val breathingPositions = linkedMapOf<Priority, Int>()
    val availabilityListeners = linkedMapOf<Priority, () -> Unit>()

    @Synchronized
    fun updateAnimationAvailability(
        priority: Priority,
        firstBubbleAvailablePosition: Int,
        firstBreathingPosition: Int
    ) {
        // A priority seen for the first time reads null, which never equals an Int, so its first
        // report always counts as a change.
        val bubbleChanged = bubblePositions[priority] != firstBubbleAvailablePosition
        val breathingChanged = breathingPositions[priority] != firstBreathingPosition

        bubblePositions[priority] = firstBubbleAvailablePosition
        breathingPositions[priority] = firstBreathingPosition

        aLog("updateAnimationAvailability: priority=$priority, bubblePos=$firstBubbleAvailablePosition(变化=$bubbleChanged), breathingPos=$firstBreathingPosition(变化=$breathingChanged) | 全局bubble=$bubblePositions, 全局breathing=$breathingPositions")

        if (bubbleChanged || breathingChanged) {
            aLog("updateAnimationAvailability: 状态变化，通知其他列表刷新 -> ${availabilityListeners.keys.filter { it != priority }}")

            // Callbacks run on the caller's thread while the object's monitor is held, so a
            // callback that calls back into this object re-enters the lock. The reporting list
            // itself is skipped.
            availabilityListeners.forEach { (otherPriority, callback) ->
                if (otherPriority != priority) {
                    callback()
                }
            }
        }
    }

    @Synchronized
    fun shouldAllowBubble(priority: Priority, position: Int): Boolean {
        val targetPos = bubblePositions[priority] ?: RecyclerView.NO_POSITION
        if (targetPos < 0) {
            aLog("shouldAllowBubble: priority=$priority, position=$position -> false(本列表无目标)")
            return false
        }

        // Example: with A (value 1) at -1 and B (value 2) at 4, A is filtered out and B wins. When
        // two values are equal, the entry inserted earlier wins.
        val topPriority = bubblePositions
            .filter { it.value >= 0 }
            .minByOrNull { it.key.value }
            ?.key

        val ok = priority == topPriority && position == targetPos
        aLog("shouldAllowBubble: priority=$priority, position=$position -> $ok (本列表firstPos=$targetPos, 最高优先级=$topPriority)")
        return ok
    }

    @Synchronized
    fun shouldAllowBreathing(priority: Priority, position: Int): Boolean {
        val targetPos = breathingPositions[priority] ?: RecyclerView.NO_POSITION
        if (targetPos < 0) {
            aLog("shouldAllowBreathing: priority=$priority, position=$position -> false(本列表无目标)")
            return false
        }

        // Chosen from breathingPositions alone, so bubble and breathing can go to different lists.
        val topPriority = breathingPositions
            .filter { it.value >= 0 }
            .minByOrNull { it.key.value }
            ?.key

        val ok = priority == topPriority && position == targetPos
        aLog("shouldAllowBreathing: priority=$priority, position=$position -> $ok (本列表firstPos=$targetPos, 最高优先级=$topPriority)")
        return ok
    }

    // Writes a debug log line only while debug logging is switched on.
    private fun aLog(msg: String) {
        if (ApiEnvironment.defaultConfig.logEnabled) {
            Log.d("SwayAnimCoord", msg)
        }
    }
}
