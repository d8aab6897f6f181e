/*
 * Shows the fragment's coin reward dialog from a task response, using the response's coin and
 * coinTask fields.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskRes

/** handleFloatBallClick 的回调：展示金币奖励 */
internal class FloatBallCoinRewardAction(
    private val fragment: BaseEarnFragment
) : (TaskRes) -> Unit {
    override fun invoke(res: TaskRes) {
        fragment.showCoinRewardDialog(
            res.coin, res.coinTask
        )
    }
}
