/*
 * Handles four earn-screen buttons with one listener type, choosing the action by kind. Kind 0
 * claims the first claimable timed slot. Kind 1 either scrolls to the top or signs in directly.
 * Kind 2 and every other value open the first and second bubble items. All of them read the view
 * model's current UI state at click time, so a null task center or missing list leads to no
 * action, or to a toast for kind 0.
 */
package unnamed

import android.view.View
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.ui.earn.BaseEarnFragment

class EarnClickListener(
    private val fragment: BaseEarnFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val timeSlots = fragment.getEarnViewModel().uiState.value.taskCenter?.timeSlot?.slots.orEmpty()
                // Only the first slot whose status AdStorage.isClaimable accepts is used; later
                // claimable slots are ignored.
                val claimableSlot = timeSlots.firstOrNull { AdStorage.isClaimable(it.status) }
                if (claimableSlot == null) {
                    showCustomToast("暂无可领档位")
                } else {
                    fragment.onTimedSlotClick(claimableSlot, true)
                }
            }
            1 -> {
                val buttonText = fragment.binding.dailySignText.text?.toString()
                // The choice depends on the sign button's current label, so changing that text
                // changes which branch runs.
                if (buttonText?.contains("去做") == true) {
                    fragment.binding.scrollView.smoothScrollTo(0, 0)
                } else {
                    fragment.performDirectDailySign()
                }
            }
            2 -> {
                val bubble = fragment.getEarnViewModel().uiState.value.taskCenter?.bubble
                bubble?.list.orEmpty().firstOrNull()?.let { item ->
                    fragment.handleFloatBallClick(item, 0)
                }
            }
            else -> {
                val bubble = fragment.getEarnViewModel().uiState.value.taskCenter?.bubble
                // getOrNull(1) makes the click a no-op when the list holds fewer than two items.
                bubble?.list.orEmpty().getOrNull(1)?.let { item ->
                    fragment.handleFloatBallClick(item, 1)
                }
            }
        }
    }
}
