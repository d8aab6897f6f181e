/*
 * Takes the result of one chain ad step (coins, the next task or null, the ad multiple) and
 * rebinds the open reward dialog with it, then re-reports exposure; it does nothing once the
 * fragment is no longer added.
 */
package com.dradenor.drama.ui.earn.dialog

import com.dradenor.drama.bean.res.CoinTASK
import unnamed.AnalyticsReporter

class ChainPrimaryClickCallback(
    private val owner: EarnCoinRewardDialogFragment,
) : Function3<Int, CoinTASK?, Double, Unit> {
    override fun invoke(reward: Int, task: CoinTASK?, multiple: Double) {
        if (!owner.isAdded) {
            return
        }
        // This is cleared before bindReward, which sets the primary button's enabled state from
        // it, so the button becomes clickable again.
        owner.primaryClickPending = false
        owner.adMultiple = multiple

        val hintText = owner.requireArguments().getString("hint_text") ?: ""
        owner.bindReward(reward, task, hintText)
        owner.updateMultiplierBadge()
        owner.refreshAdSourceTag(updateWatchVideoText = false)
        // 绑定新内容后重新上报曝光
        AnalyticsReporter.reportRewardGet(owner.getPopupType(), 0, false, true, false, "coin_only")
        owner.trackExposure()
    }
}
