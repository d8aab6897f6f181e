/*
 * Works on one time slot in two ways. The three-argument invoke hands the values to the fragment's
 * slot claim submit. The suspend invoke asks the view model for a pre-claim response first, then
 * opens the withdraw reward dialog, whose easy-claim and small-claim buttons run further slot
 * actions on the same slot.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFactory
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import unnamed.EarnTextFormatter

/**
 * onTimedCashPreClaimConfirmed 的回调：转交 [BaseEarnFragment.submitTimedCashSlotClaim]; built from a slot
 * alone it loads the pre-claim confirmation and shows the timed cash preview dialog.
 */
internal class TimedCashPreClaimAction(
    private val fragment: BaseEarnFragment,
    private val target: TaskTimeSlotItemBean,
    private val submitTaskId: Long,
    private val listPosition: Int
) : (Double, Double, Int) -> Unit {

    /**
     * The parameters come in a different order from the primary constructor, and listPosition is
     * fixed at -1.
     */
    constructor(fragment: BaseEarnFragment, submitTaskId: Long, item: TaskTimeSlotItemBean) :
        this(fragment, item, submitTaskId, -1)

    override fun invoke(p1: Double, p2: Double, p3: Int) {
        // The order changes at this call, with p3 ahead of p1 and p2.
        fragment.submitTimedCashSlotClaim(target, submitTaskId, listPosition, p3, p1, p2)
    }

    suspend fun invoke() {
        // Sends the slot's index as userTaskId and AdManager.currentEcpm() as millis. A null
        // response ends the call before any dialog is shown.
        val preRes = fragment.getEarnViewModel().preClaimTask(
            taskId = submitTaskId,
            userTaskId = target.index,
            millis = AdManager.currentEcpm(),
        ) ?: return
        // The fragment may have been detached while preClaimTask was suspended.
        // childFragmentManager needs an attached fragment.
        if (!fragment.isAdded) return
        val preClaimItem = target
        val buttonText = preRes.buttonText
        // The easy-claim action is built before the factory returns the dialog, so it gets a
        // lambda that reads this variable later.
        lateinit var dialog: EarnRedPacketRewardDialogFragment
        dialog = EarnRedPacketRewardDialogFactory().showWithdrawRewardDialog(
            fragmentManager = fragment.childFragmentManager,
            amountText = EarnTextFormatter.rewardAmountText(preClaimItem),
            onEasyClaim = TimedCashRedPreClaimConfirmAction(
                fragment = fragment,
                item = preClaimItem,
                dialog = { dialog },
            ),
            onSmallClaim = PreClaimTimedCashSlotAction(
                fragment = fragment,
                item = preClaimItem,
            ),
            popupType = null,
            curExtraMultiplier = preClaimItem.extraMultiplier,
            primaryText = buttonText,
        )
    }
}
