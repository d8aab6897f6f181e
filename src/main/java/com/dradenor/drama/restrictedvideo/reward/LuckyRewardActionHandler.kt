package com.dradenor.drama.restrictedvideo.reward

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.dialog.incentive.LuckyRewardSuccessDialogFragment
import com.dradenor.drama.task.TaskDialogObservers
import com.dradenor.drama.task.TaskManager
import kotlin.jvm.internal.Ref
import unnamed.AnalyticsReporter

/**
 * Handles lucky reward dialog actions; only "claim" does anything, and every other action is
 * ignored.
 */
internal class LuckyRewardActionHandler(
    private val bridge: RestrictedUserVideoRewardBridge,
    private val res: TaskClaimRes,
    private val activity: FragmentActivity,
    private val luckyDialog: Ref.ObjectRef<LuckyRewardDialogFragment>
) : (String) -> Unit {
    override fun invoke(action: String) {
        if (action == "claim") {
            // The claim goes through a popup ad. The ad's ecpm is passed on when the ad rewards.
            // Dismissal is handled through the shared dialog reference. A successful claim is
            // reported and then opens the success dialog.
            TaskDialogObservers.showPopupAd(
                activity,
                "episode_end_unlock",
                res.taskId,
                res.userTaskId,
                "watching_popup",
                bridge.watchStartMs.toString(),
                onAdReward = { ecpm: Double ->
                    TaskManager.getRewardFailTaskWithDefaults(6L, ecpm = ecpm)
                },
                callback = LuckyRewardDismissHandler(luckyDialog),
                rewardClaimCallback = { taskRes: TaskRes, _: TaskClaimRes? ->
                    AnalyticsReporter.reportRewardGet("lucky_reward", 28, false, false, false, null)
                    LuckyRewardSuccessDialogFragment.show(
                        bridge.fragment.childFragmentManager,
                        taskRes,
                        null,
                        LuckySuccessDialogAction(bridge)
                    )
                }
            )
        }
    }
}
