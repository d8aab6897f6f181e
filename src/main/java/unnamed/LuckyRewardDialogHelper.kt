/*
 * Shows the lucky reward success dialog unless one with the same tag is already in the
 * FragmentManager. It fills the dialog with the task and claim result and turns its boolean
 * callback into an action string.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.dialog.incentive.LuckyRewardSuccessDialogFragment

object LuckyRewardDialogHelper {
    /**
     * 显示幸运奖励弹窗
     */
    fun showLuckyRewardDialog(
        fragmentManager: FragmentManager,
        taskRes: TaskRes,
        claimResult: TaskClaimRes?,
        onAction: (action: String) -> Unit
    ) {

        // If a dialog with this tag is already added, nothing new is shown and onAction is not
        // connected to it.
        val hasTag = fragmentManager.findFragmentByTag("LuckyRewardSuccessDialogFragment") != null
        if (hasTag) {
            val instance = fragmentManager.findFragmentByTag("LuckyRewardSuccessDialogFragment") as LuckyRewardSuccessDialogFragment
            return
        }
        val dialog = LuckyRewardSuccessDialogFragment()
        dialog.task = taskRes
        dialog.claimResult = claimResult
        // The dialog answers true for claim-again and false for continue or close.
        dialog.callback = { again -> onAction(if (again) "unlock_again" else "close") }
        dialog.show(fragmentManager, "LuckyRewardSuccessDialogFragment")
    }
}
