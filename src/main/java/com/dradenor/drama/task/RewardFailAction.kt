/*
 * Requests a reward-fail popup ad for a claim result, keyed by its task and user-task ids, with
 * needPopClose set.
 */
package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.dialog.retain.RewardFailTipDialogFragment
import kotlin.jvm.internal.Ref

class RewardFailAction(
    private val activity: FragmentActivity,
    private val result: TaskClaimRes,
    private val dialog: Ref.ObjectRef<RewardFailTipDialogFragment?>,
    private val onSuccess: ((TaskRes) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // The go callback is RewardFailSuccessCallback, which routes by source task id between the
        // cash completion dialog and onSuccess.
        activity.showPopupAd(
            popupType = "reward_fail",
            unitId = result.taskId,
            userTaskId = result.userTaskId,
            onClosed = RewardFailRewardCallback,
            onShown = DialogDismissCallback(dialog),
            onGo = RewardFailSuccessCallback(activity, onSuccess),
            needPopClose = true
        )
    }
}
