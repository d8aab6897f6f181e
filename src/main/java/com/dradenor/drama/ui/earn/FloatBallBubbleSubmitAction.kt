/*
 * Reports a bubble item through TaskManager.getRewardFailTask with its taskId, its userTaskId, the
 * list index and the single Double argument, in that order.
 */
package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskBubbleItemBean
import com.dradenor.drama.task.TaskManager

/** handleFloatBallClick 的单参数回调：提交气泡任务 */
internal class FloatBallBubbleSubmitAction(
    private val item: TaskBubbleItemBean,
    private val listIndex: Int
) : (Double) -> Unit {
    override fun invoke(p1: Double) {
        val appConfig = TaskManager.appConfig
        TaskManager.getRewardFailTask(item.taskId, item.userTaskId, listIndex, p1)
    }
}
