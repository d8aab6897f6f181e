/*
 * Handles the lucky-reward dialog's actions. Only "claim" does anything: it shows a popup ad for
 * the claimed task and hands it three callbacks. The first reports a failed reward with the ad's
 * ecpm. The second dismisses the held lucky dialog. The third reports the reward and opens a
 * success dialog. That success dialog's "unlock_again" action calls the bridge's
 * showLuckyRewardDialog again, so the round can repeat.
 */
package com.dradenor.drama.restrictedvideo.reward

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.task.showPopupAd
import com.dradenor.drama.task.TaskManager
import android.util.Log
import kotlin.jvm.internal.Ref
import unnamed.AnalyticsReporter
import unnamed.LuckyRewardDialogHelper

/**
 * res supplies the task and user-task IDs for the ad. luckyDialog is read when dismissal runs, not
 * when the handler is built.
 */
internal class LuckyRewardActionHandler(
    private val bridge: RestrictedUserVideoRewardBridge,
    private val res: TaskClaimRes,
    private val activity: FragmentActivity,
    private val luckyDialog: Ref.ObjectRef<LuckyRewardDialogFragment?>
) : (String) -> Unit {
    override fun invoke(action: String) {
        // Every other action string is ignored.
        if (action == "claim") {
            activity.showPopupAd(
                "episode_end_unlock",
                res.taskId,
                res.userTaskId,
                "watching_popup",
                bridge.currentVideoId.toString(),
                null,
                { ecpm: Double ->
                    TaskManager.getRewardFailTask(6L, ecpm = ecpm)
                },
                LuckyRewardDismissHandler(luckyDialog),
                { taskRes: TaskRes, claimRes: TaskClaimRes? ->
                    AnalyticsReporter.reportRewardGet("lucky_reward", 28, false, false, false, null)
                    // The dialog is shown through the bridge fragment's child manager, so it
                    // belongs to that fragment rather than to the activity.
                    LuckyRewardDialogHelper.showLuckyRewardDialog(
                        bridge.fragment.childFragmentManager,
                        taskRes,
                        claimRes,
                        LuckySuccessDialogAction(bridge)
                    )
                }
            )
        }
    }
}

/** Dismisses the feed's lucky-reward dialog, if one is held, once its ad has shown. */
internal class LuckyRewardDismissHandler(
    private val luckyDialog: Ref.ObjectRef<LuckyRewardDialogFragment?>
) : () -> Unit {
    override fun invoke() {
        // A null element makes this a no-op. Dismissing with state loss allowed avoids failing
        // after the fragment's state has been saved.
        luckyDialog.element?.dismissAllowingStateLoss()
    }
}

/**
 * The feed's lucky-reward success dialog actions: "unlock_again" claims a new round; "close" and
 * "continue_watch" only close it (the dialog watch resumes playback when it goes).
 */
internal class LuckySuccessDialogAction(
    private val bridge: RestrictedUserVideoRewardBridge
) : (String) -> Unit {
    override fun invoke(action: String) {
        Log.d("RestrictedUserVideoRewardBridge", "lucky success action: $action")
        if (action == "unlock_again") bridge.showLuckyRewardDialog()
    }
}
