/*
 * Takes three values from the caller and submits a bubble coin task through the earn view model
 * for the captured bubble item and list index. When that submit hands back a TaskRes, the callback
 * shows the red packet reward dialog.
 */
package com.dradenor.drama.ui.earn

import android.util.Log

import com.dradenor.drama.bean.res.TaskBubbleItemBean
import com.dradenor.drama.bean.res.TaskRes

import unnamed.CommonUtils

/** handleFloatBallClick 的回调：提交气泡任务 */
internal class FloatBallBubbleClickAction(
    private val fragment: BaseEarnFragment,
    private val item: TaskBubbleItemBean,
    private val listIndex: Int
) : (Double, Double, Int) -> Unit {
    /**
     * The view model gets the values in a different order from invoke, with p3 first and then p1
     * and p2.
     */
    override fun invoke(p1: Double, p2: Double, p3: Int) {
        Log.d("AdManager", "submitBubbleCoinTask")
        fragment.getEarnViewModel().submitBubbleCoinTask(item, listIndex, p3, p1, p2,
            object : (TaskRes) -> Unit {
                // The amount text comes from CommonUtils.getRewardAmount on the response, then
                // CommonUtils.formatAmount.
                override fun invoke(res: TaskRes) {
                    // The dialog takes p2 as its multiplier and shows the amount formatted from the
                    // response.
                    fragment.showRedPacketRewardDialog(
                        CommonUtils.formatAmount(CommonUtils.getRewardAmount(res)),
                        multiplier = p2
                    )
                }
            }
        )
    }
}
