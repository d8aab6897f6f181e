/*
 * Acts on the unlock dialog's choice: unlock hands 10L and the held dialog to
 * activity.handleUnlock, go_other opens a confirm-back dialog, and any other string is ignored.
 */
package com.dradenor.drama.ui.play

import com.dradenor.drama.dialog.unlock.ConfirmBackDramaDialogFragment
import com.dradenor.drama.dialog.unlock.DramaUnlockDialogFragment
import kotlin.jvm.internal.Ref

/**
 * 解锁弹窗动作回调：处理解锁或去看其他剧。
 */
class NoFreeDurationActionCallback(
    private val activity: DramaPlayActivity,
    private val unlockDialog: Ref.ObjectRef<DramaUnlockDialogFragment?>
) : ((String) -> Unit) {
    override fun invoke(action: String) {
        if (action == "unlock") {
            // The holder must already contain the dialog, or !! throws.
            activity.handleUnlock(10L, unlockDialog.element!!)
        } else if (action == "go_other") {
            val fm = activity.supportFragmentManager
            // Checking the tag first keeps repeated taps from stacking a second confirm dialog.
            if (fm.findFragmentByTag("ConfirmBackDramaDialogFragment") == null) {
                val fragment = ConfirmBackDramaDialogFragment()
                // agree (0) leaves for other dramas; disagree (1) keeps watching.
                fragment.callback = { if (it == 0) ConfirmBackActionCallback(activity)("agree") }
                fragment.show(fm, "ConfirmBackDramaDialogFragment")
            }
        }
    }
}
