/*
 * Shows the claim follow-up only after waiting for the next ad. It waits up to 3000 ms, dismisses
 * the loading dialog, then starts followUpTimedCashClaim in a separate coroutine, passing along
 * the value the wait returned.
 */
package com.dradenor.drama.ui.earn

import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import kotlinx.coroutines.launch

internal suspend fun BaseEarnFragment.awaitAdThenFollowUp(
    loading: AdRewardBarrierDialog,
    submitTaskId: Long,
    slot: TaskTimeSlotItemBean,
    resolvedPosition: Int,
    adType: Int,
    ecpm: Double,
    multiple: Double,
    followingPendingClaimSlot: TaskTimeSlotItemBean,
) {
    // This suspends the caller for up to 3000 ms. The value it returns becomes nextEcpm for the
    // chained claim.
    val nextEcpm = AdManager.awaitNextAdLoaded(3000L)
    // A failure to dismiss is swallowed so that the follow-up claim still starts.
    runCatching { loading.dismissAllowingStateLoss() }
    // Launching in lifecycleScope lets this function return without waiting for the claim. The
    // claim work is tied to the fragment's lifecycle rather than to the caller's coroutine.
    lifecycleScope.launch {
        followUpTimedCashClaim(
            submitTaskId = submitTaskId,
            slot = slot,
            resolvedPosition = resolvedPosition,
            adType = adType,
            ecpm = ecpm,
            multiple = multiple,
            followingPendingClaimSlot = followingPendingClaimSlot,
            nextEcpm = nextEcpm,
        )
    }
}
