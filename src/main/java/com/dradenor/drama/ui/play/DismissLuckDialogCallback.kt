/*
 * Dismisses the dialog held in the shared reference, allowing state loss; the holder must be
 * filled before this runs, or !! throws.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import kotlin.jvm.internal.Ref

/**
 * 幸运任务回调：关闭幸运奖励弹窗。
 */
class DismissLuckDialogCallback(
    private val luckDialog: Ref.ObjectRef<LuckyRewardDialogFragment?>,
) : (() -> Unit) {
    override fun invoke() {
        luckDialog.element!!.dismissAllowingStateLoss()
    }
}
