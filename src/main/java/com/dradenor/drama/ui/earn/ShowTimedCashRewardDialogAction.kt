/*
 * Click callback that claims a slot through onTimedCashItemClaim. It reads the reward dialog from
 * a shared reference only when invoked, so the dialog can be assigned after this callback is
 * built.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import kotlin.jvm.internal.Ref

/** BaseEarnFragment.showTimedCashRewardDialog 的回调 */
internal class ShowTimedCashRewardDialogAction(
    private val fragment: BaseEarnFragment,
    private val item: TaskTimeSlotItemBean,
    private val submitTaskId: Long,
    private val dialog: Ref.ObjectRef<EarnRedPacketRewardDialogFragment>,
) : () -> Unit {
    override fun invoke() = with(fragment) {
        // dialog 为 lateinit 变量，未初始化时抛出异常
        val dialogFragment = dialog.element
            ?: throw UninitializedPropertyAccessException("lateinit property dialog has not been initialized")
        onTimedCashItemClaim(item, submitTaskId, dialogFragment)
    }
}
