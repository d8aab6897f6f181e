/*
 * Handles the go outcome of a reward-fail popup by showing a cash completion dialog or by handing
 * the task to onSuccess.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import unnamed.EarnTaskCompleteDialogs

class RewardFailSuccessCallback(
    private val activity: FragmentActivity,
    private val onSuccess: ((TaskRes) -> Unit)?
) : (TaskRes, TaskClaimRes?) -> Unit {
    override fun invoke(taskRes: TaskRes, res: TaskClaimRes?) {
        // tasks with a source other than 10 show the completion dialog, the rest go to onSuccess
        if (taskRes.sourceTaskId != null && taskRes.sourceTaskId != 10L) {
            EarnTaskCompleteDialogs.showEarnTaskCompleteDialog(
                activity.supportFragmentManager,
                taskRes.cash.toString(),
                "money"
            )
        } else {
            // For example, sourceTaskId 7 shows the dialog with the cash amount, while null or 10
            // lands here. A null onSuccess means nothing happens.
            onSuccess?.invoke(taskRes)
        }
    }
}
