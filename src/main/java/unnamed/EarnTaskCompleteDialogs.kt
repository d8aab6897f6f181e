/*
 * Builds a new earn task completion dialog on each call, passes the reward text and type under the
 * reward_text and reward_type argument keys, and shows it with the given fragment manager.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.earn.dialog.EarnTaskCompleteDialogFragment

object EarnTaskCompleteDialogs {

    fun showEarnTaskCompleteDialog(
        fragmentManager: FragmentManager,
        rewardText: String,
        rewardType: String,
    ) {
        EarnTaskCompleteDialogFragment().apply {
            arguments = bundleOf(
                "reward_text" to rewardText,
                "reward_type" to rewardType,
            )
        }.show(fragmentManager, "EarnTaskCompleteDialogFragment")
    }
}
