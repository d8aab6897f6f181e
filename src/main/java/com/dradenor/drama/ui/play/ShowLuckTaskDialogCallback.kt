package com.dradenor.drama.ui.play

import android.util.Log
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.dialog.incentive.LuckyRewardTitleType
import kotlin.jvm.internal.Ref

/**
 * 幸运任务展示回调：显示幸运奖励弹窗并绑定交互。
 */
class ShowLuckTaskDialogCallback(
    private val activity: DramaPlayActivity
) : ((TaskClaimRes) -> Unit) {

    override fun invoke(res: TaskClaimRes) {
        Log.e("subscribeTask", "LuckyRewardDialogFragment show ")

        // Resets the lucky task state before the reward dialog appears.
        activity.luckyTask?.apply {
            isTaskActive = false
            isPaused = false
            retryCount = 0
            isShowing = false
        }

        val luckDialog = Ref.ObjectRef<LuckyRewardDialogFragment?>()

        // The holder gets the shown dialog, so the dismiss callback can reach it later.
        // The dialog sends true for claim and false for abandon or close.
        val action = LuckTaskActionCallback(activity, res, luckDialog)
        luckDialog.element = LuckyRewardDialogFragment.newInstance(res, LuckyRewardTitleType.getRandom()) { claim ->
            action(if (claim) "claim" else "abandon")
        }.also { it.show(activity.supportFragmentManager, "LuckyRewardDialogFragment") }
    }
}
